/*
 * Shows the personal-center screen and routes its entries to other screens. On start, and whenever
 * the fragment becomes visible again, it reads the stored user id. If the id is empty it renders
 * the logged-out header and calls net(). Otherwise it first requests the user's base info, and
 * when that request finishes it renders the header the same way. net() stores customer-service
 * contacts in preferences, which the online-service dialog reads later. The userId field,
 * refreshed by those two entry points, decides for most click targets whether the user is sent to
 * login or to the feature.
 */
package cn.lanrezo.app.system.fragment.min;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanrezo.app.MainActivity;
import cn.lanrezo.app.R;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.entity.min.CustomerService;
import cn.lanrezo.app.entity.min.UserInfoBean;
import cn.lanrezo.app.minterface.um.IUMShare;
import cn.lanrezo.app.minterface.um.ShareInvocationHandler;
import cn.lanrezo.app.nursecircle.activity.UserInfoCircleActivity;
import cn.lanrezo.app.nursemine.CollectionActivity;
import cn.lanrezo.app.system.activity.learn.CollectCourseActivity;
import cn.lanrezo.app.system.activity.learn.CollectExercisesActivity;
import cn.lanrezo.app.system.activity.learn.ErrorExercisesActivity;
import cn.lanrezo.app.system.activity.learn.LearnReportActivity;
import cn.lanrezo.app.system.activity.learn.OfflineVideoActivity;
import cn.lanrezo.app.system.activity.login.LoginActivity;
import cn.lanrezo.app.system.activity.min.FeedbackActivity;
import cn.lanrezo.app.system.activity.min.MyOrderActivity;
import cn.lanrezo.app.system.activity.min.MySettingActivity;
import cn.lanrezo.app.system.activity.min.UserInfoActivity;
import cn.lanrezo.app.system.fragment.base.BaseFragment;
import cn.lanrezo.app.uilts.CommonUtil;
import cn.lanrezo.app.uilts.LoadingDialogUtils;
import cn.lanrezo.app.uilts.SPUtils;
import cn.lanrezo.app.uilts.UMShare;
import cn.lanrezo.app.view.GlideCircleBorderTransform;
import cn.lanrezo.app.view.dialog.FrozenDialog;
import cn.lanrezo.app.view.dialog.ShareDialog;
import cn.lanrezo.app.view.mindownload.LoadDownService;
import cn.lanrezo.app.view.mindownload.VideoLoadDownBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

/**
 * Extends BaseFragment, which supplies context, loadDialog, TAG, addDisposables and the
 * initUiAndListener and net hooks used here.
 */
public class MinFragment extends BaseFragment {


    @BindView(R.id.img_user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.img_user_info)
    ImageView mUserInfo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_hint)
    TextView tvUserHint;
    @BindView(R.id.my_study_report)
    TextView rlLearnReport;
    @BindView(R.id.my_new_collection)
    TextView rlMyCollection;
    @BindView(R.id.my_order)
    TextView rlMyOrder;
    @BindView(R.id.my_share_friend)
    TextView rlMyShare;
    @BindView(R.id.my_online_service)
    TextView rlOnlineService;
    @BindView(R.id.my_home_feedback)
    TextView rlMyFeedback;
    @BindView(R.id.my_home_setting)
    TextView rlMySet;
    @BindView(R.id.tv_offline_video)
    TextView tvOfflineVideo;
    @BindView(R.id.tv_collect_course)
    TextView tvCollectCourse;
    @BindView(R.id.my_own_dynamic)
    TextView rlMyDynamic;
    @BindView(R.id.tv_collect_exercises)
    TextView tvCollectExercises;
    @BindView(R.id.tv_error_set)
    TextView tvErrorSet;


    /**
     * Rebuilt on every online-service click, so each dialog shows the contacts stored at that
     * moment.
     */
    private FrozenDialog frozenDialog;
    private ShareDialog shareDialog;
    /**
     * Avatar URL and nickname are read again from preferences on every header render.
     */
    private String avatarUir;
    private String userName;
    /**
     * Empty or null means logged out; it is re-read from preferences in onStart and
     * onHiddenChanged only.
     */
    private String userId;

    @Override
    public String getFragmentTitle() {
        return "个人中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_min;
    }

    @Override
    protected void initUiAndListener() {
        // The share dialog is created once here, and the share-friend click reuses it.
        initShare();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The default of "" lets a missing key and an empty stored id follow the same logged-out
        // path.
        userId = SPUtils.getIntance().getString("user_id", "");
        // Logged out renders at once; logged in renders only after the base-info request finishes,
        // inside userInfo's onFinal.
        if (userId == null || userId.equals("")) {
            updateUserInfo();
        } else {
            userInfo();
        }
    }


    /**
     * The branch is chosen from the userId field, not from preferences. Clearing the stored id in
     * userInfo's error handler therefore changes the layout only after the id is read again in
     * onStart or onHiddenChanged.
     */
    private void initUserInfo() {
        avatarUir = SPUtils.getIntance().getString("user_avatar", "");
        userName = SPUtils.getIntance().getString("user_nickname", "");

        if (userId == null || userId.equals("")) {

            // Both branches apply a 2.0f white circular-border transform, and both fall back to
            // the default avatar drawable if loading fails.
            RequestBuilder load = Glide.with(context).load(R.drawable.img_user_avatar_df);
            RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop());
            load.apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(2.0f, context.getResources().getColor(R.color.white))))
                    .apply(new RequestOptions().error(R.drawable.img_user_avatar_df))
                    .into(mUserAvatar);
            tvUserName.setText("点击登录");
            mUserInfo.setVisibility(View.GONE);
            // In the logged-out state the hint invites login, and the info arrow is hidden.
            tvUserHint.setText("登录后可查看课程和学习进度");
        } else {
            RequestBuilder load = Glide.with(context).load(avatarUir);
            RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop());
            load.apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(2.0f, context.getResources().getColor(R.color.white))))
                    .apply(new RequestOptions().error(R.drawable.img_user_avatar_df))
                    .into(mUserAvatar);
            tvUserName.setText(userName);
            mUserInfo.setVisibility(View.VISIBLE);
            // In the logged-in state the hint and the arrow appear, and a tap on either leads to
            // UserInfoActivity.
            tvUserHint.setText("修改昵称");
        }

    }

    /**
     * Renders from preferences first, then fetches the service contacts, so the header does not
     * wait on the network.
     */
    private void updateUserInfo() {
        initUserInfo();
        net();
    }

    /**
     * Shows a loading dialog and requests base info for the current id. The success body is empty,
     * so the response itself is not shown; the header is drawn from preferences in onFinal.
     */
    private void userInfo() {
        loadDialog = LoadingDialogUtils.createLoadingDialog(context);
        ApiFactory.getInstance().userBaseInfo(userId).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base fragment through addDisposables.
                addDisposables(d);
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
            }

            @Override
            public void onNetError(int code, String msg) {
                super.onNetError(code, msg);
                // For error code 40007 the stored id is cleared, so the next onStart or
                // onHiddenChanged takes the logged-out path.
                if (code == 40007) {
                    SPUtils.getIntance().setString("user_id","");
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                // Closes the loading dialog opened at the start of userInfo, then renders the
                // header and fetches the contacts.
                LoadingDialogUtils.closeDialog(loadDialog);
                updateUserInfo();
            }
        });
    }

    private void initShare() {
        // 分享dialog
        shareDialog = new ShareDialog(context);
        // The listener first dismisses the dialog if it is showing. It then maps type codes 1 to 4
        // to share platforms and ignores other values.
        shareDialog.setShareBackListener((type) -> {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            switch (type) {
                case 0: // 取消
                    shareDialog.dismiss();
                    break;
                case 1:  // 分享微信
                    share(SHARE_MEDIA.WEIXIN);
                    break;
                case 2:  // 分享朋友圈
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case 3:  // 分享QQ
                    share(SHARE_MEDIA.QQ);
                    break;
                case 4:  // 分享QQ空间
                    share(SHARE_MEDIA.QZONE);
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Shared across share calls; each call overwrites the same three keys rather than building a
     * new map.
     */
    HashMap<String, String> map = new HashMap<>();

    private void share(SHARE_MEDIA shareMedia) {
        // The UMShare instance is wrapped by ShareInvocationHandler.bind, and the returned object
        // is cast to IUMShare before the share call.
        IUMShare handler = (IUMShare) new ShareInvocationHandler().bind(new UMShare());
        map.put("share_url", "https://android.myapp.com/myapp/detail.htm?apkName=cn.lanrezo.app");
        map.put("share_title", "医护之家91版十年一剑全方位打造保姆式教学服务，全国首创TSI智慧平台。");
        map.put("share_summary", "");
        handler.share(getActivity(), shareMedia, map);
    }

    @Override
    protected void refreshData(Bundle date) {
    }

    @Override
    protected void net() {
        // Each contact is stored only when the response field is non-empty, so an empty phone or
        // WeChat value keeps whatever was stored before.
        ApiFactory.getInstance().customerService("0").compose(RxSchedulers.io_main()).subscribe(new ComObserver2<CustomerService>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(CustomerService customerService) {
                if (customerService != null) {
                    if (!TextUtils.isEmpty(customerService.getPhone())) {
                        SPUtils.getIntance().setString("app_service_phone", customerService.getPhone());
                    }
                    if (!TextUtils.isEmpty(customerService.getWx())) {
                        SPUtils.getIntance().setString("app_service_wx", customerService.getWx());
                    }
                }
            }
        });
    }

    @OnClick({R.id.my_study_report, R.id.my_new_collection, R.id.my_online_service, R.id.my_order, R.id.my_share_friend,
            R.id.my_home_feedback, R.id.my_home_setting, R.id.img_user_avatar, R.id.tv_user_name, R.id.tv_user_hint, R.id.img_user_info,
            R.id.tv_offline_video, R.id.tv_collect_course, R.id.my_own_dynamic,R.id.tv_collect_exercises,R.id.tv_error_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_study_report: // 学习报告
                if (userId == null || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, LearnReportActivity.class));
                }

                break;
            case R.id.my_new_collection: // 我的收藏
                if (userId == null || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, CollectionActivity.class));
                }
                break;
            case R.id.my_online_service: // 在线客服
                // Phone and WeChat come from the preferences written by net(), so they reflect the
                // last successful contact fetch.
                frozenDialog = new FrozenDialog(context, "请联系客服", SPUtils.getIntance().getString("app_service_phone"), SPUtils.getIntance().getString("app_service_wx"));
                frozenDialog.show();
                break;
            case R.id.my_order: // 我的订单
                if (userId == null || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, MyOrderActivity.class));
                }
                break;
            case R.id.my_share_friend: // 分享朋友圈
                // Unlike most entries here, sharing, feedback and settings do not check login.
                shareDialog.show();
                break;
            case R.id.my_home_feedback: // 意见反馈
                context.startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.my_home_setting: // 设置
                context.startActivity(new Intent(context, MySettingActivity.class));
                break;
            // The avatar, name, hint and info arrow share one route: login when logged out, the
            // profile screen otherwise.
            case R.id.img_user_avatar: // 头像
            case R.id.tv_user_name: // 昵称
            case R.id.tv_user_hint:
            case R.id.img_user_info: // 设置
                if (userId == null || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, UserInfoActivity.class));
                }
                break;
            case R.id.tv_offline_video:// 离线视频
                if (userId == null || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {

                    // Loads every stored download record; the log line prints how many were found.
                    List<VideoLoadDownBean> video_db_Data = LitePal.findAll(VideoLoadDownBean.class);
                    Log.i(TAG, "数据库: " + video_db_Data.size());
                    //删除重复项
                    for (int i = 0; i < video_db_Data.size() - 1; i++) {
                        for (int j = video_db_Data.size() - 1; j > i; j--) {
                            if (TextUtils.equals(video_db_Data.get(j).getVideoId(), video_db_Data.get(i).getVideoId())) {
                                video_db_Data.remove(j);
                            }
                        }
                    }
                    //开启下载
                    for (int j = 0; j < video_db_Data.size(); j++) {
                        // This local variable shadows the fragment's context, so the service is
                        // started with the application context.
                        Context context = CommonUtil.getAppContext();

                        Intent intent = new Intent(context, LoadDownService.class);
                        intent.putExtra("video_url", video_db_Data.get(j).getUrl());
                        // The video type and wait flag are passed as fixed values to
                        // LoadDownService for every record.
                        intent.putExtra("video_type", 8);
                        intent.putExtra("last_wait_video", 1);
                        // Each deduplicated record is cast to Serializable and sent whole,
                        // alongside its URL.
                        intent.putExtra("video_download_bean", (Serializable) video_db_Data.get(j));
                        context.startService(intent);
                    }
                    Log.e(TAG, "onViewClicked: " + video_db_Data.size());
                    // Here the loop's local context is out of scope, so the screen opens with the
                    // fragment's context.
                    OfflineVideoActivity.Start(context,0);
                }

                break;
            case R.id.tv_collect_course:
                if (userId == null || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, CollectCourseActivity.class));
                }
                break;
            case R.id.my_own_dynamic:
                if (userId == null || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // Reads the id through SPUtils.getUserId() rather than the userId field, and
                    // tags the screen as opened from the mine tab.
                    UserInfoCircleActivity.start(context, SPUtils.getIntance().getUserId(), MainActivity.HOME_TAG_MINE);
                }
                break;
            case R.id.tv_collect_exercises:
                // 收藏题目
                if (userId == null || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, CollectExercisesActivity.class));
                }
                break;
            case R.id.tv_error_set:
                // 错题集
                if (userId == null || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, ErrorExercisesActivity.class));
                }
                break;
        }
    }

    /**
     * A fragment shown or hidden through a transaction gets this callback instead of onStart, so
     * the same refresh as onStart runs when it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userId = SPUtils.getIntance().getString("user_id", "");
            if (userId == null || userId.equals("")) {
                updateUserInfo();
            } else {
                userInfo();
            }
        }
    }
}
