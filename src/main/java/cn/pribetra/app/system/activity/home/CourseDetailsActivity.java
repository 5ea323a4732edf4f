/*
 * Shows one course's detail screen: a video player at the top, price and count lines, tab pages of
 * course content, and a bottom button that leads to studying, choosing a spec or ordering. Every
 * resume rereads the stored user id and calls net(), which fetches the course, fills the views,
 * rebuilds the tabs and then fetches the purchase specs. The loading dialog opened there is closed
 * by the spec call's final step, by a network error, or by a RefrshControler event. EventBus
 * events from other screens set the refresh spinner, switch the playing video or reload the course
 * after a purchase. Share, collect and buy send the user to login first when no user id is stored.
 */
package cn.pribetra.app.system.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.course.CourseInfo;
import cn.pribetra.app.entity.course.CourseSpecBean;
import cn.pribetra.app.entity.course.RefrshControler;
import cn.pribetra.app.entity.evenbus.CourseBuy;
import cn.pribetra.app.entity.evenbus.VideoPlaye;
import cn.pribetra.app.minterface.AppBarStateChangeListener;
import cn.pribetra.app.minterface.GSYSampleCallBack;
import cn.pribetra.app.minterface.um.IUMShare;
import cn.pribetra.app.minterface.um.ShareInvocationHandler;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.system.fragment.one.CourseInfoFragment;
import cn.pribetra.app.system.fragment.one.ExerciseInfoFragment;
import cn.pribetra.app.system.fragment.one.VideoInfoFragment;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.ImageUtil;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SuperSwipeRefreshLayout;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.uilts.TextViewUtils;
import cn.pribetra.app.uilts.UMShare;
import cn.pribetra.app.view.EmptyView;
import cn.pribetra.app.view.dialog.FrozenDialog;
import cn.pribetra.app.view.dialog.ShareDialog;
import cn.pribetra.app.view.dialog.ShoppingDialog;
import cn.pribetra.app.view.video.DIYVideoPlayer;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the swipe-refresh listener, so a pull on the page is forwarded to whichever
 * tab fragment is current (see onRefresh).
 */
public class CourseDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.gs_video_player)
    DIYVideoPlayer detailPlayer;
    private GSYVideoHelper gsHelper;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.slid_tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_learns_num)
    TextView tvLearnsNum;
    @BindView(R.id.tv_goods_odds)
    TextView tvGoodsOdds;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.img_share_course)
    ImageView imgShareCourse;
    @BindView(R.id.tv_courser_price)
    TextView tvCourserPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_course_times)
    TextView courseTimes;
    @BindView(R.id.tv_course_des)
    TextView courseDes;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.rl_title_course)
    RelativeLayout rlTitleCourse;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.tv_courser_do)
    TextView tvCourserDo;
    @BindView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout refreshLayout;
    /**
     * Player options built once in initPlayer and bound to detailPlayer; its callbacks toggle
     * orientation handling and set isPlay.
     */
    GSYVideoOptionBuilder gsyVideoOption;
    /**
     * Set only when the player reports onPrepared; onDestroy releases the player only when it is
     * true.
     */
    private boolean isPlay;
    private boolean isPause;
    private OrientationUtils orientationUtils;
    private CourseInfoFragment courseInfoFragment;
    private VideoInfoFragment videoInfoFragment;
    private ExerciseInfoFragment exerciseInfoFragment;
    /**
     * Tab fragments, rebuilt by initTab in the same order as infoTypesList, so index i here
     * matches tab i.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Reused share parameters; every share overwrites the same keys before handing the map on.
     */
    HashMap<String, String> map = new HashMap<>();
    private ShareDialog shareDialog;
    private String shareUrl;
    private String imgUrl;
    /**
     * Last course returned by the detail request; initTab reads its detail text and the buy button
     * reads its model id and display type.
     */
    private CourseInfo moveCourseInfo;
    ContentPagerAdapter contentAdapter;
    /**
     * Purchase state from the server: 1 leads to study, 2 opens the spec dialog, 3 orders the
     * first spec directly, and 4 disables the button as sold out.
     */
    private int courseStatus = 0;
    private FrozenDialog frozenDialog;
    /**
     * Tab descriptors copied from the course; the pager adapter takes both its count and its
     * titles from this list.
     */
    List<CourseInfo.InfoTypesBean> infoTypesList = new ArrayList<>();
    private String userId;
    private String courseId;
    /**
     * "1" means collected, matching the icon rule in net(); it stays "2" until the first course
     * response replaces it.
     */
    private String collectType = "2";
    private ImageView imgVideoCover;
    private String summary;
    private ShoppingDialog shoppingDialog;
    private List<CourseSpecBean> courseSpecBeanList;
    private String courseName;
    /**
     * Name of the tab last selected in the pager, passed to the study screen; it stays empty until
     * the user changes tab.
     */
    public String SUBID = "";
    private String subId;
    private String url;

    /**
     * Runs once at creation; the course request itself is left to onResume, which calls net() on
     * every resume, including the first.
     */
    @Override
    protected void initUiAndListener() {
        loadDialog = LoadingDialogUtils.createLoadingDialog(this);
        // The id comes from the extras put by start(); getExtras() returns null when the launching
        // intent carried no extras at all.
        courseId = getIntent().getExtras().getString("course_id", "");
        // userId is read here and read again on every resume, so a login made after this screen
        // opened is seen by the buy, share and collect checks on return.
        userId = SPUtils.getIntance().getString("user_id", "");
        // The guard avoids a second registration if this setup runs again while the activity is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SwipeRefreshUtil.init(refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        TextViewUtils.setUnderline(tvOldPrice);
        // The url field is not assigned in this class, so the player is first set up without a
        // real source; net() later calls setUp with the course video.
        initPlayer(url);
        courseSpecBeanList = new ArrayList<>();
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(mContext.getResources().getColor(R.color.color_table_title));
        // Pull-to-refresh works only while the app bar is fully expanded, so a downward drag on a
        // collapsed header scrolls the header instead of starting a refresh.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        initShare();
    }

    /**
     * 初始化视频播放器
     *
     * @param videoUrl
     */
    private void initPlayer(String videoUrl) {
        // Orientation following starts disabled and is only enabled once a video is prepared, so
        // the screen does not rotate before anything plays.
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        detailPlayer.setEnlargeImageRes(R.drawable.img_video_enlarge);
        detailPlayer.setShrinkImageRes(R.drawable.img_video_shrink);
        // A fullscreen tap first lets orientationUtils rotate to landscape, then opens the
        // player's window fullscreen with the action bar and status bar flags both true.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(mContext, true, true);
            }
        });
        detailPlayer.setReleaseWhenLossAudio(false);
        detailPlayer.setShowFullAnimation(false);
        // Placeholder setup with a cached source; net() replaces it with the course video and
        // caching turned off.
        detailPlayer.setUp(videoUrl, true, "测试视频");

        //封面图
        imgVideoCover = new ImageView(this);
        imgVideoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);

        detailPlayer.setIsTouchWiget(true);
        gsyVideoOption = new GSYVideoOptionBuilder();
        // Auto-rotation is off here, and orientationUtils drives rotation instead, based on the
        // prepared and lock callbacks below.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Enabling orientation here is what lets later device rotation switch the
                    // player into fullscreen.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    // While the screen lock is on, rotation is disabled; unlocking turns it back
                    // on.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .build(detailPlayer);
    }

    /**
     * 初始化分享弹窗
     */
    private void initShare() {
        // Builds the share dialog once; its callback maps the chosen type to a share target.
        shareDialog = new ShareDialog(mContext);
        shareDialog.setShareBackListener(new ShareDialog.ShareBackListener() {
            @Override
            public void shareBack(int type) {
                // The dialog is closed before any share starts, so it is not left open behind the
                // share flow.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                // Type 0 only closes the dialog; 1 to 4 pick a share target, and any other value
                // does nothing after the dismiss.
                switch (type) {
                    case 0:
                        shareDialog.dismiss();
                        break;
                    case 1:
                        share(SHARE_MEDIA.WEIXIN);
                        break;
                    case 2:
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 3:
                        share(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        share(SHARE_MEDIA.QZONE);
                        break;
                }
            }
        });
    }

    /**
     * 课程分享
     */

    private void share(SHARE_MEDIA share_media) {
        // Shares through an IUMShare proxy that ShareInvocationHandler binds around a new UMShare,
        // so each call goes through the handler's bind.
        UMShare umShare = new UMShare();
        IUMShare shareInter = (IUMShare) new ShareInvocationHandler().bind(umShare);
        // imgUrl and summary come from the last course load; before one finishes they are still
        // null.
        map.put("user_share_img", imgUrl);
        // A null or empty course share URL falls back to a fixed app download page.
        if (shareUrl != null && !shareUrl.equals("")) {
            map.put("share_url", shareUrl);
        } else {
            map.put("share_url", "https://sj.qq.com/myapp/detail.htm?apkName=cn.pribetra.app");
        }
        // The title embeds courseName inside book-title brackets; with no course loaded yet it
        // reads "null".
        map.put("share_title", "我在医护之家91版提高了《" + courseName + "》成绩，你要不要来试试");
        map.put("share_summary", summary);
        shareInter.share(CourseDetailsActivity.this, share_media, map);
    }

    /**
     * Called on each resume and after each purchase event; success chains into getCourseSpecData,
     * which closes the dialog shown here.
     */
    @Override
    protected void net() {
        LoadingDialogUtils.showDialog(loadDialog);
        // The user id is sent along with the course id, so fields such as collection state and
        // purchase status are per user.
        ApiFactory.getInstance().courseInfo(courseId, userId)
                .compose(RxSchedulers.<CourseInfo>io_main())
                .subscribe(new ComObserver2<CourseInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(CourseInfo courseInfo) {
                        // A null body leaves every view as it was, and the loading dialog is not
                        // closed on this path.
                        if (courseInfo != null) {
                            moveCourseInfo = courseInfo;
                            shareUrl = courseInfo.getShareUrl();
                            imgUrl = courseInfo.getImgUrl();
                            // The course video replaces the placeholder source, with caching off;
                            // the shared cover view becomes its thumbnail.
                            detailPlayer.setUp(courseInfo.getVideoUrl(), false, "");
                            detailPlayer.setThumbImageView(imgVideoCover);
                            // The server may send the literal text "null" as the URL; then, as
                            // with a real null, the course image is shown as the cover instead of
                            // a video frame.
                            if (courseInfo.getVideoUrl() != null && !courseInfo.getVideoUrl().equals("null")) {
                                ImageUtil.loadVideoScreenshot(CourseDetailsActivity.this, courseInfo.getVideoUrl(), imgVideoCover, 1L);
                            } else {
                                Glide.with(mContext).load(courseInfo.getImgUrl()).into(imgVideoCover);
                            }
                            courseName = courseInfo.getCourseName();
                            // The old price appears only when the server gives one; it was
                            // underlined at setup, and the discount below is shown as the current
                            // price.
                            if (courseInfo.getPrice() != null) {
                                tvOldPrice.setVisibility(View.VISIBLE);
                                tvOldPrice.setText("¥" + courseInfo.getPrice());
                            } else {
                                tvOldPrice.setVisibility(View.GONE);
                            }
                            // The promotion label is hidden for a null or empty tip.
                            if (courseInfo.getPreferentialTips() != null && !courseInfo.getPreferentialTips().equals("")) {
                                tvGoodsOdds.setVisibility(View.VISIBLE);
                                tvGoodsOdds.setText(courseInfo.getPreferentialTips());
                            } else {
                                tvGoodsOdds.setVisibility(View.GONE);
                            }
                            // Must run before the type-8 check below, because initDetais may set
                            // the count line visible and type 8 then hides it again.
                            CourseDetailsActivity.this.initDetais(courseInfo);
                            tvCourserPrice.setText("¥" + courseInfo.getDiscount());
                            tvLearnsNum.setText("已售" + courseInfo.getSale());
                            courseDes.setText(courseInfo.getCourseName());
                            // Stores the server's collection flag as text so the collect toggle
                            // can flip between "1" and "2".
                            collectType = String.valueOf(courseInfo.getIsCollection());
                            if (courseInfo.getIsCollection() == 1) {
                                imgCollect.setBackgroundResource(R.drawable.img_collected_course);
                            } else {
                                imgCollect.setBackgroundResource(R.drawable.img_uncollect_cousre);
                            }
                            // The status drives both the button look set here and the branch taken
                            // on tap.
                            courseStatus = (courseInfo.getStatus());
                            courseDoStatu(courseStatus);
                            // An isUndercarriage of 0 shows only the empty view and hides video,
                            // buy bar and content; any other value shows them and hides the empty
                            // view.
                            if (courseInfo.getIsUndercarriage() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                rlVideo.setVisibility(View.GONE);
                                rlBuy.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                rlVideo.setVisibility(View.VISIBLE);
                                rlBuy.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            // Tabs are rebuilt only when there are info types; an empty or null
                            // list leaves the previous tabs in place.
                            if ((courseInfo.getInfoTypes() != null) && (courseInfo.getInfoTypes().size() > 0)) {
                                // Type 8 shows a description title in place of the tab strip; the
                                // pager is still built below.
                                if (courseInfo.getType() == 8) {
                                    findViewById(R.id.txt_course_desc_title).setVisibility(View.VISIBLE);
                                    slidingTabLayout.setVisibility(View.GONE);
                                }
                                initTab(courseInfo.getInfoTypes(), courseInfo.getDisplayType());
                            }
                            // Type 8 hides the count line whatever counts initDetais found.
                            if (courseInfo.getType() == 8) {
                                courseTimes.setVisibility(View.GONE);
                            }
                            // Specs are fetched only after a successful course load, so the
                            // button's spec paths rely on this chain.
                            getCourseSpecData();
                        }
                    }

                    // On error the dialog is closed here, since the spec request that would close
                    // it is never started.
                    @Override
                    public void onNetError(int code, String errorMsg) {
                        super.onNetError(code, errorMsg);
                        CommonUtil.showSingleToast(errorMsg);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    //规格获取
    private void getCourseSpecData() {
        // Shows the loading dialog again; onFinal closes it on both success and failure.
        LoadingDialogUtils.showDialog(loadDialog);
        ApiFactory.getInstance().courseSpec(courseId)
                .compose(RxSchedulers.<ArrayList<CourseSpecBean>>io_main())
                .subscribe(new ComObserver2<ArrayList<CourseSpecBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<CourseSpecBean> courseSpecBeans) {
                        // An empty or null spec result keeps the old list. Status 3 reads index 0
                        // of that list only when it is not empty.
                        if (courseSpecBeans != null && courseSpecBeans.size() > 0) {
                            courseSpecBeanList.clear();
                            courseSpecBeanList.addAll(courseSpecBeans);
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });

    }

    /**
     * Builds the count line from displayType, and caches it with the discount as the share
     * summary. For example, displayType 3 with 12 videos and 40 points gives "共12课时 | 40知识点", and
     * unknown types show all three counts.
     */
    private void initDetais(CourseInfo courseInfo) {
        switch (courseInfo.getDisplayType()) {
            case 1:
                courseTimes.setText("共" + courseInfo.getQuestionCount() + "套习题 | " + courseInfo.getVideoCount() + "课时");
                break;
            case 2:
                courseTimes.setText("共" + courseInfo.getQuestionCount() + "套习题 | " + courseInfo.getVideoCount() + "课时 | " + courseInfo.getKgCount() + "知识点");
                break;
            case 3:
                courseTimes.setText("共" + courseInfo.getVideoCount() + "课时 | " + courseInfo.getKgCount() + "知识点");
                break;
            case 4:
                courseTimes.setText("共" + courseInfo.getQuestionCount() + "套习题 | " + courseInfo.getKgCount() + "知识点");
                break;
            case 5:
                courseTimes.setText("共" + courseInfo.getVideoCount() + "课时");
                break;
            case 6:
                courseTimes.setText("共" + courseInfo.getQuestionCount() + "套习题");
                break;
            case 7:
                courseTimes.setText("共" + courseInfo.getKgCount() + "知识点");
                break;
            default:
                courseTimes.setText("共" + courseInfo.getQuestionCount() + "套习题 | " + courseInfo.getVideoCount() + "课时 | " + courseInfo.getKgCount() + "知识点");
                break;
        }

        // Hidden only when all three counts are zero; one non-zero count keeps the line visible
        // even if the chosen type shows a zero count.
        if (courseInfo.getQuestionCount() == 0 && courseInfo.getVideoCount() == 0 && courseInfo.getKgCount() == 0) {
            courseTimes.setVisibility(View.GONE);
        } else {
            courseTimes.setVisibility(View.VISIBLE);
        }
        // With the line above and a discount of 99, the summary becomes the count text, a newline,
        // then "¥99"; it is built even when the line is hidden.
        summary = courseTimes.getText().toString() + "\n" + "¥" + courseInfo.getDiscount();
    }

    /**
     * Rebuilds tabs from scratch: both lists are cleared and a new adapter is set, so every reload
     * replaces the pages.
     */
    private void initTab(List<CourseInfo.InfoTypesBean> infoTypes, int displayType) {
        infoTypesList.clear();
        fragments.clear();
        infoTypesList.addAll(infoTypes);
        // A fresh adapter is created before the lists are filled; it reads the outer lists live,
        // so the counts match once the loop ends.
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < infoTypes.size(); i++) {
            // Index 0 always gets the course-info page carrying the detail text; every later index
            // gets a video page.
            if (i == 0) {
                courseInfoFragment = new CourseInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position_tab", i);
                bundle.putString("course_id", courseId);
                bundle.putString("tab_id", infoTypes.get(0).getId());
                bundle.putString("detail", moveCourseInfo.getDetail());
                courseInfoFragment.setArguments(bundle);
                fragments.add(courseInfoFragment);
            } else {
                // Each later tab reassigns this field, so after the loop it holds the fragment
                // built for the last index, and onRefresh calls that one.
                videoInfoFragment = new VideoInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position_tab", i);
                bundle.putString("course_id", courseId);
                bundle.putString("user_share_img", imgUrl);
                bundle.putString("tab_id", infoTypes.get(i).getId());
                // The purchase flag is fixed at build time from courseStatus; a later purchase
                // reaches the page through CourseRefresh, which rebuilds the tabs.
                bundle.putBoolean("isBuy", courseStatus == 1 ? true : false);
                bundle.putInt("displayType", displayType);
                videoInfoFragment.setArguments(bundle);
                fragments.add(videoInfoFragment);
            }
        }
        // The adapter is attached only after the fragments list is filled, so the pager never asks
        // for a missing index.
        viewPager.setAdapter(contentAdapter);
        slidingTabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only a real page change sets SUBID; staying on the first tab leaves it empty.
                SUBID = infoTypesList.get(i).getName();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Lets fragments end the pull spinner; it also closes the loading dialog, even when isRefresh
     * is true.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshController(RefrshControler refrshControler) {
        boolean isRefresh = refrshControler.isRefresh();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isRefresh);
        }
        LoadingDialogUtils.closeDialog(loadDialog);
    }

    /**
     * Plays the URL sent by another screen at once, replacing the current source without caching.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshVideo(VideoPlaye videoPlaye) {
        detailPlayer.setUp(videoPlaye.getUrl(), false, "");
        detailPlayer.startPlayLogic();
        detailPlayer.setImg(0);
    }

    /**
     * 刷新课程状态
     *
     * @param courseBuy
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void CourseRefresh(CourseBuy courseBuy) {
        // A purchase event reloads the whole course, so the status, button and tabs pick up the
        // new state.
        net();
    }

    @Override
    public void onRefresh() {
        // Tab 0 refreshes the course-info page; any other tab refreshes the fragment held in
        // videoInfoFragment.
        if (slidingTabLayout.getCurrentTab() == 0) {
            if (courseInfoFragment != null) {
                courseInfoFragment.onRefresh();
            }
        } else {
            if (videoInfoFragment != null) {
                videoInfoFragment.onRefresh();
            }
        }
    }

    /**
     * Status 1 and every status other than 4 keep the button enabled with the theme background;
     * only 4 disables it and greys it out.
     */
    private void courseDoStatu(int status) {
        switch (status) {
            case 1:
                tvCourserDo.setText("去学习");
                tvCourserDo.setEnabled(true);
                tvCourserDo.setTextColor(mContext.getResources().getColor(R.color.white));
                tvCourserDo.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                break;
            case 4:
                tvCourserDo.setText("已售罄");
                tvCourserDo.setEnabled(false);
                tvCourserDo.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                tvCourserDo.setBackgroundResource(R.drawable.shape_round_button_gray_default);
                break;
            default:
                tvCourserDo.setText("立即购买");
                tvCourserDo.setEnabled(true);
                tvCourserDo.setTextColor(mContext.getResources().getColor(R.color.white));
                tvCourserDo.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                break;
        }
    }

    /**
     * One handler for the five tappable views, told apart by view id.
     */
    @OnClick({R.id.img_back, R.id.img_share_course, R.id.tv_courser_do, R.id.img_collect, R.id.tv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_service:
                frozenDialog = new FrozenDialog(mContext,
                        "请联系客服",
                        SPUtils.getIntance().getString("app_service_phone"),
                        SPUtils.getIntance().getString("app_service_wx"));
                frozenDialog.show();
                break;
            case R.id.tv_courser_do:
                // With no stored user, login is opened and nothing is saved; on return, onResume
                // reads the id again.
                if (userId == null || userId.equals("")) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // Course id, name, model id and image are saved to preferences before the branch,
                // so later screens can read them whatever branch is taken.
                SPUtils.getIntance().setString("courseId", courseId);
                SPUtils.getIntance().setString("courseName", courseName);
                SPUtils.getIntance().setString("courseModelId", moveCourseInfo.getCourseModelId());
                SPUtils.getIntance().setString("imgUrl", imgUrl);
                // Status 1 opens study with the selected tab name; status 2 opens the spec dialog;
                // other statuses do nothing here.
                if (courseStatus == 1) {//去学习
                    LearnDetailsActivity.Start(this, String.valueOf(moveCourseInfo.getDisplayType()), courseId, SUBID, 0, courseName, moveCourseInfo.getCourseModelId(), imgUrl);
                } else if (courseStatus == 2) {//立即购买
                    showShopping();
                } else if (courseStatus == 3 && !courseSpecBeanList.isEmpty()) {
                    OrderCourseActivity.Start(mContext, courseSpecBeanList.get(0), courseId, courseName);
                }
                break;
            case R.id.img_share_course:
                if (userId == null || userId.equals("")) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                shareDialog.show();
                break;
            case R.id.img_collect:
                if (userId == null || userId.equals("")) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // The flag is flipped before the request, so the request carries the target state:
                // "1" to collect, "2" to remove.
                if (collectType.equals("1")) {
                    collectType = "2";
                } else {
                    collectType = "1";
                }
                courseCollect();
                break;
        }
    }

    /**
     * 课程收藏与取消收藏
     */

    private void courseCollect() {
        // Sends the current collectType; the icon changes only when the server answers code 0.
        ApiFactory.getInstance().courseCollect(userId, courseId, collectType)
                .compose(RxSchedulers.<Data>io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        // A non-zero code shows nothing, and the icon stays as it was.
                        if (data.getCode() == 0) {
                            if (collectType.equals("1")) {
                                imgCollect.setBackgroundResource(R.drawable.img_collected_course);
                                CommonUtil.showSingleToast("收藏成功");
                            } else {
                                imgCollect.setBackgroundResource(R.drawable.img_uncollect_cousre);
                                CommonUtil.showSingleToast("取消收藏成功");
                            }
                        }
                    }
                });
    }

    /**
     * 显示规格弹窗
     */
    private void showShopping() {
        // A new dialog is made on each tap over the shared spec list; the index chosen in it
        // selects the spec passed to the order screen.
        shoppingDialog = new ShoppingDialog(mContext, courseSpecBeanList);
        shoppingDialog.show();
        shoppingDialog.setYesOnclickListener(new ShoppingDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(int index) {
                //课程购买确认
                OrderCourseActivity.Start(mContext, courseSpecBeanList.get(index), courseId, courseName);
                shoppingDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Orientation goes back to portrait first; if backFromWindowFull returns true the back
        // press is used up and the page stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pauses whichever player is current, the fullscreen one included.
        detailPlayer.getCurrentPlayer().onVideoPause();
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes without seeking; the later net() call may set a new source on the player.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        isPause = false;
        // Rereading the id here is what lets login done on another screen take effect on return.
        userId = SPUtils.getIntance().getString("user_id", "");
        net();
        super.onResume();
    }

    /**
     * Launch helper; the course id it puts into the intent is the one initUiAndListener reads.
     */
    public static void start(Context context, String course_id) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("course_id", course_id);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so events stop arriving after destruction; the player is
        // released only if a video was ever prepared.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isPlay) {
            if (detailPlayer != null) {
                detailPlayer.getCurrentPlayer().release();
            }
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    //播放器模式
    private void initVideoBuilderMode() {

    }

    /**
     * Inner adapter that reads the activity's fragments and infoTypesList directly, so initTab
     * must fill both lists to the same length.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Uses the fragment stored at the same index, built in initTab for that tab.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from infoTypesList; fragments has the same length because both are
            // filled from one infoTypes list.
            return infoTypesList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab strip shows each info type's name as its title.
            return infoTypesList.get(position).getName();
        }
    }

    @Override
    public String getActivityTitle() {
        // The screen title shown for this activity.
        return "课程详情";
    }

    @Override
    protected int getLayoutId() {
        // The layout this activity uses for its views.
        return R.layout.activity_course_details;
    }
}
