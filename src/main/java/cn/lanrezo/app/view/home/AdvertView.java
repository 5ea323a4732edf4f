/*
 * Home-page advert block with one large and two small image views inflated from a layout.
 * setAdvData stores the list and loads the images of items 0, 1 and 2 into the large, first small
 * and second small views with Glide. Each image is center-cropped with rounded corners, and a
 * default drawable is shown on error. A click on any of the three opens UserRulesWebActivity with
 * a fixed title and the link of the ad at the matching index.
 */
package cn.lanrezo.app.view.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.entity.course.HomeCourse;
import cn.lanrezo.app.system.activity.login.UserRulesWebActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告
 */
public class AdvertView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private ImageView mainImageAd;
    private ImageView firstSmallAd;
    private ImageView secondSmallAd;

    private String img_ad_one, img_ad_two, img_ad_three;
    private boolean oneAd = false, twoAd = false;
    /**
     * Starts empty so onClick returns early; setAdvData replaces it with the caller's own list
     * object.
     */
    private List<HomeCourse.AdvertisementsBean> advertiseList = new ArrayList<>();

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflates into this FrameLayout, so the three image views are found as its children.
        LayoutInflater.from(context).inflate(R.layout.view_advert, this);
        mainImageAd = findViewById(R.id.img_big_ad);
        firstSmallAd = findViewById(R.id.img_ad_small_one);
        secondSmallAd = findViewById(R.id.img_ad_small_two);
        // Clicks read advertiseList by index and are ignored until setAdvData has supplied the ads.
        init();


    }

    private void init() {
        mainImageAd.setOnClickListener(this);
        firstSmallAd.setOnClickListener(this);
        secondSmallAd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (advertiseList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, UserRulesWebActivity.class);
        intent.putExtra("share_title", "内容详情");
        // The large image maps to index 0, the first small to 1, and any other clicked view to
        // index 2.
        if (v.getId() == R.id.img_big_ad) {
            intent.putExtra("share_url", advertiseList.get(0).getAdLinkUrl());
        } else if (v.getId() == R.id.img_ad_small_one) {
            intent.putExtra("share_url", advertiseList.get(1).getAdLinkUrl());
        } else {
            intent.putExtra("share_url", advertiseList.get(2).getAdLinkUrl());
        }
        context.startActivity(intent);
    }

    public void setAdvData(List<HomeCourse.AdvertisementsBean> advList) {
        // Stored before the images load, so clicks read the same indices the images came from.
        advertiseList = advList;
        initData(advList);
    }

    /**
     * Reads indices 0 to 2 directly, so the list must hold at least three ads; entries beyond the
     * third are ignored. A corner radius of 5 pixels is applied after the center crop, so the
     * rounding follows the cropped bounds.
     */
    private void initData(List<HomeCourse.AdvertisementsBean> advertiseList) {

        //加载大图

        //圆角加载实现
        Glide.with(context)
                .load(advertiseList.get(0).getImageUrl())
                .apply(new RequestOptions().transforms(
                        new CenterCrop(),
                        new RoundedCorners(5)
                )
                        .error(R.drawable.img_default))
                .into(mainImageAd);
        Glide.with(context)
                .load(advertiseList.get(1).getImageUrl())
                .apply(new RequestOptions().transforms(
                        new CenterCrop(),
                        new RoundedCorners(5)
                )
                        .error(R.drawable.img_default))
                .into(firstSmallAd);
        Glide.with(context)
                .load(advertiseList.get(2).getImageUrl())
                .apply(new RequestOptions().transforms(
                        new CenterCrop(),
                        new RoundedCorners(5)
                )
                        .error(R.drawable.img_default))
                .into(secondSmallAd);

    }

    public void Refresh() {

    }
}
