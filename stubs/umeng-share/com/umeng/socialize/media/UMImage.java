// Stand-in for Umeng Share's UMImage: an image to share, given as a resource id, a url or path,
// or a bitmap. It keeps the url or path it was given.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private String url;

    /**
     * This stub drops the resource id here, and the bitmap below, while Umeng's UMImage keeps them
     * for sharing.
     */
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public String getUrl() {
        return url;
    }
}
