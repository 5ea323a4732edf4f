/*
 * Wires LoginActivity's view fields to its layout and routes taps on twelve of those views to the
 * activity's single onViewClicked method. The constructor finds each view by id under a root view,
 * casts it to the field's widget type and stores it on the activity. For each clickable view it
 * also keeps a private reference, so the listener can be removed later. unbind() undoes both steps
 * and may run only once, after construction.
 */
package cn.pribetra.app.system.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

/**
 * ButterKnife (黄油刀) 绑定LoginActivity
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind() sets it to null, which is how a repeated
     * unbind is detected.
     */
    private LoginActivity target;

    /**
     * Only views that got a click listener are kept here, so unbind() can remove each listener;
     * views bound without a handler have no such field.
     */
    private View boundImgLoginClose;
    private View boundTvLoginSwitch;
    private View boundEdUserPhone;
    private View boundImgDeletePhone;
    private View boundTvGetSms;
    private View boundImgDeletePassword;
    private View boundImgDeleteSms;
    private View boundTvForgetPassword;
    private View boundImgWxLogin;
    private View boundImgQqLogin;
    private View boundTvLogin;
    private View boundLoginAgreement;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found; the content view must already be set, otherwise the required lookups throw.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous click listener below captures it and calls back into
     * the activity.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Reused for every view that needs both a field and a listener, so the same found instance
        // is cast, stored and wired.
        View view;
        // The description only feeds the error message thrown when the id is absent under source;
        // it names the field and method that depend on this view.
        view = Utils.findRequiredView(source, R.id.img_login_close,
                "field 'imgLoginClose' and method 'onViewClicked'");
        // castView checks the found view against ImageView and fails with a similar descriptive
        // message if the layout declares a different widget type under this id.
        target.imgLoginClose = Utils.castView(view, R.id.img_login_close, "" +
                "field 'imgLoginClose'", ImageView.class);
        // Saved so unbind() can detach this listener without looking the view up again.
        boundImgLoginClose = view;
        // ButterKnife's debouncing listener ignores further taps until the main thread has run
        // again after a handled one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All twelve listeners call this same method, so the activity has to tell the
                // views apart from the view argument it receives.
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_switch,
                "field 'tvLoginSwitch' and method 'onViewClicked'");
        target.tvLoginSwitch = Utils.castView(view, R.id.tv_login_switch, "field " +
                "'tvLoginSwitch'", TextView.class);
        boundTvLoginSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views with no click handler are found and cast in one call and need no bound field or
        // later cleanup.
        target.tvLoginHint = Utils.findRequiredViewAsType(source, R.id.tv_login_hint, "field 'tvLoginHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ed_user_phone,
                "field 'edUserPhone' and method 'onViewClicked'");
        target.edUserPhone = Utils.castView(view, R.id.ed_user_phone, "field " +
                "'edUserPhone'", EditText.class);
        boundEdUserPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_delete_phone,
                "field 'imgDeletePhone' and method 'onViewClicked'");
        target.imgDeletePhone = Utils.castView(view, R.id.img_delete_phone,
                "field 'imgDeletePhone'", ImageView.class);
        boundImgDeletePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The SMS field is only bound as a field; taps on it are not forwarded, unlike the phone
        // field above.
        target.edUserSms = Utils.findRequiredViewAsType(source, R.id.ed_user_sms, "field 'edUserSms'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms'" +
                " and method 'onViewClicked'");
        target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field " +
                "'tvGetSms'", TextView.class);
        boundTvGetSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.edUserPassword = Utils.findRequiredViewAsType(source, R.id.ed_user_password, "field 'edUserPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_delete_password,
                "field 'imgDeletePassword' and method 'onViewClicked'");
        target.imgDeletePassword = Utils.castView(view, R.id.img_delete_password,
                "field 'imgDeletePassword'", ImageView.class);
        boundImgDeletePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_delete_sms,
                "field 'imgDeleteSms' and method 'onViewClicked'");
        target.imgDeleteSms = Utils.castView(view, R.id.img_delete_sms, "field " +
                "'imgDeleteSms'", ImageView.class);
        boundImgDeleteSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password,
                "field 'tvForgetPassword' and method 'onViewClicked'");
        target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password,
                "field 'tvForgetPassword'", TextView.class);
        boundTvForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The remember-password checkbox and error text are plain fields with no listener.
        target.cbRememberPassword = Utils.findRequiredViewAsType(source, R.id.cb_remember_password, "field 'cbRememberPassword'", CheckBox.class);
        target.tvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'tvErrorHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_wx_login,
                "field 'imgWxLogin' and method 'onViewClicked'");
        target.imgWxLogin = Utils.castView(view, R.id.img_wx_login, "field " +
                "'imgWxLogin'", ImageView.class);
        boundImgWxLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_qq_login,
                "field 'imgQqLogin' and method 'onViewClicked'");
        target.imgQqLogin = Utils.castView(view, R.id.img_qq_login, "field " +
                "'imgQqLogin'", ImageView.class);
        boundImgQqLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login,
                "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'",
                TextView.class);
        boundTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Both login-mode containers are bound as plain fields.
        target.rlSmsLogin = Utils.findRequiredViewAsType(source, R.id.rl_sms_login, "field 'rlSmsLogin'", RelativeLayout.class);
        target.rlPasswordLogin = Utils.findRequiredViewAsType(source, R.id.rl_password_login, "field 'rlPasswordLogin'", RelativeLayout.class);
        // The id and the field name differ here, and the messages use the field name
        // loginAgreement.
        view = Utils.findRequiredView(source, R.id.ll_login_agreement,
                "field 'loginAgreement' and method 'onViewClicked'");
        target.loginAgreement = Utils.castView(view, R.id.ll_login_agreement, "field 'loginAgreement'", LinearLayout.class);
        boundLoginAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Releases all bindings; it relies on the constructor having set every bound field, and a
     * second call throws.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already " +
                "cleared.");
        // Cleared before the fields are nulled, so a repeated call fails the check above instead
        // of working on a released binding.
        this.target = null;

        // Drops the activity's references to its views.
        target.imgLoginClose = null;
        target.tvLoginSwitch = null;
        target.tvLoginHint = null;
        target.edUserPhone = null;
        target.imgDeletePhone = null;
        target.edUserSms = null;
        target.tvGetSms = null;
        target.edUserPassword = null;
        target.imgDeletePassword = null;
        target.imgDeleteSms = null;
        target.tvForgetPassword = null;
        target.cbRememberPassword = null;
        target.tvErrorHint = null;
        target.imgWxLogin = null;
        target.imgQqLogin = null;
        target.tvLogin = null;
        target.rlSmsLogin = null;
        target.rlPasswordLogin = null;
        target.loginAgreement = null;

        // Each listener holds the activity through its captured target, so removing it cuts the
        // link from the views back to the activity.
        boundImgLoginClose.setOnClickListener(null);
        boundImgLoginClose = null;
        boundTvLoginSwitch.setOnClickListener(null);
        boundTvLoginSwitch = null;
        boundEdUserPhone.setOnClickListener(null);
        boundEdUserPhone = null;
        boundImgDeletePhone.setOnClickListener(null);
        boundImgDeletePhone = null;
        boundTvGetSms.setOnClickListener(null);
        boundTvGetSms = null;
        boundImgDeletePassword.setOnClickListener(null);
        boundImgDeletePassword = null;
        boundImgDeleteSms.setOnClickListener(null);
        boundImgDeleteSms = null;
        boundTvForgetPassword.setOnClickListener(null);
        boundTvForgetPassword = null;
        boundImgWxLogin.setOnClickListener(null);
        boundImgWxLogin = null;
        boundImgQqLogin.setOnClickListener(null);
        boundImgQqLogin = null;
        boundTvLogin.setOnClickListener(null);
        boundTvLogin = null;
        boundLoginAgreement.setOnClickListener(null);
        boundLoginAgreement = null;
    }
}
