/*
 * Finds the title bar, category selector, exercise list and swipe-refresh container of an
 * ErrorExerciseListActivity in a view tree and assigns them to its fields, then nulls them in
 * unbind. The one-argument constructor binds from the activity window's decor view.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class ErrorExerciseListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means this binding has already been released.
   */
  private ErrorExerciseListActivity target;

  @UiThread
  public ErrorExerciseListActivity_ViewBinding(ErrorExerciseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorExerciseListActivity_ViewBinding(ErrorExerciseListActivity target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    // The category selector comes from recycler_h and the main exercise list from recycler; each
    // lookup throws if its view is missing or has another type.
    target.recyclerTitle = Utils.findRequiredViewAsType(source, R.id.recycler_h, "field 'recyclerTitle'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorExerciseListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.recyclerTitle = null;
    target.recycler = null;
    target.swipeRefresh = null;
  }
}
