/*
 * Home banner wrapper that inflates a layout holding a Banner; setBannerData configures it with a
 * list of banner beans and starts it. Its image loader draws each page through Glide with center
 * crop and 30-pixel rounded corners. On API 19 and later it skips loading while this view is not
 * attached to a window. Earlier versions lack View.isAttachedToWindow, so there it loads
 * unconditionally.
 */
package cn.pribetra.app.view.home;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.course.HomeCourse;
import cn.pribetra.app.view.Banner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 常规Banner
 */
public class RoutineBanner extends FrameLayout {

    private Context context;
    private Banner banner;
    private List<Integer> imgPath;

    public RoutineBanner(Context context) {
        this(context, null);
    }

    public RoutineBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.banner_home, this);
        banner = findViewById(R.id.home_banner);
    }


    private void init() {

    }


    private void netRequest() {

    }

    /**
     * Sets style, indicator position, image loader, images and click listener before start(), so
     * everything is in place before the carousel begins.
     */
    protected void initBanner(List<HomeCourse.BannersBean> bannersBeans) {
        //设置banner样式：圆形指示器
        banner.setBannerStyle(1);
        //设置指示器的位置（居中）：可在指示器上显示标题
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The images are the beans themselves, not URLs: the loader takes getBanner() from
                // each, and any other object leaves the ImageView unchanged.
                if (path instanceof HomeCourse.BannersBean) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The attachment check avoids starting a Glide load for a banner whose
                        // host view is no longer on screen.
                        if (isAttachedToWindow()) {
                            Glide.with(context).load(((HomeCourse.BannersBean) path).getBanner())
                                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
                                    .into(imageView);
                        }
                    } else {
                        Glide.with(context).load(((HomeCourse.BannersBean) path).getBanner())
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
                                .into(imageView);
                    }
                }
            }
        });
        //设置图片网址或地址的集合
        banner.setImages(bannersBeans);
        //设置点击监听事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        //必须最后调用的方法，启动轮播图。
        banner.start();

    }

    /**
     * Public entry point; the list goes unchanged to initBanner.
     */
    public void setBannerData(List<HomeCourse.BannersBean> banners) {
        initBanner(banners);
    }
}
