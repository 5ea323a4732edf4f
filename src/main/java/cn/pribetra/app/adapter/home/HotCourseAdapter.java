/*
 * Binds one hot-course record per row: title, a count summary line, units sold, a price or action
 * label, an optional original price, and a cover image. displayType chooses which of the
 * exercise-set, lesson and knowledge-point counts appear. type chooses between a learn label,
 * free, a single discounted price, or a discount shown beside the original price. Each branch sets
 * visibility explicitly because a recycled row keeps the previous item's view state. The cover is
 * loaded with Glide, center-cropped and then given 5-pixel rounded corners, with img_default shown
 * if the load fails.
 */
package cn.pribetra.app.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.course.HotCourseBean;
import cn.pribetra.app.uilts.TextViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：热门课程
 */
public class HotCourseAdapter extends ComRecyclerAdapter<HotCourseBean.RecordsBean> {
    public HotCourseAdapter(Context context, List<HotCourseBean.RecordsBean> data) {
        super(context, R.layout.adapter_hot_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCourseBean.RecordsBean item) {
        TextView college_title = helper.getView(R.id.tv_course_title);
        TextView college_progress = helper.getView(R.id.tv_course_all_num);
        TextView college_positon = helper.getView(R.id.tv_now_sate);
        TextView old_price = helper.getView(R.id.tv_old_price);
        TextView college_users_number = helper.getView(R.id.tv_learns_num);
        ImageView college_course_img = helper.getView(R.id.img_course);
        // Applied on every bind, before the type branches decide visibility, so the old-price view
        // carries this styling whenever it is shown.
        TextViewUtils.setUnderline(old_price);
        // A null or empty name leaves whatever text the recycled row last held.
        if (!TextUtils.isEmpty(item.getCourseName())) {
            college_title.setText(item.getCourseName());
        }
        // Hidden when all three counts are zero, although the switch below still writes its text;
        // case 8 hides it whatever the counts are.
        if (item.getQuestionCount() == 0 && item.getVideoCount() == 0 && item.getKgCount() == 0) {
            college_progress.setVisibility(View.GONE);
        } else {
            college_progress.setVisibility(View.VISIBLE);
        }
        // Example: displayType 3 with 12 videos and 30 knowledge points gives "共12课时 | 30知识点". Any
        // value not listed, including 2, falls to default and shows all three counts.
        switch (item.getDisplayType()) {
            case 1:
                // 题库和课时
                college_progress.setText("共" + item.getQuestionCount() + "套习题 | " + item.getVideoCount() + "课时");
                break;
            case 3:
                // 课程 知识点
                college_progress.setText("共" + item.getVideoCount() + "课时 | " + item.getKgCount() + "知识点");
                break;
            case 4:
                // 题库 知识点
                college_progress.setText("共" + item.getQuestionCount() + "套习题 | " + item.getKgCount() + "知识点");
                break;
            case 5:
                // 单独显示课时
                college_progress.setText("共" + item.getVideoCount() + "课时");
                break;
            case 6:
                // 单独显示题库
                college_progress.setText("共" + item.getQuestionCount() + "套习题");
                break;
            case 7:
                // 单独显示知识点
                college_progress.setText("共" + item.getKgCount() + "知识点");
                break;
            case 8:
                // 不显示，直接显示价格
                college_progress.setVisibility(View.GONE);
                break;
            default:
                college_progress.setText("共" + item.getQuestionCount() + "套习题 | " + item.getVideoCount() + "课时 | " + item.getKgCount() + "知识点");
                break;
        }


        // The sale count is concatenated as returned, with no formatting.
        college_users_number.setText("已售" + item.getSale());
        // Type 1 shows a price only when displayType is 8. It prefers price and falls back to
        // discount when price is null or empty, for example price "" and discount 49 gives "¥49".
        // Otherwise it shows the learn label in the theme colour. Old price stays hidden either
        // way.
        if (item.getType() == 1) {
            if (item.getDisplayType() == 8) {
                // 直接显示价格
                if (!TextUtils.isEmpty(item.getPrice())) {
                    college_positon.setText("¥" + item.getPrice());
                } else {
                    college_positon.setText("¥" + item.getDiscount());
                }
                college_positon.setTextColor(context.getResources().getColor(R.color.color_new_price));
                old_price.setVisibility(View.GONE);
            } else {
                college_positon.setText("去学习");
                college_positon.setTextColor(context.getResources().getColor(R.color.color_main_theme));
                old_price.setVisibility(View.GONE);
                TextViewUtils.setUnderline(old_price);
            }
        } else if (item.getType() == 2) {
            // Free courses here use the theme colour, not a price colour.
            college_positon.setText("免费");
            college_positon.setTextColor(context.getResources().getColor(R.color.color_main_theme));
            old_price.setVisibility(View.GONE);
        } else if (item.getType() == 4) {
            college_positon.setText("¥" + item.getDiscount());
            college_positon.setTextColor(context.getResources().getColor(R.color.color_new_price));
            old_price.setVisibility(View.GONE);
        } else {
            college_positon.setText("¥" + item.getDiscount());
            college_positon.setTextColor(context.getResources().getColor(R.color.color_new_price));
            old_price.setVisibility(View.VISIBLE);
            old_price.setText("¥" + item.getPrice());
        }
        //处理课程图片
        Glide.with(context)
                .load(item.getImgUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5)).error(R.drawable.img_default))
                .into(college_course_img);
    }
}
