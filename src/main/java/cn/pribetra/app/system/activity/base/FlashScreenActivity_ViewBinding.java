/*
 * ButterKnife binding for FlashScreenActivity. The constructor finds the ad image and skip label
 * under the decor view or a given root and assigns them to the activity's fields, throwing if
 * either is missing. unbind nulls the target first, so a second call throws, then clears both
 * fields.
 */
package cn.pribetra.app.system.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class FlashScreenActivity_ViewBinding implements Unbinder {
  private FlashScreenActivity target;

  public FlashScreenActivity_ViewBinding(FlashScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlashScreenActivity_ViewBinding(FlashScreenActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imageView'", ImageView.class);
    target.jumpTv = Utils.findRequiredViewAsType(source, R.id.jumpTv, "field 'jumpTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FlashScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.jumpTv = null;
  }
}
