package cn.pribetra.app.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pribetra.app.uilts.CommonUtil;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager加圆点指示器，start()后每3秒自动翻页；图片由ImageLoader加载，点击回调OnBannerListener。
 * bannerStyle 0 不显示指示器，其它值显示圆点；indicatorGravity 5 居左、6 居中、7 居右。
 */
public class Banner extends FrameLayout {
    private static final long DELAY = 3000;
    private final ViewPager viewPager;
    private final BottomPoints points;
    private final List<Object> images = new ArrayList<>();
    private int bannerStyle = 1;
    private ImageLoader imageLoader;
    private OnBannerListener onBannerListener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new BottomPoints(context);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        int margin = CommonUtil.dip2px(context, 10);
        pointParams.setMargins(margin, margin, margin, margin);
        addView(points, pointParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                points.setPointSelect(position);
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setIndicatorGravity(int type) {
        int horizontal = type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        LayoutParams params = (LayoutParams) points.getLayoutParams();
        params.gravity = Gravity.BOTTOM | horizontal;
        points.setLayoutParams(params);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> list) {
        images.clear();
        images.addAll(list);
    }

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    /**
     * 应用当前设置并开始轮播，每次设置新数据后调用。
     */
    public void start() {
        removeCallbacks(autoPlay);
        points.init(images.size(), 0);
        points.setVisibility(bannerStyle == 0 || images.size() <= 1 ? View.GONE : View.VISIBLE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), images.get(position), imageView);
                }
                imageView.setOnClickListener(v -> {
                    if (onBannerListener != null) {
                        onBannerListener.OnBannerClick(position);
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        postDelayed(autoPlay, DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
