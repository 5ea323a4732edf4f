/*
 * Binds views from a fragment's layout into fields of LearnFragment and sends the clicks of nine
 * of those views to the fragment's single onViewClicked method. The constructor does all lookups,
 * typing and listener wiring in one pass over the given root view. unbind undoes it by nulling the
 * fragment's fields and detaching every listener. Each clickable view is also kept in a private
 * field here, because the fragment's own fields are cleared first and could not be used to reach
 * the views afterwards.
 */
package cn.pribetra.app.system.fragment.learn;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

/**
 * Holds the bound fragment until unbind runs; a null target marks this binding as already
 * released.
 */
public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  /**
   * One field per view that got a click listener, kept only so unbind can detach those listeners.
   */
  private View tvErrorSetView;
  private View tvCollectExercisesView;
  private View tvOfflineVideoView;
  private View tveeportLearnView;
  private View tvCourseExpiredView;
  private View tvDisplayMoreView;
  private View tvCloseMoreView;
  private View tvChooseTypeView;
  private View rlUserLoginView;

  /**
   * source is the root of the inflated layout. Each required lookup throws if the id is absent or
   * the view has another type, and the text passed in names the field in that error.
   */
  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    // Reused for every clickable view, which is first found untyped, then cast into the fragment
    // field, then stored here and given a listener.
    View view;
    target.tvLearnLeft = Utils.findRequiredViewAsType(source, R.id.tv_learn_left, "field 'tvLearnLeft'", TextView.class);
    target.tvLearnCenter = Utils.findRequiredViewAsType(source, R.id.tv_learn_center, "field 'tvLearnCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_error_set, "field 'tvErrorSet' and method 'onViewClicked'");
    target.tvErrorSet = Utils.castView(view, R.id.tv_error_set, "field 'tvErrorSet'", TextView.class);
    tvErrorSetView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run its reset, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every handler calls the same method with the clicked view, so the fragment must tell the
        // views apart by their ids.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_exercises, "field 'tvCollectExercises' and method 'onViewClicked'");
    target.tvCollectExercises = Utils.castView(view, R.id.tv_collect_exercises, "field 'tvCollectExercises'", TextView.class);
    tvCollectExercisesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offline_video, "field 'tvOfflineVideo' and method 'onViewClicked'");
    target.tvOfflineVideo = Utils.castView(view, R.id.tv_offline_video, "field 'tvOfflineVideo'", TextView.class);
    tvOfflineVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field name and the id are spelled differently here; renaming one means changing the
    // field, the strings and unbind together.
    view = Utils.findRequiredView(source, R.id.tv_report_learn, "field 'tveeportLearn' and method 'onViewClicked'");
    target.tveeportLearn = Utils.castView(view, R.id.tv_report_learn, "field 'tveeportLearn'", TextView.class);
    tveeportLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_expired, "field 'tvCourseExpired' and method 'onViewClicked'");
    target.tvCourseExpired = Utils.castView(view, R.id.tv_course_expired, "field 'tvCourseExpired'", TextView.class);
    tvCourseExpiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no handler are only looked up and cast, so they get no entry among the private
    // view fields.
    target.rlvHaveCourse = Utils.findRequiredViewAsType(source, R.id.rlv_have_course, "field 'rlvHaveCourse'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_display_more, "field 'tvDisplayMore' and method 'onViewClicked'");
    target.tvDisplayMore = Utils.castView(view, R.id.tv_display_more, "field 'tvDisplayMore'", TextView.class);
    tvDisplayMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_more, "field 'tvCloseMore' and method 'onViewClicked'");
    target.tvCloseMore = Utils.castView(view, R.id.tv_close_more, "field 'tvCloseMore'", TextView.class);
    tvCloseMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_type, "field 'tvChooseType' and method 'onViewClicked'");
    target.tvChooseType = Utils.castView(view, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    tvChooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nscView = Utils.findRequiredViewAsType(source, R.id.nsc_view, "field 'nscView'", NestedScrollView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // The cast checks against RelativeLayout, so swapping this layout for another view type makes
    // the constructor throw.
    view = Utils.findRequiredView(source, R.id.rl_user_login, "field 'rlUserLogin' and method 'onViewClicked'");
    target.rlUserLogin = Utils.castView(view, R.id.rl_user_login, "field 'rlUserLogin'", RelativeLayout.class);
    rlUserLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlUserNoCourse = Utils.findRequiredViewAsType(source, R.id.rl_user_no_course, "field 'rlUserNoCourse'", RelativeLayout.class);
    target.rlvFree = Utils.findRequiredViewAsType(source, R.id.rlv_free, "field 'rlvFree'", RecyclerView.class);
    target.tvNoInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_info, "field 'tvNoInfo'", TextView.class);
    target.layoutFreeCourseTitle = Utils.findRequiredViewAsType(source, R.id.learn_fragment_free_title, "field 'layoutFreeCourseTitle'", RelativeLayout.class);
    // A failed lookup ends the constructor partway, leaving the fields set before it in place and
    // no binding object to unbind them.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LearnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes the guard above hold even if a later step fails.
    this.target = null;

    // Dropping these references lets the fragment stop holding views from a layout that is being
    // torn down.
    target.tvLearnLeft = null;
    target.tvLearnCenter = null;
    target.tvErrorSet = null;
    target.tvCollectExercises = null;
    target.tvOfflineVideo = null;
    target.tveeportLearn = null;
    target.tvCourseExpired = null;
    target.rlvHaveCourse = null;
    target.tvDisplayMore = null;
    target.tvCloseMore = null;
    target.tvChooseType = null;
    target.nscView = null;
    target.tvLogin = null;
    target.rlUserLogin = null;
    target.rlUserNoCourse = null;
    target.rlvFree = null;
    target.tvNoInfo = null;
    target.layoutFreeCourseTitle = null;
    target.swipeRefreshLayout = null;

    // The anonymous listeners capture the fragment, so detaching them keeps the views from holding
    // it; each saved view is then nulled too.
    tvErrorSetView.setOnClickListener(null);
    tvErrorSetView = null;
    tvCollectExercisesView.setOnClickListener(null);
    tvCollectExercisesView = null;
    tvOfflineVideoView.setOnClickListener(null);
    tvOfflineVideoView = null;
    tveeportLearnView.setOnClickListener(null);
    tveeportLearnView = null;
    tvCourseExpiredView.setOnClickListener(null);
    tvCourseExpiredView = null;
    tvDisplayMoreView.setOnClickListener(null);
    tvDisplayMoreView = null;
    tvCloseMoreView.setOnClickListener(null);
    tvCloseMoreView = null;
    tvChooseTypeView.setOnClickListener(null);
    tvChooseTypeView = null;
    rlUserLoginView.setOnClickListener(null);
    rlUserLoginView = null;
  }
}
