/*
 * Looks up the review RecyclerView in source and stores it in CourseInfoFragment's recyclerView
 * field; unbind clears that field again and may run only once.
 */
package cn.pribetra.app.system.fragment.one;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

/**
 * Binds the review list of CourseInfoFragment; the id must exist, or the constructor throws.
 */
public class CourseInfoFragment_ViewBinding implements Unbinder {
  private CourseInfoFragment target;

  public CourseInfoFragment_ViewBinding(CourseInfoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseInfoFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
