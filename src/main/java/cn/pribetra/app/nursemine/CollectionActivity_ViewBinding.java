/*
 * Binds CollectionActivity's title bar, list and empty view by id, in the way ButterKnife does.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one looks each view up in the given root and fails if a view is missing or has the wrong type.
 * unbind() clears those fields and the target, and a second call throws IllegalStateException.
 */
package cn.pribetra.app.nursemine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", PullToRefreshListView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLv = null;
    target.empty_view = null;
  }
}
