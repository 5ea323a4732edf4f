/*
 * Shows one news article in a WebView and keeps a native bottom bar for like, favorite, comment
 * and share in step with the page. initUiAndListener builds the article from the "one_news"
 * parcelable or a "content" JSON extra in init, loads its link in initWebView, then wires the bar
 * in setListener. Bottom-bar taps are passed to page JavaScript through WebCallJS, and page
 * actions come back as EventBus subscriber methods that refill the share map, set reply targets,
 * change the title or reload. Likes and favorites reach the server through collect, and photo
 * picks for page uploads return through onActivityResult.
 */
package cn.pribetra.app.nursenews.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.min.NewsDetailBean;
import cn.pribetra.app.eventbus.CommentNews;
import cn.pribetra.app.eventbus.DoingExam;
import cn.pribetra.app.eventbus.GoCommentList;
import cn.pribetra.app.eventbus.HiddenComment;
import cn.pribetra.app.eventbus.MyNewsDetailRefresh;
import cn.pribetra.app.eventbus.NeedLogin;
import cn.pribetra.app.eventbus.NeedOpenId;
import cn.pribetra.app.eventbus.NewsRefresh;
import cn.pribetra.app.eventbus.NewsReport;
import cn.pribetra.app.eventbus.NewsUp;
import cn.pribetra.app.eventbus.SetWebTitle;
import cn.pribetra.app.eventbus.ShareEventBus;
import cn.pribetra.app.eventbus.ShareImgEventBus;
import cn.pribetra.app.eventbus.ShowBuy;
import cn.pribetra.app.minterface.um.IUMShare;
import cn.pribetra.app.minterface.um.ShareInvocationHandler;
import cn.pribetra.app.nursenews.bean.News;
import cn.pribetra.app.nursenews.view.CircleBottomBar;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.CustomerServiceListener;
import cn.pribetra.app.uilts.DialogUtil;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.NewsOperate;
import cn.pribetra.app.uilts.PhotoCompress;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.UMShare;
import cn.pribetra.app.uilts.UriToPath;
import cn.pribetra.app.uilts.WebCallJS;
import cn.pribetra.app.uilts.WebUtil;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.WindowFalse;
import cn.pribetra.app.view.adapter.ShareAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter item listener so taps in the share grid built by shareDialog are handled
 * by onItemClick.
 */
public class NewsDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    public static final String ID = "id";
    public static final String IS_FAVORITE = "is_favorite";
    public static final int RESULT_CODE = 13107;

    /**
     * Sent as the "method" parameter when collect is called with type 0.
     */
    private static final String FAVORITE = "favorite";
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.state_view)
    View stateView;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.bottom_bar)
    CircleBottomBar mBottomBar;

    @BindView(R.id.false_popup_window)
    WindowFalse mFalsePopupWindow;
    @BindView(R.id.activity_news_detail)
    RelativeLayout parentContainer;
    @BindView(R.id.tv_buy)
    TextView tvBuy;

    /**
     * Current favorite state, seeded from the article in init and flipped in collect only after
     * the server call reports success.
     */
    boolean isCollection;
    /**
     * Last ShowBuy event received; showBuy stores it when it reveals the buy button.
     */
    ShowBuy showBuy;
    View xView;
    /**
     * Written by showImmbar.
     */
    private boolean isShowImmbar = true;
    /**
     * Article id sent by collect; getNewsDetails can derive it again from the page url, and
     * getCommentData can replace it with the id from a reply event.
     */
    private String id;
    /**
     * Comment a reply or report refers to; editClick resets it to empty so a new comment is not
     * tied to an earlier reply target.
     */
    private String comment_id;
    private ValueCallback<Uri> mUploadMsg;//android 5.0以下上传图片
    /**
     * Pending file-chooser callback that takes an array of Uris; photoUpLoad or ReOnCancelListener
     * answers it once and then sets it to null.
     */
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    /**
     * Raw set of liked article ids, loaded from SPUtils under "news_up_id" in init and written
     * back under the same key in onDestroy.
     */
    private Set set;
    private String user_id;
    private String nick_name;
    private String is_cancel;
    /**
     * Share payload with keys id, thumbnail, share_summary, share_url and share_title; init,
     * shareOperate, shareImgOperate and setNews overwrite it, and share, the copy-link entry and
     * comment sending read it.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * Set by openCamere with a leading slash so photoUpLoad can append it directly to the external
     * storage path and find the captured file.
     */
    private String imageName;
    private String content;
    /**
     * Request codes that tell gallery results from camera results in photoUpLoad.
     */
    private final int PHOTO_COMPILE = 2001;
    private final int PHOTO_CAMERA = 2002;

    /**
     * Like state of the article as 0 or 1, and the like and comment totals the bottom bar shows.
     */
    private int isUp;
    private int allUp;
    private int allComment;

    /**
     * Url of the page currently in the WebView; onPageStarted replaces it on each navigation, so
     * refresh and the comment jumps reload the current page.
     */
    private String url;
    /**
     * When 1, a back press finishes the activity instead of stepping back through WebView history;
     * toRefresh and goCommentList set it.
     */
    private int gobackType = 0;
    private Context context;
    /**
     * Created in initUiAndListener; message 1 clears the cache and loads the comments anchor, and
     * toRefresh posts it with a 500 ms delay.
     */
    private Handler handler;

    /**
     * Bottom share sheet from shareDialog; onItemClick dismisses it before it acts.
     */
    private Dialog dialog;
    private News valueBean;
    private boolean isLoading = false;

    /**
     * Builds valueBean and all state that depends on it, so it must run before initWebView reads
     * the link and before setListener uses id and set.
     */
    private void init() {
        set = SPUtils.getIntance().getSetData("news_up_id", false);
        valueBean = getIntent().getParcelableExtra("one_news");
        if (valueBean == null) {
            valueBean = new News();
            content = getIntent().getExtras().getString("content");
            try {
                JSONObject obj = new JSONObject(content);
                String newsId = obj.optString("id");
                String shareTitle = obj.optString("share_title");
                String shareLink = obj.optString("share_link");
                // Only a non-empty share title replaces the title bar text, so the default title
                // stays when the key is missing.
                if (!TextUtils.isEmpty(shareTitle))
                    mTitleBar.setmTitle(shareTitle);
                valueBean.setId(newsId);
                valueBean.setTitle(shareTitle);
                valueBean.setUrl(shareLink);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only a favorite value of 1 counts as favorited; any other value shows the bar as not
        // collected.
        isCollection = valueBean.getIsFavorite() == 1 ? true : false;

        id = valueBean.getId();
        map.put("id", valueBean.getId());
        map.put("thumbnail", valueBean.getThumbnail());
        map.put("share_summary", valueBean.getSummary());
        map.put("share_url", valueBean.getLink());
        map.put("share_title", valueBean.getTitle());

        // Raises the comment input overlay above its siblings in the parent layout so it is drawn
        // over the WebView.
        mFalsePopupWindow.bringToFront();

        mBottomBar.setCollection(isCollection);

        // Seeds the bar's like checkbox and counts from the values carried by the article.
        isUp = valueBean.getIsUp();
        allUp = valueBean.getUpCount();
        allComment = valueBean.getCommentCount();
        mBottomBar.setAll(allUp, allComment);

        setUpChecked(isUp);

        if (mBottomBar != null)
            mBottomBar.setAll(allUp, allComment);
    }

    /**
     * Fetches the article detail and refreshes the like state and counts. When the returned url is
     * an article detail page, it also takes the id from the file name. For example, a page named
     * detail123.html gives "detail123" between the last slash and the last dot, and removing
     * "detail" leaves "123".
     */
    private void getNewsDetails(String id) {
        ApiFactory.getInstance().newsDetail(id)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<NewsDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(NewsDetailBean data) {
                        isUp = data.getIsUp();
                        allUp = data.getUpCount();
                        allComment = data.getCommentCount();
                        String url = data.getUrl();
                        if (url != null && url.contains("cdn.newsapp.example/html/article/detail")) {
                            NewsDetailActivity.this.id = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                            NewsDetailActivity.this.id = NewsDetailActivity.this.id.replace("detail", "");
                        }
                        setUpChecked(isUp);
                        if (mBottomBar != null)
                            mBottomBar.setAll(allUp, allComment);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }
                });
    }

    /**
     * A value of 0 unchecks the like checkbox and any other value checks it; the null check covers
     * calls made before the bar is bound.
     */
    private void setUpChecked(int isUp) {
        if (isUp == 0) {
            if (mBottomBar != null)
                mBottomBar.setUpChecked(false);
        } else {
            if (mBottomBar != null)
                mBottomBar.setUpChecked(true);
        }
    }

    private void setListener() {
        mTitleBar.getmImgRight().setImageResource(R.drawable.img_share_learn);
        // The share icon asks the page through WebCallJS to start sharing instead of opening the
        // native dialog directly.
        mTitleBar.getmImgRight().setOnClickListener(view -> WebCallJS.doShare(mWebView));

        //底部bar点击事件
        mBottomBar.setOnMyClickListener(new CircleBottomBar.OnMyclickListener() {
            @Override
            public void editClick(TextView tv) {
                comment_id = "";
                nick_name = "";
                showFalseWindow();
            }

            @Override
            public void commentClick(TextView tv) {
                WebCallJS.doCommentList(mWebView);
            }

            @Override
            public void upClick(CheckBox checkBox) {
                WebCallJS.doUp(mWebView);
                if (mBottomBar.upIsChecked()) {    //点赞

                    // Records the id in the persisted liked-id set; the unlike branch removes it
                    // again.
                    set.add(id);
                    is_cancel = "0";

                    allUp += 1;
                    if (allUp < 0) {
                        allUp = 0;
                    }
                } else {      //取消点赞

                    set.remove(id);
                    is_cancel = "1";

                    allUp -= 1;
                    if (allUp < 0) {
                        allUp = 0;
                    }
                }
                // collect(1) sends isCancel from the isUp field (the state before this click), so
                // isUp then takes the new checkbox state for the next click.
                collect(1);
                isUp = mBottomBar.upIsChecked() ? 1 : 0;
                mBottomBar.setAll(allUp, allComment);
            }

            @Override
            public void collectedClick(TextView tv) {
                collect(0);
            }

            @Override
            public void shareClick(TextView tv) {
                WebCallJS.doShare(mWebView);
            }
        });

        // The send label uses the theme color while the input has text and turns grey when the
        // input is empty.
        mFalsePopupWindow.getEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mFalsePopupWindow.getEditText().length() > 0) {
                    mFalsePopupWindow.getSendTv().setTextColor(getResources().getColor(R.color.color_main_theme));
                } else {
                    mFalsePopupWindow.getSendTv().setTextColor(getResources().getColor(R.color.color_a6a6));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // An empty input is rejected with a toast. Otherwise the comment goes to the id held in
        // the share map, with comment_id as the reply target.
        mFalsePopupWindow.setOnMyClickListener(view -> {
            String content = mFalsePopupWindow.getEditText();
            if (TextUtils.isEmpty(content)) {
                CommonUtil.showSingleToast(NewsDetailActivity.this, "评论内容不能为空");
                return;
            }
            NewsOperate.comment(map.get("id"), comment_id, content, NewsDetailActivity.this, mFalsePopupWindow);
        });
        tvBuy.setOnClickListener(new CustomerServiceListener(this));
    }

    private void showFalseWindow() {
        mFalsePopupWindow.setVisibility(View.VISIBLE);
        mFalsePopupWindow.requestFocusFromEdit();
    }

    /**
     * Builds the bottom share sheet as a four-column grid of seven entries. The adapter's click
     * listener is this activity, so a tap goes to onItemClick with the entry's position.
     */
    private void shareDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.fragment_dialog_share, null);
        TextView cancleBtn = dialogView.findViewById(R.id.cancleBtn);
        dialog = DialogUtil.createDialog(dialogView, R.style.choose_dialog_style,
                Gravity.BOTTOM, true);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler);
        dialogView.findViewById(R.id.cancleBtn).setOnClickListener(v -> dialog.dismiss());
        recyclerView.setLayoutManager(
                new GridLayoutManager(this, 4));

        // These values are the entry positions given to ShareAdapter; their order must match the
        // cases in onItemClick.
        Integer[] shareIcons = new Integer[]{0, 1, 2, 3, 4, 5, 6};
        List<Integer> icons = Arrays.asList(shareIcons);
        //创建适配器（图标，标题）
        ShareAdapter adapter = new ShareAdapter(this, icons, 0);
        //装载
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Positions 0 to 4 share to a social platform, 5 copies the share title and url to the
     * clipboard, and 6 reloads the page; any other position does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        switch (position) {
            case 0://朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 1://微信
                share(SHARE_MEDIA.WEIXIN);
                break;
            case 2://QQ
                share(SHARE_MEDIA.QQ);
                break;
            case 3://qq空间
                share(SHARE_MEDIA.QZONE);
                break;
            case 4://微博
                share(SHARE_MEDIA.SINA);
                break;
            case 5://复制链接
                CommonUtil.copyToPhone(this, map.get("share_title"), map.get("share_url"));
                CommonUtil.showSingleToast(this, "复制成功");
                break;
            case 6: //刷新
                refresh();
                break;
            default:
                break;
        }
    }

    /**
     * 收藏  0：收藏  1：点赞
     */
    private void collect(int type) {
        // When CommonUtil.checkLogin() returns true, it opens LoginActivity and sends nothing.
        if (CommonUtil.checkLogin()) {
            Intent intent = new Intent();
            intent.putExtra("login_tag", false);
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        // Without an article id there is nothing to send, so the user only gets a toast.
        if (TextUtils.isEmpty(id)) {
            CommonUtil.showSingleToast("本篇文章不支持收藏");
            return;
        }
        // Stored in the shared loadDialog field, which onPageStarted also shows and
        // onPageCommitVisible closes; here onNext or onError closes it.
        loadDialog = LoadingDialogUtils.createLoadingDialog(this);
        String isCh;
        String method;
        if (type == 0) {
            // isCancel carries the state before the change. For example, an article that is
            // already favorited sends "1", so the server removes it.
            isCh = String.valueOf(isCollection ? 1 : 0);
            method = FAVORITE;
        } else {
            isCh = String.valueOf(isUp);
            method = "up";
        }

        // Type 0 maps to operateId "3", type 1 to "1" and type 2 to "2"; any other type sends an
        // empty string.
        String operateId = "";
        switch (type) {
            case 0:
                operateId = "3";
                break;
            case 1:
                operateId = "1";
                break;
            case 2:
                operateId = "2";
                break;
        }
        // This local map shadows the share map field, so request parameters never leak into the
        // share payload.
        HashMap<String, String> map = new HashMap<>();
        map.put("articleId", id);
        map.put("method", method);
        map.put("operateId", operateId);
        map.put("isCancel", isCh);
        map.put("userId", SPUtils.getIntance().getString("user_id"));
        ApiFactory.getInstance().operate(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        // Only a favorite changes local state here, and only after the server
                        // responds. The toast is chosen from the old value before it is flipped,
                        // and valueBean is updated so finish posts the new state. Like state was
                        // already changed in upClick.
                        if (type == 0) {
                            CommonUtil.showSingleToast(isCollection ? "取消收藏" : "收藏成功，可在收藏夹查看");
                            isCollection = !isCollection;
                            valueBean.setIsFavorite(isCollection ? 1 : 0);
                            mBottomBar.setCollection(isCollection);
                        }
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    /**
     * 刷新
     */
    public void refresh() {
        WebUtil.clearWebViewCache(mWebView);
        mWebView.loadUrl(url, WebUtil.getMapHeader());
    }

    /**
     * 分享
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void shareOperate(ShareEventBus bus) {
        if (CommonUtil.checkLogin()) {
            Intent intent = new Intent();
            intent.putExtra("login_tag", true);
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        String id = bus.getId();
        String summary = bus.getSummary();
        String thumbnail = bus.getThumbnail();
        String title = bus.getTitle();
        String url = bus.getUrl();

        map.put("id", id);
        map.put("thumbnail", thumbnail);
        map.put("share_summary", summary);
        map.put("share_url", url);
        map.put("share_title", title);
    }

    /**
     * 分享
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void shareImgOperate(ShareImgEventBus bus) {
        if (CommonUtil.checkLogin()) {
            Intent intent = new Intent();
            intent.putExtra("login_tag", true);
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        String id = bus.getId();
        String summary = bus.getSummary();
        String thumbnail = bus.getThumbnail();
        String title = bus.getTitle();
        String url = bus.getUrl();
        String shareType = bus.getShareType();
        map.put("id", id);
        map.put("thumbnail", thumbnail);
        map.put("share_summary", summary);
        map.put("share_url", url);
        map.put("share_title", title);
        if (shareType != null && shareType.equals("image")) {
            UMShare.shareImg(this, SHARE_MEDIA.QQ, summary, url, title, id, "1111");
        } else {
            shareDialog();
        }
    }

    /**
     * 刷新评论
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void toRefresh(NewsRefresh newsRefresh) {
        WebUtil.clearWebViewCache(mWebView);
        handler.sendEmptyMessageDelayed(1, 500);
        mWebView.loadUrl(url + "#comments", WebUtil.getMapHeader());
        refresh();
        gobackType = 1;
    }

    /**
     * 通知精选资讯详情，跳转评论列表
     *
     * @param bus
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void goCommentList(GoCommentList bus) {
        WebUtil.clearWebViewCache(mWebView);
        gobackType = 1;
        mWebView.loadUrl(url + "#comments", WebUtil.getMapHeader());
    }

    /**
     * 获取表情对应的文本
     *
     * @param text
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getEmojiText(String text) {
        EditText editText = mFalsePopupWindow.getEdit();
        if (!text.equals("null")) {
            editText.setText(mFalsePopupWindow.getEditText() + text);
            editText.setSelection(editText.getText().toString().length());
        } else {
            CommonUtil.deleteText(editText);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setWebTitle(SetWebTitle title) {
        if (mTitleBar != null)
            mTitleBar.setmTitle(title.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showBuy(ShowBuy showBuy) {
        this.showBuy = showBuy;
        tvBuy.setVisibility(View.VISIBLE);
        mTitleBar.setmTitle(showBuy.getSummary());
        mTitleBar.getmImgRight().setVisibility(View.GONE);
    }

    /**
     * 回复
     *
     * @param commentNews
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getCommentData(CommentNews commentNews) {
        comment_id = commentNews.getCommentId();
        id = commentNews.getId();
        nick_name = commentNews.getNickName();

        mFalsePopupWindow.getEdit().setText("@" + nick_name + " ");
        mFalsePopupWindow.getEdit().setSelection(("@" + nick_name + " ").length());
        mFalsePopupWindow.setLength(("@" + nick_name + " ").length());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUpData(NewsUp newsUp) {
        comment_id = newsUp.getComment_Id();
        is_cancel = newsUp.getIs_cancel();
        doUp(comment_id, is_cancel, 1);
    }

    /**
     * 举报
     *
     * @param newsReport
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getReportData(NewsReport newsReport) {
        comment_id = newsReport.getComment_id();
        user_id = newsReport.getUser_id();
    }

    /**
     * 禁止评论
     *
     * @param disableComment
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void disableComment(HiddenComment disableComment) {
        if (disableComment.getShare().equals("1")) {
            cardView.setVisibility(View.GONE);
            mTitleBar.getmImgRight().setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
            mTitleBar.getmImgRight().setVisibility(View.GONE);
        }
    }

    /**
     * 微信登录没有登录，请求登录
     *
     * @param needLogin
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void needLogin(NeedLogin needLogin) {
        if (CommonUtil.checkLogin()) {
            Intent intent = new Intent();
            intent.putExtra("login_tag", true);
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 码上考试   未授权 openid  返回需要授权
     *
     * @param needOpenId
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void needOpenId(NeedOpenId needOpenId) {
        UMShareAPI.get(context).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                getWXOpenId(data.get("openid"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * 刷新 我的 资讯详情
     *
     * @param myNewsDetailRefresh
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showShareDialog(MyNewsDetailRefresh myNewsDetailRefresh) {
        mWebView.loadUrl(url, WebUtil.getMapHeader());
    }

    /**
     * Loads the article link and attaches the clients that track the current url, show and close
     * the loading dialog, handle special links and refuse pages with certificate errors.
     */
    private void initWebView() {
        url = valueBean.getLink();
        WebUtil.webSetting(mWebView, this);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title1) {
                super.onReceivedTitle(view, title1);

                // A null title leaves the current title; any other value replaces it.
                if (title1 == null) return;
                if (mTitleBar != null)
                    mTitleBar.setmTitle("" + title1);
            }
        };

        mWebView.loadUrl(url, WebUtil.getMapHeader());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                // 处理微信支付
                if (url1.startsWith("weixin://wap/pay?") || url1.startsWith("http://www.newsapp.example/download.html")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url1);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url1);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                //证书校验失败时不加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url1, Bitmap favicon) {
                super.onPageStarted(view, url1, favicon);
                // Keeps url pointing at the page being loaded, so later reloads and comment jumps
                // use it rather than the first link.
                url = url1;
                LoadingDialogUtils.showDialog(loadDialog);
            }

            @Override
            public void onLoadResource(WebView view, String s) {
                super.onLoadResource(view, s);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url1) {
                super.onPageCommitVisible(view, url1);
                // The loading dialog closes as soon as the new page first becomes visible, before
                // the load fully finishes.
                LoadingDialogUtils.closeDialog(loadDialog);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // Once the page finishes loading, tells its script that the native side is ready
                // and asks it for data through WebCallJS.
                WebCallJS.initComplete(view);
                WebCallJS.getData(view);
            }
        });

        mWebView.setWebChromeClient(webChromeClient);
    }

    /**
     * Sends the WeChat openid to the server; on success it shows a toast and reloads the page
     * through showShareDialog.
     */
    public void getWXOpenId(String openId) {
        ApiFactory.getInstance().getWXOpenId(openId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposables(disposable);
                    }

                    @Override
                    public void onNext(Data data) {
                        // Only success (code 0) counts. Any other code does nothing visible.
                        if (data.isSuccess()) {
                            CommonUtil.showSingleToast("授权成功");
                            showShareDialog(new MyNewsDetailRefresh());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            return;
        if (mWebView.canGoBack()) {
            if (gobackType != 1)
                mWebView.goBack();
            else finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoUpLoad(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a gallery or camera result into a compressed bitmap, inserts it into MediaStore and
     * answers the pending page upload callback. The array callback is answered first. Camera
     * results need RESULT_OK, while gallery results pass with any result code but stop when data
     * or its Uri is null.
     */
    private void photoUpLoad(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        if ((resultCode == Activity.RESULT_OK && requestCode == PHOTO_CAMERA) || requestCode == PHOTO_COMPILE) {
            if (data == null)
                return;
            if (data.getData() == null)
                return;
            switch (requestCode) {
                case PHOTO_COMPILE: //相册
                    String image_path = UriToPath.getRealFilePath(this, data.getData());
                    File file = new File(image_path);
                    if (!file.exists()) {
                        return;
                    } else {
                        bitmap = PhotoCompress.getimage(image_path);
                    }
                    break;
                case PHOTO_CAMERA: //相机
                    // Rebuilds the capture path from imageName. For example, the storage directory
                    // followed by "/12345.jpg" gives the file openCamere asked the camera to
                    // write.
                    File file1 = new File(Environment.getExternalStorageDirectory() + imageName);
                    if (!file1.exists()) {
                        return;
                    } else {
                        bitmap = PhotoCompress.getimage(file1.getPath());
                    }
                    break;
            }

            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
            if (mUploadMsg5Plus != null) {
                mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
                mUploadMsg5Plus = null;
                return;
            }
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(uri);
                mUploadMsg = null;
            }
        }
    }

    /**
     * Lets the user choose the gallery or the camera. Cancelling runs ReOnCancelListener so the
     * page's pending file request is answered.
     */
    private void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle("拍照/相册");
        builder.setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    openPhotos();
                } else {
                    openCamere();
                }
            }
        });
        builder.show();
    }

    /**
     * Picks an image from external media; the result returns with PHOTO_COMPILE.
     */
    public void openPhotos() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_COMPILE);
    }

    /**
     * Names the file from the current time in milliseconds and asks the camera to write it to the
     * external storage root; the result returns with PHOTO_CAMERA.
     */
    public void openCamere() {
        imageName = "/" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName)));
        startActivityForResult(intent, PHOTO_CAMERA);
    }

    /**
     * Answers any pending upload callback with null and clears it, so the page's file request is
     * not left waiting after the chooser is cancelled.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMsg5Plus != null) {
                mUploadMsg5Plus.onReceiveValue(null);
                mUploadMsg5Plus = null;
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Resumes and pauses the WebView along with the activity, so page activity stops while the
     * screen is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    /**
     * Order matters here. init must build valueBean before the empty-link check, and the handler
     * must exist before a NewsRefresh event posts to it. initWebView then loads the page, and
     * setListener wires the controls.
     */
    @Override
    protected void initUiAndListener() {
        context = this;
        showImmbar(false);
        init();
        if (TextUtils.isEmpty(valueBean.getLink())) {
            finish();
            return;
        }
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        WebUtil.clearWebViewCache(mWebView);
                        mWebView.loadUrl(url + "#comments");
                        break;
                }
                return true;
            }
        });
        initWebView();
        setListener();
    }

    @Override
    protected void net() {
    }

    /**
     * Saves the liked-id set, clears the WebView cache and stops receiving EventBus events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.getIntance().putSetData("news_up_id", set, false);
        WebUtil.clearWebViewCache(mWebView);
        EventBus.getDefault().unregister(this);
    }

    //分享
    private void share(SHARE_MEDIA share_media) {
        if (CommonUtil.checkLogin()) {
            Intent intent = new Intent();
            intent.putExtra("login_tag", true);
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        UMShare share = new UMShare();
        IUMShare proxyShare = (IUMShare) new ShareInvocationHandler().bind(share);
        proxyShare.share(this, share_media, map);
    }

    /**
     * Empty input and the literal "null" are ignored. Otherwise the JSON fields replace the share
     * payload, and missing keys become empty strings through optString.
     */
    public void setNews(String newsContent) {
        if (TextUtils.isEmpty(newsContent) || newsContent.equals("null")) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(newsContent);
            String id = obj.optString("id");
            String thumbnail = obj.optString("thumbnail");
            String summary = obj.optString("share_summary");
            String url = obj.optString("share_url");
            String title = obj.optString("share_title");
            map.put("id", id);
            map.put("thumbnail", thumbnail);
            map.put("share_summary", summary);
            map.put("share_url", url);
            map.put("share_title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a bare url in a News set through setUrl, passes it as "one_news", and records a view
     * through viewNews.
     */
    public static void start(Context context, String url) {
        News news = new News();
        news.setUrl(url);
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("one_news", news);
        context.startActivity(intent);

        viewNews(news);
    }

    /**
     * Opens the detail screen for a full News and records a view of it.
     */
    public static void start(Context context, News news) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("one_news", news);
        context.startActivity(intent);

        viewNews(news);
    }

    /**
     * 浏览
     *
     * @param news
     */
    private static void viewNews(News news) {
        ApiFactory.getInstance().addViewNews(news.getId())
                .compose(RxSchedulers.io_main())
                .subscribe(new Observer<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Data data) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void finish() {
        EventBus.getDefault().post(valueBean);
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void doingExam(DoingExam doingExam) {

    }

    private void doUp(String id, String beans, final int pos) {

    }

    /**
     * Stores the flag that initUiAndListener passes in as false.
     */
    public void showImmbar(boolean show) {
        if (show) {
            isShowImmbar = true;
        } else {
            isShowImmbar = false;
        }
    }
}
