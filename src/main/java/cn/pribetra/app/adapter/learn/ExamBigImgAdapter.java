/*
 * Binds a list of image URLs into large image rows.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExamBigImgAdapter extends ComRecyclerAdapter<String> {

    public ExamBigImgAdapter(Context context, List<String> list) {
        super(context, R.layout.adapter_exam_big_img, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String bean) {
        ImageView img_big = helper.getView(R.id.img_big);
        // thumbnail(0.1f) shows a tenth-size version first while the full image loads.
        Glide.with(context).load(bean).thumbnail(0.1f).into(img_big);
    }
}
