/*
 * Binds one question's options into rows: choice rows show a label, text and media, and fill-in
 * rows show a numbered EditText. Taps and edits update the selection flag or fill answer on each
 * option bean and the shared lists strLable and strId, then hand both lists to the
 * AnswerClickLitener. When DoExamActivity.showAnalysis is set, each row is recolored against
 * answer_label and correct_answer in the question's map from chooseAnswer. Taps call
 * notifyDataSetChanged, which rebinds every row, so convert rebuilds each row's look from the
 * bean's state.
 */
package cn.pribetra.app.adapter.learn.error;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.adapter.learn.ExamAnswerImgAdapter;
import cn.pribetra.app.entity.learn.ExamJsonBean.LstQuestionAnswerBean;
import cn.pribetra.app.system.activity.learn.DoExamActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.view.dialog.LookBigImageDialog;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Option list for a single question; typeExam "1" is single choice, "2" multiple choice and "3"
 * fill-in, and index picks that question's map in DoExamActivity.chooseAnswer.
 */
public class ErrorAnswerAdapter extends ComRecyclerAdapter<LstQuestionAnswerBean> {
    private ExamAnswerImgAdapter examImgAdapter;
    /**
     * Created on the first bind and kept across binds, so the labels passed to the listener cover
     * every choice made.
     */
    private List<String> strLable;
    private List<String> beanList = new ArrayList<>();
    /**
     * Ids of the chosen options in click order, added and removed together with the labels in
     * strLable for choice questions.
     */
    private List<String> strId = new ArrayList<>();
    private AnswerClickLitener answerClickLitener;
    private int index; //第几个题
    private String typeExam;
    private LookBigImageDialog lookBigImageDialog; //点击图片大图

    /**
     * @param data
     * @param index 第几个题   每个题都有一个对应的map
     * @param type 多选。。。。
     */
    public ErrorAnswerAdapter(Context context, List<LstQuestionAnswerBean> data,int index,String type) {
        super(context, R.layout.adapter_answer, data);
        this.index = index;
        this.typeExam = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LstQuestionAnswerBean item) {
        RelativeLayout rlAnswer = helper.getView(R.id.rl_answer);
        RelativeLayout rlAnswerFill = helper.getView(R.id.rl_answer_fill);
        TextView tvAnswer = helper.getView(R.id.tv_answer);
        TextView tvAnswerT = helper.getView(R.id.tv_answer_tag);
        TextView tvAnswerT2 = helper.getView(R.id.tv_answer_tag2);
        EditText etFill = helper.getView(R.id.ed_answer_fill);
        ImageView etDelete = helper.getView(R.id.ed_answer_delete);
        RecyclerView rlvImg = helper.getView(R.id.rlv_img);
        helper.getLayoutPosition();

        // Focus is requested before clearing because afterTextChanged records only while focused.
        // This way the cleared blank is stored as " ".
        etDelete.setOnClickListener(v->{
            etFill.requestFocus();
            etFill.setText("");
            etDelete.setVisibility(View.GONE);
        });
        // For fill-in questions with analysis hidden, strLable holds one entry per blank (its
        // stored answer, or " ") so each blank can be replaced at its own index.
        if (strLable == null) strLable = new ArrayList<>();
        if (typeExam.equals("3")){//填空
            tvAnswer.setVisibility(View.GONE);
            tvAnswerT.setVisibility(View.GONE);
            rlvImg.setVisibility(View.GONE);
            etFill.setVisibility(View.VISIBLE);
            tvAnswerT2.setVisibility(View.VISIBLE);//题号
            rlAnswerFill.setVisibility(View.VISIBLE);
            // Blanks are numbered from 1 by adapter position.
            tvAnswerT2.setText(helper.getAdapterPosition() + 1 +"");

            // This check and the analysis branch below read the same DoExamActivity flag.
            if (!DoExamActivity.showAnalysis){
                // Each fill-in row's bind rebuilds the whole list from the beans' fillAnswer
                // values, replacing whatever labels it held.
                strLable.clear();
                for (int m = 0;m<getData().size();m++){
                    String fill = getData().get(m).getFillAnswer();
                    strLable.add(m,TextUtils.isEmpty(fill) ? " " : fill);
                }

            }
        }else {
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerT.setVisibility(View.VISIBLE);
            rlvImg.setVisibility(View.VISIBLE);
            etFill.setVisibility(View.GONE);
            rlAnswerFill.setVisibility(View.GONE);
            tvAnswerT2.setVisibility(View.GONE);
            tvAnswerT.setText(item.getLabel());
        }
        tvAnswer.setText(item.getContent());
            // Only when the first media item is of type "image" does the list get an
            // ExamAnswerImgAdapter. For other media types the list is made visible without a new
            // adapter.
            if (item.getLstMedia() != null && item.getLstMedia().size() > 0) {
            if ("image".equals(item.getLstMedia().get(0).getMediaType())) {
                rlvImg.setVisibility(View.VISIBLE);
                examImgAdapter = new ExamAnswerImgAdapter(context,item.getLstMedia());
                rlvImg.setAdapter(examImgAdapter);
            }else
                rlvImg.setVisibility(View.VISIBLE);
        } else {

            rlvImg.setVisibility(View.GONE);
        }

        // An empty fill answer shows the input hint instead of text.
        if (TextUtils.isEmpty(item.getFillAnswer())) { etFill.setText(""); etFill.setHint("  点击输入答案"); }
        else etFill.setText(""+item.getFillAnswer());


        etFill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field is focused are recorded, so text set by the
                // binding code on an unfocused field does not overwrite answers.
                if (etFill.hasFocus()){
                    // Replaces the entry for this blank: remove it if present, then insert at the
                    // same index. ["a"," ","c"] with row 1 edited to "b" becomes ["a","c"] and
                    // then ["a","b","c"].
                    if (strLable.size()-1>=helper.getAdapterPosition()){
                        strLable.remove(helper.getAdapterPosition());
                    }
                    // Also stored on the bean so later rebinds and the list rebuild above keep the
                    // typed text.
                    getData().get(helper.getAdapterPosition()).setFillAnswer(""+s);

                    strLable.add(helper.getAdapterPosition(),TextUtils.isEmpty(s) ? " " : s + "");
                    if (answerClickLitener != null)
                        answerClickLitener.onClick(strLable,strId);
                }
                // The delete icon shows only while the field has text.
                if (etFill.getText().toString().length()>0){
                    etDelete.setVisibility(View.VISIBLE);
                }else {
                    etDelete.setVisibility(View.GONE);
                }

            }


        });
        HashMap<String,String> map = DoExamActivity.chooseAnswer.get(index);

            // The look comes from the bean's mSelected flag, so rows keep their highlight after
            // notifyDataSetChanged rebinds them.
            if (!item.ismSelected()){
            notChecked(tvAnswerT, tvAnswer);
        }else {
            rightChecked(tvAnswerT, tvAnswer);
        }

        rlAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice: every other row is deselected and its label and id removed, and
                // tapping the selected row toggles it off. With B selected, tapping D clears B,
                // adds D, and strLable becomes [D].
                if (typeExam.equals("1")){
                    for (int i = 0;i<getData().size();i++){
                        if (i == helper.getAdapterPosition()){
                            if (!getData().get(i).ismSelected()){
                                getData().get(i).setmSelected(true);
                                strLable.add(getData().get(i).getLabel());
                                strId.add(getData().get(i).getId());
                                rightChecked(tvAnswerT, tvAnswer);
                            }else {
                                getData().get(i).setmSelected(false);
                                strLable.remove(getData().get(i).getLabel());
                                strId.remove(getData().get(i).getId());
                            }


                        }else {
                            getData().get(i).setmSelected(false);
                            strLable.remove(getData().get(i).getLabel());
                            strId.remove(getData().get(i).getId());
                        }

                    }
                    notifyDataSetChanged();
                }else if (typeExam.equals("2")){
                    if (!item.ismSelected()){
                        item.setmSelected(true);
                        notifyDataSetChanged();
                        strLable.add(item.getLabel());
                        strId.add(item.getId());
                        rightChecked(tvAnswerT, tvAnswer);
                    }else {
                        item.setmSelected(false);
                        notifyDataSetChanged();
                        strLable.remove(item.getLabel());
                        strId.remove(item.getId());
                        notChecked(tvAnswerT, tvAnswer);
                    }
                }else {
                    // Fill-in rows ignore taps and do not fire the listener.
                    return;
                }
                // The listener gets the live field lists, not copies, so the receiver's changes,
                // such as sorting, show up here.
                if (answerClickLitener != null)
                    answerClickLitener.onClick(strLable,strId);
            }
        });
        // In analysis mode the field stops taking focus, so the watcher records nothing. The row
        // is reset to neutral, marked wrong if answer_label contains its label, then marked right
        // if correct_answer does, so right wins when both match. For single choice with "C" chosen
        // and "B" correct, C turns red and B turns theme-colored.
        if (DoExamActivity.showAnalysis) {
            etFill.setFocusable(false);
            notChecked(tvAnswerT, tvAnswer);
            if (map.get("answer_label") != null && map.get("answer_label").contains(item.getLabel())) {
                errorChecked(tvAnswerT, tvAnswer);
            }
            if (map.get("correct_answer") != null && map.get("correct_answer").contains(item.getLabel())) {
                rightChecked(tvAnswerT, tvAnswer);
            }
            // correct_answer is split on commas and the part at this row's layout position is
            // compared with the trimmed text. With "5,7", row 1 typed "8" turns red, and an empty
            // row shows "未答" in red. A null answer or too few parts throws and is printed.
            if (typeExam.equals("3")) {
                try {
                    String[] strings = map.get("correct_answer").split(",");
                    LogFactory.test("testTag", strings[helper.getLayoutPosition()] + " , " + etFill.getText().toString().trim() + " ,getContent:" + item.getContent());
                    if (strings[helper.getLayoutPosition()].equals(etFill.getText().toString().trim()))
                        etFill.setTextColor(CommonUtil.getColor(R.color.color_main_theme));
                    else {
                        if (etFill.getText().toString().trim().equals("")) etFill.setText("未答");
                        etFill.setTextColor(CommonUtil.getColor(R.color.color_c41e));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Single choice gets a round background and other types a square one. Both give a white label
     * and theme-colored text.
     */
    private void rightChecked(TextView textFist, TextView textSecond) {
        if (typeExam.equals("1")) {
            textFist.setBackgroundResource(R.drawable.shape_round_exam_single);
        } else {
            textFist.setBackgroundResource(R.drawable.shape_frame_exam_square);
        }
        textFist.setTextColor(CommonUtil.getColor(R.color.white));
        textSecond.setTextColor(CommonUtil.getColor(R.color.color_main_theme));
    }

    /**
     * Only single choice changes appearance; for other types the row stays as it was.
     */
    private void errorChecked(TextView textFist, TextView textSecond){
        if (typeExam.equals("1")) {
            textFist.setBackgroundResource(R.drawable.shape_frame_4c_20);
            textFist.setTextColor(CommonUtil.getColor(R.color.color_c41e));
            textSecond.setTextColor(CommonUtil.getColor(R.color.color_c41e));
        }
    }

    /**
     * Single choice and fill-in use the round frame and multiple choice the square one. Both texts
     * go back to the table-title color.
     */
    private void notChecked(TextView textFist, TextView textSecond) {
        if (typeExam.equals("1")||typeExam.equals("3")){
            textFist.setBackgroundResource(R.drawable.shape_frame_504f_20);
        }else {
            textFist.setBackgroundResource(R.drawable.shape_frame_504f_20_square);
        }
        textFist.setTextColor(CommonUtil.getColor(R.color.color_table_title));
        textSecond.setTextColor(CommonUtil.getColor(R.color.color_table_title));
    }

    /**
     * Changes which chooseAnswer map later binds read; rows already bound are not redrawn.
     */
    public void setIndex(int index){
        this.index = index;
    }

    public void setAnswerClickLitener(AnswerClickLitener answerClickLitener){
        this.answerClickLitener =answerClickLitener;
    }

    /**
     * Receives the label list and the id list after every recorded tap or edit.
     */
    public interface AnswerClickLitener{
        void onClick(List<String> lstLable,List<String> strId);
    }

}
