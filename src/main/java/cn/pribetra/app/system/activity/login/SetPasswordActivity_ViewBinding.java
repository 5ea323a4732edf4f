/*
 * Binds SetPasswordActivity's seven view fields from its layout and sends taps on the
 * delete-password icon and the submit button to onViewClicked. Those two views are kept in private
 * fields so unbind() can detach their listeners. unbind() also nulls all seven activity fields and
 * throws if called a second time.
 */
package cn.pribetra.app.system.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

/**
 * ButterKnife (黄油刀) 绑定SetPasswordActivity
 */
public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View boundImgDeletePassword;
  private View boundTvSetPassword;

  /**
   * Searches the whole window through the decor view; the content view must be set first, or the
   * required lookups throw.
   */
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because both anonymous listeners capture it to call onViewClicked.
   */
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    target.edConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ed_confirm_password, "field 'edConfirmPassword'", EditText.class);
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'edNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete_password, "field 'imgDeletePassword' and method 'onViewClicked'");
    target.imgDeletePassword = Utils.castView(view, R.id.img_delete_password, "field 'imgDeletePassword'", ImageView.class);
    boundImgDeletePassword = view;
    // Uses ButterKnife's debouncing listener, so repeated quick taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // This icon is bound as a plain field only and gets no click listener here.
    target.imgDeleteNewpd = Utils.findRequiredViewAsType(source, R.id.img_delete_newpd, "field 'imgDeleteNewpd'", ImageView.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_set_password, "field 'tvSetPassword' and method 'onViewClicked'");
    target.tvSetPassword = Utils.castView(view, R.id.tv_set_password, "field 'tvSetPassword'", TextView.class);
    boundTvSetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.edConfirmPassword = null;
    target.edNewPassword = null;
    target.imgDeletePassword = null;
    target.imgDeleteNewpd = null;
    target.tvErrorInfo = null;
    target.tvSetPassword = null;

    // Removing the listeners breaks the link from these views back to the activity held by the
    // captured target.
    boundImgDeletePassword.setOnClickListener(null);
    boundImgDeletePassword = null;
    boundTvSetPassword.setOnClickListener(null);
    boundTvSetPassword = null;
  }
}
