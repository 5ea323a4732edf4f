/*
 * Looks up each required view in the activity's layout by resource id and stores it in the
 * matching activity field. Five of these views get a debounced click listener that forwards to the
 * activity's single click handler. Those five are also kept in this object's own fields, so unbind
 * can still detach their listeners after it has nulled the activity's fields. Binding happens
 * once, in the constructor, and unbind may be called only once after that.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

/**
 * Binds the views of DownVideoActivity and routes clicks on the back button, select-all, the
 * download button and the downloading entries to onViewClicked.
 */
public class DownVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DownVideoActivity target;

  /**
   * Each of these five fields holds a clickable view apart from the activity's field, so its
   * listener can still be removed after the activity's field is nulled.
   */
  private View imgBackClick;
  private View cbAllClick;
  private View tvDownloadingClick;
  private View tvDownStateClick;
  private View tvDownloadingNumClick;

  public DownVideoActivity_ViewBinding(DownVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DownVideoActivity_ViewBinding(final DownVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a missing view
    // fails here at bind time rather than as a later null dereference.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // The debouncing listener suppresses repeated clicks in quick succession. All five listeners
    // call the same handler, which must tell the views apart by the clicked view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a listener are found and cast in one step. A missing id or a type mismatch
    // raises an exception that names the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvMemoryHint = Utils.findRequiredViewAsType(source, R.id.tv_memory_hint, "field 'tvMemoryHint'", TextView.class);
    target.tvNotFreeSpace = Utils.findRequiredViewAsType(source, R.id.tv_not_free_space, "field 'tvNotFreeSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_downloading, "field 'tvDownloading' and method 'onViewClicked'");
    target.tvDownloading = Utils.castView(view, R.id.tv_downloading, "field 'tvDownloading'", TextView.class);
    tvDownloadingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_state, "field 'tvDownState' and method 'onViewClicked'");
    target.tvDownState = Utils.castView(view, R.id.tv_down_state, "field 'tvDownState'", TextView.class);
    tvDownStateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerTitle = Utils.findRequiredViewAsType(source, R.id.recycler_title, "field 'recyclerTitle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_downloading_num, "field 'tvDownloadingNum' and method 'onViewClicked'");
    target.tvDownloadingNum = Utils.castView(view, R.id.tv_downloading_num, "field 'tvDownloadingNum'", TextView.class);
    tvDownloadingNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DownVideoActivity target = this.target;
    // Bindings are single-use, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.cbAll = null;
    target.swipeRefreshLayout = null;
    target.recycler = null;
    target.tvMemoryHint = null;
    target.tvNotFreeSpace = null;
    target.tvDownloading = null;
    target.tvDownState = null;
    target.recyclerTitle = null;
    target.tvDownloadingNum = null;

    // Removing the listeners releases the anonymous listener objects, each of which holds a
    // reference to the activity.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    cbAllClick.setOnClickListener(null);
    cbAllClick = null;
    tvDownloadingClick.setOnClickListener(null);
    tvDownloadingClick = null;
    tvDownStateClick.setOnClickListener(null);
    tvDownStateClick = null;
    tvDownloadingNumClick.setOnClickListener(null);
    tvDownloadingNumClick = null;
  }
}
