/*
 * Binds entries of wrong-answer exercise sets, each row showing a title, a question count and a
 * cover image loaded with Glide.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.ErrorExercisesBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 错题用的adapter
 */
public class ErrorExercisesAdapter extends ComRecyclerAdapter<ErrorExercisesBean> {
    public ErrorExercisesAdapter(Context context, List<ErrorExercisesBean> list) {
        super(context, R.layout.adapter_collect_exercises, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorExercisesBean bean) {
        ImageView img_exercise = helper.getView(R.id.img_exercise);
        TextView tv_exercise_des = helper.getView(R.id.tv_exercise_des);
        TextView tv_exercise_num = helper.getView(R.id.tv_exercise_num);
        tv_exercise_des.setText(bean.getTitle());
        // A count of 3 renders as 共3道题.
        tv_exercise_num.setText("共" + bean.getIncorrectQuestionCount() + "道题");
        // If the load fails, Glide shows img_default; centerCrop fills the view and trims whatever
        // overflows.
        Glide.with(context).load(bean.getImageUrl()).apply(new RequestOptions().error(R.drawable.img_default).centerCrop()).into(img_exercise);
    }
}
