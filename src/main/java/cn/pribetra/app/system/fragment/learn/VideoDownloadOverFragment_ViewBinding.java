package cn.pribetra.app.system.fragment.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.EmptyView;

/**
 * Connects the finished-downloads fragment to its layout: it looks up the list, the select-all
 * checkbox, the storage label, the delete label, the refresh container, the empty view and the
 * management bar, and stores them in the fragment's fields. The checkbox and the delete label
 * share the fragment's onViewClicked handler. unbind clears the fields, detaches both listeners
 * and rejects a second call.
 */
public class VideoDownloadOverFragment_ViewBinding implements Unbinder {
  private VideoDownloadOverFragment target;

  private View cbAllView;

  private View tvUserDeleteDownView;

  public VideoDownloadOverFragment_ViewBinding(final VideoDownloadOverFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from the layout or has the wrong type, and the
    // description string names the field in the error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    // The debouncing listener filters out rapid repeat taps, so a fast double tap on select-all
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserMemory = Utils.findRequiredViewAsType(source, R.id.tv_user_memory, "field 'tvUserMemory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_delete_down, "field 'tvUserDeleteDown' and method 'onViewClicked'");
    target.tvUserDeleteDown = Utils.castView(view, R.id.tv_user_delete_down, "field 'tvUserDeleteDown'", TextView.class);
    tvUserDeleteDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // The management bar is bound here so setManagement can show or hide it.
    target.managementRl = Utils.findRequiredViewAsType(source, R.id.video_download_rl, "field 'managementRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoDownloadOverFragment target = this.target;
    // Throws on a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.cbAll = null;
    target.tvUserMemory = null;
    target.tvUserDeleteDown = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.managementRl = null;

    // The clicked views are kept in this class's own fields, so their listeners can still be
    // removed after the fragment's fields are cleared.
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    tvUserDeleteDownView.setOnClickListener(null);
    tvUserDeleteDownView = null;
  }
}
