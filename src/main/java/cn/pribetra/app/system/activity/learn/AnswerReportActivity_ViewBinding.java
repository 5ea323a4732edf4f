/*
 * Connects the answer report layout to AnswerReportActivity. The constructor looks up each view by
 * id, casts it and stores it in the matching activity field. Five views also get a debounced click
 * listener, and every one of them forwards to the activity's single onViewClicked handler. Those
 * clickable views are kept here so that unbind can later detach their listeners. The views must
 * already exist when binding runs, and unbind may run only once: it clears the activity's fields
 * and then the listeners.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.ScoringScaleView;

public class AnswerReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null and treats that null as the sign
   * that the bindings are already cleared.
   */
  private AnswerReportActivity target;

  /**
   * Each holder keeps a clicked view so that unbind can remove its listener without looking the
   * view up again.
   */
  private View llParsingClick;
  private View rlAllParsingOneClick;
  private View rlErrorParsingClick;
  private View llParsingOneClick;
  /**
   * rl_all_parsing_two has no matching activity field, so this holder is the only reference the
   * binding keeps to that view.
   */
  private View rlAllParsingTwoClick;

  public AnswerReportActivity_ViewBinding(AnswerReportActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerReportActivity_ViewBinding(final AnswerReportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field when the id is missing
    // from the layout or the view has another type. Layout ids and field types must therefore stay
    // in step.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    target.scoringScale = Utils.findRequiredViewAsType(source, R.id.scoring_scale, "field 'scoringScale'", ScoringScaleView.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tvUserScore'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvMinScore = Utils.findRequiredViewAsType(source, R.id.tv_min_score, "field 'tvMinScore'", TextView.class);
    target.tvMaxScore = Utils.findRequiredViewAsType(source, R.id.tv_max_score, "field 'tvMaxScore'", TextView.class);
    target.tvUserRate = Utils.findRequiredViewAsType(source, R.id.tv_user_rate, "field 'tvUserRate'", TextView.class);
    target.tvAverageScore = Utils.findRequiredViewAsType(source, R.id.tv_average_score, "field 'tvAverageScore'", TextView.class);
    target.tvBeatRate = Utils.findRequiredViewAsType(source, R.id.tv_beat_rate, "field 'tvBeatRate'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_report, "field 'recycler'", RecyclerView.class);
    target.recyclerAnalysis = Utils.findRequiredViewAsType(source, R.id.recycler_analysis, "field 'recyclerAnalysis'", RecyclerView.class);
    // Bound as a TextView; giving this id a different element type in the layout would make the
    // cast fail at bind time.
    target.rlAllParsing = Utils.findRequiredViewAsType(source, R.id.rl_all_parsing, "field 'rlAllParsing'", TextView.class);
    // A view that both fills a field and takes clicks is looked up once, cast for the field, and
    // then kept for unbind; its description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_parsing, "field 'llParsing' and method 'onViewClicked'");
    target.llParsing = Utils.castView(view, R.id.ll_parsing, "field 'llParsing'", LinearLayout.class);
    llParsingClick = view;
    // The debounced listener filters rapid repeat taps. All clickable views call the same
    // onViewClicked, which has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_parsing_one, "field 'rlAllParsingOne' and method 'onViewClicked'");
    target.rlAllParsingOne = Utils.castView(view, R.id.rl_all_parsing_one, "field 'rlAllParsingOne'", RelativeLayout.class);
    rlAllParsingOneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_error_parsing, "field 'rlErrorParsing' and method 'onViewClicked'");
    target.rlErrorParsing = Utils.castView(view, R.id.rl_error_parsing, "field 'rlErrorParsing'", RelativeLayout.class);
    rlErrorParsingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvErrorReport = Utils.findRequiredViewAsType(source, R.id.tv_error_parsing, "field 'tvErrorReport'", TextView.class);
    target.imgErrorReport = Utils.findRequiredViewAsType(source, R.id.img_error_parsing, "field 'imgErrorReport'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_parsing_one, "field 'llParsingOne' and method 'onViewClicked'");
    target.llParsingOne = Utils.castView(view, R.id.ll_parsing_one, "field 'llParsingOne'", LinearLayout.class);
    llParsingOneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llAnswerReport = Utils.findRequiredViewAsType(source, R.id.ll_answer_report, "field 'llAnswerReport'", LinearLayout.class);
    target.rlBgReport = Utils.findRequiredViewAsType(source, R.id.rl_bg_report, "field 'rlBgReport'", LinearLayout.class);
    target.llAllData = Utils.findRequiredViewAsType(source, R.id.ll_all_data, "field 'llAllData'", LinearLayout.class);
    target.hiedAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'hiedAnswer'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_report_score, "field 'mTvScore'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.button_report_buy, "field 'btnBuy'", Button.class);
    target.costLayout = Utils.findRequiredViewAsType(source, R.id.ll_cost_data, "field 'costLayout'", LinearLayout.class);
    target.tvUserScoreCost = Utils.findRequiredViewAsType(source, R.id.tv_user_score_two, "field 'tvUserScoreCost'", TextView.class);
    target.tvScoreCost = Utils.findRequiredViewAsType(source, R.id.tv_score_two, "field 'tvScoreCost'", TextView.class);
    target.tvMinScoreCost = Utils.findRequiredViewAsType(source, R.id.tv_min_score_two, "field 'tvMinScoreCost'", TextView.class);
    target.tvMaxScoreCost = Utils.findRequiredViewAsType(source, R.id.tv_max_score_two, "field 'tvMaxScoreCost'", TextView.class);
    target.rlBgReportCost = Utils.findRequiredViewAsType(source, R.id.rl_bg_report_two, "field 'rlBgReportCost'", RelativeLayout.class);
    target.scoringScaleCost = Utils.findRequiredViewAsType(source, R.id.scoring_scale_two, "field 'scoringScaleCost'", ScoringScaleView.class);
    // Stored as a plain View, so no cast is made for it.
    target.vReport = Utils.findRequiredView(source, R.id.v_report, "field 'vReport'");
    // A click target only: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_all_parsing_two, "method 'onViewClicked'");
    rlAllParsingTwoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerReportActivity target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding views after unbinding.
    target.commonTitle = null;
    target.scoringScale = null;
    target.tvUserScore = null;
    target.tvScore = null;
    target.tvMinScore = null;
    target.tvMaxScore = null;
    target.tvUserRate = null;
    target.tvAverageScore = null;
    target.tvBeatRate = null;
    target.recycler = null;
    target.recyclerAnalysis = null;
    target.rlAllParsing = null;
    target.llParsing = null;
    target.rlAllParsingOne = null;
    target.rlErrorParsing = null;
    target.tvErrorReport = null;
    target.imgErrorReport = null;
    target.llParsingOne = null;
    target.llAnswerReport = null;
    target.rlBgReport = null;
    target.llAllData = null;
    target.hiedAnswer = null;
    target.mTvScore = null;
    target.btnBuy = null;
    target.costLayout = null;
    target.tvUserScoreCost = null;
    target.tvScoreCost = null;
    target.tvMinScoreCost = null;
    target.tvMaxScoreCost = null;
    target.rlBgReportCost = null;
    target.scoringScaleCost = null;
    target.vReport = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener; then the holder itself is cleared.
    llParsingClick.setOnClickListener(null);
    llParsingClick = null;
    rlAllParsingOneClick.setOnClickListener(null);
    rlAllParsingOneClick = null;
    rlErrorParsingClick.setOnClickListener(null);
    rlErrorParsingClick = null;
    llParsingOneClick.setOnClickListener(null);
    llParsingOneClick = null;
    rlAllParsingTwoClick.setOnClickListener(null);
    rlAllParsingTwoClick = null;
  }
}
