/*
 * Lists the exam sections of a single chapter in a flat list, one row each. Each row shows a
 * title, a continue marker when isStudying is 1, and a status line built from the counts and the
 * right rate. The row at the last layout position hides its bottom connector, so the line ends at
 * the final item.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.LearnExamSingleBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LearnExerciseSingleAdapter extends ComRecyclerAdapter<LearnExamSingleBean.SingleExamBean> {
    public LearnExerciseSingleAdapter(Context context, List<LearnExamSingleBean.SingleExamBean> childList) {
        super(context, R.layout.adapter_learn_exercise_single, childList);
    }

    @Override
    protected void convert(BaseViewHolder holder, LearnExamSingleBean.SingleExamBean bean) {

        TextView title = holder.getView(R.id.tv_exercise_name);
        TextView status = holder.getView(R.id.tv_exercise_num);
        TextView continueLearn = holder.getView(R.id.tv_continue_learn);
        View bottomVerticalLine = holder.getView(R.id.bottom_vertical_line);

        title.setText(bean.getTitle());
        if (bean.getIsStudying() == 1) {
            continueLearn.setVisibility(View.VISIBLE);
        } else {
            continueLearn.setVisibility(View.GONE);
        }
        // Status 1 shows the total count, 2 shows the total and the rate, and 3 shows
        // getRightQuestion and the rate. For example, status 3 with 4 and 75 gives 已做过  4题
        // 正确率75%.
        if (bean.getStatus() == 1) {
            status.setText("未做过  共" + bean.getQuestionNum() + "题");
        } else if (bean.getStatus() == 2) {
            status.setText("已做完  共" + bean.getQuestionNum() + "题  " + "正确率" + bean.getRightRate() + "%");
        } else if (bean.getStatus() == 3) {
            status.setText("已做过  " + bean.getRightQuestion() + "题  " + "正确率" + bean.getRightRate() + "%");
        }
        // With 5 items, only position 4 hides the line; INVISIBLE keeps the view's space so rows
        // stay aligned.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            bottomVerticalLine.setVisibility(View.INVISIBLE);
        } else {
            bottomVerticalLine.setVisibility(View.VISIBLE);
        }
    }
}
