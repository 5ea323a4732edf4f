/*
 * Draws video-type tags as selectable labels. The row whose adapter position equals mPosition gets
 * the theme frame and colour, and every other row gets a grey frame.
 */
package cn.pribetra.app.adapter.home;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.LearnVideoTitle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：视频类型选择标签
 */
public class VideoInfoTitleAdapter extends ComRecyclerAdapter<LearnVideoTitle> {

    //当前选中位置，-1 表示未选中
    private int mPosition = -1;

    public VideoInfoTitleAdapter(Context context, List<LearnVideoTitle> data) {
        super(context, R.layout.adapter_video_info_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnVideoTitle item) {
        TextView title = helper.getView(R.id.tv_name_video_title);
        title.setText(item.getName());
        // Compares against the holder's adapter position, so the index passed to setmPosition must
        // count rows the same way the RecyclerView does.
        if (mPosition == helper.getAdapterPosition()) {
            title.setBackgroundResource(R.drawable.shape_frame_1cc_20);
            title.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        } else {
            title.setBackgroundResource(R.drawable.shape_frame_9da3_20);
            title.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        }
    }

    /**
     * Only updates the field; existing rows change style when they are next bound, for example
     * after the adapter is notified.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
