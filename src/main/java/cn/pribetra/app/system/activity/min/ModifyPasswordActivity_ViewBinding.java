/*
 * Binds ModifyPasswordActivity's ten view fields to layout views by id and sends clicks on the
 * delete icon and the set-password button to its onViewClicked. Plain fields use a typed lookup.
 * The two clickable views are looked up untyped, cast into their fields and also kept here so
 * unbind can remove their listeners. Any missing or mismatched view throws while binding, and the
 * message names the field. unbind may be called once; it clears the activity fields and detaches
 * the listeners.
 */
package cn.pribetra.app.system.activity.min;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View imgDeletePasswordView;

  private View tvSetPasswordView;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the whole window as the search root, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPassword'", TextView.class);
    target.edOldPassword = Utils.findRequiredViewAsType(source, R.id.ed_old_password, "field 'edOldPassword'", EditText.class);
    target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", TextView.class);
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'edNewPassword'", EditText.class);
    target.tvConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'tvConfirmPassword'", TextView.class);
    target.edConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ed_confirm_password, "field 'edConfirmPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_delete_password, "field 'imgDeletePassword' and method 'onViewClicked'");
    target.imgDeletePassword = Utils.castView(view, R.id.img_delete_password, "field 'imgDeletePassword'", ImageView.class);
    imgDeletePasswordView = view;
    // Both listeners debounce. A quick double tap on set-password therefore reaches onViewClicked
    // once and starts a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The error line is bound between the two clickable views, following the order of the fields
    // in the activity.
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_set_password, "field 'tvSetPassword' and method 'onViewClicked'");
    target.tvSetPassword = Utils.castView(view, R.id.tv_set_password, "field 'tvSetPassword'", TextView.class);
    tvSetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Clearing target right after this check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.tvOldPassword = null;
    target.edOldPassword = null;
    target.tvNewPassword = null;
    target.edNewPassword = null;
    target.tvConfirmPassword = null;
    target.edConfirmPassword = null;
    target.imgDeletePassword = null;
    target.tvErrorInfo = null;
    target.tvSetPassword = null;

    // Detaching the listeners drops their reference to the activity. These fields are non-null
    // here because the constructor set them before unbind could pass the target check.
    imgDeletePasswordView.setOnClickListener(null);
    imgDeletePasswordView = null;
    tvSetPasswordView.setOnClickListener(null);
    tvSetPasswordView = null;
  }
}
