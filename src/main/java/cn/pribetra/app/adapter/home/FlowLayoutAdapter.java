/*
 * Shows course spec options as selectable labels. A spec with zero stock is drawn in the disabled
 * grey style. Any other spec gets the theme style when its adapter position equals mPosition, and
 * the plain frame otherwise.
 */
package cn.pribetra.app.adapter.home;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.course.CourseSpecBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FlowLayoutAdapter extends ComRecyclerAdapter<CourseSpecBean> {

    /**
     * -1 matches no row position, so nothing is selected at first.
     */
    private int mPosition = -1;


    public FlowLayoutAdapter(Context context, List<CourseSpecBean> data) {
        super(context, R.layout.adapter_shopping_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSpecBean item) {
        TextView title = helper.getView(R.id.tv_rule_name);
        title.setText(item.getName());

        // Stock is checked before selection, so a sold-out spec keeps the grey style even when its
        // position is the selected one.
        if (0 == item.getStock()) {
            title.setBackgroundResource(R.drawable.shape_frame_9da3_20);
            title.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        } else {
            if (mPosition == helper.getAdapterPosition()) {
                title.setBackgroundResource(R.drawable.shape_frame_theme_bg_20);
                title.setTextColor(context.getResources().getColor(R.color.color_main_theme));
            } else {
                title.setBackgroundResource(R.drawable.shape_frame_504f_20);
                title.setTextColor(context.getResources().getColor(R.color.color_table_title));
            }
        }
    }

    /**
     * Only stores the index; rows show the new style when they are next bound, for example after
     * this adapter is notified of a change.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
