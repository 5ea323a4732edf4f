/*
 * Supplies the nine-grid with rounded-corner cells, loads each ThumbnailBean's thumbnail into its
 * cell, and on a tap opens ImagePagerActivity over the whole set, starting at the tapped index.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.ImagePagerActivity;
import cn.pribetra.app.nursecircle.bean.ThumbnailBean;
import cn.pribetra.app.view.RoundCornerImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MyNineGridImageViewAdapter extends NineGridImageViewAdapter<ThumbnailBean> {



    @Override
    public ImageView generateImageView(Context context) {
        // Replaces the base GridImageView with a RoundCornerImageView built with 2.
        return new RoundCornerImageView(context,2);
    }

    @Override
    public void onDisplayImage(Context context, ImageView imageView, ThumbnailBean t) {
        // Each thumbnail is requested at 200 by 200 and centre-cropped. Animation is turned off
        // and default_pic1 is shown as the placeholder.
        Glide.with(context)
                .load(t.getThumbnail())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_pic1)
                        .dontAnimate()
                        .override(200, 200)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void onItemImageClick(Context context, int index, List<ThumbnailBean> list) {
        // Prefer the full image URL, fall back to the thumbnail
        ArrayList<String> images = new ArrayList<>();
        // The URL list keeps the grid's order and length, so index still points at the tapped
        // image. For entries holding a URL, an empty URL and a URL, an index of 1 opens on the
        // second entry's thumbnail.
        for (ThumbnailBean t : list){
            if (TextUtils.isEmpty(t.getUrl()))
                images.add(t.getThumbnail());
            else
                images.add(t.getUrl());
        }
        ImagePagerActivity.toPager(context, index, images);
    }
}
