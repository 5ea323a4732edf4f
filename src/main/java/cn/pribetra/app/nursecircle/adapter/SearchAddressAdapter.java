/*
 * Binds GaoDeLocation entries into item_seat_search rows, showing the seller name and the address.
 * The single entry whose seller reads "不显示位置" is coloured with the theme colour.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.nursecircle.bean.GaoDeLocation;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchAddressAdapter extends ComRecyclerAdapter<GaoDeLocation>{


    public SearchAddressAdapter(Context context, List<GaoDeLocation> datas) {
        super(context, R.layout.item_seat_search, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, GaoDeLocation locationEntity) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_address = holder.getView(R.id.tv_address);

        // The "don't show location" entry is highlighted
        if ("不显示位置".equals(locationEntity.getSeller())){
            // The colour is set on every bind, in both branches, so a recycled row never keeps the
            // other colour.
            tv_name.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        }else{
            tv_name.setTextColor(context.getResources().getColor(R.color.color_3333));
        }
        // A non-empty seller replaces the name and hides the address line. A null or empty seller
        // leaves the name text as it was.
        if (locationEntity.getSeller() != null && !locationEntity.getSeller().equals("")){
            tv_name.setText(locationEntity.getSeller());
            tv_address.setVisibility(View.GONE);

        }
        // Runs after the seller check, so an address shows again even when a seller hid it. The
        // method hides the address only when the seller is set and the address is null or empty.
        if (locationEntity.getAddress() != null && !locationEntity.getAddress().equals("")){
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(locationEntity.getAddress());
        }
    }
}
