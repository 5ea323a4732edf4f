/*
 * Renders one numbered cell of an answer card from a string map. The number shown is the map's
 * "position" entry plus one, or the layout position plus one when that key is absent. A cell with
 * a non-empty "answer" gets the theme style, unless the static AnswerReportActivity.showAnswer
 * flag is set. In that case "answer_label" is compared with "correct_answer" to choose the right
 * or wrong style. Any cell without an answer gets the grey style.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.system.activity.learn.AnswerReportActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LogFactory;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class AnswerCardAdapter extends ComRecyclerAdapter<HashMap<String, String>> {
    public AnswerCardAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        super(context, R.layout.adapter_answer_card, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HashMap<String, String> item) {
        TextView tvAnswerNum = holder.getView(R.id.tv_answer_num);
        if (item.get("position") != null) {
            // A stored position keeps the question's number across all types when this grid holds
            // only one type's questions, e.g. "12" shows 13. Integer.valueOf throws
            // NumberFormatException for a non-numeric value.
            int position = Integer.valueOf(item.get("position"));
            tvAnswerNum.setText("" + (position + 1));
        } else {
            tvAnswerNum.setText("" + (holder.getLayoutPosition() + 1));
        }

        // A missing key and an empty string both count as unanswered.
        if (item.get("answer") != null && !item.get("answer").equals("")) {
            // The flag is read at bind time, so changing it only affects cells bound afterwards.
            if (!AnswerReportActivity.showAnswer) {

                normalChecked(tvAnswerNum);
                LogFactory.test("AnswerCardAdapter", "常规选项染色 " + item.get("answer_label"));

            } else {

                // In answer-shown mode, equals is called on "answer_label", so that entry must be
                // present for answered cells.
                if (item.get("answer_label").equals(item.get("correct_answer"))) {

                    rightChecked(tvAnswerNum);

                    LogFactory.test("AnswerCardAdapter", "正确选项染色 " + item.get("answer_label"));

                } else {

                    errorChecked(tvAnswerNum);
                    LogFactory.test("AnswerCardAdapter", "错误选项染色 " + item.get("answer_label"));

                }
            }

        } else {
            notChecked(tvAnswerNum);
        }

    }

    /**
     * Each style helper sets both background and text colour, so whichever branch runs fully
     * overwrites the style a recycled cell carried before.
     */
    private void normalChecked(TextView tvAnswerNum) {
        tvAnswerNum.setBackgroundResource(R.drawable.shape_frame_theme_bg_20);
        tvAnswerNum.setTextColor(CommonUtil.getColor(R.color.color_main_theme));
    }

    private void rightChecked(TextView tvAnswerNum) {
        tvAnswerNum.setBackgroundResource(R.drawable.shape_frame_1cc_bg_20);
        tvAnswerNum.setTextColor(CommonUtil.getColor(R.color.color_1cc7));
    }

    private void errorChecked(TextView tvAnswerNum) {
        tvAnswerNum.setBackgroundResource(R.drawable.shape_frame_4c_bg_20);
        tvAnswerNum.setTextColor(CommonUtil.getColor(R.color.color_c41e));
    }


    /**
     * Grey style for cells with no recorded answer.
     */
    private void notChecked(TextView tvAnswerNum) {
        tvAnswerNum.setBackgroundResource(R.drawable.shape_frame_9da3_20);
        tvAnswerNum.setTextColor(CommonUtil.getColor(R.color.color_light_gray_text));
    }


}
