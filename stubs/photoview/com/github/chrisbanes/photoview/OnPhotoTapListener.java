// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.OnPhotoTapListener): told about a tap
// on the photo, with x and y as fractions (0..1) of the shown photo's width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
