/*
 * Binds each SpeedBean to a label showing its name, coloured white when the bean's select flag is
 * set and with the other colour otherwise; the selection itself lives on the beans.
 */
package cn.pribetra.app.adapter.subject;

import android.content.Context;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.mian.SpeedBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpeedAdapter extends ComRecyclerAdapter<SpeedBean> {


    public SpeedAdapter(Context context, List<SpeedBean> dataList) {
        super(context, R.layout.adapter_speeds, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedBean item) {
        TextView tvName = helper.getView(R.id.tv_speed_name);
        tvName.setText(item.getName());

        // Both branches set a colour, so a recycled row never keeps the previous bean's colour.
        if(item.isSelect()){
            tvName.setTextColor( context.getResources().getColor(R.color.white));
        }else{
            tvName.setTextColor( context.getResources().getColor(R.color.color_3535));
        }

    }
}
