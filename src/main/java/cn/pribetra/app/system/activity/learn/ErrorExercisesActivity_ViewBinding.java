/*
 * Finds the title bar, course list and swipe-refresh container of an ErrorExercisesActivity in a
 * view tree and assigns them to its fields, then nulls them in unbind. The one-argument
 * constructor binds from the activity window's decor view.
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

public class ErrorExercisesActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been released.
   */
  private ErrorExercisesActivity target;

  @UiThread
  public ErrorExercisesActivity_ViewBinding(ErrorExercisesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorExercisesActivity_ViewBinding(ErrorExercisesActivity target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // Each lookup throws if the id is missing or the view has another type, and the field name is
    // used in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorExercisesActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.recycler = null;
    target.swipeRefreshLayout = null;
  }
}
