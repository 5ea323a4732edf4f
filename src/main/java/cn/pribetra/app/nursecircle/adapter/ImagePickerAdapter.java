/*
 * Shows a grid of image paths or URLs, one per cell through GlideHelper.loadDefault2, with the
 * delete icon hidden on each bind so the cells are display-only.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.util.GlideHelper;

import java.util.List;

/**
 * 已选图片列表，一格显示一张图片（路径）。
 */
public class ImagePickerAdapter extends CommonAdapter<String> {

    public ImagePickerAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int getLayout(int position) {
        return R.layout.item_add_photo;
    }

    @Override
    public void bindData(CommonViewHolder holder, int position) {
        ImageView deleteIv = holder.getTView(R.id.delete_iv);
        ImageView picIv = holder.getTView(R.id.pic_iv);
        deleteIv.setVisibility(View.GONE);
        GlideHelper.loadDefault2(context, getItem(position), picIv);
    }
}
