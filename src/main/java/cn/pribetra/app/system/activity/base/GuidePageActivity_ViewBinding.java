/*
 * ButterKnife binding for GuidePageActivity. The constructor finds the pager, root layout and test
 * server view under the decor view or a given root and assigns them to the activity's
 * package-visible fields. It throws if any view is missing or of the wrong type.
 */
package cn.pribetra.app.system.activity.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.TestServerView;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.activity_glide, "field 'rootLayout'", RelativeLayout.class);
    target.testServerView = Utils.findRequiredViewAsType(source, R.id.test_server_layout, "field 'testServerView'", TestServerView.class);
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    // Clearing the target first means a second unbind throws instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.rootLayout = null;
    target.testServerView = null;
  }
}
