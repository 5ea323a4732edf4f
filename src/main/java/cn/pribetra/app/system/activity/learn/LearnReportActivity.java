/*
 * Shows a study report for the chosen course. On each start it reads the course code from shared
 * preferences and calls queryStudyReport, then fills the text views, the circular progress view
 * and a weekly right-rate curve from the returned bean. The same reply stores total days, video
 * minutes and question count in fields. It then inflates a separate share layout and draws it into
 * the bitmap field 200 ms later. The share button opens a ReportShareDialog around that bitmap and
 * passes the picked target to UMShare; onDestroy clears the stored course report keys.
 */
package cn.pribetra.app.system.activity.learn;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.LearnReportBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.learn.curveview.CustomCurveView;
import cn.pribetra.app.system.activity.learn.curveview.PointDataBean;
import cn.pribetra.app.system.activity.login.ChooseSubjectActivity;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.UMShare;
import cn.pribetra.app.view.CircularProgressView;
import cn.pribetra.app.view.GlideCircleBorderTransform;
import cn.pribetra.app.view.dialog.ReportShareDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LearnReportActivity extends BaseActivity {
    @BindView(R.id.img_back_left)
    ImageView imgBackLeft;
    @BindView(R.id.tv_bar)
    AppCompatTextView tvBar;
    @BindView(R.id.tv_report_share)
    TextView tvReportShare;
    @BindView(R.id.tv_learn_time)
    TextView tvLearnTime;
    @BindView(R.id.tv_beat_video)
    TextView tvBeatVideo;
    @BindView(R.id.tv_total_learn_time)
    TextView tvTotalLearnTime;
    @BindView(R.id.tv_learn_days)
    TextView tvLearnDays;
    @BindView(R.id.tv_today_do_num)
    TextView tvTodayDoNum;
    @BindView(R.id.tv_total_do_num)
    TextView tvTotalDoNum;
    @BindView(R.id.tv_total_exercise_days)
    TextView tvTotalExerciseDays;
    @BindView(R.id.tv_now_correct_rate)
    TextView tvNowCorrectRate;
    @BindView(R.id.tv_beat_rate_exercise)
    TextView tvBeatRateExercise;
    @BindView(R.id.tv_today_master_num)
    TextView tvTodayMasterNum;
    @BindView(R.id.tv_total_master_num)
    TextView tvTotalMasterNum;
    @BindView(R.id.tv_beat_rate_point)
    TextView tvBeatRatePoint;
    @BindView(R.id.line_chart)
    CustomCurveView lineChart;
    @BindView(R.id.pg_many_text)
    CircularProgressView pgManyText;
    @BindView(R.id.txt_curve_view_no_data)
    TextView mTvNoData;

    /**
     * Kept as a string; initShareView prints "0" when it is null or the literal text "null".
     */
    private String allStudyDay;
    /**
     * createTime is the date this screen was built, as yyyy.MM.dd, not a date from the report.
     * userId and courseTypeCode go to queryStudyReport; userName and userAvtar fill the share
     * card.
     */
    private String createTime,userId,userName,userAvtar,courseTypeCode;
    /**
     * One list shared by initChartView and onSuccess; each report with trend data clears and
     * refills it before handing it to the chart.
     */
    List<PointDataBean> curveViewList = new ArrayList<>();
    /**
     * Copied from the report so initShareView can print them on the share card.
     */
    private int videoLearnTime,doExcesiseNum;
    /**
     * Inflated share layout; onSuccess sets it to null first so each report gets a freshly
     * inflated layout.
     */
    View view;
    /**
     * Snapshot of the share layout taken by the delayed handler in initShareView; it is what the
     * share dialog and share() use.
     */
    Bitmap bitmap;
    private ReportShareDialog shareDialog;

    @Override
    protected void net() {

    }

    @Override
    protected void initUiAndListener() {

        // User details are read once per creation, while the course code is re-read in onStart.
        userId = SPUtils.getIntance().getString("user_id");
        userName = SPUtils.getIntance().getString("user_nickname");
        userAvtar = SPUtils.getIntance().getString("user_avatar");
        // This single loadDialog is shown and closed by netStudyReport for every fetch.
        loadDialog = LoadingDialogUtils.createLoadingDialog(this);
        initChartView();

        Date date =new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        createTime = sdf.format(date);

    }

    /**
     * Gives the chart an empty list before the first report arrives; any exception from the chart
     * is only printed.
     */
    private void initChartView() {
        try {
            curveViewList = new ArrayList<>();
            lineChart.setData(curveViewList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    private void initShare() {
        // A new dialog is built on every share tap, so it wraps whatever bitmap holds at that
        // moment.
        shareDialog = new ReportShareDialog(mContext,bitmap);
        // The dialog is dismissed first if showing, then choice 0 only closes it and 1 to 4 map to
        // the four SHARE_MEDIA targets; other values do nothing.
        shareDialog.setShareBackListener((which) -> {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            switch (which) {
                case 0:
                    if (shareDialog != null) shareDialog.dismiss();
                    break;
                case 1:
                    share(SHARE_MEDIA.WEIXIN);
                    break;
                case 2:
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case 3:
                    share(SHARE_MEDIA.QQ);
                    break;
                case 4:
                    share(SHARE_MEDIA.QZONE);
                    break;
                default:
                    break;
            }
        });
    }

    private void share(SHARE_MEDIA share_media) {
        UMShare.shareImg2(this, share_media, bitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_report;
    }

    @Override
    public String getActivityTitle() {
        return "学习报告";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A course name stored under user_course_report is shown in the title before the network
        // reply arrives.
        if (!SPUtils.getIntance().getString("user_course_report", "").equals("")) {
            tvBar.setText(SPUtils.getIntance().getString("user_course_report", ""));
        }
        // Re-read on every start, so returning from ChooseSubjectActivity fetches the report for
        // the newly picked course.
        courseTypeCode = SPUtils.getIntance().getString("user_choose_course", "");
        netStudyReport();
    }

    private void netStudyReport() {
        LoadingDialogUtils.showDialog(loadDialog);
        LogFactory.test("testTag" , "queryStudyReport ===== userId:" + userId + ", courseTypeCode:" + courseTypeCode);
        // The request runs on an IO thread and its result is delivered on the main thread through
        // RxSchedulers.io_main().
        ApiFactory.getInstance().queryStudyReport(userId, courseTypeCode)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LearnReportBean>() {
                    @Override
                    public void onSuccess(LearnReportBean bean) {

                        // A null bean leaves every view with its previous values.
                        if (null == bean) return;
                        try {
                            // The server's course name replaces the title only when it is
                            // non-empty.
                            if (bean.getCourseTypeName()!=null&&!bean.getCourseTypeName().equals("")) {
                                tvBar.setText(bean.getCourseTypeName());
                            }
                            allStudyDay = bean.getAllStudyDay();
                            videoLearnTime = bean.getStudyVideoTime();
                            doExcesiseNum = bean.getStudyQuestion();
                            // Each number becomes text by prefixing "" and, for some fields,
                            // appending a unit; a rate of 35 shows as "35%".
                            tvTodayMasterNum.setText(""+bean.getDayMasterKnowledge());
                            tvTotalMasterNum.setText(""+bean.getMasterKnowledge());
                            tvBeatRatePoint.setText(""+bean.getStudyKnowledgeFaultUser()+"%");
                            tvTotalExerciseDays.setText(""+bean.getStudyQuestionDay());
                            tvNowCorrectRate.setText(""+bean.getStudyCurrentRightRate()+"%");
                            tvBeatRateExercise.setText(""+bean.getStudyQuestionFaultUser()+"%");
                            tvTodayDoNum.setText(""+bean.getDayStudyQuestion());
                            tvTotalDoNum.setText(""+bean.getStudyQuestion());
                            tvLearnDays.setText(""+bean.getStudyVideoDay()+"天");
                            tvLearnTime.setText(""+bean.getDayStudyVideoTime()+"分钟");
                            tvBeatVideo.setText("击败"+bean.getStudyVideoFaultUser()+"%的考生");
                            tvTotalLearnTime.setText(""+bean.getStudyVideoTime()+"分钟");

                            // The ring shows the same beat rate as tvBeatVideo, cast to int for
                            // setProgress.
                            pgNum = (int) (bean.getStudyVideoFaultUser());
                            pgManyText.setProgress(pgNum);
                            pgManyText.invalidate();

                            // Each week's right rate becomes one point labelled by its index, so
                            // three weeks give points "0", "1" and "2"; with no trend data the old
                            // points stay and the no-data text is shown.
                            if (bean.getStudyWeekQuestionRightRateTrend()!= null && bean.getStudyWeekQuestionRightRateTrend().size() > 0) {
                                curveViewList.clear();
                                for (int i = 0; i < bean.getStudyWeekQuestionRightRateTrend().size(); i++) {
                                    curveViewList.add(new PointDataBean(String.valueOf(i), bean.getStudyWeekQuestionRightRateTrend().get(i).getWeekRightRate()));
                                }

                                lineChart.setData(curveViewList);
                                mTvNoData.setVisibility(View.GONE);
                            } else {
                                mTvNoData.setVisibility(View.VISIBLE);
                            }

                            // Forces initShareView to inflate a new share layout instead of
                            // reusing the one from an earlier fetch.
                            view = null;
                            initShareView();

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Closes the loading dialog opened at the start of netStudyReport.
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    @OnClick({R.id.img_back_left,R.id.tv_bar,R.id.tv_report_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back_left:
                finish();
                break;
            case R.id.tv_bar:
                // Passes 3 and the current course code; when the picker returns, onStart fetches
                // again.
                ChooseSubjectActivity.Start(mContext,3,courseTypeCode);
                break;
            case R.id.tv_report_share:
                // initShare must run before show because it creates shareDialog; each tap replaces
                // the previous dialog.
                initShare();
                shareDialog.show();
                break;
        }
    }

    private void initShareView() {
        // After a fetch view is always null here, since onSuccess clears it just before calling
        // this method.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_share_report,null);
        }
        ImageView imgUserAva = view.findViewById(R.id.img_user_ava);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView todayTime = view.findViewById(R.id.tv_share_day);
        TextView tvTotalDay = view.findViewById(R.id.tv_total_day);
        TextView tvLearnVideoTime = view.findViewById(R.id.tv_learn_video_time);
        TextView tvDoExercise = view.findViewById(R.id.tv_do_exercise_num);

        // Loads the avatar into a circle through GlideCircleBorderTransform with 2f and white,
        // shows img_user_avatar_df on error, and shows a 10% size thumbnail first.
        RequestBuilder<Drawable> into = Glide.with(mContext).load(userAvtar);
        new RequestOptions().transform(new CircleCrop());
        into.apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(2f, mContext.getResources().getColor(R.color.white))).error(R.drawable.img_user_avatar_df))
                .thumbnail(0.1f)
                .into(imgUserAva);
        tvUserName.setText(userName);
        todayTime.setText(createTime);
        tvTotalDay.setText(((allStudyDay != null&&!allStudyDay.equals("null")) ? allStudyDay:"0")+"天");
        tvLearnVideoTime.setText(videoLearnTime+"分钟");
        tvDoExercise.setText(doExcesiseNum+"道");

        WindowManager windowManager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Measured exactly at screen width and at most screen height, so the card's height follows
        // its content but never exceeds the screen.
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        // Render the share view off-screen into a bitmap after a short delay
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                view.layout(0, 0, view.getMeasuredWidth(),
                        view.getMeasuredHeight());
                // Returning false lets the handler fall through to its own handleMessage, which
                // does nothing here.
                bitmap = view.getDrawingCache();
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 200);
    }

    /**
     * Integer progress handed to pgManyText; set from the video beat rate in onSuccess.
     */
    private int pgNum = 0;

    @Override
    protected void onDestroy() {
        // Clearing these keys means the next report screen keeps the layout's own title until a
        // name is stored again.
        SPUtils.getIntance().setString("user_course_report", "");
        SPUtils.getIntance().setString("user_course_report_id", "");
        super.onDestroy();
    }

}
