/*
 * Binds a flat list of exercise sets (CollectExercisesSingle), each showing its title and question
 * count. Each row has two buttons that launch DoExamActivity with the type given to the
 * constructor. The view button passes true and the practice button false; both pass an empty
 * string as the fourth argument and the exam id twice.
 */
package cn.lanrezo.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.base.ComRecyclerAdapter;
import cn.lanrezo.app.entity.learn.CollectExercisesSingle;
import cn.lanrezo.app.system.activity.learn.DoExamActivity;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SingleExerciseAdapter extends ComRecyclerAdapter<CollectExercisesSingle> {

    private int type;

    public SingleExerciseAdapter(Context context, List<CollectExercisesSingle> dataList, int type) {
        super(context, R.layout.adapter_single_exercise, dataList);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CollectExercisesSingle item) {
        TextView exerciseName = (TextView) viewHolder.getView(R.id.tv_exercise_name);
        TextView look=(TextView)viewHolder.getView(R.id.tv_look);
        TextView practice=(TextView)viewHolder.getView(R.id.tv_do_practice);
        TextView exerciseNum=(TextView)viewHolder.getView(R.id.tv_exercise_num);
        exerciseName.setText(item.getTitle());
        // For example, an incorrect-question count of 4 shows 共4道题.
        exerciseNum.setText(new StringBuffer("共").append(item.getIncorrectQuestionCount())
                .append("道题"));

        // Each lambda captures this bind's item, and rebinding a recycled row replaces both
        // listeners, so a tap always targets the row's current item.
        look.setOnClickListener(v -> DoExamActivity.Start(context,type,true,"",item.getTitle(),
                item.getCourseId(),item.getExamId(),0,item.getExamId()));

        practice.setOnClickListener(v -> DoExamActivity.Start(context,type,false,"",item.getTitle()
                ,item.getCourseId(),item.getExamId(),0,item.getExamId()));
    }
}
