/*
 * Butter Knife binding that fills ForgetPasswordActivity's view fields from a source view and
 * routes clicks on the send-code and next buttons to onViewClicked; unbind reverses this by
 * clearing the fields and detaching both listeners.
 */
package cn.pribetra.app.system.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view2131299500;

  private View view2131299473;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent or the view has another type, naming the
    // field in the message.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    target.edUserPhone = Utils.findRequiredViewAsType(source, R.id.ed_user_phone, "field 'edUserPhone'", EditText.class);
    target.edForgetSms = Utils.findRequiredViewAsType(source, R.id.ed_forget_sms, "field 'edForgetSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_forget_sms, "field 'tvGetForgetSms' and method 'onViewClicked'");
    target.tvGetForgetSms = Utils.castView(view, R.id.tv_get_forget_sms, "field 'tvGetForgetSms'", TextView.class);
    // The clicked views are kept so that unbind can remove their listeners;
    // DebouncingOnClickListener drops extra clicks that arrive right after one it handled.
    view2131299473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_next, "field 'tvForgetNext' and method 'onViewClicked'");
    target.tvForgetNext = Utils.castView(view, R.id.tv_forget_next, "field 'tvForgetNext'", TextView.class);
    view2131299500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.tvBindHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_hint, "field 'tvBindHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.edUserPhone = null;
    target.edForgetSms = null;
    target.tvGetForgetSms = null;
    target.tvForgetNext = null;
    target.tvErrorInfo = null;
    target.tvBindHint = null;

    // Detaching the listeners lets the views drop their reference to the activity.
    view2131299473.setOnClickListener(null);
    view2131299473 = null;
    view2131299500.setOnClickListener(null);
    view2131299500 = null;
  }
}
