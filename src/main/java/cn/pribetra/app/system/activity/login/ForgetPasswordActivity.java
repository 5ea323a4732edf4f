/*
 * Drives a phone-verification screen that serves three flows, chosen by the integer extra
 * user_modify_type: password recovery, setting a login password for the stored phone (type 5), and
 * binding a phone (types 1 or 2). initUiAndListener picks the title, the button label and the
 * smsType sent with code requests, then wires two TextInputHelper instances that enable the
 * send-code and next buttons from regex checks. onViewClicked either requests a code through
 * getLoginSms, which starts the shared handler countdown on success, or continues by verifying the
 * code, binding the phone or opening SetPasswordActivity. Network subscriptions are registered
 * with addDisposables, and onDestroy stops the countdown.
 */
package cn.pribetra.app.system.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.TextInputHelper;
import cn.pribetra.app.view.CommonTitleBar;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.ed_user_phone)
    EditText edUserPhone;
    @BindView(R.id.ed_forget_sms)
    EditText edForgetSms;
    @BindView(R.id.tv_get_forget_sms)
    TextView tvGetForgetSms;
    @BindView(R.id.tv_forget_next)
    TextView tvForgetNext;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    private TextInputHelper sendHelper, nextHelper;
    //修改类型
    private int userModifyType = 0;
    /**
     * Phone number read from SPUtils under user_phone; only type 5 puts it into the phone field.
     */
    private String phoneNumber;
    @BindView(R.id.tv_bind_hint)
    TextView tvBindHint;
    /**
     * Code purpose sent with userSendCode: bind for types 1 and 2, and forget for every other
     * type.
     */
    private String smsType;

    @Override
    protected void initUiAndListener() {
        phoneNumber = SPUtils.getIntance().getString("user_phone", "");
        // Reads the type from the launching intent's extras: 0 gives recovery, 5 a fixed-phone
        // password setup, and 1 or 2 binding, while any other value falls into the default
        // recovery layout.
        userModifyType = getIntent().getExtras().getInt("user_modify_type");
        switch (userModifyType) {
            // The default branch is listed first, but Java still matches cases 5, 1 and 2 before
            // falling back to it.
            default:
                commonTitle.setmTitle("找回密码");
                tvForgetNext.setText("下一步");
                smsType = "forget";
                tvBindHint.setVisibility(View.GONE);
                break;
            case 5:
                commonTitle.setmTitle("设置登录密码");
                tvForgetNext.setText("下一步");
                tvBindHint.setVisibility(View.GONE);
                smsType = "forget";
                // Type 5 fills in the stored number and makes the field unfocusable, so the code
                // goes to the number already on record.
                edUserPhone.setText(phoneNumber);
                edUserPhone.setFocusableInTouchMode(false);
                edUserPhone.setFocusable(false);
                break;
            case 1:
            case 2:
                commonTitle.setmTitle("绑定手机号");
                tvForgetNext.setText("绑定");
                tvBindHint.setVisibility(View.VISIBLE);
                smsType = "bind";
                break;
        }
        // The send-code button depends only on the phone field; the pattern accepts 11 digits
        // starting with 1, so 13812345678 enables it while the 10-digit 1381234567 does not.
        sendHelper = new TextInputHelper(tvGetForgetSms, false);
        sendHelper.addView(edUserPhone, "^((1[0-9]))\\d{9}$");
        sendHelper.addTextWatcher();
        // Restyles the send-code button when its enabled state changes; on enable it also puts
        // back the default label, replacing whatever label the countdown left.
        sendHelper.setOnEnabledChangBeforeListener(new TextInputHelper.OnEnabledChangBeforeListener() {
            @Override
            public boolean onEnabledChangeBefore(boolean isEnable) {
                if (isEnable) {
                    tvGetForgetSms.setText("获取验证码");
                    tvGetForgetSms.setTextColor(mContext.getResources().getColor(R.color.color_main_theme));
                    tvGetForgetSms.setBackgroundResource(R.drawable.shape_frame_1cc_20);
                } else {
                    tvGetForgetSms.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                    tvGetForgetSms.setBackgroundResource(R.drawable.shape_round_button_gray_default);
                }
                return false;
            }
        });

        // The next button needs both a valid phone and a code of exactly six digits, so 123456
        // passes while 12345 or 1234567 do not.
        nextHelper = new TextInputHelper(tvForgetNext, false);
        nextHelper.addView(edUserPhone, "^((1[0-9]))\\d{9}$");
        nextHelper.addView(edForgetSms, "^\\d{6}$");
        nextHelper.addTextWatcher();
        nextHelper.setOnEnabledChangBeforeListener(new TextInputHelper.OnEnabledChangBeforeListener() {
            @Override
            public boolean onEnabledChangeBefore(boolean isEnable) {
                if (isEnable) {
                    tvForgetNext.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvForgetNext.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                } else {
                    tvForgetNext.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                    tvForgetNext.setBackgroundResource(R.drawable.shape_round_button_gray_default);
                }
                return false;
            }
        });
    }

    @Override
    protected void net() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }


    @Override
    public String getActivityTitle() {
        return "忘记密码";
    }


    /**
     * Both bound buttons share this handler; the loading dialog is shown here only for the
     * send-code request, whose onFinal closes it.
     */
    @OnClick({R.id.tv_get_forget_sms, R.id.tv_forget_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_forget_sms:
                LoadingDialogUtils.showDialog(loadDialog);
                getLoginSms();
                break;
            case R.id.tv_forget_next:
                // Type 0 must verify the code before moving on, while types 1 and 2 send the phone
                // and the code together in the bind request.
                if (userModifyType == 0) {
                    getVerifySms();
                } else {
                    switch (userModifyType) {
                        case 1:
                        case 2:
                            userBindPhone();
                            break;
                        // Any other type, including 5, opens SetPasswordActivity with the entered
                        // phone and makes no verify request here.
                        default:
                            Bundle bundle = new Bundle();
                            bundle.putString("user_phone", edUserPhone.getText().toString());
                            startActivity(SetPasswordActivity.class, bundle);
                            finish();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Sends the phone, the code, the stored user_id and open_id, and the type as a string; on a
     * non-null LoginBean the session values it returns replace those in SPUtils and the screen
     * closes.
     */
    private void userBindPhone() {
        ApiFactory.getInstance().userBindPhone(edUserPhone.getText().toString(), edForgetSms.getText().toString(), SPUtils.getIntance().getString("user_id", ""), SPUtils.getIntance().getString("open_id", ""), String.valueOf(userModifyType))
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LoginBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvErrorInfo.setVisibility(View.VISIBLE);
                        // A throwable with no message leaves the error text empty.
                        tvErrorInfo.setText(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        if (loginBean != null) {
                            MobclickAgent.onProfileSignIn(loginBean.getUserId());
                            SPUtils.getIntance().setString("user_id", loginBean.getUserId());
                            SPUtils.getIntance().setString("user_avatar", loginBean.getAvatar());
                            SPUtils.getIntance().setString("user_nickname", loginBean.getNickname());
                            // user_phone is overwritten only when the response carries a phone, so
                            // a null keeps the previous value.
                            if (loginBean.getPhone() != null) {
                                SPUtils.getIntance().setString("user_phone", loginBean.getPhone());
                            }
                            SPUtils.getIntance().setString("open_id", loginBean.getOpenId());
                            SPUtils.getIntance().setString("token", loginBean.getToken());
                            SPUtils.getIntance().setBoolean("user_bind_pwd", loginBean.isBindPwd());
                            SPUtils.getIntance().setBoolean("user_bind_wx", loginBean.isBindWx());
                            SPUtils.getIntance().setBoolean("user_bind_qq", loginBean.isBindQq());
                            finish();
                        }
                    }

                    @Override
                    public void onNetError(int errorCode, String msg) {
                        super.onNetError(errorCode, msg);
                        // Only error code -1 also shows the message inline; every net error is
                        // toasted.
                        if (errorCode == -1) {
                            tvErrorInfo.setVisibility(View.VISIBLE);
                            tvErrorInfo.setText(msg.toString());
                        }
                        CommonUtil.showSingleToast(msg.toString());
                    }
                });
    }

    /**
     * Requests a code for the entered phone with smsType; code 0 starts the countdown and disables
     * the button, and any other code shows msg in the error view.
     */
    private void getLoginSms() {
        ApiFactory.getInstance().userSendCode(edUserPhone.getText().toString(), smsType)
                .compose(RxSchedulers.<Data>io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        if (data.getCode() == 0) {
                            // post runs the countdown's first tick on the handler right away, so
                            // the button shows 60s.
                            handler.post(run);
                            tvGetForgetSms.setEnabled(false);
                        } else {
                            tvErrorInfo.setVisibility(View.VISIBLE);
                            tvErrorInfo.setText(data.getMsg().toString());
                        }
                        // The toast is shown on both success and failure when a msg is present.
                        if (data.msg != null)
                            CommonUtil.showSingleToast(data.msg.toString());
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvErrorInfo.setVisibility(View.VISIBLE);
                        tvErrorInfo.setText(e.getMessage());
                    }
                });
    }

    /**
     * 验证短信
     */
    private void getVerifySms() {
        // Checks the entered code against the phone; this is the step the recovery flow (type 0)
        // runs before password setup.
        ApiFactory.getInstance().userVerifyCode(edUserPhone.getText().toString(), edForgetSms.getText().toString())
                .compose(RxSchedulers.<Data>io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        // Code 0 means the code was accepted; the phone travels in the bundle
                        // under user_phone, and finishing keeps this screen out of the back stack.
                        if (data.getCode() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_phone", edUserPhone.getText().toString());
                            startActivity(SetPasswordActivity.class, bundle);
                            finish();
                        } else {
                            tvErrorInfo.setVisibility(View.VISIBLE);
                            tvErrorInfo.setText(data.getMsg().toString());
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvErrorInfo.setVisibility(View.VISIBLE);
                        tvErrorInfo.setText(e.getMessage());
                    }
                });
    }

    /**
     * Countdown settings: TIME ticks spaced DELAY_TIME milliseconds apart, about one minute before
     * a new code can be requested.
     */
    private final int DELAY_TIME = 1000;
    private final int TIME = 60;
    private boolean isCanGetCode = true;
    /**
     * Ticks already shown in the running countdown; it is reset to 0 when the countdown ends, so
     * the next run starts at 60s again.
     */
    private int currentTime = 0;
    /**
     * Created during field initialization of the activity, so posted runnables run on the main
     * thread and can touch views.
     */
    private Handler handler = new Handler();
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Trace: currentTime 0 shows 60s, and each second raises it until 59 shows 1s; at 60
            // the else branch restores the retry label and re-enables the button.
            if (TIME - currentTime > 0) {
                tvGetForgetSms.setText((TIME - currentTime) + "s");
                tvGetForgetSms.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                tvGetForgetSms.setBackgroundResource(R.drawable.shape_round_button_gray_default);
                currentTime++;
                tvGetForgetSms.setEnabled(false);
                // Reschedules itself, so the chain keeps running until currentTime reaches TIME or
                // onDestroy removes it.
                handler.postDelayed(this, DELAY_TIME);
            } else {
                tvGetForgetSms.setText("重新获取");
                isCanGetCode = true;
                tvGetForgetSms.setEnabled(true);
                tvGetForgetSms.setTextColor(mContext.getResources().getColor(R.color.color_main_theme));
                tvGetForgetSms.setBackgroundResource(R.drawable.shape_frame_1cc_20);
                currentTime = 0;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps a pending tick from updating views of a destroyed activity;
        // handler is nulled afterwards, and the check skips this block once that has happened.
        if (handler != null) {
            handler.removeCallbacks(run);
            handler = null;
        }
    }
}
