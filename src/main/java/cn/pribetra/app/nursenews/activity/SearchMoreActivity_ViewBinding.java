/*
 * Fills the view fields of a SearchMoreActivity from its layout and wires click handling, then
 * undoes both on unbind. The constructor looks up nine views by id and stores each one in the
 * activity. For the delete-content icon, the cancel text and the delete-history text it also
 * installs a debouncing listener that forwards to the activity's single onViewClicked method.
 * Those three views are kept in their own fields so that unbind can later detach the listeners.
 * Construct only after the activity's layout is set, and call unbind only once.
 */
package cn.pribetra.app.nursenews.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.EmptyView;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchMoreActivity_ViewBinding implements Unbinder {
  private SearchMoreActivity target;

  private View imgDeleteContentView;

  private View tvSearchCancelView;

  private View tvDeleteHistoryView;

  public SearchMoreActivity_ViewBinding(SearchMoreActivity target) {
    // Searches the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchMoreActivity_ViewBinding(final SearchMoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // EditText, so a layout change fails here instead of leaving a null field.
    target.edSearchContent = Utils.findRequiredViewAsType(source, R.id.ed_search_content, "field 'edSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete_content, "field 'imgDeleteContent' and method 'onViewClicked'");
    target.imgDeleteContent = Utils.castView(view, R.id.img_delete_content, "field 'imgDeleteContent'", ImageView.class);
    imgDeleteContentView = view;
    // A rapid second tap is dropped instead of reaching onViewClicked twice; the activity tells
    // the three buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onViewClicked'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    tvSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_history, "field 'tvDeleteHistory' and method 'onViewClicked'");
    target.tvDeleteHistory = Utils.castView(view, R.id.tv_delete_history, "field 'tvDeleteHistory'", TextView.class);
    tvDeleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five views get no listeners, so unbind only nulls them.
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flowHistory'", TagFlowLayout.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rlvSearch = Utils.findRequiredViewAsType(source, R.id.rlv_search, "field 'rlvSearch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchMoreActivity target = this.target;
    // target doubles as the bound flag: it is nulled before the fields, so a second unbind fails
    // fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearchContent = null;
    target.imgDeleteContent = null;
    target.tvSearchCancel = null;
    target.tvDeleteHistory = null;
    target.flowHistory = null;
    target.flHistory = null;
    target.emptyView = null;
    target.rlvSearch = null;
    target.refreshLayout = null;

    // Clearing the listeners releases the anonymous listeners, each of which holds the activity
    // through its captured target.
    imgDeleteContentView.setOnClickListener(null);
    imgDeleteContentView = null;
    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
    tvDeleteHistoryView.setOnClickListener(null);
    tvDeleteHistoryView = null;
  }
}
