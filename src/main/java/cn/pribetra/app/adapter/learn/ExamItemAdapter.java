/*
 * Binds the answer rows of one exam question. The typeExam field picks the layout: "1" and "2"
 * give choice rows (label, text and optional images), "3" gives a numbered fill-in field. Clicks
 * and typed text are written into each item's mSelected or fillAnswer and into the shared strLable
 * and strId lists, which go to the AnswerClickListener after each change. With showAnalysis set,
 * convert colors every row against chooseAnswer.get(index) and locks the field, so setIndex and
 * setChooseAnswer must be called before rows are bound in that mode.
 */
package cn.pribetra.app.adapter.learn;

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
import cn.pribetra.app.entity.learn.ExamJsonBean;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LogFactory;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamItemAdapter extends ComRecyclerAdapter<ExamJsonBean.LstQuestionAnswerBean> {

    /**
     * When true, convert marks rows against chooseAnswer and disables the fill-in field; false is
     * answering mode.
     */
    private boolean showAnalysis = false;

    /**
     * "1" deselects other rows on click, "2" toggles rows independently, "3" shows a fill-in
     * field; any other value keeps the choice layout, and clicks then change no selection but
     * still report the lists.
     */
    private String typeExam;
    /**
     * Picks which map in chooseAnswer describes this question during analysis.
     */
    private int index;
    /**
     * Each map is read by the keys "answer_label" and "correct_answer"; labels are matched with
     * contains, and for fill-in the correct answer is split on commas, one part per blank.
     */
    private ArrayList<HashMap<String, String>> chooseAnswer = new ArrayList<>();


    /**
     * Receives the adapter's own list objects, so the listener sees later changes to them too.
     */
    public interface AnswerClickListener {
        void onClick(List<String> strLable, List<String> strId);
    }

    private AnswerClickListener answerClickListener;

    /**
     * For choice questions, labels of selected rows in click order; for fill-in, one entry per
     * blank in row order, " " for an empty blank.
     */
    private List<String> strLable = new ArrayList<>();
    /**
     * Ids of selected choice rows, kept in step with strLable; fill-in never changes it.
     */
    private List<String> strId = new ArrayList<>();

    public ExamItemAdapter(Context context, List<ExamJsonBean.LstQuestionAnswerBean> data, int index, String typeExam) {
        super(context, R.layout.adapter_answer, data);
        this.index = index;
        this.typeExam = typeExam;
    }


    @Override
    protected void convert(final BaseViewHolder helper, ExamJsonBean.LstQuestionAnswerBean item) {
        RelativeLayout rlAnswer = helper.getView(R.id.rl_answer);
        RelativeLayout rlAnswerFill = helper.getView(R.id.rl_answer_fill);

        TextView tvAnswer = helper.getView(R.id.tv_answer);
        TextView tvAnswerTag = helper.getView(R.id.tv_answer_tag);
        TextView tvAnswerTag2 = helper.getView(R.id.tv_answer_tag2);
        ImageView delete = helper.getView(R.id.ed_answer_delete);
        EditText answerFill = helper.getView(R.id.ed_answer_fill);
        RecyclerView rlvImg = helper.getView(R.id.rlv_img);


        // Clearing the text goes through the TextWatcher, which records the blank as empty.
        delete.setOnClickListener(v -> {
            answerFill.requestFocus();
            answerFill.setText("");
            delete.setVisibility(View.GONE);
        });

        if (typeExam.equals("3")) {
            tvAnswer.setVisibility(View.GONE);
            tvAnswerTag.setVisibility(View.GONE);
            rlvImg.setVisibility(View.GONE);
            answerFill.setVisibility(View.VISIBLE);
            tvAnswerTag2.setVisibility(View.VISIBLE);
            rlAnswerFill.setVisibility(View.VISIBLE);
            // Blank numbers are 1-based: the row at position 0 shows "1".
            tvAnswerTag2.setText(String.valueOf(helper.getAdapterPosition() + 1));
            // Every fill-in bind outside analysis rebuilds strLable from each row's stored answer
            // (" " when empty), so the list size always matches the number of blanks before any
            // edit replaces an entry.
            if (!showAnalysis) {
                strLable.clear();
                for (int i = 0; i < getData().size(); i++) {
                    String fill = getData().get(i).getFillAnswer();
                    strLable.add(i, TextUtils.isEmpty(fill) ? " " : fill);
                }
            }

        } else {
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerTag.setVisibility(View.VISIBLE);
            rlvImg.setVisibility(View.VISIBLE);
            answerFill.setVisibility(View.GONE);
            rlAnswerFill.setVisibility(View.GONE);
            tvAnswerTag2.setVisibility(View.GONE);
            tvAnswerTag.setText(item.getLabel());
            tvAnswer.setText(item.getContent());
        }

        // An image adapter is set only when the first media entry's type is "image"; other first
        // types keep the list visible without setting an adapter here.
        if (item.getLstMedia() == null || item.getLstMedia().size() <= 0) {
            rlvImg.setVisibility(View.GONE);
        } else {
            if ("image".equals(item.getLstMedia().get(0).getMediaType())) {
                rlvImg.setVisibility(View.VISIBLE);
                ExamAnswerImgAdapter adapter = new ExamAnswerImgAdapter(context, item.getLstMedia());
                rlvImg.setAdapter(adapter);
            } else {
                rlvImg.setVisibility(View.VISIBLE);
            }
        }
        // An empty stored answer clears the text, so a recycled view never shows another row's
        // text.
        if (!TextUtils.isEmpty(item.getFillAnswer())) {
            answerFill.setText(item.getFillAnswer());
        } else {
            answerFill.setText("");
        }
        // Only a focused field writes back, so the setText calls made while binding do not
        // overwrite the model or strLable.
        answerFill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (answerFill.hasFocus()) {
                    // Remove then insert at the same position replaces the entry; the size
                    // check avoids IndexOutOfBounds when the list is shorter than the
                    // position. An empty blank is stored as " ".
                    if (strLable.size() - 1 >= helper.getLayoutPosition()) {
                        strLable.remove(helper.getLayoutPosition());
                    }
                    // The model keeps the raw text ("" after clearing) while strLable gets " ";
                    // the next fill-in bind maps that empty value to " " again.
                    getData().get(helper.getLayoutPosition()).setFillAnswer(s + "");
                    strLable.add(helper.getLayoutPosition(), TextUtils.isEmpty(s) ? " " : String.valueOf(s));
                    if (answerClickListener != null) {
                        answerClickListener.onClick(strLable, strId);
                    }
                }
                // Runs for every text change, binding included, so the delete icon shows exactly
                // when the field holds text.
                if (answerFill.getText().toString().length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }

            }
        });

        // Puts the cursor after the last character when the field gains focus.
        answerFill.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                answerFill.setSelection(answerFill.getText().toString().length());
            }
        });
        // Styling comes from mSelected on every bind, so a recycled view matches its own item.
        if (!item.ismSelected()) {
            notChecked(tvAnswerTag, tvAnswer);
        } else {
            rightChecked(tvAnswerTag, tvAnswer);
        }
        rlAnswer.setOnClickListener(new ExamItemClickListener(this, helper, tvAnswerTag, tvAnswer, item));

        // Rows are reset first, then marked wrong if in the user's answer, then marked right if
        // correct. With answer "A,C" and correct "A", row A ends right and row C stays wrong.
        // contains is a substring match.
        if (showAnalysis) {
            HashMap<String, String> stringStringHashMap = chooseAnswer.get(index);
            notChecked(tvAnswerTag, tvAnswer);
            if (stringStringHashMap.get("answer_label") != null && stringStringHashMap.get("answer_label").contains(item.getLabel())) {
                errorChecked(tvAnswerTag, tvAnswer);
            }
            if (stringStringHashMap.get("correct_answer") != null && stringStringHashMap.get("correct_answer").contains(item.getLabel())) {
                rightAnalysisChecked(tvAnswerTag, tvAnswer);
            }
            // Part p of correct_answer is compared with row p's trimmed text: with "x,y", row 1
            // holding "y" turns theme-colored. An empty wrong blank gets placeholder text in the
            // error color. A missing key or too few parts throws, and the exception is caught.
            if (typeExam.equals("3")) {
                try {
                    String[] split = stringStringHashMap.get("correct_answer").split(",");
                    LogFactory.test("testTag", split[helper.getLayoutPosition()] + " , " + answerFill.getText().toString().trim() + " ,getContent:" + item.getContent());
                    if (split[helper.getLayoutPosition()].equals(answerFill.getText().toString().trim())) {
                        answerFill.setTextColor(CommonUtil.getColor(R.color.color_main_theme));
                    } else {
                        if (answerFill.getText().toString().trim().equals("")) {
                            answerFill.setText("未答");
                        }
                        answerFill.setTextColor(CommonUtil.getColor(R.color.color_c41e));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Analysis mode locks the field and hides the delete icon on every bind.
        if (showAnalysis) {
            answerFill.setEnabled(false);
            answerFill.setClickable(false);
            answerFill.setFocusable(false);
            delete.setVisibility(View.GONE);
        }
    }

    /**
     * Type "1" walks all rows, toggling the clicked one and deselecting the rest, so strLable
     * holds at most one label: with A selected, clicking B gives ["B"], and clicking B again gives
     * []. Type "2" toggles only the clicked item and keeps click order: C then A gives ["C","A"].
     * notifyDataSetChanged rebinds every row so the styles follow mSelected.
     */
    void handleConvertClick(BaseViewHolder helper, TextView tvAnswerTag, TextView tvAnswer, ExamJsonBean.LstQuestionAnswerBean item, View v) {
        if (typeExam.equals("1")) {
            for (int i = 0; i < getData().size(); i++) {  //单选
                if (i == helper.getAdapterPosition()) {
                    if (!getData().get(i).ismSelected()) {
                        getData().get(i).setmSelected(true);
                        strLable.add(getData().get(i).getLabel());
                        strId.add(getData().get(i).getId());
                        rightChecked(tvAnswerTag, tvAnswer);
                    } else {
                        getData().get(i).setmSelected(false);
                        strLable.remove(getData().get(i).getLabel());
                        strId.remove(getData().get(i).getId());
                    }

                } else {  //其它全部置为false
                    getData().get(i).setmSelected(false);
                    strLable.remove(getData().get(i).getLabel());
                    strId.remove(getData().get(i).getId());
                }
            }
            notifyDataSetChanged();
        } else if (typeExam.equals("2")) {  //多选
            if (!item.ismSelected()) {
                item.setmSelected(true);
                notifyDataSetChanged();
                strLable.add(item.getLabel());
                strId.add(item.getId());
                rightChecked(tvAnswerTag, tvAnswer);
            } else {
                item.setmSelected(false);
                notifyDataSetChanged();
                strLable.remove(item.getLabel());
                strId.remove(item.getId());
                notChecked(tvAnswerTag, tvAnswer);
            }

        }
        if (answerClickListener != null) {
            answerClickListener.onClick(strLable, strId);
        }
    }

    public void setAnswerClickListener(AnswerClickListener answerClickListener) {
        this.answerClickListener = answerClickListener;
    }

    public void setShowAnalysis(boolean showAnalysis) {
        this.showAnalysis = showAnalysis;
    }

    //答案被选中的样式
    private void rightChecked(TextView tvAnswerTag, TextView tvAnswer) {
        if (typeExam.equals("1")) {
            tvAnswerTag.setBackgroundResource(R.drawable.shape_round_exam_single);
        } else {
            tvAnswerTag.setBackgroundResource(R.drawable.shape_frame_exam_square);

        }
        tvAnswerTag.setTextColor(CommonUtil.getColor(R.color.white));
        tvAnswer.setTextColor(CommonUtil.getColor(R.color.color_main_theme));
    }

    //正确答案
    private void rightAnalysisChecked(TextView tvAnswerTag, TextView tvAnswer) {
        if (typeExam.equals("1")) {
            tvAnswerTag.setBackgroundResource(R.drawable.shape_round_analysis_single);
        } else {
            tvAnswerTag.setBackgroundResource(R.drawable.shape_frame_analysis_square);
        }
        tvAnswerTag.setTextColor(CommonUtil.getColor(R.color.white));
        tvAnswer.setTextColor(CommonUtil.getColor(R.color.color_1cc7));
    }

    //错误答案
    private void errorChecked(TextView tvAnswerTag, TextView tvAnswer) {
        if (typeExam.equals("1")) {
            tvAnswerTag.setBackgroundResource(R.drawable.shape_frame_4c_20);
            tvAnswerTag.setTextColor(CommonUtil.getColor(R.color.color_c41e));
            tvAnswer.setTextColor(CommonUtil.getColor(R.color.color_c41e));
        }
    }

    //答案没选中的样式
    private void notChecked(TextView tvAnswerTag, TextView tvAnswer) {
        if (typeExam.equals("1") || typeExam.equals("3")) {
            tvAnswerTag.setBackgroundResource(R.drawable.shape_frame_504f_20);
        } else {
            tvAnswerTag.setBackgroundResource(R.drawable.shape_frame_504f_20_square);
        }
        tvAnswerTag.setTextColor(CommonUtil.getColor(R.color.color_light_gray_text));
        tvAnswer.setTextColor(CommonUtil.getColor(R.color.color_table_title));
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Stores the given list itself; it takes effect at the next bind.
     */
    public void setChooseAnswer(ArrayList<HashMap<String, String>> chooseAnswer) {
        this.chooseAnswer = chooseAnswer;
    }
}
