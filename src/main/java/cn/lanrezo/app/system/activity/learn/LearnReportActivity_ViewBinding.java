/*
 * Connects the report activity's fields to views in a layout, and wires three of those views to
 * one click handler; unbind undoes both. The constructor looks up each view by id under the source
 * view and casts it where a concrete type is needed. It also keeps the three clickable views in
 * this object's own fields so their listeners can be removed later. Every lookup is required, so
 * ButterKnife throws when an id is absent from the layout. unbind may be called only once, and
 * afterwards every bound field on the activity is null.
 */
package cn.lanrezo.app.system.activity.learn;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanrezo.app.R;
import cn.lanrezo.app.system.activity.learn.curveview.CustomCurveView;
import cn.lanrezo.app.view.CircularProgressView;

/**
 * 学习报告
 */
public class LearnReportActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the activity's fields; it is set to null there, which is how a
     * second unbind is detected.
     */
    private LearnReportActivity target;

    /**
     * Keeps the back image view so unbind can detach the click listener set on it.
     */
    private View view7f090180;

    /**
     * Keeps the tvBar view so unbind can detach its click listener.
     */
    private View view7f0903d1;

    /**
     * Keeps the share text view so unbind can detach its click listener.
     */
    private View view7f0904aa;

    public LearnReportActivity_ViewBinding(LearnReportActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LearnReportActivity_ViewBinding(final LearnReportActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message for a missing or wrong-typed view,
        // naming both the field and the click method that depend on this id.
        view = Utils.findRequiredView(source, R.id.img_back_left, "field 'imgBackLeft' and method 'onViewClicked'");
        target.imgBackLeft = Utils.castView(view, R.id.img_back_left, "field 'imgBackLeft'", ImageView.class);
        view7f090180 = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before it re-enables
        // itself on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners forward the clicked view to the same onViewClicked, so the
                // activity must tell them apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bar, "field 'tvBar' and method 'onViewClicked'");
        target.tvBar = Utils.castView(view, R.id.tv_bar, "field 'tvBar'", AppCompatTextView.class);
        view7f0903d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_share, "field 'tvReportShare' and method 'onViewClicked'");
        target.tvReportShare = Utils.castView(view, R.id.tv_report_share, "field 'tvReportShare'", TextView.class);
        view7f0904aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rest of the views are bound without listeners; findRequiredViewAsType does the
        // lookup and the cast in one step and fails if the view has another type.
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
        // These four are bound as plain View with no cast, so the layout may use any view type for
        // these ids.
        target.videoView = Utils.findRequiredView(source, R.id.tv_video, "field 'videoView'");
        target.examView = Utils.findRequiredView(source, R.id.tv_exam, "field 'examView'");
        target.pointView = Utils.findRequiredView(source, R.id.tv_point, "field 'pointView'");
        target.chapterView = Utils.findRequiredView(source, R.id.tv_chapter, "field 'chapterView'");
        target.chapterOneView = Utils.findRequiredViewAsType(source, R.id.tv_chapter_one, "field 'chapterOneView'", CardView.class);
        target.chapterTwoView = Utils.findRequiredViewAsType(source, R.id.tv_chapter_two, "field 'chapterTwoView'", CardView.class);
        target.chapterOnePercent = Utils.findRequiredViewAsType(source, R.id.tv_chapter_one_percent, "field 'chapterOnePercent'", TextView.class);
        target.chapterTwoPercent = Utils.findRequiredViewAsType(source, R.id.tv_chapter_two_percent, "field 'chapterTwoPercent'", TextView.class);
        target.chapterOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_one_title, "field 'chapterOneTitle'", TextView.class);
        target.chapterTwoTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_two_title, "field 'chapterTwoTitle'", TextView.class);
        // The ids and field names do not follow one pattern here (img_exercise feeds
        // recommandImage), so a layout rename must be matched by id, not by field name.
        target.recommandView = Utils.findRequiredViewAsType(source, R.id.tv_recommand, "field 'recommandView'", LinearLayout.class);
        target.recommandImage = Utils.findRequiredViewAsType(source, R.id.img_exercise, "field 'recommandImage'", ImageView.class);
        target.recommandTitle = Utils.findRequiredViewAsType(source, R.id.tv_exercise_des, "field 'recommandTitle'", TextView.class);
        target.recommandNum = Utils.findRequiredViewAsType(source, R.id.tv_exercise_num, "field 'recommandNum'", TextView.class);
        target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        LearnReportActivity target = this.target;
        // A second call finds the stored activity already cleared and throws instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the activity drop its view references once bindings end.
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
        target.videoView = null;
        target.examView = null;
        target.pointView = null;
        target.chapterView = null;
        target.chapterOneView = null;
        target.chapterTwoView = null;
        target.chapterOnePercent = null;
        target.chapterTwoPercent = null;
        target.chapterOneTitle = null;
        target.chapterTwoTitle = null;
        target.recommandView = null;
        target.recommandImage = null;
        target.recommandTitle = null;
        target.recommandNum = null;
        target.shareView = null;

        // Listeners are detached before the references are dropped, so the three views no longer
        // hold callbacks into the activity.
        view7f090180.setOnClickListener(null);
        view7f090180 = null;
        view7f0903d1.setOnClickListener(null);
        view7f0903d1 = null;
        view7f0904aa.setOnClickListener(null);
        view7f0904aa = null;
    }
}
