/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching intent, with a
 * row of dots that marks the current page. toPager packs a start index and the URL list into
 * extras. initUiAndListener reads them, then runs initView, setData and setListener in that order.
 * The order matters because setPointColor finds dots by child index, so the dots must exist before
 * setData highlights the starting one. lastPosition holds the highlighted dot's index and is
 * shared between setData's start state and the page listener. Each page is a PhotoView loaded by
 * Glide, and tapping a photo closes the activity.
 */
package cn.pribetra.app.nursecircle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.view.CommonTitleBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity {

    public static final String NINE_POSITION = "nine_position";
    public static final String ARRAY_LIST = "array_list";
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.ll_circle_container)
    LinearLayout mLlCircleContainer;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.title_bar)
    CommonTitleBar title_bar;
    private int mPosition;
    private ArrayList<String> mArrayList;
    /**
     * Index of the dot that is currently highlighted, or -1 when none is. It is set to the start
     * index before the listener is attached, so the first swipe clears the right dot.
     */
    int lastPosition = -1;

    @Override
    protected void initUiAndListener() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no list or index to show, so the activity closes before any view
        // is touched.
        if (bundle == null) {
            finish();
            return;
        }
        // If the key is missing, Bundle.getInt returns 0, so the gallery opens on the first image.
        mPosition = bundle.getInt(NINE_POSITION);
        lastPosition = mPosition;
        mArrayList = bundle.getStringArrayList(ARRAY_LIST);
        initView();
        setData();
        setListener();
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void net() {

    }

    /**
     * position is an index into arrayList and selects both the first page shown and the first
     * highlighted dot.
     */
    public static void toPager(Context context, int position, ArrayList<String> arrayList) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(NINE_POSITION, position);
        intent.putExtra(ARRAY_LIST, arrayList);
        context.startActivity(intent);
    }


    private void setListener() {
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Clears the old dot before highlighting the new one. For example, swiping from
                // page 0 to page 1 sets dot 0 to normal, dot 1 to selected, and lastPosition to 1.
                if (lastPosition != -1) {
                    setPointColor(lastPosition, false);
                }
                setPointColor(position, true);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setData() {
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mArrayList == null ? 0 : mArrayList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new PhotoView is built for each page the pager asks for, and destroyItem
                // removes it again, so only the pages the pager keeps are alive.
                PhotoView photoView = new PhotoView(ImagePagerActivity.this);
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        finish();
                    }
                });
                // thumbnail(0.1f) first shows a copy at one tenth of the size while the full image
                // loads. All pages share the single progress bar, so whichever page's load starts
                // or finishes last decides whether it is visible.
                Glide.with(ImagePagerActivity.this).load(mArrayList.get(position)).thumbnail(0.1f).into(new DrawableImageViewTarget(photoView) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        pb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        pb.setVisibility(View.GONE);
                    }
                });

                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object returned by instantiateItem, so identity
                // comparison is enough.
                return view == object;
            }
        });
        // The page listener is attached only after this method, so setCurrentItem fires no
        // onPageSelected here. That is why the starting dot is highlighted by hand.
        setPointColor(mPosition, true);
        mViewpager.setCurrentItem(mPosition, false);
    }

    /**
     * pos must be a valid child index of the dot container, which holds one dot per image.
     */
    private void setPointColor(int pos, boolean isCurrentItem) {
        if (isCurrentItem) {
            mLlCircleContainer.getChildAt(pos).setBackgroundResource(R.drawable.icon_dot_select);
        } else {
            mLlCircleContainer.getChildAt(pos).setBackgroundResource(R.drawable.icon_dot_normal);
        }

    }

    private void initView() {
        //循环创建小圆点
        for (int i = 0; i < mArrayList.size(); i++) {//有多少张图片循环多少次
            View pointView = new View(getApplicationContext());
            // r is 10dp in pixels and is used for the width, the height and the left margin, so
            // the dots are 10dp wide with a 10dp gap between them.
            int r = CommonUtil.dip2px(this, 10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(r, r);//宽高有了
            layoutParams.setMargins(r, 0, 0, 0);//设置左边距
            pointView.setLayoutParams(layoutParams);
            pointView.setBackgroundResource(R.drawable.icon_dot_normal);//设置背景

            mLlCircleContainer.addView(pointView);//填充进父容器

        }
    }
}
