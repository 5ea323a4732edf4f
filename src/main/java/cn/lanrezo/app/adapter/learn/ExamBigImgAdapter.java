/*
 * Binds each image URL string into a full-size image row through Glide.
 */
package cn.lanrezo.app.adapter.learn;

import android.content.Context;
import android.widget.ImageView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.base.ComRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExamBigImgAdapter extends ComRecyclerAdapter<String> {
    public ExamBigImgAdapter(Context context, List<String> list) {
        super(context, R.layout.adapter_exam_big_img, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // thumbnail(0.1f) shows a tenth-size version of the same image while the full image loads.
        ImageView img_big = (ImageView) helper.getView(R.id.img_big);

        //添加网络图片
        Glide.with(context).load(item).thumbnail(0.1f).into(img_big);
    }
}
