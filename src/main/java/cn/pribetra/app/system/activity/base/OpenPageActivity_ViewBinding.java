/*
 * Binds OpenPageActivity's two annotated views to views found by id, and clears them again on
 * unbind.
 */
package cn.pribetra.app.system.activity.base;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class OpenPageActivity_ViewBinding implements Unbinder {
  private OpenPageActivity target;

  public OpenPageActivity_ViewBinding(OpenPageActivity target) {
    // Without an explicit source, views are searched in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OpenPageActivity_ViewBinding(OpenPageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another type, and the
    // message names the field.
    target.jumpTv = Utils.findRequiredViewAsType(source, R.id.jumpTv, "field 'jumpTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout_open, "field 'rootLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OpenPageActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jumpTv = null;
    target.rootLayout = null;
  }
}
