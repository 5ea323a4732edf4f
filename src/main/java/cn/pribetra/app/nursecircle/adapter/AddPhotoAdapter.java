/*
 * Backs a photo-picker grid of string items. The placeholder strings "photo", "photo_no_num" and
 * "video" show add buttons with no delete icon, and any other string is loaded as an image with a
 * delete icon. A delete edits the shared list in place, notifies an optional listener and
 * refreshes the whole grid.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.minterface.OnMyClickListener;
import cn.pribetra.app.nursecircle.util.GlideHelper;

import com.bumptech.glide.Glide;

import java.util.List;

// 添加图片适配器
public class AddPhotoAdapter extends CommonAdapter<String> {
    /**
     * Optional, and may be null; it is told after each delete has already changed the list.
     */
    private OnMyClickListener listener;

    public AddPhotoAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public int getLayout(int viewType) {
        return R.layout.item_add_photo;
    }

    @Override
    public void bindData(CommonViewHolder holder, final int position) {
        //绑定数据
        final String item = getItem(position);
        ImageView delete_iv = holder.getTView(R.id.delete_iv);
        ImageView pic_iv = holder.getTView(R.id.pic_iv);
        switch (item) {
            case "photo":
                delete_iv.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.img_add_photo).into(pic_iv);
                break;
            case "photo_no_num":
                delete_iv.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.addpic_bt).into(pic_iv);
                break;
            case "video":
                delete_iv.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.add_video_new).into(pic_iv);
                break;
            default:
                delete_iv.setVisibility(View.VISIBLE);
                GlideHelper.loadDefault2(context, item, pic_iv);
                break;
        }

        delete_iv.setOnClickListener(view -> {
            // position is the one captured at bind time; notifyDataSetChanged below rebinds every
            // row, so later clicks see fresh positions.
            list.remove(position);
            // Restores the add placeholder when a delete leaves 8 items. For example, with nine
            // images, deleting one leaves 8, and "photo" is appended to make 9 again; if "photo"
            // is already present, nothing is added.
            if (list.size() == 8) {
                if (!list.contains("photo")) {
                    list.add("photo");
                }
            }
            if (listener != null) {
                listener.click(view);
            }
            notifyDataSetChanged();
        });
    }

    public void setOnDeleteListener(OnMyClickListener listener) {
        this.listener = listener;
    }
}
