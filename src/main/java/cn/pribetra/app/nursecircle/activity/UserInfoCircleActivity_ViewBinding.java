/*
 * Binds six views from a layout onto fields of UserInfoCircleActivity through ButterKnife's
 * Unbinder contract, and clears them again on unbind. The one-argument constructor looks the views
 * up in the activity window's decor view, and the two-argument one looks them up in any given root
 * view. Each binding can be unbound only once.
 */
package cn.pribetra.app.nursecircle.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.view.UserDetailHeader;
import cn.pribetra.app.view.CommonTitleBar;

public class UserInfoCircleActivity_ViewBinding implements Unbinder {
  private UserInfoCircleActivity target;

  public UserInfoCircleActivity_ViewBinding(UserInfoCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view is not of the stated class, so a layout
   * change that drops one of these ids fails here, at construction.
   */
  public UserInfoCircleActivity_ViewBinding(UserInfoCircleActivity target, View source) {
    this.target = target;

    target.userDetail = Utils.findRequiredViewAsType(source, R.id.user_detail, "field 'userDetail'", UserDetailHeader.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    UserInfoCircleActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target was set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userDetail = null;
    target.toolbarLayout = null;
    target.tabLayout = null;
    target.appBar = null;
    target.viewpager = null;
    target.titleBar = null;
  }
}
