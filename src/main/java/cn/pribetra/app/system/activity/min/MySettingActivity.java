/*
 * Drives the settings rows from login and binding flags kept in SPUtils. onResume rereads the user
 * id and the password and WeChat flags every time the screen shows, so changes made on other
 * screens appear on return. onClick uses that userId to send a signed-out user to login from any
 * account row, while cache clearing and about-us work without it. WeChat binding runs through the
 * Umeng authorization callback and then a server call, and both binding and unbinding write the
 * flag back to SPUtils and to the label.
 */
package cn.pribetra.app.system.activity.min;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.login.LoginBean;
import cn.pribetra.app.entity.min.AboutUsBean;
import cn.pribetra.app.nursecircle.activity.WebActivity;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.login.ForgetPasswordActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.DataCleanManager;
import cn.pribetra.app.uilts.SPUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 设置：账号与安全（有密码时修改密码，没有时用绑定的手机号设置登录密码）、微信绑定与解绑、收货地址、
 * 清除缓存、关于我们、退出登录。账号相关的入口未登录时去登录。
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPasswordState, tvWxState, tvCacheSize, tvExitLogin;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    public String getActivityTitle() {
        return "设置";
    }

    @Override
    protected void initUiAndListener() {
        tvPasswordState = findViewById(R.id.tv_password_state);
        tvWxState = findViewById(R.id.tv_wx_state);
        tvCacheSize = findViewById(R.id.tv_cache_size);
        tvExitLogin = findViewById(R.id.tv_exit_login);
        findViewById(R.id.rl_account_security).setOnClickListener(this);
        findViewById(R.id.rl_bind_wx).setOnClickListener(this);
        findViewById(R.id.rl_user_address).setOnClickListener(this);
        findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_about_us).setOnClickListener(this);
        tvExitLogin.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从改密码、登录等界面回来时刷新
        userId = SPUtils.getIntance().getString("user_id", "");
        // The same user_bind_pwd flag decides this label and, in onClick, which screen the account
        // row opens.
        tvPasswordState.setText(SPUtils.getIntance().getBoolean("user_bind_pwd", false) ? "修改密码" : "设置登录密码");
        tvWxState.setText(SPUtils.getIntance().getBoolean("user_bind_wx", false) ? "已绑定" : "未绑定");
        tvCacheSize.setText(DataCleanManager.getTotalCacheSize(mContext));
        // Exit is hidden when no user id is stored, which is also when onClick would redirect to
        // login.
        tvExitLogin.setVisibility(TextUtils.isEmpty(userId) ? View.GONE : View.VISIBLE);
    }

    /**
     * Nothing is fetched on entry; data comes from local storage in onResume or from calls made on
     * taps.
     */
    @Override
    protected void net() {
    }

    @Override
    public void onClick(View view) {
        // Cache clearing and about-us are handled before the login check, so they work when logged
        // out.
        if (view.getId() == R.id.rl_clear_cache) {
            DataCleanManager.clearAllCache(mContext);
            tvCacheSize.setText(DataCleanManager.getTotalCacheSize(mContext));
            CommonUtil.showSingleToast("清除成功");
            return;
        }
        if (view.getId() == R.id.rl_about_us) {
            aboutUs();
            return;
        }
        // userId here is the value read in the latest onResume.
        if (TextUtils.isEmpty(userId)) {
            startActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.rl_account_security:
                if (SPUtils.getIntance().getBoolean("user_bind_pwd", false)) {
                    startActivity(ModifyPasswordActivity.class);
                } else {
                    Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
                    // The password-reset screen is reused with user_modify_type 5 when no password
                    // is bound yet.
                    intent.putExtra("user_modify_type", 5);
                    startActivity(intent);
                }
                break;
            case R.id.rl_bind_wx:
                if (SPUtils.getIntance().getBoolean("user_bind_wx", false)) {
                    cancelBindWx();
                } else {
                    // Asks Umeng for the WeChat profile; the outcome arrives in authListener.
                    UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.rl_user_address:
                startActivity(UserAddressActivity.class);
                break;
            case R.id.tv_exit_login:
                exitLogin();
                break;
        }
    }

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String sex = data.get("gender");
            // Comparing from the literals means a missing gender counts as neither match: "0" or
            // "女" become "2", and anything else, null included, becomes "1", so "男" gives "1".
            sex = "0".equals(sex) || "女".equals(sex) ? "2" : "1";
            ApiFactory.getInstance()
                    .userBindWx(data.get("unionid"), data.get("access_token"), data.get("openid"), data.get("name"),
                            data.get("uid"), sex, data.get("iconurl"), "2", userId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new ComObserver2<LoginBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposables(d);
                        }

                        @Override
                        public void onSuccess(LoginBean bean) {
                            // Stores the flag the server returns instead of assuming true, so the
                            // stored state and the label follow the response.
                            SPUtils.getIntance().setBoolean("user_bind_wx", bean.isBindWx());
                            tvWxState.setText(bean.isBindWx() ? "已绑定" : "未绑定");
                            CommonUtil.showSingleToast("绑定成功");
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only an authorization error is reported; a cancel passes silently.
            CommonUtil.showSingleToast("授权失败，请重试");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    private void cancelBindWx() {
        ApiFactory.getInstance().userCancelBind(userId, "2")
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        // The flag and label are cleared only on code 0; the server message is
                        // shown either way.
                        if (data.getCode() == 0) {
                            SPUtils.getIntance().setBoolean("user_bind_wx", false);
                            tvWxState.setText("未绑定");
                        }
                        CommonUtil.showSingleToast(data.getMsg());
                    }
                });
    }

    private void aboutUs() {
        ApiFactory.getInstance().aboutUs("0")
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<AboutUsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(AboutUsBean bean) {
                        // Opens the returned URL in the web screen with the title 关于我们.
                        startActivity(WebActivity.getStartIntent(bean.getUrl(), "关于我们"));
                    }
                });
    }

    /**
     * 与冻结提示里的退出一样：先清本地登录信息，再通知服务器（结果不影响本地退出），然后去登录。
     */
    private void exitLogin() {
        SPUtils.getIntance().clearLogin();
        // userId still holds the id read in onResume, so this call sends it even though local
        // storage was just cleared.
        ApiFactory.getInstance().userExitLogin(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Data data) {
                    }
                });
        startActivity(LoginActivity.class);
        // Finishing removes the settings screen, so going back from login does not return to it.
        finish();
    }
}
