/*
 * Builds one ViewPager page per question, showing the stem, its images, the options and, when
 * analysis is on, the answer, the explanation and answer statistics fetched from the server.
 * Option clicks from ExamItemAdapter are written into the map at the same index of the shared
 * chooseAnswer list, and nothing is recorded once the exam is committed or opened read-only.
 * Callers change commited, showAnalysis or chooseAnswer through the setters and then call
 * notifyDataSetChanged; every page is then rebuilt from that state. In practice mode a
 * single-choice answer moves on to the next page by itself, and on the last page it posts an event
 * that opens the answer card.
 */
package cn.pribetra.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.ExamImgAdapter;
import cn.pribetra.app.adapter.learn.ExamItemAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.AnswerStatic;
import cn.pribetra.app.entity.learn.ExamJsonBean;
import cn.pribetra.app.entity.learn.MenuCardErrorCommit;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SpannableStringUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 做题翻页：一页一道题（题干、图片、选项，解析模式下显示答案、解析和答题统计）。
 * 答案写进chooseAnswer中同一下标的map（answer、answer_label）；已交卷或只看解析时不再记录。
 */
public class DoExamAdapter extends PagerAdapter {
    private final Context context;
    private final List<ExamJsonBean> examList;
    private final boolean isLook;
    private final String userId;
    /**
     * Must hold at least one map per question, because initUi reads the map at the page's
     * position. The same list object is passed to each ExamItemAdapter, so both adapters see the
     * same answers.
     */
    private ArrayList<HashMap<String, String>> chooseAnswer = new ArrayList<>();
    /**
     * Checked at click time rather than at build time, so setting it takes effect even on pages
     * that are already built.
     */
    private boolean commited;
    private boolean showAnalysis;

    public DoExamAdapter(Context context, List<ExamJsonBean> examList, boolean isLook) {
        this.context = context;
        this.examList = examList;
        this.isLook = isLook;
        // Read once, when the adapter is built, and used for every statistics request.
        userId = SPUtils.getIntance().getString("user_id");
    }

    public void setChooseAnswer(ArrayList<HashMap<String, String>> chooseAnswer) {
        this.chooseAnswer = chooseAnswer;
    }

    public void setCommited(boolean commited) {
        this.commited = commited;
    }

    public void setShowAnalysis(boolean showAnalysis) {
        this.showAnalysis = showAnalysis;
    }

    @Override
    public int getCount() {
        return examList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 页面不缓存，notifyDataSetChanged后全部重建。
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop every page on notifyDataSetChanged, so the
        // new flag values show on pages that were already built.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_do_exam, container, false);
        // The container is cast to ViewPager so the click handler can turn the page, so this
        // adapter only works inside a ViewPager.
        initUi(view, position, (ViewPager) container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void initUi(View view, int position, ViewPager pager) {
        ExamJsonBean bean = examList.get(position);
        HashMap<String, String> map = chooseAnswer.get(position);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvPage = view.findViewById(R.id.tv_single_page);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView rlvImg = view.findViewById(R.id.rlv_img);
        RecyclerView rlvAnswer = view.findViewById(R.id.rlv_answer);
        LinearLayout analyzeContainer = view.findViewById(R.id.analyzeContainer);
        TextView tvAnswerUser = view.findViewById(R.id.tv_answer_user);
        TextView tvUserDoNumber = view.findViewById(R.id.tv_user_do_number);
        TextView tvUserDoRate = view.findViewById(R.id.tv_user_do_rate);
        TextView tvAllDoNum = view.findViewById(R.id.tv_all_do_num);
        TextView tvAllDoRate = view.findViewById(R.id.tv_all_do_rate);
        TextView tvAnalyze = view.findViewById(R.id.tv_analyze);
        RecyclerView rlvAnalyze = view.findViewById(R.id.rlv_analyze_video);

        tvName.setText(bean.getQuestionClassName());
        // 页码从1开始，例如 1/10
        tvPage.setText(position + 1 + "/" + examList.size());
        // Material questions show the material text first and then the question, each under its
        // own label; other questions show only the content, indented with two full-width spaces.
        if (bean.getIsMaterial() == 1) {
            tvTitle.setText(SpannableStringUtils.getBuilder("材料：").setForegroundColor(context.getResources().getColor(R.color.color_3333)).setLeadingMargin(60, 0)
                    .append(bean.getMaterialContent())
                    .append("\n\n问题：").setForegroundColor(context.getResources().getColor(R.color.color_3333))
                    .append(bean.getContent()).create());
        } else {
            tvTitle.setText("　　" + bean.getContent());
        }
        // The image list is hidden when the media list is null or empty.
        if (bean.getLstQuestionMedia() == null || bean.getLstQuestionMedia().isEmpty()) {
            rlvImg.setVisibility(View.GONE);
        } else {
            rlvImg.setVisibility(View.VISIBLE);
            rlvImg.setLayoutManager(new LinearLayoutManager(context));
            rlvImg.setAdapter(new ExamImgAdapter(context, bean.getLstQuestionMedia()));
        }

        //题目选项
        ExamItemAdapter answerAdapter = new ExamItemAdapter(context, bean.getLstQuestionAnswer(), position, bean.getType());
        answerAdapter.setChooseAnswer(chooseAnswer);
        answerAdapter.setShowAnalysis(showAnalysis);
        answerAdapter.setAnswerClickListener((labels, ids) -> {
            // Clicks are still delivered, but once the exam is committed or read-only they change
            // nothing.
            if (commited || isLook) {
                return;
            }
            // The question id and correct answer are stored alongside the answer, so each map
            // describes its question on its own.
            map.put("question_id", bean.getId());
            map.put("correct_answer", bean.getAnswer());
            if (!"3".equals(bean.getType())) {
                // 选项标签排序后拼接，例如选了C、A记为"AC"，便于和正确答案比较
                List<String> sorted = new ArrayList<>(labels);
                Collections.sort(sorted);
                // answer keeps the option ids in the order they arrive, and answer_label keeps the
                // sorted labels; for example, labels [C, A] with ids [x, y] give answer "x,y" and
                // answer_label "AC".
                map.put("answer", join(ids, ","));
                map.put("answer_label", join(sorted, ""));
            } else {
                // 填空题按空的顺序用逗号拼接
                map.put("answer", join(labels, ","));
                map.put("answer_label", join(labels, ","));
            }
            // 单选题选完100ms后自动翻到下一题，最后一题则打开答题卡
            if (!showAnalysis && "1".equals(bean.getType())) {
                // The Handler is bound to the thread that handles the click. For example, on page
                // 9 of 10 the pager moves to page 10, and on page 10 (position + 1 == 10) the
                // answer card event is posted.
                new Handler().postDelayed(() -> {
                    if (position + 1 == examList.size()) {
                        EventBus.getDefault().post(new MenuCardErrorCommit());
                    } else {
                        pager.setCurrentItem(position + 1, true);
                    }
                }, 100);
            }
        });
        rlvAnswer.setLayoutManager(new LinearLayoutManager(context));
        rlvAnswer.setAdapter(answerAdapter);

        if (showAnalysis) {
            analyzeContainer.setVisibility(View.VISIBLE);
            // Statistics are requested again every time a page is built while analysis is shown.
            netAnswerStatic(bean.getId(), tvUserDoNumber, tvUserDoRate, tvAllDoNum, tvAllDoRate);
        } else {
            analyzeContainer.setVisibility(View.GONE);
        }
        // A missing or empty label counts as "未答", which never equals a real answer and so is
        // always shown in red.
        String userAnswer = map.get("answer_label") == null || map.get("answer_label").isEmpty() ? "未答" : map.get("answer_label");
        // Read-only mode shows only the correct answer. Otherwise a mismatch, for example correct
        // "AC" against your "A", shows your answer in red through Html; a match is shown as plain
        // text.
        if (isLook) {
            tvAnswerUser.setText("正确答案：" + bean.getAnswer());
        } else if (!userAnswer.equals(bean.getAnswer())) {
            tvAnswerUser.setText(Html.fromHtml("正确答案：" + bean.getAnswer() + "；  你的答案： <font color = '#C41E1E'>" + userAnswer + "</font>"));
        } else {
            tvAnswerUser.setText("正确答案：" + bean.getAnswer() + "，你的答案：" + userAnswer);
        }
        tvAnalyze.setText(bean.getAnalysis());
        // Explanation media is shown only when the list is non-null and non-empty.
        if (bean.getLstAnalysisMedia() != null && !bean.getLstAnalysisMedia().isEmpty()) {
            rlvAnalyze.setVisibility(View.VISIBLE);
            rlvAnalyze.setLayoutManager(new LinearLayoutManager(context));
            rlvAnalyze.setAdapter(new ExamImgAdapter(context, bean.getLstAnalysisMedia()));
        } else {
            rlvAnalyze.setVisibility(View.GONE);
        }
    }

    //答题统计
    private void netAnswerStatic(String id, TextView tvUserDoNumber, TextView tvUserDoRate, TextView tvAllDoNum, TextView tvAllDoRate) {
        // Runs on the io thread and delivers on the main thread. Only the first element of the
        // result is shown, and a null or empty list leaves the four views unchanged.
        ApiFactory.getInstance().getAnswerStatic(userId, id)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<AnswerStatic>>() {
                    @Override
                    public void onSuccess(ArrayList<AnswerStatic> list) {
                        if (list != null && !list.isEmpty()) {
                            AnswerStatic first = list.get(0);
                            tvUserDoNumber.setText("共答题" + first.getUserCount() + "次");
                            tvAllDoNum.setText("共答题" + first.getAllCount() + "次");
                            tvUserDoRate.setText("正确率" + first.getUserRightRate() + "%");
                            tvAllDoRate.setText("正确率" + first.getAllRightRate() + "%");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Puts the separator only between elements: ["A", "C"] with "" gives "AC", with "," gives
     * "A,C", and an empty list gives "".
     */
    private String join(List<String> list, String split) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(split);
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
