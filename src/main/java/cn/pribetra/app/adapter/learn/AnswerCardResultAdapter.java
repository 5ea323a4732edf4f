/*
 * Renders numbered answer-card cells in only two states, with no right or wrong colouring. A cell
 * with a non-empty "answer" gets the theme style, and every other cell gets the grey style. The
 * label is the map's "position" entry plus one, falling back to the layout position plus one when
 * the key is absent.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.uilts.CommonUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class AnswerCardResultAdapter extends ComRecyclerAdapter<HashMap<String, String>> {
    public AnswerCardResultAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        super(context, R.layout.adapter_answer_card, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HashMap<String, String> item) {
        TextView tvAnswerNum = holder.getView(R.id.tv_answer_num);
        // A stored position keeps the overall question number when the grid shows one type's
        // slice, e.g. "4" shows 5. A non-numeric value makes Integer.valueOf throw.
        if (item.get("position") != null) {
            int position = Integer.valueOf(item.get("position"));
            tvAnswerNum.setText("" + (position + 1));
        } else {
            tvAnswerNum.setText("" + (holder.getLayoutPosition() + 1));
        }

        // A null answer and an empty answer both take the grey branch.
        if (item.get("answer") != null && !item.get("answer").equals("")) {


            normalChecked(tvAnswerNum);


        } else {
            notChecked(tvAnswerNum);
        }

    }

    /**
     * Sets both background and text colour, so a recycled cell never keeps its previous grey
     * style.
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
     * Grey style for unanswered cells.
     */
    private void notChecked(TextView tvAnswerNum) {
        tvAnswerNum.setBackgroundResource(R.drawable.shape_frame_9da3_20);
        tvAnswerNum.setTextColor(CommonUtil.getColor(R.color.color_light_gray_text));
    }


}
