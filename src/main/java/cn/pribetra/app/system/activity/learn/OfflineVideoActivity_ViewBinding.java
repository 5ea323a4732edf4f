/*
 * Binds the title bar, tab strip and pager of OfflineVideoActivity to its fields, and clears them
 * on unbind.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class OfflineVideoActivity_ViewBinding implements Unbinder {
  private OfflineVideoActivity target;

  @UiThread
  public OfflineVideoActivity_ViewBinding(OfflineVideoActivity target) {
    // With no root view given, the search runs from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineVideoActivity_ViewBinding(OfflineVideoActivity target, View source) {
    this.target = target;

    // A required lookup fails at once if an id is absent or has another view type; the quoted text
    // names the field in that error.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineVideoActivity target = this.target;
    // A second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity after unbind.
    target.commonTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
