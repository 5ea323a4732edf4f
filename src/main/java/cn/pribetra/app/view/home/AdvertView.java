/*
 * Home-screen ad block that inflates one large and two small image views and fills them from a
 * list of advertisements. setAdvData loads the image URLs of the first three entries through
 * Glide, center-cropped with 5-pixel rounded corners, and shows a default drawable if a load
 * fails. All three views share this class as their single click handler.
 */
package cn.pribetra.app.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.course.HomeCourse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdvertView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept so initData can pass it to Glide.with.
     */
    private Context context;
    //主广告图片
    private ImageView mainImageAd;
    //第一张小广告图
    private ImageView firstSmallAd;
    private ImageView secondSmallAd;
    //一张长图片是否开启
    private boolean oneAd = false;
    //两张小图片的广告图是否开启
    private boolean twoAd = false;

    private String img_ad_one;
    private String img_ad_two;
    private String img_ad_three;

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout must be inflated into this view before the findViewById calls, or they find
        // no children.
        LayoutInflater.from(context).inflate(R.layout.view_advert, this);
        mainImageAd = findViewById(R.id.img_big_ad);
        firstSmallAd = findViewById(R.id.img_ad_small_one);
        secondSmallAd = findViewById(R.id.img_ad_small_two);
        // Runs after the three views are looked up, because it registers listeners on them.
        init();
    }

    private void init() {
        mainImageAd.setOnClickListener(this);
        firstSmallAd.setOnClickListener(this);
        secondSmallAd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_ad_small_one:
                //广告图点击

                break;

        }
    }

    public void setAdvData(List<HomeCourse.AdvertisementsBean> advertisementsList) {
        initData(advertisementsList);
    }

    /**
     * Needs at least three entries: indexes 0, 1 and 2 go to the large, first small and second
     * small views. A list with two entries fails at get(2) with IndexOutOfBoundsException after
     * the first two loads have already been issued.
     */
    private void initData(List<HomeCourse.AdvertisementsBean> advertisementsList) {

        //主广告图
        Glide.with(context).load(advertisementsList.get(0).getImageUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(5))
                        .error(R.drawable.img_default)).into(mainImageAd);
        //第一张小广告图
        Glide.with(context).load(advertisementsList.get(1).getImageUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(5))
                        .error(R.drawable.img_default)).into(firstSmallAd);
        //第二张小广告图
        Glide.with(context).load(advertisementsList.get(2).getImageUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(5))
                        .error(R.drawable.img_default)).into(secondSmallAd);
    }
    public void Refresh(){

    }
}
