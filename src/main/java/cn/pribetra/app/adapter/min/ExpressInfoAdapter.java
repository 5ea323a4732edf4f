/*
 * Binds shipment tracking entries into a vertical timeline. The row at layout position 1 is drawn
 * as the newest step, with its own icon, a dotted connector and darker text. Later rows get the
 * older-step icon and a solid connector, and the long line below a row is dropped at the last
 * position.
 */
package cn.pribetra.app.adapter.min;

import android.content.Context;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.course.LogsisticInfo;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpressInfoAdapter extends ComRecyclerAdapter<LogsisticInfo.DataBean> {

    /**
     * Kept from the constructor and used to resolve the two text colors.
     */
    private Context context;

    public ExpressInfoAdapter(Context context, List<LogsisticInfo.DataBean> data) {
        super(context, R.layout.adapter_info_express, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LogsisticInfo.DataBean item) {

        int color;
        // Positions are compared as if the entries occupy layout positions 1 to getData().size(),
        // so position 1 is the newest step and gets the title color.
        if (holder.getLayoutPosition()==1) {
            color=context.getResources().getColor(R.color.color_table_title);
        } else {
            color=context.getResources().getColor(R.color.color_light_gray_text);
        }


        // setGone shows the view when the condition is true; with 3 entries, row 1 shows iv_new
        // and the dotted line, rows 2 and 3 show iv_old and the short line, and only row 3 hides
        // v_long_line.
        holder.setGone(R.id.iv_new, holder.getLayoutPosition() == 1&&getData().size()>=1)
                .setGone(R.id.iv_old, holder.getLayoutPosition() != 1&&getData().size()>1)
                .setGone(R.id.v_short_line, holder.getLayoutPosition() != 1)
                .setGone(R.id.v_short_dotted, holder.getLayoutPosition() == 1)
                .setGone(R.id.v_long_line, holder.getLayoutPosition() != getData().size())
                .setTextColor(R.id.tv_info,color)
                .setTextColor(R.id.tv_date,color)
                .setTextColor(R.id.tv_time,color)
                .setText(R.id.tv_info, item.getContext())
                .setText(R.id.tv_date, item.getMonth())
                .setText(R.id.tv_time, item.getHours());
    }
}
