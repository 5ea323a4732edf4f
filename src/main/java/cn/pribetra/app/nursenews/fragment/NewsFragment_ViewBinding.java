/*
 * Butter Knife view binding for NewsFragment. The constructor finds the title bar, the tab strip
 * and the ViewPager in the inflated layout and writes them into the fragment's package-visible
 * fields, failing if a view is missing or has a different type. unbind clears those fields so the
 * fragment no longer holds its views.
 */
package cn.pribetra.app.nursenews.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.nursenews.util.HomeTitleBar;
import cn.pribetra.app.nursenews.view.NewsNavBar;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", HomeTitleBar.class);
    target.mNewsNavBar = Utils.findRequiredViewAsType(source, R.id.news_nav_bar, "field 'mNewsNavBar'", NewsNavBar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mNewsNavBar = null;
    target.viewpager = null;
  }
}
