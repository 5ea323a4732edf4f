/*
 * Runs a login screen with two modes, SMS code and phone plus password, and adds QQ and WeChat
 * sign-in through the Umeng share SDK. initUiAndListener restores the remember-password
 * preference, initInputChange builds TextInputHelper validators that style the buttons for the
 * current mode, and onViewClicked handles every tap. Each login path calls an ApiFactory endpoint
 * with the io_main schedulers and hands its Disposable to the base activity. signInfoSave writes
 * the returned LoginBean into SPUtils, then the screen opens MainActivity or just finishes,
 * depending on the login_tag extra. A Handler-driven Runnable counts down the SMS resend button,
 * and onDestroy removes it.
 */
package cn.pribetra.app.system.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.login.LoginBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.TextInputHelper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.img_login_close)
    ImageView imgLoginClose;
    @BindView(R.id.ed_user_phone)
    EditText edUserPhone;
    @BindView(R.id.img_delete_phone)
    ImageView imgDeletePhone;
    @BindView(R.id.ed_user_password)
    EditText edUserPassword;
    @BindView(R.id.img_delete_password)
    ImageView imgDeletePassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.rl_sms_login)
    RelativeLayout rlSmsLogin;
    @BindView(R.id.rl_password_login)
    RelativeLayout rlPasswordLogin;
    @BindView(R.id.ed_user_sms)
    EditText edUserSms;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.img_delete_sms)
    ImageView imgDeleteSms;
    @BindView(R.id.cb_remember_password)
    CheckBox cbRememberPassword;
    @BindView(R.id.ll_login_agreement)
    LinearLayout loginAgreement;
    @BindView(R.id.tv_login_hint)
    TextView tvLoginHint;
    @BindView(R.id.tv_login_switch)
    TextView tvLoginSwitch;
    @BindView(R.id.tv_error_hint)
    TextView tvErrorHint;
    @BindView(R.id.img_wx_login)
    ImageView imgWxLogin;
    @BindView(R.id.img_qq_login)
    ImageView imgQqLogin;

    /**
     * Every branch tests only for 1, so any other value acts as password mode. It starts in SMS
     * mode, which matches initInputChange being called with 1 at startup.
     */
    private int codeLogin = 1; //1=验证码登陆，2=账号登陆'

    /**
     * Read from the "login_tag" intent extra. When true, the password and third-party paths finish
     * without starting MainActivity, which sends the user back to the screen that opened this one.
     */
    private boolean isNeedLoginTag = false;

    private boolean isCanGetCode = true;

    /**
     * Mirrors the "user_remember_pd" preference, which defaults to true when nothing is stored.
     */
    private boolean isRememberPd = true;

    /**
     * The countdown ticks every 1000 ms for TIME steps. currentTime counts the ticks already
     * shown, so the button reads "60s" down to "1s".
     */
    private final int DELAY_TIME = 1000;
    private final int TIME = 60;
    private int currentTime = 0;
    /**
     * Built during activity construction, so it posts to the main thread and the Runnable may
     * touch views directly.
     */
    private Handler handler = new Handler();

    /**
     * sendHelper and loginHelper are built only in SMS mode and pdLoginHelper only in password
     * mode. Each mode switch builds new instances.
     */
    TextInputHelper sendHelper, loginHelper, pdLoginHelper;

    @Override
    protected void initUiAndListener() {
        // Helpers for the starting mode are built before the stored flags are applied.
        initInputChange(codeLogin);
        isRememberPd = SPUtils.getIntance().getBoolean("user_remember_pd", true);
        isNeedLoginTag = getIntent().getBooleanExtra("login_tag", false);
        // Runs before the listener below is attached, so restoring the checkbox state here does
        // not write any preferences.
        initRemember(isRememberPd);
        // Checking the box stores whatever is currently in the password field, and unchecking it
        // clears the stored password. initRemember is then called with the same state.
        // CompoundButton only notifies on a real change, so this does not re-enter the listener,
        // and in password mode it refills both fields from storage.
        cbRememberPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SPUtils.getIntance().setString("user_pd", edUserPassword.getText().toString().trim().trim());
            } else {
                SPUtils.getIntance().setString("user_pd", "");
            }
            SPUtils.getIntance().setBoolean("user_remember_pd", isChecked);
            initRemember(isChecked);
        });
        tvLoginHint.setText(new StringBuilder().append("未注册的手机号将自动注册为").append("医护之家91版").append("账户"));
    }

    private void initInputChange(int codeLogin) {
        // SMS mode validates the phone alone to enable "get code", and the phone plus a code to
        // enable login. The phone pattern needs eleven digits starting with 1: "13800000000"
        // passes, while "23800000000" or a ten-digit number fails.
        if (codeLogin == 1) {
            sendHelper = new TextInputHelper(tvGetSms, false);
            sendHelper.addView(edUserPhone, "^((1[0-9]))\\d{9}$");
            sendHelper.addTextWatcher();
            // Hides the phone clear icon first and shows it again only when the phone is valid.
            // Its colour and background follow the enabled state.
            sendHelper.setOnEnabledChangBeforeListener(enabled -> {
                imgDeletePhone.setVisibility(View.GONE);
                if (enabled) {
                    imgDeletePhone.setVisibility(View.VISIBLE);
                    tvGetSms.setTextColor(mContext.getResources().getColor(R.color.color_main_theme));
                    tvGetSms.setBackgroundResource(R.drawable.shape_frame_1cc_20);
                } else {
                    tvGetSms.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                    tvGetSms.setBackgroundResource(R.drawable.shape_round_button_gray_default);
                }
                return false;
            });

            loginHelper = new TextInputHelper(tvLogin, false);
            loginHelper.addView(edUserPhone, "^((1[0-9]))\\d{9}$");
            // The code must be exactly six digits, so "12345" keeps login disabled.
            loginHelper.addView(edUserSms, "^\\d{6}$");
            loginHelper.addTextWatcher();
            // This also hides the phone clear icon but never shows it again. The final visibility
            // therefore depends on which helper reports last.
            loginHelper.setOnEnabledChangBeforeListener(enabled -> {
                imgDeletePhone.setVisibility(View.GONE);
                if (enabled) {
                    tvLogin.setTextColor(mContext.getResources().getColor(R.color.color_main_theme));
                    tvLogin.setBackgroundResource(R.drawable.shape_round_shadow_f5_30);
                } else {
                    tvLogin.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                    tvLogin.setBackgroundResource(R.drawable.shape_round_shadow_e7_30);
                }
                return false;
            });
        } else {
            // Password mode needs a valid phone and a password matching the word-character pattern
            // before login is enabled.
            pdLoginHelper = new TextInputHelper(tvLogin, false);
            pdLoginHelper.addView(edUserPhone, "^((1[0-9]))\\d{9}$");
            pdLoginHelper.addView(edUserPassword, "\\w{1,20}$");
            pdLoginHelper.addTextWatcher();
            // Only the password clear icon is shown when valid. The phone clear icon stays hidden
            // in this mode.
            pdLoginHelper.setOnEnabledChangBeforeListener(enabled -> {
                imgDeletePhone.setVisibility(View.GONE);
                imgDeletePassword.setVisibility(View.GONE);
                if (enabled) {
                    imgDeletePassword.setVisibility(View.VISIBLE);
                    tvLogin.setTextColor(mContext.getResources().getColor(R.color.color_main_theme));
                    tvLogin.setBackgroundResource(R.drawable.shape_round_shadow_f5_30);
                } else {
                    tvLogin.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                    tvLogin.setBackgroundResource(R.drawable.shape_round_shadow_e7_30);
                }
                return false;
            });
        }
        // Added on every call, so each mode switch adds another watcher. Every one of them sets
        // the same visibility from the current text length.
        edUserSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (edUserSms.getText().length() > 0) {
                    imgDeleteSms.setVisibility(View.VISIBLE);
                } else {
                    imgDeleteSms.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fields are filled from storage only when remembering is on and the screen is in password
     * mode. In SMS mode only the checkbox changes.
     */
    private void initRemember(boolean isCheck) {
        cbRememberPassword.setChecked(isCheck);
        if (isCheck && codeLogin == 2) {
            edUserPhone.setText(SPUtils.getIntance().getString("user_phone"));
            edUserPassword.setText(SPUtils.getIntance().getString("user_pd"));
        }
    }

    /**
     * Stops any pending countdown tick and puts the button back in its enabled resend state, the
     * same end state the Runnable reaches.
     */
    private void initGetCode() {
        if (handler != null) {
            handler.removeCallbacks(run);
            isCanGetCode = true;
            currentTime = 0;
        }
        tvGetSms.setText("重新获取");
        isCanGetCode = true;
        tvGetSms.setEnabled(true);
        tvGetSms.setTextColor(mContext.getResources().getColor(R.color.color_main_theme));
        tvGetSms.setBackgroundResource(R.drawable.shape_frame_1cc_20);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public String getActivityTitle() {
        return "登录注册";
    }

    @Override
    protected void net() {

    }

    /**
     * One handler serves all listed views and branches on the clicked id.
     */
    @OnClick({R.id.img_delete_phone, R.id.img_delete_password, R.id.tv_login, R.id.tv_forget_password, R.id.img_delete_sms, R.id.tv_get_sms, R.id.img_login_close, R.id.ll_login_agreement, R.id.tv_login_switch, R.id.img_wx_login, R.id.img_qq_login, 2131296512})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_login_close:
                finish();
                break;
            case R.id.img_delete_phone:
                edUserPhone.setText("");
                break;
            case R.id.img_delete_password:
                edUserPassword.setText("");
                break;
            case R.id.tv_login:
                // The loading dialog is created before the request, and each observer's onFinal
                // closes it.
                loadDialog = LoadingDialogUtils.createLoadingDialog(this);
                imgDeletePassword.setVisibility(View.GONE);
                imgDeleteSms.setVisibility(View.GONE);
                // Picks the endpoint from the current mode. The field text is sent as typed.
                if (codeLogin == 1) {
                    userDoLogin();
                } else {
                    userPwdLogin();
                }
                break;
            case R.id.tv_forget_password:
                // Type 0 opens the forgotten-password flow. The third-party path reuses the same
                // screen with types 1 or 2.
                userDoType(0);
                break;
            case R.id.img_delete_sms:
                edUserSms.setText("");
                break;
            case R.id.tv_get_sms:
                // The phone clear icon is hidden while the code request runs. The helper listener
                // shows it again on the next text change.
                imgDeletePhone.setVisibility(View.GONE);
                loadDialog = LoadingDialogUtils.createLoadingDialog(this);
                getLoginSms();
                break;
            case R.id.ll_login_agreement:
                // Opens the agreement page in the in-app web screen and passes the title and
                // address as extras.
                Intent intent = new Intent();
                intent.putExtra("share_title", "用户协议");
                intent.putExtra("share_url", "http://www.app-host.example/term.html");
                intent.setClass(this, UserRulesWebActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login_switch:
                // The code field is always cleared. The password field is refilled from storage
                // only while remembering is checked.
                edUserSms.setText("");
                if (cbRememberPassword.isChecked()) {
                    edUserPassword.setText(SPUtils.getIntance().getString("user_pd"));
                } else {
                    edUserPassword.setText("");
                }
                // SMS to password mode: the helpers are rebuilt and initRemember(true) is called.
                // If the box was unchecked, this change fires the listener, which stores the
                // current password text and turns remembering on.
                if (codeLogin == 1) {
                    codeLogin = 2;
                    initInputChange(codeLogin);
                    initRemember(true);
                    rlSmsLogin.setVisibility(View.GONE);
                    rlPasswordLogin.setVisibility(View.VISIBLE);
                    cbRememberPassword.setVisibility(View.VISIBLE);
                    tvLoginSwitch.setText("手机验证码登录");
                    tvLoginHint.setVisibility(View.GONE);
                    tvErrorHint.setText("");
                    tvErrorHint.setVisibility(View.GONE);

                } else {
                    // Password to SMS mode: the helpers are rebuilt, and the checkbox is hidden
                    // but keeps its state.
                    codeLogin = 1;
                    initInputChange(codeLogin);
                    rlSmsLogin.setVisibility(View.VISIBLE);
                    rlPasswordLogin.setVisibility(View.GONE);
                    cbRememberPassword.setVisibility(View.GONE);
                    tvLoginHint.setVisibility(View.VISIBLE);
                    tvLoginSwitch.setText("账号密码登录");
                    tvErrorHint.setText("");
                    tvErrorHint.setVisibility(View.GONE);

                }
                break;
            case R.id.img_wx_login:
                // getPlatformInfo runs the platform authorization and reports to umAuthListener,
                // which closes this dialog in onStart.
                loadDialog = LoadingDialogUtils.createLoadingDialog(this);
                UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.img_qq_login:
                loadDialog = LoadingDialogUtils.createLoadingDialog(this);
                UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;

            default:
                break;
        }
    }

    /**
     * 密码登陆
     */
    private void userPwdLogin() {
        // On success, signInfoSave runs first. The phone is then written again, and the password
        // is stored trimmed only if remembering is checked.
        ApiFactory.getInstance().userPwdLogin(edUserPhone.getText().toString(), edUserPassword.getText().toString())
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(LoginBean bean) {
                        MobclickAgent.onProfileSignIn(bean.getUserId());
                        signInfoSave(bean);
                        SPUtils.getIntance().setString("user_phone", bean.getPhone());
                        if (cbRememberPassword.isChecked()) {
                            SPUtils.getIntance().setString("user_pd", edUserPassword.getText().toString().trim());
                        }
                        CommonUtil.showSingleToast("登录成功");
                        if (!isNeedLoginTag) {
                            startActivity(new Intent(mContext, MainActivity.class));
                        }
                        finish();
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        // Codes -1 and 40014 show the server message inline. Code 40000 marks the
                        // account as locked and leaves the screen.
                        super.onNetError(code, msg);
                        if (code == -1) {
                            tvErrorHint.setVisibility(View.VISIBLE);
                            tvErrorHint.setText(msg + "");
                        }
                        if (code == 40014) {
                            tvErrorHint.setVisibility(View.VISIBLE);
                            tvErrorHint.setText(msg + "");
                        }
                        // msg carries the lock time and must be a decimal number, since
                        // Long.parseLong throws otherwise. Example: "0" gives status -1 and
                        // lockTime 0, while "1800" gives status -2 and lockTime 1800.
                        if (code == 40000) {
                            if (msg.equals("0")) {
                                SPUtils.getIntance().setInt("status", -1);
                            } else {
                                SPUtils.getIntance().setInt("status", -2);
                            }
                            SPUtils.getIntance().setLong("lockTime", Long.parseLong(msg));
                            if (!isNeedLoginTag) {
                                startActivity(new Intent(mContext, MainActivity.class));
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Runs after success or error, so the dialog created in onViewClicked is
                        // always closed.
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    /**
     * 验证码登陆
     */
    private void userDoLogin() {
        // Unlike the password path, success here ignores the remember checkbox. It stores open_id
        // again after signInfoSave has already written it.
        ApiFactory.getInstance().userSmsLogin(edUserPhone.getText().toString(), edUserSms.getText().toString())
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(LoginBean bean) {
                        LogFactory.test("Tester", "userBean=" + bean.toString());
                        MobclickAgent.onProfileSignIn(bean.getUserId());
                        signInfoSave(bean);
                        SPUtils.getIntance().setString("open_id", bean.getOpenId());
                        CommonUtil.showSingleToast("登录成功");
                        if (!isNeedLoginTag) {
                            startActivity(new Intent(mContext, MainActivity.class));
                        }
                        finish();
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        super.onNetError(code, msg);
                        // Only -1 is shown inline, because this observer does not handle 40014.
                        if (code == -1) {
                            tvErrorHint.setVisibility(View.VISIBLE);
                            tvErrorHint.setText(msg + "");
                        }
                        // Same lock handling as the password path, except that MainActivity is
                        // started even when login_tag is set.
                        if (code == 40000) {
                            if (msg.equals("0")) {
                                SPUtils.getIntance().setInt("status", -1);
                            } else {
                                SPUtils.getIntance().setInt("status", -2);
                            }
                            SPUtils.getIntance().setLong("lockTime", Long.parseLong(msg));
                            startActivity(new Intent(mContext, MainActivity.class));
                            finish();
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
     * 获取验证码
     */
    private void getLoginSms() {
        // Asks the server to send a code for the combined register-and-login purpose.
        ApiFactory.getInstance()
                .userSendCode(edUserPhone.getText().toString(), "registerAndLogin")
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        // A code of 0 starts the countdown at once and disables the button. The
                        // server message is toasted whether the request succeeded or not.
                        if (data.getCode() == 0) {
                            handler.post(run);
                            tvGetSms.setEnabled(false);
                        }
                        CommonUtil.showSingleToast(data.msg);

                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }


    /**
     * Each run shows the remaining seconds and re-posts itself after DELAY_TIME. Trace:
     * currentTime 0 shows "60s" and becomes 1, and currentTime 59 shows "1s" and becomes 60. The
     * next run finds 60 - 60 = 0, re-enables the button and resets currentTime, so there are 61
     * runs over about 60 seconds.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if (TIME - currentTime > 0) {
                tvGetSms.setText(TIME - currentTime + "s");
                tvGetSms.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                tvGetSms.setBackgroundResource(R.drawable.shape_round_button_gray_default);
                currentTime++;
                tvGetSms.setEnabled(false);
                handler.postDelayed(this, DELAY_TIME);
            } else {
                tvGetSms.setText("重新获取");
                isCanGetCode = true;
                tvGetSms.setEnabled(true);
                tvGetSms.setTextColor(mContext.getResources().getColor(R.color.color_main_theme));
                tvGetSms.setBackgroundResource(R.drawable.shape_frame_1cc_20);
                currentTime = 0;
            }
        }
    };

    /**
     * type reaches ForgetPasswordActivity as "user_modify_type". It is 0 from the forgot-password
     * link, and the loginType (1 for QQ, 2 for WeChat) after a third-party login with no bound
     * phone.
     */
    private void userDoType(int type) {
        Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
        intent.putExtra("user_modify_type", type);
        startActivity(intent);
    }

    /**
     * Receives the result of getPlatformInfo for both platforms.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The dialog closes as soon as authorization starts, so cancel and error need no
            // dialog handling.
            LoadingDialogUtils.closeDialog(loadDialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Both platforms read the same map keys. Only the loginType differs, 1 for QQ and 2
            // for WeChat, and any other platform gets an error toast.
            int loginType = 0;
            if (platform == SHARE_MEDIA.QQ) {
                loginType = 1;
                unionid = data.get("unionid");
                openid = data.get("openid");
                headimgurl = data.get("iconurl");
                nickname = data.get("name");
                sex = data.get("gender");
                uid = data.get("uid");
                accessToken = data.get("access_token");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                loginType = 2;
                unionid = data.get("unionid");
                openid = data.get("openid");
                headimgurl = data.get("iconurl");
                nickname = data.get("name");
                sex = data.get("gender");
                uid = data.get("uid");
                accessToken = data.get("access_token");
            }

            if (loginType == 0) {
                CommonUtil.showSingleToast(mContext, "未知错误，请重试");
            } else {
                wxAuthorizeLogin(loginType);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            CommonUtil.showSingleToast("授权失败，请重新登录");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }

    };

    /**
     * Holds the last authorization result between onComplete and wxAuthorizeLogin.
     */
    private String unionid, openid, headimgurl, nickname, accessToken, uid, sex;

    /**
     * sex must be non-null here. "0" or "女" becomes "2", and any other value, such as "男" or "1",
     * becomes "1". The converted value replaces the field before it is sent with the other profile
     * data and the loginType as a string.
     */
    private void wxAuthorizeLogin(int loginType) {
        if (sex.equals("0") || sex.equals("女")) {
            sex = "2";
        } else {
            sex = "1";
        }
        ApiFactory.getInstance()
                .wxAuthorizeLogin(unionid, accessToken, openid, nickname, uid, sex, headimgurl, String.valueOf(loginType), "")
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(LoginBean bean) {
                        // A null bean skips all storage but still finishes. The phone is written
                        // only when present, because signInfoSave has already copied whatever the
                        // bean holds.
                        if (bean != null) {
                            MobclickAgent.onProfileSignIn(bean.getUserId());
                            signInfoSave(bean);
                            if (bean.getPhone() != null) {
                                SPUtils.getIntance().setString("user_phone", bean.getPhone());
                            }
                            SPUtils.getIntance().setString("open_id", bean.getOpenId());
                            SPUtils.getIntance().setString("token", bean.getToken());
                            // With no bound phone, the user is sent to ForgetPasswordActivity with
                            // the loginType instead of MainActivity. The screen finishes either
                            // way.
                            if (!bean.isBindPhone()) {
                                userDoType(loginType);
                            } else if (!isNeedLoginTag) {
                                startActivity(new Intent(mContext, MainActivity.class));
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }


    /**
     * Copies the session and profile fields into SPUtils, including status and lockTime. The
     * callers then overwrite a few keys with path-specific values.
     */
    private void signInfoSave(LoginBean userBean) {
        SPUtils.getIntance().setString("user_id", userBean.getUserId());
        SPUtils.getIntance().setString("user_avatar", userBean.getAvatar());
        SPUtils.getIntance().setString("user_nickname", userBean.getNickname());
        SPUtils.getIntance().setString("open_id", userBean.getOpenId());
        SPUtils.getIntance().setString("token", userBean.getToken());
        SPUtils.getIntance().setBoolean("user_bind_pwd", userBean.isBindPwd());
        SPUtils.getIntance().setBoolean("user_bind_wx", userBean.isBindWx());
        SPUtils.getIntance().setBoolean("user_bind_qq", userBean.isBindQq());
        SPUtils.getIntance().setInt("status", userBean.getStatus());
        SPUtils.getIntance().setLong("lockTime", userBean.getLockTime());
        SPUtils.getIntance().setString("user_phone", userBean.getPhone());

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued countdown tick so the Runnable never touches views after destruction.
        // After the handler is nulled, initGetCode skips its removal step.
        if (handler != null) {
            handler.removeCallbacks(run);
            handler = null;
        }
    }

}
