/*
 * Renders classification entries as selectable tags with the same layout and styles as the
 * video-info tags. One row at a time is highlighted by matching mPosition to the holder's adapter
 * position, and rows not matching get the grey frame and light text.
 */
package cn.pribetra.app.adapter.home;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.course.CourseTypeInfo;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：类型标签选择
 */
public class VideoTitleTypeAdapter extends ComRecyclerAdapter<CourseTypeInfo.ClassifysBean> {
    //当前选中位置，-1 表示未选中
    private int mPosition = -1;


    public VideoTitleTypeAdapter(Context context, List<CourseTypeInfo.ClassifysBean> data) {
        // Reuses adapter_video_info_title, so the tv_name_video_title view looked up in convert
        // comes from that shared layout.
        super(context, R.layout.adapter_video_info_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTypeInfo.ClassifysBean item) {
        TextView title = helper.getView(R.id.tv_name_video_title);
        title.setText(item.getName());
        if (mPosition == helper.getAdapterPosition()) {
            title.setBackgroundResource(R.drawable.shape_frame_1cc_20);
            title.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        } else {
            title.setBackgroundResource(R.drawable.shape_frame_9da3_20);
            title.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        }
    }

    /**
     * Stores the index without refreshing; passing -1 clears the highlight once rows are rebound.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
