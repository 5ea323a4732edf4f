package cn.pribetra.app.system.activity.learn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.AnswerCardResultAdapter;
import cn.pribetra.app.adapter.learn.AnswerMultiTypeCardResultAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.ExamAnswerCommit;
import cn.pribetra.app.entity.learn.ExamJsonBean;
import cn.pribetra.app.entity.learn.UserReportBean;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 做题页面。type 0：考试/练习（题目来自试卷json，计时、答题卡、交卷、报告、解析、收藏、纠错）；
 * type 1 错题 / 2 收藏：DoErrorActivity的回顾与练习，原样沿用。
 */
public class DoExamActivity extends DoErrorActivity {
    private boolean examMode;
    private String courseId;
    private String examId;
    private String userExamId;
    private int isTry;
    private boolean isDisplay;
    private CountDownTimer timer;
    private Dialog cardDialog;

    /**
     * 错题(type 1)或收藏(type 2)：look为true只看解析。
     */
    public static void Start(Context context, int type, boolean look, String courseCategoryId, String doExamTt,
                             String courseId, String examId, int unused, String beginExamId) {
        Intent intent = new Intent(context, DoExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("course_category_id", courseCategoryId);
        bundle.putString("exam_title", doExamTt);
        bundle.putString("course_id", courseId);
        bundle.putString("exam_id", examId);
        bundle.putBoolean("user_look", look);
        bundle.putInt("user_choose_type", type);
        bundle.putString("user_exam_id", beginExamId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void Start(Context context, int type, String json, String doExamTt, String courseId, String examId,
                             String examTime, String userExamId, boolean isDisplay) {
        Start(context, type, json, doExamTt, courseId, examId, examTime, userExamId, 0, isDisplay);
    }

    /**
     * 考试：examTime为答题分钟数，isTry 1为试听课程。
     */
    public static void Start(Context context, int type, String json, String doExamTt, String courseId, String examId,
                             String examTime, String userExamId, int isTry, boolean isDisplay) {
        Intent intent = new Intent(context, DoExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("user_choose_type", type);
        bundle.putString("exam_json", json);
        bundle.putString("exam_title", doExamTt);
        bundle.putString("course_id", courseId);
        bundle.putString("exam_id", examId);
        bundle.putString(Constant.EXAM_TIME, examTime);
        bundle.putString("user_exam_id", userExamId);
        bundle.putInt(Constant.COURSE_TYPE, isTry);
        bundle.putBoolean(Constant.COURSE_DISPLAY_TAG, isDisplay);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initUiAndListener() {
        Bundle extras = getIntent().getExtras();
        examMode = extras.getInt("user_choose_type") == 0;
        courseId = extras.getString("course_id");
        examId = extras.getString("exam_id");
        userExamId = extras.getString("user_exam_id");
        isTry = extras.getInt(Constant.COURSE_TYPE);
        isDisplay = extras.getBoolean(Constant.COURSE_DISPLAY_TAG);
        super.initUiAndListener();
        if (examMode) {
            tvErrorCorrection.setText("纠错");
            startTimer(extras.getString(Constant.EXAM_TIME));
        }
    }

    /**
     * 考试的题目来自试卷json，其余类型走DoErrorActivity的接口。
     */
    @Override
    void initDate(int type) {
        if (!examMode) {
            super.initDate(type);
            return;
        }
        List<ExamJsonBean> list = new Gson().fromJson(getIntent().getExtras().getString("exam_json"),
                new TypeToken<List<ExamJsonBean>>() {
                }.getType());
        if (list == null || list.isEmpty()) {
            return;
        }
        examList.addAll(list);
        copyData.addAll(list);
        chooseAnswer.clear();
        for (ExamJsonBean jsonBean : examList) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("question_id", jsonBean.getId());
            hashMap.put("correct_answer", jsonBean.getAnswer());
            hashMap.put("type", jsonBean.getType());
            hashMap.put("typeName", jsonBean.getQuestionClassName());
            chooseAnswer.add(hashMap);
        }
        initViewPager();
    }

    /**
     * 倒计时显示在标题右侧，时间到自动交卷。
     */
    private void startTimer(String examTime) {
        long minutes = examTime == null || examTime.isEmpty() ? 0 : Long.parseLong(examTime);
        if (minutes <= 0) {
            return;
        }
        commonTitle.setRightShowOrHide(true);
        timer = new CountDownTimer(minutes * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                commonTitle.setRightText(String.format("%02d:%02d", s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                commonTitle.setRightText("00:00");
                CommonUtil.showSingleToast("考试时间到，自动交卷");
                commitExam();
            }
        };
        timer.start();
    }

    /**
     * 考试未交卷时打开答题卡（只显示已答/未答），其余情况走报告页。
     */
    @Override
    public void menuCardClick(boolean autoFinish) {
        if (examMode && !commited) {
            showCard();
        } else {
            super.menuCardClick(autoFinish);
        }
    }

    private void showCard() {
        if (cardDialog == null) {
            cardDialog = new Dialog(mContext);
            cardDialog.setContentView(R.layout.dialog_exam_card);
            cardDialog.findViewById(R.id.tv_exam_commit).setOnClickListener(v -> commitExam());
        }
        RecyclerView recycler = cardDialog.findViewById(R.id.recycler_exam_card);
        ArrayList<ArrayList<HashMap<String, String>>> groups = new ArrayList<>();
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
            cardAdapter.setOnItemTypeClickListener(position -> goQuestion(Integer.parseInt(position)));
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            recycler.setAdapter(cardAdapter);
        } else {
            AnswerCardResultAdapter cardAdapter = new AnswerCardResultAdapter(mContext, chooseAnswer);
            cardAdapter.setOnItemClickListener((adapter, view, position) -> goQuestion(position));
            recycler.setLayoutManager(new GridLayoutManager(mContext, 7));
            recycler.setAdapter(cardAdapter);
        }
        cardDialog.show();
    }

    private void goQuestion(int position) {
        cardDialog.dismiss();
        viewPager.setCurrentItem(position);
    }

    /**
     * 交卷：把答错和未答的题连同题目总数交给服务器，成功后打开答题报告。
     */
    private void commitExam() {
        ExamAnswerCommit commit = new ExamAnswerCommit();
        List<ExamAnswerCommit.ErrorWQuestion> questions = new ArrayList<>();
        for (HashMap<String, String> map : chooseAnswer) {
            if (map.get("answer_label") == null || !map.get("answer_label").equals(map.get("correct_answer"))) {
                ExamAnswerCommit.ErrorWQuestion question = new ExamAnswerCommit.ErrorWQuestion();
                question.setQuestionId(map.get("question_id"));
                question.setUserAnswer(map.get("answer_label"));
                questions.add(question);
            }
        }
        commit.setQuestionCount(chooseAnswer.size() + "");
        commit.setExamId(examId);
        commit.setUserId(SPUtils.getIntance().getString("user_id"));
        commit.setUserExamId(userExamId);
        commit.setErrorWQuestionDTO(questions);
        ApiFactory.getInstance().commitUserAnswer(commit)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<UserReportBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(UserReportBean bean) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        commonTitle.setRightShowOrHide(false);
                        if (cardDialog != null) {
                            cardDialog.dismiss();
                        }
                        commited = true;
                        reportBean = bean;
                        menuCardClick(false);
                    }
                });
    }

    /**
     * 考试的报告页还需要试听、分题型、课程信息。
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (examMode && requestCode == 133) {
            Set<String> types = new HashSet<>();
            for (HashMap<String, String> map : chooseAnswer) {
                types.add(map.get("type"));
            }
            intent.putExtra(Constant.COURSE_TYPE, isTry);
            intent.putExtra(Constant.COURSE_DISPLAY_TAG, isDisplay);
            intent.putExtra(Constant.COURSE_MULTY_TYPE, types.size());
            intent.putExtra(Constant.COURSE_ID, courseId);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 考试中“纠错”打开纠错页，错题中同一按钮仍是“移除”。
     */
    @Override
    public void onViewClicked(View view) {
        if (examMode && view.getId() == R.id.tv_error_correction) {
            if (!examList.isEmpty()) {
                Intent intent = new Intent(mContext, ErrorCorrectionActivity.class);
                intent.putExtra("question_id", examList.get(viewPager.getCurrentItem()).getId());
                startActivity(intent);
            }
        } else {
            super.onViewClicked(view);
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return "做题页面";
    }
}
