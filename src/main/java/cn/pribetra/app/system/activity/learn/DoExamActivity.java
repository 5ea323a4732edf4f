/*
 * State flows through chooseAnswer. initAnswers builds one map per question, the adapter and the
 * answer card work on those maps, and answerCommit and collectCommit grade them at hand-in. The
 * report screen answers through onActivityResult with request code 133 and may narrow examList to
 * the wrong questions; copyData keeps the full list so the narrowing can be rebuilt. The flags
 * commited and isLook decide what the back button and the answer card do. Static fields belong to
 * the class, so every instance of this screen shares them.
 */
package cn.pribetra.app.system.activity.learn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.DoExamAdapter;
import cn.pribetra.app.adapter.learn.AnswerCardResultAdapter;
import cn.pribetra.app.adapter.learn.AnswerMultiTypeCardResultAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.learn.ExamAnswerCommit;
import cn.pribetra.app.entity.learn.ExamCollectAnswerCommit;
import cn.pribetra.app.entity.learn.ExamInfoBean;
import cn.pribetra.app.entity.learn.ExamJsonBean;
import cn.pribetra.app.entity.learn.MenuCardErrorCommit;
import cn.pribetra.app.entity.learn.UserReportBean;
import cn.pribetra.app.eventbus.FinishAnswer;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.dialog.LeranHintDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Screen for stepping through the error-question list (type 1) or the collected-question list
 * (type 2); the answer card hands the practice in and opens its report. Some state is kept in
 * public static fields so that the adapter and the answer-card screen can reach it, and onDestroy
 * resets the two flags. Type 0 takes an exam: questions from the paper's json, a timer, an answer
 * card, the commit, the report and error correction.
 */
public class DoExamActivity extends BaseActivity {
    private Context context;
    /**
     * Read through the class by other code as well as set here. onDestroy puts both back to false.
     */
    public static boolean showAnalysis = false;
    public static boolean commited = false;

    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.tv_collect_state)
    TextView tvCollectState;
    @BindView(R.id.tv_answer_card)
    TextView tvAnswerCard;
    @BindView(R.id.tv_answer_card2)
    TextView tvAnswerCard2;
    @BindView(R.id.tv_error_correction)
    TextView tvErrorCorrection;
    /**
     * Static so goNext can move it without an instance. It is set in initUiAndListener, so goNext
     * throws before that has run.
     */
    public static ViewPager viewPager;
    private DoExamAdapter adapter;
    /**
     * Each map holds question_id, correct_answer, type and typeName, plus position once the card
     * has been shown. answer and answer_label are read here to grade, but this class never puts
     * them.
     */
    public static ArrayList<HashMap<String, String>> chooseAnswer = new ArrayList<>();
    /**
     * The page last selected. Collecting and removing act on examList.get(index).
     */
    private int index = 0;//默认显示第一个
    private List<ExamJsonBean> examList;
    private String titleExam;
    private String couserId;
    private String examId;
    private String userId;
    private int type;
    /**
     * The full loaded question list, never filtered, so onActivityResult can restore examList or
     * filter it again.
     */
    private List<ExamJsonBean> copyData;
    private String userExamId;
    private ExamInfoBean examInfo;
    //判断viewPager是否滚动
    private boolean isScrolled;
    private LeranHintDialog learnHintDialog;
    private UserReportBean reportBean;
    /**
     * Set from the report result. Unlike the other two static flags, onDestroy does not reset it.
     */
    public static boolean onlyWrongAnalysis;
    private int examTime = 2;//答题时间
    private ArrayList<HashMap<String, String>> copyChooseAnswer = new ArrayList<>();
    private String courseCategoryId = "";
    private boolean isLook = false;
    private String userCollectId;
    /**
     * Set once the pager settles on its last page before hand-in. It is never cleared, and the
     * report receives it as course_is_all_do.
     */
    private boolean isAllDo = false;
    private int isTry;
    /**
     * isTry and isDisplay come from the exam Start. isDisplay picks the grouped answer card, and
     * both are passed on to an exam's report.
     */
    private boolean isDisplay;
    private CountDownTimer timer;
    private Dialog cardDialog;
    /**
     * The remove button's label from the layout, kept so a page that was not removed shows it
     * again after a removed page showed 已移除.
     */
    private CharSequence removeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan instead of resize when the keyboard opens, so the pager keeps its height.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initUiAndListener() {
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;

        viewPager = (ViewPager) findViewById(R.id.view_pager_error);

        // Every value comes from the bundle a Start overload puts. Keys an overload does not set
        // read as null, 0 or false; for example, only the exam overload sets exam_json and the
        // exam time.
        userId = SPUtils.getIntance().getString("user_id");
        titleExam = getIntent().getExtras().getString("exam_title");
        couserId = getIntent().getExtras().getString("course_id");
        userExamId = getIntent().getExtras().getString("user_exam_id");
        examId = getIntent().getExtras().getString("exam_id");
        courseCategoryId = getIntent().getExtras().getString("course_category_id");
        type = getIntent().getExtras().getInt("user_choose_type");
        isLook = getIntent().getExtras().getBoolean("user_look", false);
        isTry = getIntent().getExtras().getInt(Constant.COURSE_TYPE);
        isDisplay = getIntent().getExtras().getBoolean(Constant.COURSE_DISPLAY_TAG);
        copyData = new ArrayList<>();
        examList = new ArrayList<>();

        // Collected practice gets the second card button and no remove button. Exams and error
        // practice keep the first card button and the correction or remove button.
        if (type == 2) {
            tvAnswerCard2.setVisibility(View.VISIBLE);
            tvAnswerCard.setVisibility(View.GONE);
            tvErrorCorrection.setVisibility(View.GONE);

            if (isLook) {
                commonTitle.setmTitle("收藏解析");
            } else {
                commonTitle.setmTitle(titleExam);
            }
        } else {
            tvAnswerCard2.setVisibility(View.GONE);
            tvAnswerCard.setVisibility(View.VISIBLE);
            tvErrorCorrection.setVisibility(View.VISIBLE);

            if (isLook) {
                commonTitle.setmTitle("错题解析");
            } else {
                commonTitle.setmTitle(titleExam);
            }
        }

        // Look mode shows analysis from the start; the adapter is given this static flag.
        showAnalysis = isLook;

        //左上角返回：只看解析直接结束，已提交打开答题卡，未提交提示退出
        commonTitle.getmBack().setOnClickListener(v -> {
            if (isLook) {
                finish();
            } else {
                if (commited) {
                    menuCardClick(true);
                } else {
                    learnHintDialog.show();
                }
            }
        });

        // Built after the back listener is set, which is still fine, because the listener reads it
        // only on a later tap.
        learnHintDialog = new LeranHintDialog(mContext, "试卷未交卷，确认离开吗？", "离开", "继续答题");

        learnHintDialog.setOkListener(() -> {
            learnHintDialog.dismiss();
            finish();
        });

        imgCollect.setBackgroundResource(R.drawable.ic_collect_);
        tvCollectState.setText("收藏");
        tvCollectState.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
        // Captured before the exam branch below relabels the button as 纠错.
        removeText = tvErrorCorrection.getText();

        initDate(type);
        if (type == 0) {
            tvErrorCorrection.setText("纠错");
            startTimer(getIntent().getExtras().getString(Constant.EXAM_TIME));
        }
    }

    /**
     * The type picks the endpoint: 1 loads error questions and any other value loads collected
     * ones; an exam (0) reads its questions from the paper's json. An empty or null result leaves
     * the pager without an adapter.
     */
    private void initDate(int type) {
        if (type == 0) {
            List<ExamJsonBean> list = new Gson().fromJson(getIntent().getExtras().getString("exam_json"),
                    new TypeToken<List<ExamJsonBean>>() {
                    }.getType());
            if (list != null && list.size() > 0) {
                examList.addAll(list);
                copyData.addAll(list);
                initAnswers();
                initViewPager();
            }
        } else if (type == 1) {
            ApiFactory.getInstance().queryErrorDetail(courseCategoryId, couserId, examId, userId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new ComObserver2<ArrayList<ExamJsonBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposables(d);
                        }

                        @Override
                        public void onSuccess(ArrayList<ExamJsonBean> list) {
                            if (list != null && list.size() > 0) {
                                examList.clear();
                                examList.addAll(list);
                                copyData.addAll(examList);

                                // Rebuilt in the same order as examList, so chooseAnswer.get(i)
                                // always matches examList.get(i).
                                //清除答案信息并进行初始化该题是单选还是多选
                                initAnswers();
                                //刷新数据
                                initViewPager();
                            }
                        }

                        @Override
                        public void onFinal() {
                            super.onFinal();
                            LoadingDialogUtils.closeDialog(loadDialog);
                        }
                    });
        } else {
            ApiFactory.getInstance().queryCollectDetail(courseCategoryId, couserId, examId, userId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new ComObserver2<ArrayList<ExamJsonBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposables(d);
                        }

                        @Override
                        public void onSuccess(ArrayList<ExamJsonBean> list) {
                            if (list != null && list.size() > 0) {
                                examList.clear();
                                examList.addAll(list);
                                copyData.addAll(examList);

                                // Same rebuild as the error branch, keeping the one-to-one order
                                // with examList.
                                //清除答案信息并进行初始化该题是单选还是多选
                                initAnswers();
                                //刷新数据
                                initViewPager();
                            }
                        }

                        @Override
                        public void onFinal() {
                            super.onFinal();
                            LoadingDialogUtils.closeDialog(loadDialog);
                        }
                    });
        }
    }

    /**
     * One answer entry per question of examList, in its order (chooseAnswer.get(i) matches
     * examList.get(i)): the question id, its right answer and its type.
     */
    private void initAnswers() {
        // The list is static, so without clearing it would still hold the previous screen's
        // answers.
        chooseAnswer.clear();
        for (ExamJsonBean jsonBean : examList) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("question_id", jsonBean.getId());
            hashMap.put("correct_answer", jsonBean.getAnswer());
            hashMap.put("type", jsonBean.getType());
            hashMap.put("typeName", jsonBean.getQuestionClassName());
            chooseAnswer.add(hashMap);
        }
    }

    private void initViewPager() {
        // The flags are passed by value when the adapter is created. A later change to commited
        // needs a new adapter, which onActivityResult builds.
        adapter = new DoExamAdapter(DoExamActivity.this, examList, isLook);
        adapter.setChooseAnswer(chooseAnswer);
        adapter.setShowAnalysis(showAnalysis);
        adapter.setCommited(commited);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                // Reads examList.get(position), so examList must hold the same questions as the
                // adapter's pages.
                collectExam(position);
                // Only practice shows the removed state; in an exam the button stays 纠错.
                if (type != 0) {
                    boolean removed = examList.get(position).isRemoved();
                    tvErrorCorrection.setText(removed ? "已移除" : removeText);
                    tvErrorCorrection.setEnabled(!removed);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // 0, 1 and 2 are ViewPager's idle, dragging and settling scroll states.
                    case 0:
                        //判断是不是最后一页总页数,如果是则提示交卷
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                            if (!commited) {
                                isAllDo = true;
                            }
                        }
                        isScrolled = true;
                        break;
                    case 1:
                        isScrolled = false;
                        break;
                    case 2:
                        isScrolled = true;
                        break;
                }
            }
        });
        // The first page gets no onPageSelected call when the adapter is set, so its collect state
        // is shown here.
        collectExam(0);
    }

    private void refreshData() {
        chooseAnswer.clear();
        //清除答案信息
        for (ExamJsonBean jsonBean : examList) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("question_id", jsonBean.getId());
            hashMap.put("correct_answer", jsonBean.getAnswer());
            chooseAnswer.add(hashMap);
        }
        //刷新数据
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error_choice;
    }

    @Override
    protected void net() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 显示该题是否收藏
     */
    private void collectExam(int position) {
        if (examList != null && examList.size() > 0) {
            // position must be a valid index in examList; callers pass a selected page or 0.
            if (examList.get(position).getIsCollect() == 1) {
                //该题已经被收藏
                imgCollect.setBackgroundResource(R.drawable.ic_collect_success);
                tvCollectState.setText("已收藏");
                tvCollectState.setTextColor(mContext.getResources().getColor(R.color.color_main_theme));
            } else {
                //该题还未被收藏
                imgCollect.setBackgroundResource(R.drawable.ic_collect_);
                tvCollectState.setText("收藏");
                tvCollectState.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void finishAnswer(FinishAnswer answer) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void menuCardClick(MenuCardErrorCommit cardError) {
        menuCardClick(false);
    }

    @OnClick({R.id.ll_collect, R.id.tv_answer_card, R.id.tv_answer_card2, R.id.tv_error_correction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //收藏和取消收藏的接口
            case R.id.ll_collect:
                // The toggle follows the current question's isCollect: a collected question is
                // cancelled by its collect id, and any other question is saved and gets a new id.
                if (examList != null && examList.size() > 0) {
                    //判断是否收藏,一进来显示后台传来的信息
                    if (examList.get(index).getIsCollect() == 1) {
                        //取消收藏
                        userCancelCollect(examList.get(index).getCollectQuestionId());
                    } else {
                        //没收藏的去收藏
                        userCollect(couserId, userId, examId, examList.get(index).getId());
                    }
                }
                break;
            //答题卡的点击接口
            case R.id.tv_answer_card:
            case R.id.tv_answer_card2:
                menuCardClick(false);
                break;
            //移除该题
            case R.id.tv_error_correction:
                //考试中是“纠错”，打开纠错页
                if (type == 0) {
                    // Uses the pager's current item; it equals index once a page has been
                    // selected, and both start at 0.
                    if (!examList.isEmpty()) {
                        Intent intent = new Intent(mContext, ErrorCorrectionActivity.class);
                        intent.putExtra("question_id", examList.get(viewPager.getCurrentItem()).getId());
                        startActivity(intent);
                    }
                    break;
                }
                // In practice a removed question cannot be removed again, matching the disabled
                // button.
                if (!examList.get(index).isRemoved()) {
                    removeError();
                }
                break;
        }
    }

    private void removeError() {
        ApiFactory.getInstance().removeError(examList.get(index).getIncorrectQuestionId())
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        // The question is flagged in examList on success, so the label shows 已移除
                        // again whenever its page is selected.
                        if (data.getCode() == 0) {
                            examList.get(index).setRemoved(true);
                            CommonUtil.showSingleToast("移除成功");
                            tvErrorCorrection.setText("已移除");
                            tvErrorCorrection.setEnabled(false);
                        }
                    }
                });
    }

    /**
     * 跳转到做题页面
     */
    public static void Start(Context context, int type, boolean look, String courseCategoryId, String examTitle,
                             String courseId, String examId, int unused, String beginExamId) {

        // Puts no exam_json or exam time, so with type 0 the pager stays empty and no timer runs.
        // unused is not stored, and beginExamId is stored as user_exam_id.
        Intent intent = new Intent(context, DoExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("course_category_id", courseCategoryId);
        bundle.putString("exam_title", examTitle);
        bundle.putString("course_id", courseId);
        bundle.putString("exam_id", examId);
        bundle.putBoolean("user_look", look);
        bundle.putInt("user_choose_type", type);
        bundle.putString("user_exam_id", beginExamId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void Start(Context context, int type, String json, String examTitle, String courseId, String examId,
                             String examTime, String userExamId, boolean isDisplay) {
        // Same launch with isTry 0.
        Start(context, type, json, examTitle, courseId, examId, examTime, userExamId, 0, isDisplay);
    }

    /**
     * 考试：examTime为答题分钟数，isTry 1为试听课程。
     */
    public static void Start(Context context, int type, String json, String examTitle, String courseId, String examId,
                             String examTime, String userExamId, int isTry, boolean isDisplay) {
        Intent intent = new Intent(context, DoExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("user_choose_type", type);
        bundle.putString("exam_json", json);
        bundle.putString("exam_title", examTitle);
        bundle.putString("course_id", courseId);
        bundle.putString("exam_id", examId);
        bundle.putString(Constant.EXAM_TIME, examTime);
        bundle.putString("user_exam_id", userExamId);
        bundle.putInt(Constant.COURSE_TYPE, isTry);
        bundle.putBoolean(Constant.COURSE_DISPLAY_TAG, isDisplay);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 收藏,并返回收藏ID
     */
    private void userCollect(String courseId, String userId, String examId, String questionId) {
        ApiFactory.getInstance().saveUserCollect(courseId, userId, examId, questionId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        // On code 0 the returned value is kept as the collect id that
                        // userCancelCollect needs later.
                        if (data.getCode() == 0) {
                            if (data.getValue().toString() != null) {
                                examList.get(index).setCollectQuestionId(data.getValue().toString());
                            }
                            examList.get(index).setIsCollect(1);
                            imgCollect.setBackgroundResource(R.drawable.ic_collect_success);
                            tvCollectState.setText("已收藏");
                            tvCollectState.setTextColor(mContext.getResources().getColor(R.color.color_main_theme));
                        }
                    }
                });
    }

    /**
     * 取消收藏，传入上面的返回收藏ID
     */
    private void userCancelCollect(String collectQuestionId) {
        ApiFactory.getInstance().cancelUserCollect(collectQuestionId).
                compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        // Only the flag is cleared. The old collect id stays on the question until
                        // the next save replaces it.
                        if (data.getCode() == 0) {
                            examList.get(index).setIsCollect(0);
                            imgCollect.setBackgroundResource(R.drawable.ic_collect_);
                            tvCollectState.setText("收藏");
                            tvCollectState.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from handing the paper in after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        // Reset so a committed or look state does not carry into the next screen of this kind.
        commited = false;
        showAnalysis = false;
        EventBus.getDefault().unregister(this);
    }

    public static void goNext() {
        // Moves to the next page with animation; on the last page the pager stays where it is.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    /**
     * 交卷内容：答错和未答的题，连同题目总数
     */
    private ExamAnswerCommit answerCommit() {
        ExamAnswerCommit commit = new ExamAnswerCommit();
        List<ExamAnswerCommit.ErrorWQuestion> questions = new ArrayList<>();

        for (int i = 0; i < chooseAnswer.size(); i++) {
            HashMap<String, String> hashMap = chooseAnswer.get(i);
            // An entry without answer or answer_label counts as unanswered and is sent with the
            // label it has, possibly null.
            if (hashMap.get("answer") == null || hashMap.get("answer_label") == null) {
                //没有做
                ExamAnswerCommit.ErrorWQuestion question = new ExamAnswerCommit.ErrorWQuestion();
                question.setUserAnswer(hashMap.get("answer_label"));
                question.setQuestionId(hashMap.get("question_id"));
                questions.add(question);
            } else {
                // Grading compares texts exactly: with correct_answer "AB", the label "AB" is
                // right and "BA" is wrong.
                if (!hashMap.get("answer_label").equals(hashMap.get("correct_answer"))) {
                    //做错
                    ExamAnswerCommit.ErrorWQuestion question = new ExamAnswerCommit.ErrorWQuestion();
                    question.setUserAnswer(hashMap.get("answer_label"));
                    question.setQuestionId(hashMap.get("question_id"));
                    questions.add(question);
                }
            }
        }

        // The count covers every question in chooseAnswer, answered or not, sent as text.
        commit.setQuestionCount(chooseAnswer.size() + "");
        commit.setExamId(examId);
        commit.setUserId(userId);
        commit.setUserExamId(userExamId);
        commit.setCourseId(couserId);
        commit.setCourseCategoryId(courseCategoryId);
        commit.setErrorWQuestionDTO(questions);
        return commit;
    }

    /**
     * 答题卡点击
     */
    public void menuCardClick(boolean autoFinish) {
        //考试未交卷时打开答题卡（只显示已答/未答），错题和收藏练习先交卷，其余情况走报告页
        if (!commited && !isLook) {
            if (type == 0) {
                showCard();
            } else {
                commitExam();
            }
            return;
        }
        // The commit is rebuilt from the current answers each time the report opens, not kept from
        // the hand-in.
        ExamAnswerCommit commit = answerCommit();

        Intent intent = new Intent(context, AnswerReportActivity.class);
        intent.putExtra("exam_title", titleExam);
        intent.putExtra("user_do_exam_answer", chooseAnswer);
        intent.putExtra("user_do_exam_commit", commited);
        intent.putExtra("answer_report", reportBean);
        intent.putExtra("course_size", copyData.size());
        intent.putExtra("is_display", false);
        intent.putExtra("course_is_all_do", isAllDo);
        intent.putExtra("is_look", isLook);
        intent.putExtra("course_auto_finish", autoFinish);
        intent.putExtra("user_exam_commit_bean", commit);
        intent.putExtra("user_choose_type", type);
        //考试的报告页还需要试听、分题型、课程信息
        if (type == 0) {
            // Counts distinct question types, null included, because HashSet accepts null.
            Set<String> types = new HashSet<>();
            for (HashMap<String, String> map : chooseAnswer) {
                types.add(map.get("type"));
            }
            intent.putExtra(Constant.COURSE_TYPE, isTry);
            intent.putExtra(Constant.COURSE_DISPLAY_TAG, isDisplay);
            intent.putExtra(Constant.COURSE_MULTY_TYPE, types.size());
            intent.putExtra(Constant.COURSE_ID, couserId);
        }
        // onActivityResult matches this request code.
        startActivityForResult(intent, 133);
    }

    private void showCard() {
        // The dialog is built once and reused; its commit button is wired only when it is created.
        if (cardDialog == null) {
            cardDialog = new Dialog(mContext);
            cardDialog.setContentView(R.layout.dialog_exam_card);
            cardDialog.findViewById(R.id.tv_exam_commit).setOnClickListener(v -> commitExam());
        }
        RecyclerView recycler = cardDialog.findViewById(R.id.recycler_exam_card);
        ArrayList<ArrayList<HashMap<String, String>>> groups = new ArrayList<>();
        // Consecutive questions of the same type form one group, so types 1,1,2,1 give the groups
        // [1,1], [2] and [1]. The position put into each map keeps the flat index for the grouped
        // card.
        for (int i = 0; i < chooseAnswer.size(); i++) {
            HashMap<String, String> map = chooseAnswer.get(i);
            map.put("position", String.valueOf(i));
            if (groups.isEmpty() || !String.valueOf(map.get("type")).equals(groups.get(groups.size() - 1).get(0).get("type"))) {
                groups.add(new ArrayList<>());
            }
            groups.get(groups.size() - 1).add(map);
        }
        if (isDisplay) {
            AnswerMultiTypeCardResultAdapter cardAdapter = new AnswerMultiTypeCardResultAdapter(mContext, groups);
            // The grouped card reports the stored position string, which is parsed back into the
            // flat index.
            cardAdapter.setOnItemTypeClickListener(position -> goQuestion(Integer.parseInt(position)));
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            recycler.setAdapter(cardAdapter);
        } else {
            AnswerCardResultAdapter cardAdapter = new AnswerCardResultAdapter(mContext, chooseAnswer);
            cardAdapter.setOnItemClickListener((adapter, view, position) -> goQuestion(position));
            // Seven cells per row. A cell's position equals the question's index in chooseAnswer.
            recycler.setLayoutManager(new GridLayoutManager(mContext, 7));
            recycler.setAdapter(cardAdapter);
        }
        cardDialog.show();
    }

    private void goQuestion(int position) {
        // The card closes first, then the pager jumps to the chosen question.
        cardDialog.dismiss();
        viewPager.setCurrentItem(position);
    }

    /**
     * 倒计时显示在标题右侧，时间到自动交卷。
     */
    private void startTimer(String examTime) {
        // examTime is whole minutes as text, and a non-numeric value throws NumberFormatException.
        // Example: "90" gives 90 × 60 × 1000 = 5,400,000 ms.
        long minutes = examTime == null || examTime.isEmpty() ? 0 : Long.parseLong(examTime);
        if (minutes <= 0) {
            return;
        }
        commonTitle.setRightShowOrHide(true);
        timer = new CountDownTimer(minutes * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining seconds as mm:ss, with minutes never rolled into hours:
                // 5,399,000 ms gives 5399 s, shown as 89:59.
                long s = millisUntilFinished / 1000;
                commonTitle.setRightText(String.format("%02d:%02d", s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                commonTitle.setRightText("00:00");
                CommonUtil.showSingleToast("考试时间到，自动交卷");
                // Time-up hands the paper in through the same path as the card's commit button.
                commitExam();
            }
        };
        timer.start();
    }

    /**
     * 收藏练习的交卷内容：题数、答对数（即得分）和答错或未答的题号（与 answerCommit 同一判定）
     */
    private ExamCollectAnswerCommit collectCommit() {
        List<String> wrong = new ArrayList<>();
        // Reuses answerCommit's list so both commits grade the same way. Example: 20 questions
        // with 3 wrong and 2 unanswered give rightQuestion 20 − 5 = 15.
        for (ExamAnswerCommit.ErrorWQuestion question : answerCommit().getErrorWQuestionDTO()) {
            wrong.add(question.getQuestionId());
        }
        ExamCollectAnswerCommit commit = new ExamCollectAnswerCommit();
        commit.setExamId(examId);
        commit.setUserExamId(userExamId);
        commit.setUserId(userId);
        commit.setQuestionCount(chooseAnswer.size() + "");
        commit.setRightQuestion(chooseAnswer.size() - wrong.size() + "");
        commit.setScore(commit.getRightQuestion());
        // The wrong ids joined with commas, or an empty string when every answer is right.
        commit.setIncorrectAnswers(TextUtils.join(",", wrong));
        return commit;
    }

    /**
     * 交卷（考试、错题练习或收藏练习）：成功后打开答题报告。
     */
    private void commitExam() {
        // The type picks the endpoint: 1 sends error answers, 2 sends collected answers as an
        // ExamCollectAnswerCommit, and any other value sends exam answers.
        Observable<Data<UserReportBean>> commit = type == 1 ? ApiFactory.getInstance().commitUserErrorAnswer(answerCommit())
                : type == 2 ? ApiFactory.getInstance().commitUserCollectAnswer(collectCommit())
                : ApiFactory.getInstance().commitUserAnswer(answerCommit());
        commit.compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<UserReportBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(UserReportBean bean) {
                        // Stopping the countdown here means time-up cannot hand the paper in a
                        // second time.
                        if (timer != null) {
                            timer.cancel();
                        }
                        commonTitle.setRightShowOrHide(false);
                        if (cardDialog != null) {
                            cardDialog.dismiss();
                        }
                        // Set before menuCardClick, which then opens the report instead of handing
                        // in again.
                        commited = true;
                        reportBean = bean;
                        menuCardClick(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 133) {
            // Without a result intent nothing changes.
            if (data == null) {
                return;
            }

            //答题卡中需要跳转到的index
            int userIndex = data.getIntExtra("user_do_exam_index", -1);
            // commited follows what the report returns, and is false when that extra is missing.
            commited = data.getBooleanExtra("user_do_exam_commit", false);
            reportBean = (UserReportBean) data.getExtras().getSerializable("answer_report");

            //只看错题解析
            onlyWrongAnalysis = data.getBooleanExtra("user_wrong_exam", false);

            ArrayList<HashMap<String, String>> copyCopyChooseAnswer = new ArrayList<>();
            if (onlyWrongAnalysis) {
                //只保留答错的
                List<ExamJsonBean> copyData = new ArrayList<>();

                // Relies on chooseAnswer and the full list copyData lining up index for index;
                // examList may already be filtered here.
                for (int i = 0; i < chooseAnswer.size(); i++) {
                    HashMap<String, String> chooseMap = chooseAnswer.get(i);
                    String answerLabel = chooseMap.get("answer_label");
                    String correctLabel = chooseMap.get("correct_answer");

                    // A null label counts as wrong here, so unanswered questions stay in the
                    // filtered view.
                    if (answerLabel == null || !answerLabel.equals(correctLabel)) {
                        //答错的
                        copyData.add(this.copyData.get(i));
                        copyCopyChooseAnswer.add(chooseAnswer.get(i));
                    }
                }

                examList.clear();
                examList.addAll(copyData);
            } else {
                copyCopyChooseAnswer.addAll(chooseAnswer);
                examList.clear();
                examList.addAll(this.copyData);
            }

            // A new adapter is built because the old one holds the previous flag values. It gets
            // the filtered answers, so page i pairs with examList.get(i).
            if (commited) {
                if (type != 2) {
                    tvErrorCorrection.setVisibility(View.VISIBLE);
                }
                showAnalysis = true;
                //横向滚动viewpage
                adapter = new DoExamAdapter(DoExamActivity.this, examList, isLook);
                adapter.setChooseAnswer(copyCopyChooseAnswer);
                adapter.setShowAnalysis(showAnalysis);
                adapter.setCommited(commited);

                viewPager.setAdapter(adapter);
                // index goes back to 0 to match the first page of the new adapter, and that page's
                // collect state is shown.
                index = 0;
                collectExam(0);
            }

            // -1 means the report named no page to open.
            if (userIndex != -1) {
                viewPager.setCurrentItem(userIndex);
            }
        }
    }

    @Override
    public String getActivityTitle() {
        return "单选题做题页面";
    }
}
