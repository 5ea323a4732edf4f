/*
 * Binds SearchActivity's clear icon, cancel text and search field, and routes clicks on each to
 * the activity's onClick through Butterknife's debouncing listener. It keeps a reference to each
 * clickable view so unbind can detach the listeners and null the fields.
 */
package cn.pribetra.app.nursenews.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can remove this view's click listener; cancelClickView and searchEditClickView
   * serve the same role.
   */
  private View clearClickView;

  private View cancelClickView;

  private View searchEditClickView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the same instance receives both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onClick'");
    target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
    clearClickView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(view, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit' and method 'onClick'");
    target.mSearchEdit = Utils.castView(view, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    searchEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClear = null;
    target.mCancelTv = null;
    target.mSearchEdit = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    clearClickView.setOnClickListener(null);
    clearClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    searchEditClickView.setOnClickListener(null);
    searchEditClickView = null;
  }
}
