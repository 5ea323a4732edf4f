/*
 * Binds AllCourseActivity's five annotated views (title bar, tab row, second-level list, course
 * list and refresh layout) by id, and nulls them on unbind. The first constructor searches the
 * window decor view, and the second searches a given view. Each lookup fails on a missing id or a
 * view of the wrong type.
 */
package cn.pribetra.app.system.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class AllCourseActivity_ViewBinding implements Unbinder {
  private AllCourseActivity target;

  public AllCourseActivity_ViewBinding(AllCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllCourseActivity_ViewBinding(AllCourseActivity target, View source) {
    this.target = target;

    // The error text passed here names the field whose required view could not be found or cast.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.rlvTwoRecycler = Utils.findRequiredViewAsType(source, R.id.rlv_two_recycler, "field 'rlvTwoRecycler'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllCourseActivity target = this.target;
    // Unbinding twice throws, because the first call clears target. After unbind the activity's
    // view fields are null, which the activity's null checks on refreshLayout tolerate.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.tabLayout = null;
    target.rlvTwoRecycler = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
