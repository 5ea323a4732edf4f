/*
 * Base class for nine-grid image adapters. Subclasses must say how to load a T into an ImageView,
 * and may replace the default cell view and the tap handler, which does nothing here.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.pribetra.app.nursecircle.view.GridImageView;

import java.util.List;

/**
 * 九宫格图片加载
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * The default cell is a GridImageView using CENTER_CROP, so each image fills its cell and the
     * overflow is cut off.
     */
    public ImageView generateImageView(Context context) {
        GridImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void onDisplayImage(Context context, ImageView imageView, T t);

    public void onItemImageClick(Context context, int index, List<T> list) {/*default do nothing*/}
}
