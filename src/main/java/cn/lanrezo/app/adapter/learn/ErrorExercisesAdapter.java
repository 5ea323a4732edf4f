/*
 * Shows groups of wrongly answered exercises, each row with a title, a question count and a cover
 * image loaded by Glide.
 */
package cn.lanrezo.app.adapter.learn;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.base.ComRecyclerAdapter;
import cn.lanrezo.app.entity.learn.ErrorExercisesBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ErrorExercisesAdapter extends ComRecyclerAdapter<ErrorExercisesBean> {
    public ErrorExercisesAdapter(Context context, List<ErrorExercisesBean> list) {
        super(context, R.layout.adapter_collect_exercises, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorExercisesBean item) {
        ImageView img_exercise = (ImageView) helper.getView(R.id.img_exercise);
        TextView tv_exercise_des = (TextView) helper.getView(R.id.tv_exercise_des);
        TextView tv_exercise_num = (TextView) helper.getView(R.id.tv_exercise_num);
        tv_exercise_des.setText(item.getTitle());
        // The count is wrapped in the unit text; for example, 12 gives "共12道题".
        tv_exercise_num.setText("共" + item.getIncorrectQuestionCount() + "道题");
        // Glide binds the request to the recycled ImageView and replaces any earlier request on
        // it. A failed load shows img_default, and centerCrop fills the view.
        Glide.with(context)
                .load(item.getImageUrl())
                .apply(new RequestOptions()
                        .error(R.drawable.img_default)
                        .centerCrop()
                )
                .into(img_exercise);
    }
}
