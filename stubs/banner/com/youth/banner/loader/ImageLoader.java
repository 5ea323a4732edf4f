// Stand-in for Banner 1.x (com.youth.banner.loader.ImageLoader): loads one banner item into the
// ImageView that Banner made for its page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 1.x's ImageLoader also has createImageView; this stub lacks it.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
