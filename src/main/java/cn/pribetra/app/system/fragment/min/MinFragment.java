/*
 * Drives the profile tab. It reads the user id, nickname and avatar from SPUtils preferences and
 * switches the header between a logged-in view and a tap-to-log-in prompt. Whenever the tab starts
 * or is shown again, initUserInfo reloads that state, and for a user with an id, signRequest
 * stores the sign-in status in preferences, which the check-in click later reads to pick a dialog.
 * net stores customer-service contacts for the online-service dialog, and onViewClicked routes
 * each entry to its screen, sending users without an id to LoginActivity for most entries.
 */
package cn.pribetra.app.system.fragment.min;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.CustomerService;
import cn.pribetra.app.entity.min.SingStatusBean;
import cn.pribetra.app.minterface.um.IUMShare;
import cn.pribetra.app.minterface.um.ShareInvocationHandler;
import cn.pribetra.app.nursecircle.activity.UserInfoCircleActivity;
import cn.pribetra.app.nursemine.CollectionActivity;
import cn.pribetra.app.system.activity.learn.CollectCourseActivity;
import cn.pribetra.app.system.activity.learn.CollectExercisesActivity;
import cn.pribetra.app.system.activity.learn.ErrorExercisesActivity;
import cn.pribetra.app.system.activity.learn.LearnReportActivity;
import cn.pribetra.app.system.activity.learn.OfflineVideoActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.system.activity.min.FeedbackActivity;
import cn.pribetra.app.system.activity.min.MyOrderActivity;
import cn.pribetra.app.system.activity.min.MySettingActivity;
import cn.pribetra.app.system.activity.min.UserInfoActivity;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.UMShare;
import cn.pribetra.app.view.GlideCircleBorderTransform;
import cn.pribetra.app.view.dialog.FrozenDialog;
import cn.pribetra.app.view.dialog.ShareDialog;
import cn.pribetra.app.view.dialog.SignDialog;
import cn.pribetra.app.view.dialog.SignShareDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * The userId field serves as the login flag for every click handler. It is reloaded in
 * initUiAndListener, onStart and onHiddenChanged, so a login or logout made in another screen
 * shows up once this tab is visible again.
 */
public class MinFragment extends BaseFragment {
    @BindView(R.id.rl_my_feedback)
    RelativeLayout rlMyFeedback;
    @BindView(R.id.img_user_info)
    ImageView mUserInfo;
    @BindView(R.id.img_user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_hint)
    TextView tvUserHint;
    @BindView(R.id.tv_check_in)
    TextView tvCheckIn;
    @BindView(R.id.tv_collect_course)
    TextView tvCollectCourse;
    @BindView(R.id.tv_collect_exercises)
    TextView tvCollectExercises;
    @BindView(R.id.tv_error_set)
    TextView tvErrorSet;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @BindView(R.id.rl_my_collection)
    RelativeLayout rlMyCollection;
    @BindView(R.id.rl_learn_report)
    RelativeLayout rlLearnReport;
    @BindView(R.id.rl_online_service)
    RelativeLayout rlOnlineService;
    @BindView(R.id.rl_my_set)
    RelativeLayout rlMySet;
    @BindView(R.id.rl_my_share)
    RelativeLayout rlMyShare;
    @BindView(R.id.tv_offline_video)
    TextView tvOfflineVideo;
    /**
     * An empty string means no user is logged in, because every preference read passes "" as the
     * default.
     */
    private String userId;
    private String userName;
    private String avatarUir;
    private FrozenDialog frozenDialog;
    private SignDialog signDialog;
    private SignShareDialog signShareDialog;
    private ShareDialog shareDialog;
    /**
     * Reused by every share call: the same three keys are overwritten each time, so the map never
     * grows past three entries.
     */
    HashMap<String, String> map = new HashMap<>();

    @Override
    protected void initUiAndListener() {
        userId = SPUtils.getIntance().getString("user_id", "");
        // Builds the share dialog once, and the rl_my_share click only shows it, so this must run
        // before that click can reach shareDialog.show().
        initShare();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start of the fragment, so changes made in the login or profile screens
        // appear when the user comes back.
        initUserInfo();
    }

    private void initUserInfo() {
        userId = SPUtils.getIntance().getString("user_id", "");
        avatarUir = SPUtils.getIntance().getString("user_avatar", "");
        userName = SPUtils.getIntance().getString("user_nickname", "");
        // The null check is defensive, because the read above falls back to "" and not null.
        if (null != userId && !userId.equals("")) {
            //登录成功
            Glide.with(context).load(avatarUir).apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(2,
                            context.getResources().getColor(R.color.white))).error(R.drawable.img_user_avatar_df)).into(mUserAvatar);
            tvUserName.setText(userName);
            mUserInfo.setVisibility(View.VISIBLE);
            tvUserHint.setVisibility(View.GONE);
            // Sign-in status is requested only when an id is present. A logged-out user never
            // triggers the request.
            signRequest();
        } else {
            //未登录
            Glide.with(context).load(R.drawable.img_user_avatar_df).apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(2,
                            context.getResources().getColor(R.color.white))).error(R.drawable.img_user_avatar_df)).into(mUserAvatar);
            // Logged-out state: the name line becomes a login prompt, and the user-info icon is
            // hidden in favour of the hint text.
            tvUserName.setText("点击登录");
            mUserInfo.setVisibility(View.GONE);
            tvUserHint.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化分享dialog
     */
    private void initShare() {
        shareDialog = new ShareDialog(context);
        shareDialog.setShareBackListener(new ShareDialog.ShareBackListener() {
            @Override
            public void shareBack(int value) {
                // Dismisses the dialog first whatever the choice. Value 0 only closes it, values 1
                // to 4 each pick one share platform, and any other value just closes it.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                switch (value) {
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

    private void share(SHARE_MEDIA Media) {
        UMShare shareItem = new UMShare();
        // The share call goes through the object that ShareInvocationHandler.bind returns for
        // shareItem, and not through shareItem directly.
        IUMShare iumShare = (IUMShare) new ShareInvocationHandler().bind(shareItem);

        map.put("share_url", "https://sj.qq.com/myapp/detail.htm?apkName=cn.pribetra.app");
        map.put("share_title", "医护之家91版九年一剑全方位打造保姆式教学服务，全国首创TSI智慧平台。");
        map.put("share_summary", "");
        // Hands the host activity, the chosen platform and the three map entries (URL, title and
        // empty summary) to the share call.
        iumShare.share(getActivity(), Media, map);

    }

    @Override
    protected void net() {
        // RxSchedulers.io_main moves the request off the main thread and brings the result back to
        // it. The subscription goes to addDisposables together with this fragment's other
        // requests.
        ApiFactory.getInstance().customerService("0").compose(RxSchedulers.io_main())
                .subscribe(new ServiceContactObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                });
    }

    /**
     * 客服电话和微信存入 SP（在线客服和冻结提示的"联系客服"读它们；MainActivity 启动时也取一次）。
     */
    public abstract static class ServiceContactObserver extends ComObserver2<CustomerService> {
        /**
         * A null response writes nothing. A blank phone or wx value is skipped, so the value
         * stored earlier stays in place. For example, a response with a phone but no wx updates
         * only app_service_phone.
         */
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
    }

    /**
     * Stores three keys: the sign flag, the share image URL and the cumulative days. The
     * tv_check_in click reads them back to choose and fill its dialog.
     */
    private void signRequest() {
        ApiFactory.getInstance().userSignStatus()
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<SingStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(SingStatusBean singStatusBean) {
                        if (singStatusBean != null) {
                            SPUtils.getIntance().setBoolean("sign_state", singStatusBean.isFlag());
                            SPUtils.getIntance().setString("user_share_img", singStatusBean.getImgUrl());
                            SPUtils.getIntance().setString("user_sign_days", singStatusBean.getCumulativeSignInDays());
                            // After any non-null response the label is set to the same text,
                            // whatever the flag is.
                            tvCheckIn.setText("签到");
                        }
                    }
                });
    }

    @OnClick({R.id.img_user_info,  R.id.img_user_avatar, R.id.tv_user_hint, R.id.tv_user_name,
            R.id.rl_my_collection, R.id.rl_learn_report, R.id.rl_online_service, R.id.rl_my_feedback,
            R.id.tv_collect_exercises, R.id.tv_error_set, R.id.rl_my_set, R.id.rl_my_share, R.id.rl_my_order, R.id.rl_my_circle,
            R.id.tv_collect_course,R.id.tv_offline_video,R.id.tv_check_in})
    public void onViewClicked(View view) {
        // Each gated entry follows one rule: a null or empty userId opens LoginActivity, and
        // otherwise it opens the entry's own screen. Online service, feedback, settings and share
        // have no gate.
        switch (view.getId()) {
            //点击用户信息
            case R.id.img_user_avatar:
            case R.id.tv_user_name:
            case R.id.img_user_info:
            case R.id.tv_user_hint:
                if (null == userId || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    //登录过了
                    context.startActivity(new Intent(context, UserInfoActivity.class));
                }
                break;
            //学习报告
            case R.id.rl_learn_report:
                if (null == userId || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    //登录过了
                    context.startActivity(new Intent(context, LearnReportActivity.class));
                }
                break;
            case R.id.rl_my_circle:
                if (null == userId || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    //登录过了
                    UserInfoCircleActivity.start(context, SPUtils.getIntance().getUserId(), MainActivity.HOME_TAG_MINE);
                }
                break;
            case R.id.rl_my_collection:
                if (null == userId || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    //登录过了
                    context.startActivity(new Intent(context, CollectionActivity.class));
                }
                break;
            //在线客服
            case R.id.rl_online_service:
                // Creates a new dialog on every tap, filled with the phone and wx that net stored.
                // These may still be unset if no contact response has arrived yet.
                frozenDialog = new FrozenDialog(context, "请联系客服", SPUtils.getIntance().getString("app_service_phone"),
                        SPUtils.getIntance().getString("app_service_wx"));
                frozenDialog.show();
                break;
            //意见反馈
            case R.id.rl_my_feedback:
                context.startActivity(new Intent(context, FeedbackActivity.class));
                break;
            //我的收藏 => 收藏习题
            case R.id.tv_collect_exercises:
                if (null == userId || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    //登录过了
                    context.startActivity(new Intent(context, CollectExercisesActivity.class));
                }
                break;
            case R.id.tv_collect_course: //收藏课程
                if (null == userId || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    //登录过了
                    context.startActivity(new Intent(context, CollectCourseActivity.class));
                }
                break;
            case R.id.tv_error_set:
                if (null == userId || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    //登录过了
                    context.startActivity(new Intent(context, ErrorExercisesActivity.class));
                }
                break;

            case R.id.tv_offline_video:
                if (null == userId || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    //登录过了
                    OfflineVideoActivity.Start(context,0);
                }
                break;
            //签到
            case R.id.tv_check_in:
                // TextUtils.isEmpty treats null and "" alike, which matches the explicit checks in
                // the other cases.
                if (TextUtils.isEmpty(userId)) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // When sign_state was never stored it reads as false, so SignDialog opens.
                    // Once signRequest has stored true, SignShareDialog opens with the stored
                    // image URL and day count, each defaulting to "" when absent.
                    if (!SPUtils.getIntance().getBoolean("sign_state", false)) {
                        signDialog = new SignDialog(context, 0);
                        signDialog.show();
                    } else {
                        signShareDialog = new SignShareDialog(context, SPUtils.getIntance().getString("user_share_img", ""), SPUtils.getIntance().getString("user_sign_days", ""));
                        signShareDialog.show();
                    }
                }
                break;

            //我的订单
            case R.id.rl_my_order:
                if (null == userId || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    //登录过了
                    context.startActivity(new Intent(context, MyOrderActivity.class));
                }
                break;

            //设置
            case R.id.rl_my_set:
                context.startActivity(new Intent(context, MySettingActivity.class));
                break;
            //分享APP
            case R.id.rl_my_share:
                // Reuses the single dialog built in initShare, whose listener handles the platform
                // choice.
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible reloads the header and asks for the service contacts again.
        // Hiding the tab does nothing here.
        if (!hidden) {
            initUserInfo();
            net();
        }
    }

    @Override
    public String getFragmentTitle() {
        // Returns the fixed title for this tab.
        return "我的";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_min;
    }

    /**
     * Does nothing with the bundle, so any refresh request sent to this fragment is ignored.
     */
    @Override
    protected void refreshData(Bundle bundle) {
    }
}
