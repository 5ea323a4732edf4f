/*
 * Looks up the two required RecyclerViews in the inflated view and assigns them to the fragment's
 * fields; unbind clears those fields and this binding's reference to the fragment.
 */
package cn.pribetra.app.system.fragment.one;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class VideoInfoFragment_ViewBinding implements Unbinder {
  private VideoInfoFragment target;

  public VideoInfoFragment_ViewBinding(VideoInfoFragment target, View source) {
    this.target = target;

    target.titleRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_title, "field 'titleRecycler'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoInfoFragment target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRecycler = null;
    target.recyclerView = null;
  }
}
