/*
 * Finds the two RecyclerViews of the exercise layout by id, assigns them to the fragment, and
 * nulls them again on unbind.
 */
package cn.pribetra.app.system.fragment.one;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class ExerciseInfoFragment_ViewBinding implements Unbinder {
  private ExerciseInfoFragment target;

  public ExerciseInfoFragment_ViewBinding(ExerciseInfoFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing or is not a RecyclerView.
    target.titleRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_title, "field 'titleRecycler'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExerciseInfoFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRecycler = null;
    target.recyclerView = null;
  }
}
