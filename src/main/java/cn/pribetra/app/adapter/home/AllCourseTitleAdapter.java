/*
 * Renders course-type titles as a row of labels with one highlighted at a time. The highlighted
 * index lives in mPosition. convert compares it with each row's adapter position on every bind,
 * and setCheckIndex moves it and then rebinds every row.
 */
package cn.pribetra.app.adapter.home;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.CourseTypeClass;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AllCourseTitleAdapter extends ComRecyclerAdapter<CourseTypeClass.CourseTypesBean> {

    //设置默认选中
    private int mPosition = 0;


    public AllCourseTitleAdapter(Context context, List<CourseTypeClass.CourseTypesBean> data) {
        super(context, R.layout.adapter_all_course_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTypeClass.CourseTypesBean item) {
        TextView title = helper.getView(R.id.tv_name_video_title);
        title.setText(item.getName());
        if (mPosition == helper.getAdapterPosition()) {
            title.setBackgroundResource(R.drawable.shape_frame_504f_20);
            title.setTextColor(context.getResources().getColor(R.color.color_table_title));
        } else {
            title.setBackgroundResource(R.drawable.shape_round_button_gray_default);
            title.setTextColor(context.getResources().getColor(R.color.color_express_gray));
        }
    }

    public void setCheckIndex(int position) {
        mPosition = position;
        // Rebinding every row is what restyles the previously highlighted row back to grey;
        // refreshing only the new index would leave the old highlight drawn.
        notifyDataSetChanged();
    }
}
