/*
 * Home-page carousel wrapping a Banner from the banner_home layout. setBannerData passes the list
 * to initBanner. initBanner sets the style and indicator position, installs an image loader and
 * supplies the items. start() is called last, after all of that setup. The loader only draws
 * BannersBean items, loading each one's banner URL with Glide, center-cropped with a 30-pixel
 * corner radius. Banner clicks are received but do nothing.
 */
package cn.lanrezo.app.view.home;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.entity.course.HomeCourse;
import cn.lanrezo.app.view.Banner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 首页轮播自定义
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
     * Calling it again reconfigures the same Banner and calls start() once more with the new list.
     */
    protected void initBanner(List<HomeCourse.BannersBean> banners) {
        //设置banner样式（圆点指示器）
        banner.setBannerStyle(1);

        //指示器居中
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Items of any other type leave the ImageView as it was.
                if (path instanceof HomeCourse.BannersBean) {
                    // isAttachedToWindow exists only from API 19 (KITKAT); older versions always
                    // load without that check.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        //  只在视图已附加到窗口时加载图片
                        if(RoutineBanner.this.isAttachedToWindow()){
                            // Uses the context passed to the loader, not the view's field; a
                            // detached view skips the load entirely.
                            Glide.with(context)
                                    .load(((HomeCourse.BannersBean) path).getBanner())
                                    .apply(
                                            new RequestOptions()
                                                    .transforms(
                                                            new CenterCrop(),
                                                            new RoundedCorners(30)
                                                    )
                                    )
                                    .into(imageView);
                        }
                    }else{
                        Glide.with(context)
                                .load(((HomeCourse.BannersBean) path).getBanner())
                                .apply(
                                        new RequestOptions()
                                                .transforms(
                                                        new CenterCrop(),
                                                        new RoundedCorners(30)
                                                )
                                )
                                .into(imageView);
                    }

                }

            }
        });
        //设置图片集合
        banner.setImages(banners);
        // Registered with an empty body, so taps on a slide have no effect.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        banner.start();
    }

    public void setBannerData(List<HomeCourse.BannersBean> data) {
        initBanner(data);
    }
}
