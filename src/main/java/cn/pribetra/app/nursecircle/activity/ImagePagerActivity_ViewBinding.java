/*
 * Butter Knife view binding for ImagePagerActivity. The constructor looks up each view by id and
 * writes it into the activity's matching field, and unbind sets the binding's own reference and
 * those fields back to null.
 */
package cn.pribetra.app.nursecircle.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    // When no root is given, the window's decor view is used, so the ids are searched in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mLlCircleContainer = Utils.findRequiredViewAsType(source, R.id.ll_circle_container, "field 'mLlCircleContainer'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    ImagePagerActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mLlCircleContainer = null;
    target.pb = null;
    target.title_bar = null;
  }
}
