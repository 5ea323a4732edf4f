/*
 * Binds a collected-exercise row with its title, a count of collected questions, and a
 * centre-cropped cover loaded through Glide, falling back to img_default on error.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.CollectExercisesBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectExercisesAdapter extends ComRecyclerAdapter<CollectExercisesBean> {
    public CollectExercisesAdapter(Context context, List<CollectExercisesBean> data) {
        super(context, R.layout.adapter_collect_exercises, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectExercisesBean item) {
        ImageView imgExercise = holder.getView(R.id.img_exercise);
        TextView tvExerciseDes = holder.getView(R.id.tv_exercise_des);
        TextView tvExerciseNum = holder.getView(R.id.tv_exercise_num);

        tvExerciseDes.setText(item.getTitle());
        // E.g. a collected count of 8 displays 共8道题.
        tvExerciseNum.setText("共" + item.getCollectQuestionCount() + "道题");

        // Glide ties the request to the adapter's context, and centreCrop fills the image view
        // without distortion.
        Glide.with(context)
                .load(item.getImageUrl())
                .apply(new RequestOptions()
                        .error(R.drawable.img_default)
                        .centerCrop())
                .into(imgExercise);

    }
}
