/*
 * Connects CommonTitleBar's five annotated view fields to their child views by id, and clears them
 * again. The constructor fills every field from the source view; unbind nulls them and may run
 * only once.
 */
package cn.pribetra.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class CommonTitleBar_ViewBinding implements Unbinder {
  private CommonTitleBar target;

  @UiThread
  public CommonTitleBar_ViewBinding(CommonTitleBar target) {
    // The bar itself is the view searched, since init inflates its children into it.
    this(target, target);
  }

  @UiThread
  public CommonTitleBar_ViewBinding(CommonTitleBar target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type.
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mLeftTv'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_back_left, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTitle'", AppCompatTextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRightTv'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTitleBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.mLeftTv = null;
    target.mBack = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mImgRight = null;
  }
}
