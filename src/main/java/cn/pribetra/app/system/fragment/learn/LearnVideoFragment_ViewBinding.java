/*
 * Connects the video-learning fragment to its layout: it looks up the player, the two recycler
 * lists, the share and download labels and the swipe-refresh container, and stores them in the
 * fragment's fields. It sends clicks on the share, download and comment views to the fragment's
 * single onViewClicked handler. unbind reverses every step.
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
import cn.pribetra.app.view.video.GFVideoPlayer;

public class LearnVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LearnVideoFragment target;

  /**
   * Kept so unbind can detach the click listener even after the fragment's own field has been
   * cleared.
   */
  private View tvShareLearnView;

  private View tvDownLearnView;

  /**
   * The comment view has no field on the fragment, so this reference is the only way unbind can
   * reach it.
   */
  private View tvCommentView;

  public LearnVideoFragment_ViewBinding(final LearnVideoFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception Utils throws when the id is missing from the
    // layout or has the wrong type, so a layout mismatch fails at binding time.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.gs_video_player, "field 'detailPlayer'", GFVideoPlayer.class);
    target.recyclerH = Utils.findRequiredViewAsType(source, R.id.recycler_h, "field 'recyclerH'", RecyclerView.class);
    target.recyclerLearnVideo = Utils.findRequiredViewAsType(source, R.id.recycler_learn_video, "field 'recyclerLearnVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_learn, "field 'tvShareLearn' and method 'onViewClicked'");
    target.tvShareLearn = Utils.castView(view, R.id.tv_share_learn, "field 'tvShareLearn'", TextView.class);
    tvShareLearnView = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap triggers the
    // fragment handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_learn, "field 'tvDownLearn' and method 'onViewClicked'");
    target.tvDownLearn = Utils.castView(view, R.id.tv_down_learn, "field 'tvDownLearn'", TextView.class);
    tvDownLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    // This view only gets a click listener; no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LearnVideoFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
    target.recyclerH = null;
    target.recyclerLearnVideo = null;
    target.tvShareLearn = null;
    target.tvDownLearn = null;
    target.swiperefreshlayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through the anonymous listeners.
    tvShareLearnView.setOnClickListener(null);
    tvShareLearnView = null;
    tvDownLearnView.setOnClickListener(null);
    tvDownLearnView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
  }
}
