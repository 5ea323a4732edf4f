/*
 * Finds the title bar, list and text input of an ErrorCorrectionActivity in a view tree and stores
 * them in the activity's fields, then sets those fields back to null in unbind. The one-argument
 * constructor searches the activity window's decor view, and each binding can be unbound only
 * once.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class ErrorCorrectionActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null here means the bindings were already cleared.
   */
  private ErrorCorrectionActivity target;

  @UiThread
  public ErrorCorrectionActivity_ViewBinding(ErrorCorrectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorCorrectionActivity_ViewBinding(ErrorCorrectionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the tree or the view is not of the requested
    // type, and the field name is used in the message.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.edErrorContent = Utils.findRequiredViewAsType(source, R.id.ed_error_content, "field 'edErrorContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCorrectionActivity target = this.target;
    // A second call throws, because the first one cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.recycler = null;
    target.edErrorContent = null;
  }
}
