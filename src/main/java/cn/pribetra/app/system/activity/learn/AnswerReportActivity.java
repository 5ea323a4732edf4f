/*
 * Shows the report after a set of answered questions. It fills a score gauge, the accuracy,
 * average score and beat rate, an answer card and a per-type analysis list from intent extras.
 * initUiAndListener reads the extras, picks which sections show from the answer type and the trial
 * flag, then builds either a grouped answer card or a seven-column grid. onStart calls initData on
 * every start to fill the numbers and tint the views by accuracy, and for trial courses initBuy
 * loads the course specs that the buy button needs. Every user exit sets index, onlyError and
 * isAutoFinish and then calls finish(), which either posts FinishAnswer or returns the chosen
 * question to the caller.
 */
package cn.pribetra.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.AnswerAnalysisAdapter;
import cn.pribetra.app.adapter.learn.AnswerCardAdapter;
import cn.pribetra.app.adapter.learn.AnswerMultiTypeCardAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.CourseSpecBean;
import cn.pribetra.app.entity.learn.ExamAnswerCommit;
import cn.pribetra.app.entity.learn.ExamCollectAnswerCommit;
import cn.pribetra.app.entity.learn.UserReportBean;
import cn.pribetra.app.eventbus.FinishAnswer;
import cn.pribetra.app.minterface.um.IUMShare;
import cn.pribetra.app.minterface.um.ShareInvocationHandler;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.home.OrderCourseActivity;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.StatusBarUtil;
import cn.pribetra.app.uilts.UMShare;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.ScoringScaleView;
import cn.pribetra.app.view.dialog.LeranHintDialog;
import cn.pribetra.app.view.dialog.ShareDialog;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 做题报告界面
 */

public class AnswerReportActivity extends BaseActivity {

    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.v_report)
    View vReport;
    @BindView(R.id.recycler_report)
    RecyclerView recycler;
    @BindView(R.id.scoring_scale)
    ScoringScaleView scoringScale;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_report_score)
    TextView mTvScore;
    @BindView(R.id.tv_min_score)
    TextView tvMinScore;
    @BindView(R.id.tv_max_score)
    TextView tvMaxScore;
    @BindView(R.id.tv_user_score)
    TextView tvUserScore;
    @BindView(R.id.tv_user_rate)
    TextView tvUserRate;
    @BindView(R.id.tv_average_score)
    TextView tvAverageScore;
    @BindView(R.id.tv_beat_rate)
    TextView tvBeatRate;
    @BindView(R.id.rl_error_parsing)
    RelativeLayout rlErrorParsing;
    @BindView(R.id.rl_all_parsing)
    TextView rlAllParsing;
    @BindView(R.id.recycler_analysis)
    RecyclerView recyclerAnalysis;
    @BindView(R.id.ll_all_data)
    LinearLayout llAllData;
    @BindView(R.id.tv_answer_analysis)
    TextView hiedAnswer;

    @BindView(R.id.tv_error_parsing)
    TextView tvErrorReport;
    @BindView(R.id.img_error_parsing)
    ImageView imgErrorReport;
    //点击答案解析的时候，是否显示答案
    public static boolean showAnswer=true;
    @BindView(R.id.ll_parsing)
    LinearLayout llParsing;
    @BindView(R.id.ll_parsing_one)
    LinearLayout llParsingOne;
    @BindView(R.id.rl_all_parsing_one)
    RelativeLayout rlAllParsingOne;
    @BindView(R.id.ll_answer_report)
    LinearLayout llAnswerReport;
    @BindView(R.id.rl_bg_report)
            LinearLayout rlBgReport;
    @BindView(R.id.scoring_scale_two)
            ScoringScaleView scoringScaleCost;
    @BindView(R.id.tv_min_score_two)
            TextView tvMinScoreCost;
    @BindView(R.id.tv_max_score_two)
            TextView tvMaxScoreCost;
    @BindView(R.id.tv_score_two)
            TextView tvScoreCost;
    @BindView(R.id.tv_user_score_two)
            TextView tvUserScoreCost;
    @BindView(R.id.rl_bg_report_two)
            RelativeLayout rlBgReportCost;
    @BindView(R.id.button_report_buy)//试听课购买按钮
            Button btnBuy;
    @BindView(R.id.ll_cost_data)
            LinearLayout costLayout;
    private LeranHintDialog exitDialog;
    private int type = 0;
    /**
     * Gates both the report section in initData and the title-bar back arrow; while false the
     * arrow does nothing.
     */
    private boolean commited = false;
    private UserReportBean reportBean;
    private int typeAnswer;
    private int isTry;
    private List<UserReportBean.TypeListBean> typeList;
    private AnswerAnalysisAdapter answerAnalysisAdapter;
    private LeranHintDialog learnHintDialog;
    private ShareDialog shareDialog;
    private List<String> answerList;
    int color=0;
    /**
     * Reused by every share call, which overwrites the same three keys each time.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * Each map describes one question; the grouped layout reads its "type" key and adds a
     * "position" key holding the question's index in this list.
     */
    private ArrayList<HashMap<String,String>> chooseAnswer=new ArrayList<>();
    private AnswerCardAdapter answerCardAdapter;
    private boolean onlyError=false;
    /**
     * Stays -1 until a card cell or an analysis button sets it, so a back-key exit before any
     * choice returns -1.
     */
    private int index=-1;
    private String titleText="";
    private ExamAnswerCommit commitBean;
    private boolean isDisplay;//判断是否显示拆分多题型布局
    private ExamCollectAnswerCommit collectAnswerCommit;
    /**
     * Passed as the share summary text.
     */
    private String summarys="   ";
    private int typeCount;//判断是否为多类题型
    private int courseSize;//该次测试题目总数

    private List<CourseSpecBean> courseSpecBeanList;//课程详情bean集合
    private String courseId;//课程id
    private AnswerMultiTypeCardAdapter answerMultiTypeCardAdapter;
    /**
     * Read from the "course_auto_finish" extra; every user choice clears it so that finish()
     * returns a result instead of only posting the event.
     */
    private boolean isAutoFinish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_report;
    }

    @Override
    public String getActivityTitle() {
        return "答题报告";
    }

    @Override
    protected void initUiAndListener() {
        //沉浸
        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        // Every value comes from the same extras Bundle, which must exist; keys the sender did not
        // put come back as false, 0 or null, so a launch through Start() leaves commited false and
        // the report hidden.
        reportBean= (UserReportBean) getIntent().getExtras().getSerializable("answer_report");
        commitBean= (ExamAnswerCommit) getIntent().getExtras().getSerializable("user_exam_commit_bean");
        commited=getIntent().getExtras().getBoolean("user_do_exam_commit");
        typeAnswer=getIntent().getExtras().getInt("user_choose_type");//答题类型
        titleText=getIntent().getExtras().getString("exam_title");//小节名字
        isTry=getIntent().getExtras().getInt("is_try");//是否试听课程
        typeCount=getIntent().getExtras().getInt("course_multy_type");//题目类型总数
        isDisplay=getIntent().getExtras().getBoolean("is_display");//是否显示多题型布局
        courseSize=getIntent().getExtras().getInt("course_size");//题目总数，回答类型集合长度
        isAutoFinish=getIntent().getExtras().getBoolean("course_auto_finish",false);
        chooseAnswer= (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("user_do_exam_answer");
        typeList=new ArrayList<>();
        //1为章背部分
        if(typeAnswer==1){
            llAllData.setVisibility(View.GONE);
            hiedAnswer.setVisibility(View.GONE);
            recyclerAnalysis.setVisibility(View.GONE);
            vReport.setVisibility(View.GONE);
        }
        else if(typeAnswer==2){
            llAllData.setVisibility(View.GONE);
            hiedAnswer.setVisibility(View.GONE);
            recyclerAnalysis.setVisibility(View.GONE);
            vReport.setVisibility(View.GONE);
        }else{
            // For other types, a trial course shows the full statistics and analysis and hides the
            // cost block; otherwise only the cost block is forced visible.
            if(isTry==1){//是否试听课程逻辑判断
                costLayout.setVisibility(View.GONE);
                llAllData.setVisibility(View.VISIBLE);
                hiedAnswer.setVisibility(View.VISIBLE);
                vReport.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.VISIBLE);
                recyclerAnalysis.setVisibility(View.VISIBLE);
            }else{
                costLayout.setVisibility(View.VISIBLE);
            }

        }
        // The adapter is bound to the still-empty typeList here; initData fills it later from the
        // report.
        recyclerAnalysis.setLayoutManager(new LinearLayoutManager(mContext));
        answerAnalysisAdapter=new AnswerAnalysisAdapter(mContext,typeList);
        recyclerAnalysis.setAdapter(answerAnalysisAdapter);

        if(isTry==1){//是否为试听课程
            commonTitle.getmImgRight().setVisibility(View.GONE);
        }else{
            commonTitle.getmImgRight().setVisibility(View.VISIBLE);
        }
        initShare();
        // initShare runs first so shareDialog is non-null by the time the icon can be tapped.
        commonTitle.getmImgRight().setOnClickListener(v -> shareDialog.show());
        commonTitle.getmBack().setOnClickListener(v -> {
            if (commited){
                finish();
                EventBus.getDefault().post(new FinishAnswer());
            }
        });
        btnBuy.setOnClickListener(v -> {//购买课程监听
            // courseSpecBeanList is only created and filled by initBuy for trial courses, so for
            // other courses, or before the request returns a non-empty list, the tap does nothing.
            if (courseSpecBeanList != null && courseSpecBeanList.size() > 0) {
                OrderCourseActivity.Start(mContext, courseSpecBeanList.get(0), courseId, titleText);
                finish();
            }
        });
        LogFactory.test("testTag", "typeCount ==> " + typeCount + ", isDisplay==>" + isDisplay);

        // Grouped card: questions are split into consecutive runs that share the same "type"
        // value.
        if (typeCount > 0 && isDisplay){//分组显示

            try {
                ArrayList<ArrayList<HashMap<String,String>>> content = new ArrayList<>();
                ArrayList<HashMap<String,String>> everyQuesTemp = new ArrayList<>();//每个题型的题目集合
                //标志判断下一项和上一项type是否相同
                HashMap<String, String> everyHashMapTag = chooseAnswer.get(0);
                for (int i = 0; i < chooseAnswer.size(); i++) {
                    HashMap<String, String> eveiHashMapTemp = chooseAnswer.get(i);
                    // The index is stored as a string because the map holds strings; the group
                    // adapter hands it back and onItemTypeClick parses it with Integer.valueOf.
                    eveiHashMapTemp.put("position",String.valueOf(i));//记录列表index位置，用于跳转到解析页面
                    if(everyHashMapTag.get("type").equals(eveiHashMapTemp.get("type"))) {//同一型
                        everyQuesTemp.add(eveiHashMapTemp);
                    } else if(!everyHashMapTag.get("type").equals(eveiHashMapTemp.get("type"))){//不同一型
                        // On a type change the finished run is stored and a new run starts with
                        // the current question.
                        content.add(everyQuesTemp);
                        everyQuesTemp = new ArrayList<>();
                        everyQuesTemp.add(eveiHashMapTemp);
                    }
                    everyHashMapTag = eveiHashMapTemp;
                }
                //最后一个集合
                content.add(everyQuesTemp);

                LogFactory.test("testTag", "拆离多题型：type:" + everyHashMapTag.get("type")
                        +", correct_answer:" + everyHashMapTag.get("correct_answer") + "\n" + content.toString());

                // One vertical row per group, each showing that group's questions.
                answerMultiTypeCardAdapter = new AnswerMultiTypeCardAdapter(mContext, content);
                recycler.setAdapter(answerMultiTypeCardAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recycler.setLayoutManager(linearLayoutManager);

            } catch (Exception e) {
                e.printStackTrace();
            }

            answerMultiTypeCardAdapter.setOnItemTypeClickListener(new AnswerMultiTypeCardAdapter.OnItemTypeClickListener() {
                @Override
                public void onItemTypeClick(String index) {
                    // The position string recorded during grouping becomes the index returned to
                    // the caller, so the caller opens that question with all questions shown.
                    AnswerReportActivity.this.index = Integer.valueOf(index);
                    onlyError = false;
                    isAutoFinish = false;
                    finish();
                }
            });

        } else {
            // Flat card: all questions in one grid of seven columns, in chooseAnswer order.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,7);

            answerCardAdapter=new AnswerCardAdapter(mContext,chooseAnswer);
            recycler.setAdapter(answerCardAdapter);
            recycler.setLayoutManager(gridLayoutManager);

            // The adapter position equals the question's index in chooseAnswer, and it is returned
            // with onlyError false.
            answerCardAdapter.setOnItemClickListener((adapter, view, index) -> {
                AnswerReportActivity.this.index=index;
                onlyError=false;
                isAutoFinish = false;
                finish();
            });
        }

    }

    @Override
    protected void onStart() {
        // initData runs on every start, before the base class's onStart, so the report is rebuilt
        // each time the screen returns to the front.
        initData();
        super.onStart();
    }
    private void initData(){
        // Without a commit the whole report block is hidden and nothing below runs.
        if(commited){
            llAnswerReport.setVisibility(View.VISIBLE);
            if(reportBean!=null){
                // Right answers are the total minus the size of the commit's error list. For
                // example, 20 questions with 5 errors give 15 right and rate 100.0*15/20 = 75.0;
                // with courseSize 0 the double division gives NaN, which fails every comparison
                // below and takes the green branch.
                int wrongCounts = commitBean.getErrorWQuestionDTO().size();
                int rightCounts = courseSize - wrongCounts;
                double rate;
                rate=100.0*rightCounts/courseSize;//正确率计算
                // Trial courses and answer types 1 and 2 show the counted right answers out of
                // courseSize; other cases show the report's score and total and replace the
                // counted rate with the report's right rate.
                if(isTry==1|| typeAnswer==1|| typeAnswer==2){
                    tvUserScoreCost.setText(rightCounts +"");
                    mTvScore.setText(rightCounts+"");
                    tvMaxScoreCost.setText(courseSize+"");
                }else{
                    tvUserScoreCost.setText(reportBean.getScore()+"");
                    mTvScore.setText(reportBean.getScore()+"");
                    tvMaxScoreCost.setText(reportBean.getTotalScore()+"");
                    rate=reportBean.getRightRate();
                }
                // The rate is printed unrounded, so 2 right out of 3 shows as 66.66666666666667%.
                tvUserRate.setText(rate+"%");
                tvAverageScore.setText(reportBean.getAverageScore()+"分");
                tvBeatRate.setText(reportBean.getBeatUserRate()+"%");
                initErrorButton(rate);
                // Accuracy bands choose the tint and gauge background: below 25 red, 25 up to 50
                // orange, 50 up to 60 yellow, 60 and above green; 75.0 lands in green. Each lower
                // bound repeats what the previous branch already excluded.
                if(rate<25){
                    initColor(mContext.getResources().getColor(R.color.color_c41e));
                    rlBgReportCost.setBackgroundResource(R.drawable.shape_gradual_red);
                }else if(rate>=25&&rate<50){
                    initColor(mContext.getResources().getColor(R.color.color_f37c));
                    rlBgReportCost.setBackgroundResource(R.drawable.shape_gradule_orange);

                }else if(rate>=50&&rate<60){
                    initColor(mContext.getResources().getColor(R.color.color_f0cd));
                    rlBgReportCost.setBackgroundResource(R.drawable.shape_gradule_yellow);

                }else{
                    initColor(mContext.getResources().getColor(R.color.color_1cc7));
                    rlBgReportCost.setBackgroundResource(R.drawable.shape_gradual_green);
                }
                // The analysis list is appended to typeList and also pushed to the adapter as new
                // data.
                if(reportBean.getTypeList()!=null&&reportBean.getTypeList().size()>0){
                    typeList.addAll(reportBean.getTypeList());
                    answerAnalysisAdapter.setNewData(reportBean.getTypeList());
                }
            }
            // Trial courses get the count-based gauge and the course request on each start.
            if(isTry==1){//设置是否为试听课内容显示
                initBuy();
            }
        }else{
            llAnswerReport.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the trial gauge with right answers out of courseSize, then requests the course's specs
     * by course_id (empty string when absent). The request runs through RxSchedulers.io_main and
     * its disposable is handed to the base class.
     */
    private void initBuy(){
        rlBgReport.setVisibility(View.VISIBLE);
        // A new empty list is assigned before the request, so the buy button ignores taps until
        // the response arrives.
        courseSpecBeanList = new ArrayList<>();
        courseId = getIntent().getExtras().getString("course_id","");
        int wrongs = commitBean.getErrorWQuestionDTO().size();
        int rights = courseSize - wrongs;
        tvUserScore.setText(rights +"");
        mTvScore.setText(rights+"");
        tvMaxScore.setText(courseSize+"");
        ApiFactory.getInstance().courseSpec(courseId)
                .compose(RxSchedulers.io_main()).subscribe(new ComObserver2<ArrayList<CourseSpecBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(ArrayList<CourseSpecBean> courseSpecBeans) {
                // Only a non-empty response replaces the list; a null or empty one leaves it as it
                // was.
                if (courseSpecBeans != null && courseSpecBeans.size() >0 ) {
                    courseSpecBeanList.clear();
                    courseSpecBeanList.addAll(courseSpecBeans);
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
            }
        });
    }
    /**
     * Applies one accuracy color to the second gauge and every score and statistic text, so they
     * always match the band chosen in initData.
     */
    private void initColor(int color) {//设置自定义view颜色
        //仪表盘
        scoringScaleCost.setDashColor(color);
        //文字
        //上限
        tvMaxScoreCost.setTextColor(color);
        //下限
        tvMinScoreCost.setTextColor(color);
        tvScore.setTextColor(color);
        //这次得分
        tvScoreCost.setTextColor(color);
        //具体数字
        tvUserScoreCost.setTextColor(color);
        //中心
        mTvScore.setTextColor(color);
        //正确率
        tvUserRate.setTextColor(color);
        tvAverageScore.setTextColor(color);//平均分
        tvBeatRate.setTextColor(color);//超过平均分人数
    }
    /**
     * The dialog is dismissed before any action; id 0 only closes it, ids 1 to 4 share to the four
     * media below, and any other id does nothing.
     */
    private void initShare(){
        shareDialog =new ShareDialog(mContext);
        shareDialog.setShareBackListener(new ShareDialog.ShareBackListener() {
            @Override
            public void shareBack(int shareId) {
                if(shareDialog!=null&&shareDialog.isShowing()){
                    shareDialog.dismiss();
                }
                switch (shareId){
                    case 0:
                        shareDialog.dismiss();
                        break;
                    //微信
                    case 1:
                       share(SHARE_MEDIA.WEIXIN);
                        break;
                    //微信朋友圈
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
            }
        });
    }
    /**
     * Each call wraps a new UMShare in the proxy from ShareInvocationHandler and shares a title
     * built from the section name, the summary and a fixed download link.
     */
    private void share(SHARE_MEDIA media){
        UMShare coon = new UMShare();
        IUMShare proxy = (IUMShare) new ShareInvocationHandler().bind(coon);
        map.put("share_title","我在医护之家91版提高了《"+titleText+"》成绩，你要不要来试试?");
        map.put("share_summary",summarys);
        map.put("share_url", "https://sj.qq.com/myapp/detail.htm?apkName=cn.pribetra.app");
        proxy.share(AnswerReportActivity.this,media,map);
    }
    /**
     * Puts only the report and the answer list. It uses startActivity, so the result set in
     * finish() has no receiver on this path, and commited defaults to false.
     */
    public static void Start(Context context, UserReportBean reportBean, ArrayList<HashMap<String,String>> list) {
        Intent intent = new Intent(context, AnswerReportActivity.class);
        intent.putExtra("answer_report", reportBean);
        intent.putExtra("user_do_exam_answer", list);
        context.startActivity(intent);
    }

    /**
     * The annotation lists raw view ids; the switch below matches them against R ids, and ids
     * without a case do nothing.
     */
    @OnClick({2131296773, 2131296959, 2131296960, 2131296967, 2131296774})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.rl_all_parsing_one://全部解析
            case R.id.rl_all_parsing_two://全部解析
                // Both full-analysis buttons return index 0 with all questions, so the caller
                // starts from the first question.
                index=0;
                onlyError=false;
                isAutoFinish = false;
                finish();
                break;
            case R.id.rl_error_parsing://错题解析
                // The error-analysis button returns index 0 with onlyError true, so the caller
                // shows only the wrong questions.
                index=0;
                onlyError=true;
                isAutoFinish = false;
                finish();
                break;

            default:
                break;
        }
    }
    /**
     * All exits pass through here. An automatic finish only posts FinishAnswer; otherwise the
     * index, the error-only flag, the report and the commit flag go back under result code 123.
     */
    @Override
    public void finish() {
        if (isAutoFinish) {
            EventBus.getDefault().post(new FinishAnswer());

        } else {
            Intent intents = new Intent();
            intents.putExtra("user_do_exam_index", index);
            intents.putExtra("user_wrong_exam", onlyError);
            intents.putExtra("answer_report",reportBean);
            intents.putExtra("user_do_exam_commit",commited);
            setResult(123, intents);
        }

        super.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so that a share started from this screen
        // can complete its callback.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == 4) {
            finish();

            EventBus.getDefault().post(new FinishAnswer());

            return true;

        }
        return false;

    }
    /**
     * Exactly 100.0 accuracy means no wrong questions, so the error-analysis row is greyed out and
     * made unclickable; any lower rate, for example 19 of 20 giving 95.0, makes it visible and
     * clickable in the theme color.
     */
    private void initErrorButton(double rate){//根据正确率高低,初始化答题报告中分析按钮状态
       if(rate==100.0){
           findViewById(R.id.imgErrorParsing).setVisibility(View.GONE);
           rlErrorParsing.setClickable(false);
           rlErrorParsing.setBackgroundColor(getResources().getColor(R.color.color_f4f5));
           tvErrorReport.setTextColor(getResources().getColor(R.color.color_light_gray_text));
           imgErrorReport.setBackgroundResource(R.drawable.img_look_parsing);
       }else{
           findViewById(R.id.imgErrorParsing).setVisibility(View.VISIBLE);
           rlErrorParsing.setClickable(true);
           rlErrorParsing.setBackgroundColor(getResources().getColor(R.color.color_main_theme));
           tvErrorReport.setTextColor(getResources().getColor(R.color.white));
       }
    }

    @Override
    protected void net() {

    }
}
