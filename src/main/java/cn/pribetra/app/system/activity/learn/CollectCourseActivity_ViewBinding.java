/*
 * Connects the collected-courses layout to CollectCourseActivity. The constructor finds each
 * required view by id and stores it in the activity's field. Four views get a debounced click
 * listener that forwards to onViewClicked, and the binding keeps them so their listeners can be
 * removed later. unbind may run once; it nulls the activity's view fields and then removes those
 * listeners.
 */
package cn.pribetra.app.system.activity.learn;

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
import cn.pribetra.app.view.CommonTitleBar;

public class CollectCourseActivity_ViewBinding implements Unbinder {
  private CollectCourseActivity target;

  /**
   * Each holder keeps a clicked view so that unbind can detach its listener.
   */
  private View rlNetFailClick;
  private View cbAllChooseClick;
  private View tvDeleteCollectClick;
  /**
   * tv_all_choose has no activity field, so this holder is the binding's only reference to it.
   */
  private View tvAllChooseClick;

  public CollectCourseActivity_ViewBinding(CollectCourseActivity target) {
    // Searches from the window's decor view, so the content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CollectCourseActivity_ViewBinding(final CollectCourseActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    // Found once, cast for the rlNetFail field, and kept for unbind; its description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_net_fail, "field 'rlNetFail' and method 'onViewClicked'");
    target.rlNetFail = Utils.castView(view, R.id.rl_net_fail, "field 'rlNetFail'", RelativeLayout.class);
    rlNetFailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_all_choose, "field 'cbAllChoose' and method 'onViewClicked'");
    target.cbAllChoose = Utils.castView(view, R.id.cb_all_choose, "field 'cbAllChoose'", CheckBox.class);
    cbAllChooseClick = view;
    // Like every listener here, it forwards to the one onViewClicked, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_collect, "field 'tvDeleteCollect' and method 'onViewClicked'");
    target.tvDeleteCollect = Utils.castView(view, R.id.tv_delete_collect, "field 'tvDeleteCollect'", TextView.class);
    tvDeleteCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlAllChoose = Utils.findRequiredViewAsType(source, R.id.rl_all_choose, "field 'rlAllChoose'", RelativeLayout.class);
    // A click target only: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_all_choose, "method 'onViewClicked'");
    tvAllChooseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CollectCourseActivity target = this.target;
    // A second call throws here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, activity code reached later sees null views, which is why the list
    // request's onFinal checks swipeRefresh.
    target.commonTitle = null;
    target.rlNetFail = null;
    target.recycler = null;
    target.swipeRefresh = null;
    target.cbAllChoose = null;
    target.tvDeleteCollect = null;
    target.rlAllChoose = null;

    // Detaching each listener drops the view's path back to the activity, then the holder is
    // cleared.
    rlNetFailClick.setOnClickListener(null);
    rlNetFailClick = null;
    cbAllChooseClick.setOnClickListener(null);
    cbAllChooseClick = null;
    tvDeleteCollectClick.setOnClickListener(null);
    tvDeleteCollectClick = null;
    tvAllChooseClick.setOnClickListener(null);
    tvAllChooseClick = null;
  }
}
