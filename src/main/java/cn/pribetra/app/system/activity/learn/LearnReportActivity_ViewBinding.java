/*
 * Connects LearnReportActivity to its layout. Each bound field is looked up by view ID and cast to
 * its declared type. The back, title and share views also get click listeners that forward to
 * onViewClicked. unbind undoes all of this, nulling fields and listeners, and may run only once
 * per binding.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.learn.curveview.CustomCurveView;
import cn.pribetra.app.view.CircularProgressView;

public class LearnReportActivity_ViewBinding implements Unbinder {
  private LearnReportActivity target;

  /**
   * Kept so unbind can later remove the click listeners from these three views.
   */
  private View imgBackLeftView;
  private View tvBarView;
  private View tvReportShareView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  public LearnReportActivity_ViewBinding(LearnReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LearnReportActivity_ViewBinding(final LearnReportActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // required it.
    view = Utils.findRequiredView(source, R.id.img_back_left, "field 'imgBackLeft' and method 'onViewClicked'");
    target.imgBackLeft = Utils.castView(view, R.id.img_back_left, "field 'imgBackLeft'", ImageView.class);
    imgBackLeftView = view;
    // The debouncing listener drops repeat clicks that arrive before it resets, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bar, "field 'tvBar' and method 'onViewClicked'");
    target.tvBar = Utils.castView(view, R.id.tv_bar, "field 'tvBar'", AppCompatTextView.class);
    tvBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_share, "field 'tvReportShare' and method 'onViewClicked'");
    target.tvReportShare = Utils.castView(view, R.id.tv_report_share, "field 'tvReportShare'", TextView.class);
    tvReportShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are found and cast in one call; a missing ID or wrong type
    // throws while binding.
    target.tvLearnTime = Utils.findRequiredViewAsType(source, R.id.tv_learn_time, "field 'tvLearnTime'", TextView.class);
    target.tvBeatVideo = Utils.findRequiredViewAsType(source, R.id.tv_beat_video, "field 'tvBeatVideo'", TextView.class);
    target.tvTotalLearnTime = Utils.findRequiredViewAsType(source, R.id.tv_total_learn_time, "field 'tvTotalLearnTime'", TextView.class);
    target.tvLearnDays = Utils.findRequiredViewAsType(source, R.id.tv_learn_days, "field 'tvLearnDays'", TextView.class);
    target.tvTodayDoNum = Utils.findRequiredViewAsType(source, R.id.tv_today_do_num, "field 'tvTodayDoNum'", TextView.class);
    target.tvTotalDoNum = Utils.findRequiredViewAsType(source, R.id.tv_total_do_num, "field 'tvTotalDoNum'", TextView.class);
    target.tvTotalExerciseDays = Utils.findRequiredViewAsType(source, R.id.tv_total_exercise_days, "field 'tvTotalExerciseDays'", TextView.class);
    target.tvNowCorrectRate = Utils.findRequiredViewAsType(source, R.id.tv_now_correct_rate, "field 'tvNowCorrectRate'", TextView.class);
    target.tvBeatRateExercise = Utils.findRequiredViewAsType(source, R.id.tv_beat_rate_exercise, "field 'tvBeatRateExercise'", TextView.class);
    target.tvTodayMasterNum = Utils.findRequiredViewAsType(source, R.id.tv_today_master_num, "field 'tvTodayMasterNum'", TextView.class);
    target.tvTotalMasterNum = Utils.findRequiredViewAsType(source, R.id.tv_total_master_num, "field 'tvTotalMasterNum'", TextView.class);
    target.tvBeatRatePoint = Utils.findRequiredViewAsType(source, R.id.tv_beat_rate_point, "field 'tvBeatRatePoint'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", CustomCurveView.class);
    target.pgManyText = Utils.findRequiredViewAsType(source, R.id.pg_many_text, "field 'pgManyText'", CircularProgressView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.txt_curve_view_no_data, "field 'mTvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    LearnReportActivity target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackLeft = null;
    target.tvBar = null;
    target.tvReportShare = null;
    target.tvLearnTime = null;
    target.tvBeatVideo = null;
    target.tvTotalLearnTime = null;
    target.tvLearnDays = null;
    target.tvTodayDoNum = null;
    target.tvTotalDoNum = null;
    target.tvTotalExerciseDays = null;
    target.tvNowCorrectRate = null;
    target.tvBeatRateExercise = null;
    target.tvTodayMasterNum = null;
    target.tvTotalMasterNum = null;
    target.tvBeatRatePoint = null;
    target.lineChart = null;
    target.pgManyText = null;
    target.mTvNoData = null;

    // Removing the listeners stops the views from keeping a path back to the activity through
    // onViewClicked.
    imgBackLeftView.setOnClickListener(null);
    imgBackLeftView = null;
    tvBarView.setOnClickListener(null);
    tvBarView = null;
    tvReportShareView.setOnClickListener(null);
    tvReportShareView = null;
  }
}
