/*
 * Binds CollectExercisesTitle names into title chips, drawing the row whose adapter position
 * equals mPosition with the theme frame and text color and every other row in gray.
 */
package cn.pribetra.app.adapter.learn.collect;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.CollectExercisesTitle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectExercisesTitleAdapter extends ComRecyclerAdapter<CollectExercisesTitle> {

    /**
     * Index of the highlighted row; -1 matches no adapter position, so no row is highlighted until
     * setmPosition is called.
     */
    private int mPosition=-1;


    public CollectExercisesTitleAdapter(Context context, List<CollectExercisesTitle> titles) {
        super(context, R.layout.adapter_video_info_title, titles);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectExercisesTitle item) {
        TextView mTvTitle = helper.getView(R.id.tv_name_video_title);

        mTvTitle.setText(item.getName());
        // Rows are recycled, so both branches set the background and the text color; otherwise a
        // row that was once highlighted would keep that look.
        if (mPosition == helper.getAdapterPosition()) {//选中
            mTvTitle.setBackgroundResource(R.drawable.shape_frame_1cc_20);
            mTvTitle.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        } else {
            mTvTitle.setBackgroundResource(R.drawable.shape_frame_9da3_20);
            mTvTitle.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        }
    }

    /**
     * Only stores the index; the highlight changes on the next bind, so the caller has to notify
     * the adapter after calling this.
     */
    public void setmPosition(int position){
        this.mPosition = position;
    }

}
