/*
 * Connects HomeFragment's annotated fields to views in the inflated layout and routes clicks on
 * the search icon and both subject labels to onViewClicked. unbind undoes all of this and can run
 * only once.
 */
package cn.pribetra.app.system.fragment.one;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f0901b5;

  private View view7f0904c2;

  private View view7f0904c3;

  /**
   * Looks up each required view in source and casts it to the field's type. The description string
   * is used in the error raised when an id is missing. The three clickable views are also kept in
   * fields so unbind can detach their listeners.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.img_search, "field 'search'", ImageView.class);
    view7f0901b5 = view;
    // The debouncing listener drops rapid repeated taps before passing the view to onViewClicked,
    // which then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subject_more, "field 'subjectMore' and method 'onViewClicked'");
    target.subjectMore = Utils.castView(view, R.id.tv_subject_more, "field 'subjectMore'", TextView.class);
    view7f0904c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subject_more_center, "field 'subjectMoreCenter' and method 'onViewClicked'");
    target.subjectMoreCenter = Utils.castView(view, R.id.tv_subject_more_center, "field 'subjectMoreCenter'", TextView.class);
    view7f0904c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets HomeFragment's onFinal detect that swipeRefresh is gone.
    target.recycler = null;
    target.swipeRefresh = null;
    target.search = null;
    target.subjectMore = null;
    target.subjectMoreCenter = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0904c2.setOnClickListener(null);
    view7f0904c2 = null;
    view7f0904c3.setOnClickListener(null);
    view7f0904c3 = null;
  }
}
