/*
 * Binds flat exercise rows: title, question count with a status suffix, a continue label when
 * isStudying is 1, and a right-rate label only for finished exercises.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.course.FreeExamSingle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FreeLearnSingleAdapter extends ComRecyclerAdapter<FreeExamSingle.LstExamBean> {
    public FreeLearnSingleAdapter(Context context, List<FreeExamSingle.LstExamBean> data) {
        super(context, R.layout.adapter_learn_single_free, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeExamSingle.LstExamBean item) {
        TextView tvExerciseName = helper.getView(R.id.tv_exercise_name);
        TextView tvExerciseNum = helper.getView(R.id.tv_exercise_num);
        TextView tvFreeRate = helper.getView(R.id.tv_free_rate);
        TextView tvContinueLearn = helper.getView(R.id.tv_continue_learn);
        helper.getView(R.id.bottom_vertical_line);
        helper.getView(R.id.vertical_line);
        if (item.getIsStudying() == 1) {
            tvContinueLearn.setVisibility(View.VISIBLE);
        } else {
            tvContinueLearn.setVisibility(View.GONE);
        }
        // Status 1 hides the rate; status 2 shows it as the raw rightRate text. Any other status
        // sets neither field here.
        if (item.getStatus() == 1) {
            tvFreeRate.setVisibility(View.GONE);
            tvExerciseNum.setText("共" + item.getQuestionNum() + "题  未做过");
        } else if (item.getStatus() == 2) {
            tvFreeRate.setVisibility(View.VISIBLE);
            tvExerciseNum.setText("共" + item.getQuestionNum() + "题  已做过");
            tvFreeRate.setText(item.getRightRate() + "");
        }
        tvExerciseName.setText(item.getTitle());
    }
}
