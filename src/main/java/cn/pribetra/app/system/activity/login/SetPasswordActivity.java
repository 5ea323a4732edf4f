/*
 * Screen where a user types a new password twice and submits it for the phone number passed in the
 * launching intent. initUiAndListener reads that number and registers both password fields with a
 * TextInputHelper that tracks tvSetPassword's enabled state. Each time that state changes, the
 * helper's listener restyles the button. Taps reach onViewClicked, and the submit tap calls
 * userSetPwd, which finishes the screen on success and otherwise shows the error line.
 */
package cn.pribetra.app.system.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.TextInputHelper;
import cn.pribetra.app.view.CommonTitleBar;

import io.reactivex.disposables.Disposable;

/**
 * 设置新密码界面
 */
public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.common_title)
    CommonTitleBar   commonTitle;
    @BindView(R.id.ed_confirm_password)
    EditText         edConfirmPassword;//确认密码
    @BindView(R.id.ed_new_password)
    EditText         edNewPassword;//新密码
    @BindView(R.id.img_delete_password)
    ImageView        imgDeletePassword;
    @BindView(R.id.img_delete_newpd)
    ImageView        imgDeleteNewpd;
    @BindView(R.id.tv_error_info)
    TextView         tvErrorInfo;
    @BindView(R.id.tv_set_password)
    TextView         tvSetPassword;

    /**
     * Watches both password fields and reports when the submit button should be enabled or
     * disabled.
     */
    private TextInputHelper saveInputHelper;
    /**
     * Taken from the "user_phone" extra and sent with the request.
     */
    private String          userPhone;

    @Override
    protected void initUiAndListener() {
        // getExtras() is used directly, so the launching intent must carry extras including
        // "user_phone".
        userPhone = getIntent().getExtras().getString("user_phone");
        saveInputHelper = new TextInputHelper(tvSetPassword, false);

        // Both fields use the same pattern: one to twenty word characters (letters, digits or
        // underscore) anchored at the end.
        saveInputHelper.addView(edNewPassword, "\\w{1,20}$");
        saveInputHelper.addView(edConfirmPassword, "\\w{1,20}$");
        saveInputHelper.addTextWatcher();
        saveInputHelper.setOnEnabledChangBeforeListener(new TextInputHelper.OnEnabledChangBeforeListener() {
            @Override
            public boolean onEnabledChangeBefore(boolean enabled) {
                // The error text and both clear icons are hidden first on every change, and the
                // icons come back only in the enabled branch, so a disabled button never shows
                // them.
                tvErrorInfo.setVisibility(View.GONE);
                imgDeletePassword.setVisibility(View.GONE);
                imgDeleteNewpd.setVisibility(View.GONE);
                if (enabled) {
                    tvSetPassword.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvSetPassword.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                    imgDeletePassword.setVisibility(View.VISIBLE);
                    imgDeleteNewpd.setVisibility(View.VISIBLE);
                } else {
                    tvSetPassword.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
                    tvSetPassword.setBackgroundResource(R.drawable.shape_round_button_gray_default);
                }
                return false;
            }
        });
    }

    @Override
    protected void net() {

    }

    @Override
    public String getActivityTitle() {
        return "设置新密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    /**
     * Taps arrive here only for the views listed in this annotation.
     */
    @OnClick({R.id.img_delete_password, R.id.tv_set_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_delete_password:
                // This icon clears the confirmation field.
                edConfirmPassword.setText("");
                break;
            case R.id.img_delete_newpd:
                edNewPassword.setText("");
                break;
            //提交密码
            case R.id.tv_set_password:
                userSetPwd();
                break;
            default:
        }
    }


    /**
     * 提交新密码，参数 user_phone
     */
    private void userSetPwd() {
        // Arguments go in the order phone, confirmation text, new password; the call is composed
        // with RxSchedulers.io_main before subscribing.
        ApiFactory.getInstance()
                .userSetPwd(userPhone, edConfirmPassword.getText().toString(), edNewPassword.getText().toString())
                .compose(RxSchedulers.<Data>io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base activity's addDisposables.
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        // Code 0 counts as success: the screen closes and the server message, if
                        // any, is toasted. Any other code, for example 1 with a message, keeps the
                        // screen open and puts that message in tvErrorInfo.
                        if (data.getCode() == 0) {
                            finish();
                            if (data.msg != null)
                                CommonUtil.showSingleToast(data.msg.toString());
                        } else {
                            tvErrorInfo.setVisibility(View.VISIBLE);
                            if (data.getMsg() != null)
                                tvErrorInfo.setText(data.getMsg().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer's handling runs first, then the error line is shown;
                        // if the throwable has no message, the line shows whatever text it held
                        // before.
                        super.onError(throwable);
                        tvErrorInfo.setVisibility(View.VISIBLE);
                        if (throwable.getMessage() != null)
                            tvErrorInfo.setText(throwable.getMessage().toString());
                    }
                });
    }
}
