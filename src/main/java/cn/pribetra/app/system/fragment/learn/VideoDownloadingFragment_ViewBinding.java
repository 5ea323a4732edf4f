/*
 * Connects VideoDownloadingFragment's fields to views found by id in source, and sends clicks on
 * the select-all box, the delete button and the start-all/pause-all button to the fragment's
 * onViewClicked. The constructor must run before the fragment touches those fields, and unbind
 * reverses it by nulling every field and removing the three click listeners. A binding can be
 * unbound only once.
 */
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
 * Binds the downloading fragment's views and routes clicks on the delete button, the select-all
 * box and the start-all/pause-all button to onViewClicked.
 */
public class VideoDownloadingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private VideoDownloadingFragment target;

  /**
   * These three Views are kept only so unbind can take their click listeners off again.
   */
  private View cbAllView;

  private View tvUserDeleteDownView;

  private View allStartOrStopView;

  public VideoDownloadingFragment_ViewBinding(final VideoDownloadingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has another type;
    // the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.layoutDownloadingBottom = Utils.findRequiredViewAsType(source, R.id.layout_downloading_bottom, "field 'layoutDownloadingBottom'", RelativeLayout.class);
    // Found and cast in two steps because the plain View is also needed to attach the click
    // listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share onViewClicked, which receives the clicked View so the fragment
        // can tell them apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_delete_down, "field 'tvUserDeleteDown' and method 'onViewClicked'");
    target.tvUserDeleteDown = Utils.castView(view, R.id.tv_user_delete_down, "field 'tvUserDeleteDown'", TextView.class);
    tvUserDeleteDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBottomMenu = Utils.findRequiredViewAsType(source, R.id.layout_downloading_bottom_menu, "field 'layoutBottomMenu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.all_start_or_stop, "field 'allStartOrStop' and method 'onViewClicked'");
    target.allStartOrStop = Utils.castView(view, R.id.all_start_or_stop, "field 'allStartOrStop'", TextView.class);
    allStartOrStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvUserMemory = Utils.findRequiredViewAsType(source, R.id.tv_user_memory, "field 'tvUserMemory'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hint'", TextView.class);
    target.tvUserMemoryTwo = Utils.findRequiredViewAsType(source, R.id.tv_user_memory_two, "field 'tvUserMemoryTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDownloadingFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.layoutDownloadingBottom = null;
    target.cbAll = null;
    target.tvUserDeleteDown = null;
    target.layoutBottomMenu = null;
    target.allStartOrStop = null;
    target.swipeRefreshLayout = null;
    target.tvUserMemory = null;
    target.hint = null;
    target.tvUserMemoryTwo = null;

    // Removing the listeners stops the views from holding a reference to the fragment through
    // target after it is released.
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    tvUserDeleteDownView.setOnClickListener(null);
    tvUserDeleteDownView = null;
    allStartOrStopView.setOnClickListener(null);
    allStartOrStopView = null;
  }
}
