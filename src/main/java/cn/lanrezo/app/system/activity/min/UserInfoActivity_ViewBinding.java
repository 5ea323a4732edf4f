/*
 * Binds UserInfoActivity's annotated fields to the views in its layout and sends five views'
 * clicks to onViewClicked. The constructor finds each id under source, casts it into the matching
 * field, and for each clickable view installs a debouncing listener and keeps the view in its own
 * field. unbind undoes this once: it clears the activity's fields, removes the kept listeners and
 * drops the views. A second call throws because target is already null.
 */
package cn.lanrezo.app.system.activity.min;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanrezo.app.R;
import cn.lanrezo.app.view.CommonTitleBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then treats null as already unbound.
   */
  private UserInfoActivity target;

  /**
   * The five view fields exist only so unbind can detach the click listeners it set.
   */
  private View view7f0901b9;

  private View view7f090184;

  private View view7f0902e4;

  private View view7f0902df;

  private View view7f0902e1;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view, so ids are looked up anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView-style lookups throw when the id is absent or the view has the wrong type,
    // with the description string naming the field in the error.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.img_user_avatar, "field 'imgUserAvatar' and method 'onViewClicked'");
    target.imgUserAvatar = Utils.castView(view, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
    view7f0901b9 = view;
    // Each listener forwards the clicked view to onViewClicked, which switches on its id, so one
    // handler serves all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_avatar, "field 'imgChangeAvatar' and method 'onViewClicked'");
    target.imgChangeAvatar = Utils.castView(view, R.id.img_change_avatar, "field 'imgChangeAvatar'", ImageView.class);
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_name, "field 'rlUserName' and method 'onViewClicked'");
    target.rlUserName = Utils.castView(view, R.id.rl_user_name, "field 'rlUserName'", RelativeLayout.class);
    view7f0902e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_birthday, "field 'rlUserBirthday' and method 'onViewClicked'");
    target.rlUserBirthday = Utils.castView(view, R.id.rl_user_birthday, "field 'rlUserBirthday'", RelativeLayout.class);
    view7f0902df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_sex, "field 'rlUserSex' and method 'onViewClicked'");
    target.rlUserSex = Utils.castView(view, R.id.rl_user_sex, "field 'rlUserSex'", RelativeLayout.class);
    view7f0902e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.imgUserAvatar = null;
    target.imgChangeAvatar = null;
    target.tvUserName = null;
    target.rlUserName = null;
    target.tvBirthday = null;
    target.rlUserBirthday = null;
    target.tvSex = null;
    target.rlUserSex = null;
    target.llUserInfo = null;

    // Removing the listeners keeps the views from calling back into the activity after it is
    // unbound.
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
    view7f0902df.setOnClickListener(null);
    view7f0902df = null;
    view7f0902e4.setOnClickListener(null);
    view7f0902e4 = null;
  }
}
