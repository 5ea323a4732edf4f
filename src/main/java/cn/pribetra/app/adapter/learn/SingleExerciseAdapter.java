/*
 * Binds one row per exercise set with its title, question count and two buttons that open the
 * set's exam in DoExamActivity, passing true to view it and false to practice it.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.CollectExercisesSingle;
import cn.pribetra.app.system.activity.learn.DoExamActivity;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Flat list of exercise sets; as in ManyExerciseAdapter's child rows, each row launches with its
 * own item and an empty category id.
 */
public class SingleExerciseAdapter extends ComRecyclerAdapter<CollectExercisesSingle> {

    /**
     * Forwarded unchanged as the second argument to DoExamActivity.Start.
     */
    private int type;

    public SingleExerciseAdapter(Context context, List<CollectExercisesSingle> data , int type) {
        super(context, R.layout.adapter_single_exercise, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectExercisesSingle item) {
        TextView tvName = helper.getView(R.id.tv_exercise_name);
        TextView tvLook = helper.getView(R.id.tv_look);
        TextView tvDo = helper.getView(R.id.tv_do_practice);
        TextView tvNum = helper.getView(R.id.tv_exercise_num);
        tvName.setText(item.getTitle());
        tvNum.setText(new StringBuffer("共").append(item.getIncorrectQuestionCount()).append("道题"));

        // The listeners are replaced on every bind, so a recycled row always launches the item it
        // currently shows; the exam id is passed in two places.
        tvLook.setOnClickListener(v -> DoExamActivity.Start(context, type, true, "",item.getTitle(), item.getCourseId(), item.getExamId(),0,item.getExamId()));
        tvDo.setOnClickListener(v -> DoExamActivity.Start(context, type, false, "",item.getTitle(), item.getCourseId(), item.getExamId(),0,item.getExamId()));
    }
}
