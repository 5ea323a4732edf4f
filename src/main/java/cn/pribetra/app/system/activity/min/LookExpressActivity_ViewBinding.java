/*
 * Connects LookExpressActivity's seven view fields to views in its layout by id, and clears them
 * again on unbind. The single-argument constructor searches the activity window's decor view, so
 * the content layout must already be set. The two-argument form accepts any root view. Each lookup
 * throws if an id is absent or the view has another type, and the message names the field.
 */
package cn.pribetra.app.system.activity.min;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class LookExpressActivity_ViewBinding implements Unbinder {
  private LookExpressActivity target;

  public LookExpressActivity_ViewBinding(LookExpressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookExpressActivity_ViewBinding(LookExpressActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'titleBar'", CommonTitleBar.class);
    target.mExpressName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'mExpressName'", TextView.class);
    target.mExpressNum = Utils.findRequiredViewAsType(source, R.id.tv_logistics_num, "field 'mExpressNum'", TextView.class);
    target.mExpressLogo = Utils.findRequiredViewAsType(source, R.id.img_logistics, "field 'mExpressLogo'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlOrderEmpty = Utils.findRequiredViewAsType(source, R.id.rl_order_empty, "field 'rlOrderEmpty'", RelativeLayout.class);
    target.rlLogistics = Utils.findRequiredViewAsType(source, R.id.rl_logistics, "field 'rlLogistics'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LookExpressActivity target = this.target;
    // A second unbind throws instead of passing silently. The check holds for later calls because
    // target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping its views reachable once unbind has run.
    target.titleBar = null;
    target.mExpressName = null;
    target.mExpressNum = null;
    target.mExpressLogo = null;
    target.recyclerView = null;
    target.rlOrderEmpty = null;
    target.rlLogistics = null;
  }
}
