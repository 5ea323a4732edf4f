/*
 * Fills EmojiPanel's pager and dots fields from the inflated view by id, and clears them on
 * unbind, which may run only once.
 */
package cn.pribetra.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class EmojiPanel_ViewBinding implements Unbinder {
  private EmojiPanel target;

  @UiThread
  public EmojiPanel_ViewBinding(EmojiPanel target) {
    // With no separate source, the panel itself is searched for the ids.
    this(target, target);
  }

  @UiThread
  public EmojiPanel_ViewBinding(EmojiPanel target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPoints'", BottomPoints.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiPanel target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mPoints = null;
  }
}
