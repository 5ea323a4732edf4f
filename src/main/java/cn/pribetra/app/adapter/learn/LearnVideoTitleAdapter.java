/*
 * Shows a row of category titles where at most one, the position stored through setmPosition, gets
 * the theme-colored frame and text, and all the others are gray.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.LearnVideoTitle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LearnVideoTitleAdapter extends ComRecyclerAdapter<LearnVideoTitle> {

    /**
     * -1 matches no adapter position, so nothing is highlighted until a position is set.
     */
    private int mPosition = -1;

    public LearnVideoTitleAdapter(Context context, List<LearnVideoTitle> data) {
        super(context, R.layout.adapter_video_info_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnVideoTitle item) {
        TextView  tvNameVideoTitle = helper.getView(R.id.tv_name_video_title);
        tvNameVideoTitle.setText(item.getName());
        //选中背景设置
        if (mPosition== helper.getAdapterPosition()){
            tvNameVideoTitle.setBackgroundResource(R.drawable.shape_frame_1cc_20);
            tvNameVideoTitle.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        }else {
            tvNameVideoTitle.setBackgroundResource(R.drawable.shape_frame_9da3_20);
            tvNameVideoTitle.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        }
    }
    /**
     * Only stores the index; rows change their look when they are next bound, so the caller has to
     * refresh the adapter.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
