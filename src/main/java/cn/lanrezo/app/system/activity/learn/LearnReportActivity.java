/*
 * Shows the learning report for the user's chosen course and lets the user share or save it as an
 * image. Each onStart reads the course code from shared preferences and requests the report. The
 * reply fills counters, a progress ring, a weekly curve, chapter cards and a recommended course,
 * and hides sections whose totals are zero. Tapping share draws the first visible section into a
 * bitmap and rebuilds the share dialog around it. The dialog's callback then renders the whole
 * scroll content, stacks it between the dialog's header and footer bitmaps, and sends the result
 * to a share platform or to external storage.
 */
package cn.lanrezo.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanrezo.app.R;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.entity.learn.LearnReportBean;
import cn.lanrezo.app.system.activity.base.BaseActivity;
import cn.lanrezo.app.system.activity.learn.curveview.CustomCurveView;
import cn.lanrezo.app.system.activity.learn.curveview.PointDataBean;
import cn.lanrezo.app.system.activity.login.ChooseSubjectActivity;
import cn.lanrezo.app.uilts.LoadingDialogUtils;
import cn.lanrezo.app.uilts.LogFactory;
import cn.lanrezo.app.uilts.SPUtils;
import cn.lanrezo.app.uilts.UMShare;
import cn.lanrezo.app.view.CircularProgressView;
import cn.lanrezo.app.view.dialog.ReportShareDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * loadDialog, mContext and addDisposables are not declared here, so they are inherited from
 * BaseActivity, which also takes the layout from getLayoutId and the title from getActivityTitle.
 */
public class LearnReportActivity extends BaseActivity {
    @BindView(R.id.tv_bar)
    AppCompatTextView tvBar;
    @BindView(R.id.pg_many_text)
    CircularProgressView pgManyText;
    @BindView(R.id.tv_today_master_num)
    TextView tvTodayMasterNum;
    @BindView(R.id.tv_total_master_num)
    TextView tvTotalMasterNum;
    @BindView(R.id.tv_beat_rate_point)
    TextView tvBeatRatePoint;
    @BindView(R.id.tv_total_exercise_days)
    TextView tvTotalExerciseDays;
    @BindView(R.id.tv_now_correct_rate)
    TextView tvNowCorrectRate;
    @BindView(R.id.tv_beat_rate_exercise)
    TextView tvBeatRateExercise;
    @BindView(R.id.tv_today_do_num)
    TextView tvTodayDoNum;
    @BindView(R.id.tv_total_do_num)
    TextView tvTotalDoNum;
    @BindView(R.id.tv_learn_days)
    TextView tvLearnDays;
    @BindView(R.id.tv_learn_time)
    TextView tvLearnTime;
    @BindView(R.id.tv_beat_video)
    TextView tvBeatVideo;
    @BindView(R.id.tv_total_learn_time)
    TextView tvTotalLearnTime;
    @BindView(R.id.line_chart)
    CustomCurveView lineChart;
    @BindView(R.id.tv_report_share)
    TextView tvReportShare;
    @BindView(R.id.img_back_left)
    ImageView imgBackLeft;
    @BindView(R.id.txt_curve_view_no_data)
    TextView mTvNoData;
    @BindView(R.id.tv_chapter_one_percent)
    TextView chapterOnePercent;
    @BindView(R.id.tv_chapter_one_title)
    TextView chapterOneTitle;
    @BindView(R.id.tv_chapter_one)
    CardView chapterOneView;
    @BindView(R.id.tv_chapter_two_percent)
    TextView chapterTwoPercent;
    @BindView(R.id.tv_chapter_two_title)
    TextView chapterTwoTitle;
    @BindView(R.id.tv_chapter_two)
    CardView chapterTwoView;
    @BindView(R.id.tv_exercise_des)
    TextView recommandTitle;
    @BindView(R.id.tv_exercise_num)
    TextView recommandNum;
    @BindView(R.id.img_exercise)
    ImageView recommandImage;
    @BindView(R.id.tv_recommand)
    LinearLayout recommandView;
    @BindView(R.id.tv_exam)
    View examView;
    @BindView(R.id.tv_video)
    View videoView;
    @BindView(R.id.tv_point)
    View pointView;
    @BindView(R.id.tv_chapter)
    View chapterView;
    /**
     * Re-read from preferences on every onStart. It keys the report request and is passed to the
     * subject chooser.
     */
    private String courseTypeCode;
    /**
     * The chart is handed this list. On each successful reply it is cleared and refilled, and then
     * handed to the chart again.
     */
    List<PointDataBean> curveViewList = new ArrayList<>();
    /**
     * Progress ring value, taken from the video beat rate with any fraction cut off.
     */
    private int pgNum = 0;
    View view = null;
    /**
     * Recreated by initShare on each share tap, so the dialog always holds the latest section
     * snapshot.
     */
    private ReportShareDialog shareDialog;
    private int videoLearnTime;
    private int doExcesiseNum;
    /**
     * Snapshot of one report section, passed to the share dialog. It stays null until the first
     * share tap, so the dialog built in initUiAndListener receives null.
     */
    Bitmap bitmap;
    /**
     * Merged header, body and footer image that share and the save option both read.
     * mergeBitmap_TB may leave it null.
     */
    Bitmap shareShowBitmap;
    @BindView(R.id.share_view)
    ScrollView shareView;
    private String userId;

    /**
     * Loading is started from onStart instead, so the report is fetched again each time the screen
     * becomes visible.
     */
    @Override
    protected void net() {

    }

    @Override
    protected void initUiAndListener() {
        // Read once per activity instance; every later report request reuses this id.
        userId = SPUtils.getIntance().getString("user_id");
        // Must exist before onStart runs netStudyReport, which shows this dialog.
        loadDialog = LoadingDialogUtils.createLoadingDialog(this);
        initChartView();
        // Builds a first dialog so that shareDialog is non-null before any share tap; its bitmap
        // is still null at this point.
        initShare();
    }

    private void initChartView() {
        try {
            // A fresh empty list leaves the chart blank until the report arrives.
            curveViewList = new ArrayList<>();
            lineChart.setData(curveViewList);
        } catch (Exception e) {
            // A chart setup failure is only printed, so the screen still opens.
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityTitle() {
        return "学习报告";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_report;
    }

    @OnClick({R.id.img_back_left, R.id.tv_bar, R.id.tv_report_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back_left:
                finish();
                break;
            case R.id.tv_bar:
                // The number 3 is passed through unchanged. When this screen returns, onStart
                // re-reads the course code from preferences and queries again.
                ChooseSubjectActivity.Start(mContext, 3, courseTypeCode);
                break;
            case R.id.tv_report_share:
                // The snapshot comes from the first visible section, checked in the order video,
                // exam, then knowledge point. For example, a report with zero video time hides the
                // video section, so the exam section is drawn.
                if (videoView.getVisibility() == View.VISIBLE) {
                    // A white background is set before drawing so the captured image has a solid
                    // backdrop instead of transparent areas.
                    videoView.setBackgroundResource(android.R.color.white);
                    // The bitmap is sized to the section's current on-screen width and height, so
                    // the section must already be laid out.
                    bitmap = Bitmap.createBitmap(videoView.getWidth(), videoView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    videoView.draw(canvas);
                } else if (examView.getVisibility() == View.VISIBLE) {
                    examView.setBackgroundResource(android.R.color.white);
                    bitmap = Bitmap.createBitmap(examView.getWidth(), examView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    examView.draw(canvas);
                } else {
                    pointView.setBackgroundResource(android.R.color.white);
                    bitmap = Bitmap.createBitmap(pointView.getWidth(), pointView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    pointView.draw(canvas);
                }
                // Rebuilt after the capture so the new dialog receives this bitmap; the previous
                // dialog kept the older one.
                initShare();
                shareDialog.show();
                break;
        }
    }

    /**
     * Returns an independent copy of the view's drawing cache, or null when no cache could be
     * built. The copy made by createBitmap stays usable after the cache is switched off.
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap; // 保存绘图截图的位图
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 指定布局尺寸
     */
    public static void layoutView(View view, int w, int h) {
        // Lays the view out, measures it with EXACTLY specs of w by h pixels, then lays it out
        // again at the measured size. The view then has a definite size for drawing onto a canvas.
        view.layout(0, 0, w, h);
        int width = View.MeasureSpec.makeMeasureSpec(w,
                View.MeasureSpec.EXACTLY);
        int hight = View.MeasureSpec.makeMeasureSpec(h,
                View.MeasureSpec.EXACTLY);
        view.measure(width, hight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * px转dp的方法
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Divides by the screen density and adds 0.5 so the cast rounds to the nearest integer. At
        // density 2.0, 300 px gives 150.5, which truncates to 150. 301 px gives 151.0, which stays
        // 151.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The callback receives the chosen action code plus header and footer bitmaps supplied by the
     * dialog.
     */
    private void initShare() {
        shareDialog = new ReportShareDialog(mContext, bitmap);
        shareDialog.setShareBackListener((type, header, foot) -> {
            // The dialog is closed before the report is rendered for sharing.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            int h = 0;
            // A ScrollView holds one direct child, so h becomes that child's full height,
            // including content scrolled off screen, rather than the visible viewport height.
            for (int i = 0; i < shareView.getChildCount(); i++) {
                h += shareView.getChildAt(i).getHeight();
                shareView.getChildAt(i).setBackgroundResource(android.R.color.white);
            }
            final Bitmap shareViewBitmap1 = Bitmap.createBitmap(shareView.getWidth(), h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareViewBitmap1);
            shareView.draw(canvas);
            // isBaseMax is true, so all three parts are widened to the widest one. The result is
            // null when the header, body or footer is null or recycled.
            shareShowBitmap = mergeBitmap_TB(header, shareViewBitmap1, foot, true);
            // Code 0 only closes the dialog, codes 1 to 4 pick a share platform, and code 5 saves
            // to storage. Any other code does nothing beyond the rendering above, which runs for
            // every code, including 0.
            switch (type) {
                case 0:
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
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
                case 5:
                    saveBitmapToSdCard(mContext, shareShowBitmap);
                    break;
            }
        });
    }

    private void share(SHARE_MEDIA weixinCircle) {
        // The parameter carries whichever platform the callback picked, not only the one its name
        // suggests.
        UMShare.shareImg2(this, weixinCircle, shareShowBitmap);
    }

    /**
     * 纵向拼接三个Bitmap(头部，身体，尾部)
     *
     * @param first     头部
     * @param second    身体
     * @param third     尾部
     * @param isBaseMax 以最大宽度为准，否则以最小宽度为准
     * @return 拼接后的Bitmap，任一图片为空或已回收时返回null
     */
    public static Bitmap mergeBitmap_TB(Bitmap first, Bitmap second, Bitmap third, boolean isBaseMax) {
        // Any missing or recycled part returns null before any allocation.
        if (first == null || first.isRecycled() || third == null || third.isRecycled()
                || second == null || second.isRecycled()) {
            return null;
        }
        int width = 0;
        // Picks the largest of the three widths when isBaseMax is true, otherwise the smallest.
        // For widths 720, 1080 and 640 this gives 1080 or 640.
        if (isBaseMax) {
            width = first.getWidth() > third.getWidth() ? first.getWidth() : third.getWidth();
            width = width > second.getWidth() ? width : second.getWidth();
        } else {
            width = first.getWidth() < third.getWidth() ? first.getWidth() : third.getWidth();
            width = width < second.getWidth() ? width : second.getWidth();
        }
        //这里缩放
        if (first.getWidth() != width) {
            // Each bitmap whose width differs from the target is rescaled on its own, keeping its
            // aspect ratio, so every input reaches the output width.
            first = Bitmap.createScaledBitmap(first, width, (int) (((float) first.getHeight()) / first.getWidth() * width), false);
        }
        // Height scales by the same ratio as width. A 720×200 footer widened to 1080 becomes
        // 1080×300.
        if (third.getWidth() != width) {
            third = Bitmap.createScaledBitmap(third, width, (int) (((float) third.getHeight()) / third.getWidth() * width), false);
        }
        if (second.getWidth() != width) {
            second = Bitmap.createScaledBitmap(second, width, (int) (((float) second.getHeight()) / second.getWidth() * width), false);
        }
        // Total height is the sum of the three parts after scaling. height2 marks where the body
        // ends and the footer begins.
        int height = first.getHeight() + second.getHeight() + third.getHeight();
        int height2 = height - third.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Rect src = new Rect(0, 0, first.getWidth(), first.getHeight());
        Rect src2 = new Rect(0, 0, second.getWidth(), second.getHeight());
        // With a header of 300, a body of 2000 and a footer of 200, the body fills y 300 to 2300,
        // the footer fills y 2300 to 2500, and the canvas is 2500 tall.
        Rect dstSrc2 = new Rect(0, first.getHeight(), width, height2);
        Rect src3 = new Rect(0, 0, third.getWidth(), third.getHeight());
        Rect dstSrc3 = new Rect(0, first.getHeight() + second.getHeight(), width, height);
        // The header is drawn with src as its destination, so it sits at the top-left unscaled;
        // its width already equals the canvas width.
        canvas.drawBitmap(first, src, src, null);
        canvas.drawBitmap(second, src2, dstSrc2, null);
        canvas.drawBitmap(third, src3, dstSrc3, null);
        return newBitmap;
    }

    /**
     * 存在SD卡
     */
    public static boolean saveBitmapToSdCard(Context context, Bitmap bitmap) {
        // A fixed folder under the external storage root. mkdir creates only that last folder
        // level.
        String galleryPath = Environment.getExternalStorageDirectory()
                + "/1000ttt/";
        File galleryFile = new File(galleryPath);//创建目录
        if (!galleryFile.exists()) {
            galleryFile.mkdir();
        }
        // A millisecond timestamp names each file, so repeated saves do not overwrite each other.
        // If the name already exists, the method returns false and shows no toast.
        File file = new File(galleryPath + System.currentTimeMillis() + ".jpg");
        boolean result = false;
        if (!file.exists()) {
            try {
                // Writing happens only while external storage is mounted; otherwise a failure
                // toast is shown and false is returned.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    FileOutputStream fileOutputStream = new FileOutputStream(
                            file);
                    // Encodes as JPEG at quality 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                            fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    //广播通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                    result = true;
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A non-empty user_course_report preference overrides the title bar text. Otherwise the
        // current text is left as is.
        if (!SPUtils.getIntance().getString("user_course_report", "").equals("")) {
            tvBar.setText(SPUtils.getIntance().getString("user_course_report", ""));
        }
        courseTypeCode = SPUtils.getIntance().getString("user_choose_course", "");
        // Runs on every onStart, so returning from the subject chooser reloads the report.
        netStudyReport();
    }

    private void netStudyReport() {
        // Shown here and closed in onFinal.
        LoadingDialogUtils.showDialog(loadDialog);
        LogFactory.test("testTag", "queryStudyReport ===== " + "userId:" + userId + ", " + "courseTypeCode:" + courseTypeCode);
        ApiFactory.getInstance()
                .queryStudyReport(userId, courseTypeCode)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LearnReportBean>() {
                    @Override
                    public void onSuccess(LearnReportBean bean) {
                        // A null report changes no view; only the loading dialog is closed.
                        if (bean != null) {
                            try {
                                // The title bar prefers the course name from the server, then the
                                // user_course preference, and otherwise keeps what onStart set.
                                if (bean.getCourseTypeName() != null && !bean.getCourseTypeName().equals("")) {
                                    tvBar.setText(bean.getCourseTypeName());
                                } else {
                                    if (!SPUtils.getIntance().getString("user_course", "").equals("")) {
                                        tvBar.setText(SPUtils.getIntance().getString("user_course", ""));
                                    }
                                }
                                videoLearnTime = bean.getStudyVideoTime();
                                doExcesiseNum = bean.getStudyQuestion();
                                tvTodayMasterNum.setText(bean.getDayMasterKnowledge() + "");
                                tvTotalMasterNum.setText(bean.getMasterKnowledge() + "");
                                // The percentage figures are printed as received, with a percent
                                // sign appended.
                                tvBeatRatePoint.setText(bean.getStudyKnowledgeFaultUser() + "%");
                                tvTotalExerciseDays.setText(bean.getStudyQuestionDay() + "");
                                tvNowCorrectRate.setText(bean.getStudyCurrentRightRate() + "%");
                                tvBeatRateExercise.setText(bean.getStudyQuestionFaultUser() + "%");
                                tvTodayDoNum.setText(bean.getDayStudyQuestion() + "");
                                tvTotalDoNum.setText(bean.getStudyQuestion() + "");
                                tvLearnDays.setText(bean.getStudyVideoDay() + "天");
                                tvLearnTime.setText(bean.getDayStudyVideoTime() + "分钟");
                                tvBeatVideo.setText("击败" + bean.getStudyVideoFaultUser() + "%的考生");
                                tvTotalLearnTime.setText(bean.getStudyVideoTime() + "分钟");
                                // The cast drops any fraction, so a beat rate of 85.7 sets the
                                // ring to 85.
                                pgNum = (int) bean.getStudyVideoFaultUser();
                                pgManyText.setProgress(pgNum);
                                pgManyText.invalidate();
                                // Each week becomes a point whose label is its index as a string
                                // ("0", "1", …) and whose value is that week's right rate. With no
                                // trend data, the no-data label is shown and the chart keeps its
                                // earlier points.
                                if (bean.getStudyWeekQuestionRightRateTrend() != null && bean.getStudyWeekQuestionRightRateTrend().size() > 0) {
                                    curveViewList.clear();
                                    for (int i = 0; i < bean.getStudyWeekQuestionRightRateTrend().size(); i++) {
                                        curveViewList.add(new PointDataBean(String.valueOf(i), bean.getStudyWeekQuestionRightRateTrend().get(i).getWeekRightRate()));
                                    }
                                    lineChart.setData(curveViewList);
                                    mTvNoData.setVisibility(View.GONE);
                                } else {
                                    mTvNoData.setVisibility(View.VISIBLE);
                                }
                                // Each section is hidden when its total is zero.
                                if (bean.getStudyVideoTime() == 0) {
                                    videoView.setVisibility(View.GONE);
                                } else {
                                    videoView.setVisibility(View.VISIBLE);
                                }
                                if (bean.getStudyQuestion() == 0) {
                                    examView.setVisibility(View.GONE);
                                } else {
                                    examView.setVisibility(View.VISIBLE);
                                }
                                if (bean.getMasterKnowledge() == 0) {
                                    pointView.setVisibility(View.GONE);
                                } else {
                                    pointView.setVisibility(View.VISIBLE);
                                }
                                // If all three sections would be hidden, the video section is
                                // forced visible, so the page and the share capture always have
                                // one section showing.
                                if (videoView.getVisibility() == View.GONE && examView.getVisibility() == View.GONE && pointView.getVisibility() == View.GONE) {
                                    videoView.setVisibility(View.VISIBLE);
                                }
                                // The chapter block is hidden only when both chapter and section
                                // info are null. Otherwise each card shows or hides on its own.
                                if (bean.getZhangInfo() == null && bean.getJieInfo() == null) {
                                    chapterView.setVisibility(View.GONE);
                                } else {
                                    chapterView.setVisibility(View.VISIBLE);
                                    if (bean.getZhangInfo() == null) {
                                        chapterOneView.setVisibility(View.GONE);
                                    } else {
                                        chapterOneView.setVisibility(View.VISIBLE);
                                        chapterOnePercent.setText(bean.getZhangInfo().getErrorRate() + "%");
                                        chapterOneTitle.setText(bean.getZhangInfo().getTitle());
                                    }
                                    if (bean.getJieInfo() == null) {
                                        chapterTwoView.setVisibility(View.GONE);
                                    } else {
                                        chapterTwoView.setVisibility(View.VISIBLE);
                                        chapterTwoPercent.setText(bean.getJieInfo().getErrorRate() + "%");
                                        chapterTwoTitle.setText(bean.getJieInfo().getTitle());
                                    }
                                }
                                // Without a recommended course, its whole row is hidden.
                                if (bean.getHotsCourse() == null) {
                                    recommandView.setVisibility(View.GONE);
                                } else {
                                    recommandView.setVisibility(View.VISIBLE);
                                    // Glide loads the cover centre-cropped and shows the default
                                    // image if loading fails.
                                    Glide.with(LearnReportActivity.this).load(bean.getHotsCourse().getImgUrl()).apply(new RequestOptions().error(R.drawable.img_default).centerCrop()).into(recommandImage);
                                    recommandTitle.setText(bean.getHotsCourse().getCourseName());
                                    // displayType picks which counts appear. For example, type 3
                                    // with 12 videos and 40 knowledge points yields "共12课时 |
                                    // 40知识点". Type 8 hides the count line, and unlisted types show
                                    // all three counts.
                                    switch (bean.getHotsCourse().getDisplayType()) {
                                        case 1:
                                            recommandNum.setText("共" + bean.getHotsCourse().getQuestionCount() + "套习题 | " + bean.getHotsCourse().getVideoCount() + "课时");
                                            break;
                                        case 3:
                                            recommandNum.setText("共" + bean.getHotsCourse().getVideoCount() + "课时 | " + bean.getHotsCourse().getKgCount() + "知识点");
                                            break;
                                        case 4:
                                            recommandNum.setText("共" + bean.getHotsCourse().getQuestionCount() + "套习题 | " + bean.getHotsCourse().getKgCount() + "知识点");
                                            break;
                                        case 5:
                                            recommandNum.setText("共" + bean.getHotsCourse().getVideoCount() + "课时");
                                            break;
                                        case 6:
                                            recommandNum.setText("共" + bean.getHotsCourse().getQuestionCount() + "套习题");
                                            break;
                                        case 7:
                                            recommandNum.setText("共" + bean.getHotsCourse().getKgCount() + "知识点");
                                            break;
                                        case 8:
                                            recommandNum.setVisibility(View.GONE);
                                            break;
                                        default:
                                            recommandNum.setText("共" + bean.getHotsCourse().getQuestionCount() + "套习题 | " + bean.getHotsCourse().getVideoCount() + "课时 | " + bean.getHotsCourse().getKgCount() + "知识点");
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is handed to the base activity, which tracks it.
                        addDisposables(disposable);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Runs after the request finishes, whatever the outcome of the request, so
                        // the loading dialog closes either way.
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Both report course preferences are reset to empty, so the next report screen starts
        // without the title override read in onStart.
        SPUtils.getIntance().setString("user_course_report", "");
        SPUtils.getIntance().setString("user_course_report_id", "");
        super.onDestroy();
    }
}
