/*
 * Binds the title bar and course list of OverdueCourseActivity to its fields, and clears them on
 * unbind.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class OverdueCourseActivity_ViewBinding implements Unbinder {
  private OverdueCourseActivity target;

  @UiThread
  public OverdueCourseActivity_ViewBinding(OverdueCourseActivity target) {
    // Views are looked up from the activity window's decor view when no other root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverdueCourseActivity_ViewBinding(OverdueCourseActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type throws, naming the field in the
    // message.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverdueCourseActivity target = this.target;
    // A second unbind throws an IllegalStateException rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing both fields drops the activity's references to the bound views.
    target.commonTitle = null;
    target.recycler = null;
  }
}
