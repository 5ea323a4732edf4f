/*
 * Connects LearnPointFragment to its inflated layout. The constructor looks up each view by id in
 * source, casts it into the matching fragment field, and routes clicks on the four action labels
 * through DebouncingOnClickListener to onViewClicked. The clickable views are also kept in their
 * own fields so that unbind can detach their listeners after clearing the fragment's fields, and
 * unbind may run at most once per binding.
 */
package cn.pribetra.app.system.fragment.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class LearnPointFragment_ViewBinding implements Unbinder {
  private LearnPointFragment target;

  /**
   * Each of these four fields holds one clickable label so that unbind can remove its listener
   * after the fragment's own field is nulled.
   */
  private View view7f0903fa;

  private View view7f0904b6;

  private View view7f090461;

  private View view7f0903f1;

  public LearnPointFragment_ViewBinding(final LearnPointFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception whose message uses the quoted field description
    // when the id is missing from source or the view has the wrong type.
    target.tvUserProgress = Utils.findRequiredViewAsType(source, R.id.tv_user_progress, "field 'tvUserProgress'", TextView.class);
    target.tvUserRate = Utils.findRequiredViewAsType(source, R.id.tv_user_rate, "field 'tvUserRate'", TextView.class);
    target.tvUserRanking = Utils.findRequiredViewAsType(source, R.id.tv_user_ranking, "field 'tvUserRanking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue_answer, "field 'tvContinueAnswer' and method 'onViewClicked'");
    target.tvContinueAnswer = Utils.castView(view, R.id.tv_continue_answer, "field 'tvContinueAnswer'", TextView.class);
    view7f0903fa = view;
    // Clicks go through DebouncingOnClickListener, which ignores rapid repeat clicks before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerH = Utils.findRequiredViewAsType(source, R.id.recycler_h, "field 'recyclerH'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_learn, "field 'tvShareLearn' and method 'onViewClicked'");
    target.tvShareLearn = Utils.castView(view, R.id.tv_share_learn, "field 'tvShareLearn'", TextView.class);
    view7f0904b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_error, "field 'tvLookError' and method 'onViewClicked'");
    target.tvLookError = Utils.castView(view, R.id.tv_look_error, "field 'tvLookError'", TextView.class);
    view7f090461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view7f0903f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LearnPointFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserProgress = null;
    target.tvUserRate = null;
    target.tvUserRanking = null;
    target.tvContinueAnswer = null;
    target.recyclerH = null;
    target.recycler = null;
    target.tvShareLearn = null;
    target.tvLookError = null;
    target.tvComment = null;
    target.swipeRefreshLayout = null;

    // Listeners are removed through the saved view references because the fragment's fields were
    // nulled just above.
    view7f0903fa.setOnClickListener(null);
    view7f0903fa = null;
    view7f0904b6.setOnClickListener(null);
    view7f0904b6 = null;
    view7f090461.setOnClickListener(null);
    view7f090461 = null;
    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
  }
}
