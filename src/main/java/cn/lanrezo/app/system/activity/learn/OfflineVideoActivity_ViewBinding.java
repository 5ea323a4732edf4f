/*
 * Binds the offline-video activity's title bar, tab strip and pager fields to views by id, and
 * clears them in unbind. No listeners are set here; the activity wires its own in its setup code.
 * Every lookup is required, and a second unbind throws.
 */
package cn.lanrezo.app.system.activity.learn;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanrezo.app.R;
import cn.lanrezo.app.view.CommonTitleBarTwo;

/**
 * 离线视频下载主页面
 */
public class OfflineVideoActivity_ViewBinding implements Unbinder {
  private OfflineVideoActivity target;

  public OfflineVideoActivity_ViewBinding(OfflineVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfflineVideoActivity_ViewBinding(OfflineVideoActivity target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBarTwo.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OfflineVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
