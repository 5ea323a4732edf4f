/*
 * Drives a ViewPager of error-book questions: instantiateItem inflates each page and initUi fills
 * in the stem, media, counter, correct answer and analysis, and builds an ErrorAnswerAdapter for
 * the options. Option taps arrive through that adapter's listener and are written into the HashMap
 * at the same position in DoExamActivity.chooseAnswer, unless DoExamActivity.commited or isLook is
 * set. For single-choice questions with analysis hidden, a tap moves to the next page after 100
 * ms, or posts MenuCardErrorCommit on EventBus on the last page. The pager, the option adapter and
 * the activity share that list of maps and the static flags, so chooseAnswer needs a map for every
 * position before pages are built.
 */
package cn.pribetra.app.adapter.learn.error;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.ExamImgAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.AnswerStatic;
import cn.pribetra.app.entity.learn.ExamJsonBean;
import cn.pribetra.app.entity.learn.MenuCardErrorCommit;
import cn.pribetra.app.system.activity.learn.DoExamActivity;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SpannableStringUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Pager over error questions, one page per ExamJsonBean; answers are written into the per-question
 * map in DoExamActivity.chooseAnswer at the same index.
 */
public class DoErrorAdapter extends PagerAdapter {
    private Context context;
    /**
     * Sets the page count and order; position n of the pager reads element n here and map n of
     * chooseAnswer.
     */
    List<ExamJsonBean> pointList;
    private ExamImgAdapter examImgAdapter;
    private ErrorAnswerAdapter answerAdapter;
    /**
     * Review mode: taps record nothing and the answer line shows only the correct answer.
     */
    private boolean isLook=false;
    private String userId;

    public DoErrorAdapter(Context context, List<ExamJsonBean> pointList,boolean isLook){
        this.context =context;
        this.pointList = pointList;
        this.isLook = isLook;
        // Read once at construction and sent with every statistics request.
        userId = SPUtils.getIntance().getString("user_id");
    }

    @Override
    public int getCount() {
        return pointList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own views because instantiateItem returns the inflated view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){

        // Inflated with attachToRoot false, so the explicit addView below is what puts the page
        // into the pager.
        View view = LayoutInflater.from(context).inflate(R.layout.item_do_exam, container,false);
        initUi(view,position);
        container.addView(view);
        return view;
    }
    public void setIndexText(String text){

    }
    private void initUi(View view, int position) {
        ExamJsonBean bean = pointList.get(position);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvAnswerFlresh = view.findViewById(R.id.tv_single_page);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView rlvImg = view.findViewById(R.id.rlv_img);
        LinearLayout analyzeContainer = view.findViewById(R.id.analyzeContainer);
        TextView tvAnswerUser = view.findViewById(R.id.tv_answer_user);
        TextView tvUserDoNumber = view.findViewById(R.id.tv_user_do_number);
        TextView tvUserDoRate = view.findViewById(R.id.tv_user_do_rate);
        TextView tvAllDoNum = view.findViewById(R.id.tv_all_do_num);
        TextView tvAllDoRate = view.findViewById(R.id.tv_all_do_rate);
        TextView tvAnalyze = view.findViewById(R.id.tv_analyze);
        RecyclerView rlvAnalyze = view.findViewById(R.id.rlv_analyze_video);

        tvName.setText(bean.getQuestionClassName());
        // Material questions (isMaterial 1) show the material, then a question heading, with a
        // leading margin of 60. Other questions get two full-width spaces as an indent.
        if (pointList.get(position).getIsMaterial()==1){
            tvTitle.setText(SpannableStringUtils.getBuilder("材料：").setForegroundColor(context.getResources().getColor(R.color.color_3333)).setLeadingMargin(60, 0)
                    .append(pointList.get(position).getMaterialContent())
                    .append("\n\n问题：").setForegroundColor(context.getResources().getColor(R.color.color_3333))
                    .append(bean.getContent()).create());
        }else
            tvTitle.setText("　　"+bean.getContent());
        // The image list is hidden when the question has no media, whether the list is null or
        // empty.
        if (pointList.get(position).getLstQuestionMedia()==null || pointList.get(position).getLstQuestionMedia().size()<= 0){
            rlvImg.setVisibility(View.GONE);
        }else {
            rlvImg.setVisibility(View.VISIBLE);
            examImgAdapter = new ExamImgAdapter(context,pointList.get(position).getLstQuestionMedia());
            rlvImg.setAdapter(examImgAdapter);
        }
        //题目选项
        answerAdapter = new ErrorAnswerAdapter(context, bean.getLstQuestionAnswer(),position,bean.getType());
        // Fetched once per page build. The click lambda writes into this same map object, so the
        // activity sees the answers without a copy back.
        HashMap<String, String> map = DoExamActivity.chooseAnswer.get(position);
        LogFactory.test("testTag","adapter数据 correct_answer=》" + map.get("correct_answer") +". answer_label=》"+map.get("answer_label") + ", answer=>"+map.get("answer"));
        answerAdapter.setAnswerClickLitener((userAnswer,userAnswerId) -> {
            LogFactory.test("testTag", "userAnswer ==》"+userAnswer.toString());
            if (!DoExamActivity.commited && !isLook) {
                //commit answer
                if (!bean.getType().equals("3")) {//非填空题
                    // Sorts the label list in place. It is the adapter's own strLable list, so
                    // that list is reordered too. Picking C then A stores answer_label "AC", which
                    // matches the format of bean.getAnswer. The id list is not sorted and keeps
                    // click order.
                    Collections.sort(userAnswer, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });
                    map.put("question_id", bean.getId());
                    map.put("answer", listToString(userAnswerId, ","));
                    map.put("answer_label", listToString(userAnswer, ""));
                    map.put("correct_answer", bean.getAnswer());
                } else {//填空
                    map.put("question_id", bean.getId());
                    map.put("answer", listToString(userAnswer, ","));
                    map.put("answer_label", listToString(userAnswer, ","));
                    map.put("correct_answer", bean.getAnswer());
                }
                // Auto-advance applies only to single choice with analysis hidden. The 100 ms
                // delay lets the option redraw as selected before the page changes.
                if (!DoExamActivity.showAnalysis && bean.getType().equals("1")) {
                    Handler mHandler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // position + 1 equal to the size means this is the last page, so the
                            // commit event is posted instead of moving on.
                            if (pointList.size() == position + 1) {
                                EventBus.getDefault().post(new MenuCardErrorCommit());
                            }else{
                                DoExamActivity.goNext();
                            }
                            return false;
                        }
                    });
                    mHandler.sendEmptyMessageDelayed(0, 100);
                }
            }


        });

        // Statistics are requested only when the analysis block is shown, once per page build.
        if (DoExamActivity.showAnalysis) {
            analyzeContainer.setVisibility(View.VISIBLE);
            netAnswerStatic(bean.getId(), tvUserDoNumber, tvUserDoRate, tvAllDoNum, tvAllDoRate);
        } else {
            analyzeContainer.setVisibility(View.GONE);
        }
        // One-based counter; position 0 of 20 questions reads "1/20".
        tvAnswerFlresh.setText(position + 1  + "/"  + pointList.size());


        // Uses the map values present when the page was built. A mismatch with the correct answer
        // shows the user's answer in red through Html; userAnswer turns a null label into "未答".
        if (isLook){
            tvAnswerUser.setText("正确答案：" + bean.getAnswer());
        }else if (!bean.getAnswer().equals(userAnswer(map.get("answer_label")))){
            tvAnswerUser.setText(Html.fromHtml("正确答案："+bean.getAnswer()+"；" + "  你的答案：" + " <font color = '#C41E1E'>" + userAnswer(map.get("answer_label")) + "</font>"));
        }else {
            tvAnswerUser.setText("正确答案：" + bean.getAnswer() + "，你的答案：" + userAnswer(map.get("answer_label")));
        }
        tvAnalyze.setText(bean.getAnalysis());
        if (bean.getLstAnalysisMedia()!=null && bean.getLstAnalysisMedia().size()>0){
            rlvAnalyze.setVisibility(View.VISIBLE);
            examImgAdapter = new ExamImgAdapter(context,pointList.get(position).getLstAnalysisMedia());
            rlvAnalyze.setAdapter(examImgAdapter);
        }else {
            rlvAnalyze.setVisibility(View.GONE);
        }

    }
    //答题统计
    private void netAnswerStatic(String id, TextView tvUserDoNumber, TextView tvUserDoRate, TextView tvAllDoNum, TextView tvAllDoRate) {
        ApiFactory.getInstance().getAnswerStatic(userId, id)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<AnswerStatic>>() {
                    @Override
                    public void onSuccess(ArrayList<AnswerStatic> mInfo) {
                        try {
                            // A null or empty result leaves the four views with their layout text.
                            // Exceptions while filling them are caught and logged.
                            if (mInfo != null && mInfo.size() > 0) {
                                AnswerStatic first = mInfo.get(0);
                                tvUserDoNumber.setText("共答题" + first.getUserCount() + "次");
                                tvAllDoNum.setText("共答题" + first.getAllCount() + "次");
                                tvUserDoRate.setText("正确率" + first.getUserRightRate() + "%");
                                tvAllDoRate.setText("正确率" + first.getAllRightRate() + "%");
                            }
                        } catch (Exception e) {
                            LogFactory.test(e.toString());

                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, because that view is also the key object.
        container.removeView((View)object);

    }

    /**
     * Joins elements with split and no leading or trailing separator. ["A","C"] with "" gives
     * "AC", and with "," gives "A,C". Null or empty input gives "". Each element is cast to
     * String.
     */
    private String listToString(List l, String split) {
        StringBuilder sb = new StringBuilder();
        if (l == null || l.isEmpty()) {
            return "";
        }
        for (int i = 0; i < l.size(); i++) {
            if (sb.length() > 0) {
                sb.append(split);
            }
            sb.append((String) l.get(i));
        }
        return sb.toString();
    }

    private String userAnswer(String s) {
        if (s == "" || s == "null" || s == null) {

            return "未答";
        } else {
            return s;
        }
    }
}
