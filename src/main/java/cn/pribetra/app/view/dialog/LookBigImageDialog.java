/*
 * Shows a full-screen image viewer with a transparent background that pages through a list of
 * image URLs, starting at a given index. Each page is a zoomable PhotoView loaded through Glide,
 * and tapping a photo closes the dialog.
 */
package cn.pribetra.app.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pribetra.app.R;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class LookBigImageDialog extends AlertDialog {

    private Context context;
    private ViewPager viewPager;
    /**
     * Holds its own list filled by addAll, so later adds or removes on the caller's list do not
     * change the pager's page count.
     */
    private List<String>urlImg=new ArrayList<>();
    private int mPosition;

    public LookBigImageDialog(Context context, List<String>urlImg,int mPosition) {
        super(context);
        this.context = context;
        this.mPosition=mPosition;
        this.urlImg.addAll(urlImg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_big_image);
        // A ColorDrawable of 0 is fully transparent, and the window is stretched to the whole
        // screen so only the pager shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        viewPager=findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlImg==null?0:urlImg.size();
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built on demand and removed in destroyItem, so only the pages
                // ViewPager keeps alive exist at once; the returned view is the key that
                // isViewFromObject compares against.
                PhotoView photoView=new PhotoView(context);
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        dismiss();
                    }
                });
                // thumbnail(0.1f) first shows a version at one tenth of the full size while the
                // full image loads.
                Glide.with(context)
                        .load(urlImg.get(position))
                        .thumbnail(0.1f)
                        .into(photoView);
                container.addView(photoView);
                return photoView;
            }
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view==o;
            }
        });
        // Passing false jumps to the starting page without a scroll animation.
        viewPager.setCurrentItem(mPosition,false);
    }
}
