/*
 * Binds course category recommendations as a name plus an icon. The icon is loaded from getIconUrl
 * through Glide with center crop only, no rounded corners, and img_default is shown when the load
 * fails.
 */
package cn.pribetra.app.adapter.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.course.HomeCourse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TaxonomyAdapter extends ComRecyclerAdapter<HomeCourse.CourseClassRecommendsBean> {
    public TaxonomyAdapter(Context context, List<HomeCourse.CourseClassRecommendsBean> data) {
        // The adapter_taxonomy layout must provide the img_taxonomy and tv_taxonomy_name views
        // that convert looks up.
        super(context, R.layout.adapter_taxonomy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCourse.CourseClassRecommendsBean item) {
        ImageView taxonomy_img = helper.getView(R.id.img_taxonomy);
        TextView taxonomy_name = helper.getView(R.id.tv_taxonomy_name);
        // Set unconditionally on every bind, so a recycled row never keeps the previous category's
        // name.
        taxonomy_name.setText(item.getName());

        //处理分类图标
        Glide.with(context)
                .load(item.getIconUrl())
                .apply(new RequestOptions().transforms(new CenterCrop()).error(R.drawable.img_default))
                .into(taxonomy_img);
    }
}
