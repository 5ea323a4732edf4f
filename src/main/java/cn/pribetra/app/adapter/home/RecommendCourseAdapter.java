/*
 * Binds one recommended-course record per row: course name, a price or action label, an optional
 * original price, and a cover image. The cover is loaded through Glide with center crop, 5-pixel
 * rounded corners, and img_default on error. The price rules follow type and displayType as in the
 * hot-course list, except that free courses use color_free_price and no count summary is shown.
 */
package cn.pribetra.app.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.course.HomeCourse;
import cn.pribetra.app.uilts.TextViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：推荐课程
 */
public class RecommendCourseAdapter extends ComRecyclerAdapter<HomeCourse.RecommendCourseBean.RecordsBeanX> {
    public RecommendCourseAdapter(Context context, List<HomeCourse.RecommendCourseBean.RecordsBeanX> data) {
        super(context, R.layout.item_recommend_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCourse.RecommendCourseBean.RecordsBeanX item) {
        ImageView college_course_img = helper.getView(R.id.img_course_recommend);
        TextView college_course_des = helper.getView(R.id.tv_course_des_recommend);
        TextView college_course_price = helper.getView(R.id.tv_price_now);
        TextView old_price = helper.getView(R.id.tv_old_price);
        college_course_des.setText(item.getCourseName());
        // Applied each bind, before the branches below decide whether old_price is visible.
        TextViewUtils.setUnderline(old_price);
        // For type 1 the learn label and theme colour are written first, then replaced by a price
        // when displayType is 8; old_price is hidden on both paths.
        if(item.getType()==1){
            college_course_price.setText("去学习");
            college_course_price.setTextColor(context.getResources().getColor(R.color.color_main_theme));
            old_price.setVisibility(View.GONE);
            if (item.getDisplayType() == 8) {
                // 直接显示价格
                if (!TextUtils.isEmpty(item.getPrice())) {
                    college_course_price.setText("¥" + item.getPrice());
                } else {
                    college_course_price.setText("¥" + item.getDiscount());
                }
                college_course_price.setTextColor(context.getResources().getColor(R.color.color_new_price));
            } else {
                college_course_price.setText("去学习");
                college_course_price.setTextColor(context.getResources().getColor(R.color.color_main_theme));
                old_price.setVisibility(View.GONE);
                TextViewUtils.setUnderline(old_price);
            }
        }else if(item.getType()==2){
            // Unlike the type 4 and default branches, no amount is shown for free courses.
            college_course_price.setText("免费");
            college_course_price.setTextColor(context.getResources().getColor(R.color.color_free_price));
            old_price.setVisibility(View.GONE);
        }else if(item.getType()==4){
            college_course_price.setText("¥"+item.getDiscount());
            college_course_price.setTextColor(context.getResources().getColor(R.color.color_new_price));
            old_price.setVisibility(View.GONE);
        }else {
            college_course_price.setText("¥"+item.getDiscount());
            college_course_price.setTextColor(context.getResources().getColor(R.color.color_new_price));
            old_price.setVisibility(View.VISIBLE);
            old_price.setText("¥"+item.getPrice());
        }


        //处理课程图片
        Glide.with(context)
                .load(item.getImgUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5)).error(R.drawable.img_default))
                .into(college_course_img);
    }
}
