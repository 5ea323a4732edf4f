/*
 * Binds one row of a course list: title, a content-count summary, sales count, current and old
 * price, and a cover image. The count line depends on displayType, and the price area depends on
 * type. Each bind sets the visibility of the count and old-price views again, so a recycled row
 * does not keep the previous row's state. The cover image is loaded through Glide with the Context
 * kept by the base class.
 */
package cn.pribetra.app.adapter.course;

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
 *
 * 课程列表
 */
public class AllCouserAdapter extends ComRecyclerAdapter<HotCourseBean.RecordsBean> {
    public AllCouserAdapter(Context context, List<HotCourseBean.RecordsBean> data) {
        super(context, R.layout.adapter_hot_course, data);
    }



    @Override
    protected void convert(BaseViewHolder holder, HotCourseBean.RecordsBean bean) {

        TextView tvTitle = holder.getView(R.id.tv_course_title);
        TextView tvAllNum = holder.getView(R.id.tv_course_all_num);
        TextView tvNowState = holder.getView(R.id.tv_now_sate);
        TextView tvOldPrice = holder.getView(R.id.tv_old_price);
        TextView tvLearnsNum = holder.getView(R.id.tv_learns_num);

        ImageView img_course = holder.getView(R.id.img_course);

        // An empty or null course name skips setText entirely.
        if (!TextUtils.isEmpty(bean.getCourseName())) {
            tvTitle.setText(bean.getCourseName());
        }


        // Visibility is decided before the switch. If question, video and knowledge-point counts
        // are all zero, the summary is hidden, although the switch below still writes text into
        // it.
        if (bean.getQuestionCount() == 0 && bean.getVideoCount() == 0 && bean.getKgCount() == 0) {
            tvAllNum.setVisibility(View.GONE);
        } else {
            tvAllNum.setVisibility(View.VISIBLE);

        }

        // displayType chooses which counts appear. For example, displayType 3 with 12 videos and
        // 30 points gives "共12课时 | 30知识点". Value 2 and any unlisted value fall to the default.
        switch (bean.getDisplayType()) {
            case 1:
                tvAllNum.setText("共" + bean.getQuestionCount() + "套习题" + " | " + bean.getVideoCount() + "课时");
                break;

            case 3:
                tvAllNum.setText("共" + bean.getVideoCount() + "课时" + " | " + bean.getKgCount() + "知识点");
                break;

            case 4:
                tvAllNum.setText("共" + bean.getQuestionCount() + "套习题" + " | " + bean.getKgCount() + "知识点");
                break;

            case 5:
                tvAllNum.setText("共" + bean.getVideoCount() + "课时");
                break;

            case 6:
                tvAllNum.setText("共" + bean.getQuestionCount() + "套习题");
                break;

            case 7:
                tvAllNum.setText("共" + bean.getKgCount() + "知识点");
                break;

            // Type 8 hides the count line, even when the check above made it visible.
            case 8:
                tvAllNum.setVisibility(View.GONE);
                break;

            // The default shows all three counts. For example, 2 question sets, 10 videos and 5
            // points give "共2套习题 | 10课时 | 5知识点".
            default:
                tvAllNum.setText("共" + bean.getQuestionCount() + "套习题 | " + bean.getVideoCount() + "课时"
                        + " | " + bean.getKgCount() + "知识点");
                break;

        }
        // The sales count is appended as is, so a sale of 37 shows "已售37".
        tvLearnsNum.setText("已售" + bean.getSale());
        // The underline is applied on every bind, including rows where the old price ends up
        // hidden.
        TextViewUtils.setUnderline(tvOldPrice);
        // Price rules by type. Type 1 shows a price only when displayType is 8 (price, falling
        // back to discount when price is empty); otherwise it shows "去学习". Type 2 shows "免费". Type
        // 4 shows a price with the same fallback. Type 1 and type 4 rows hide the old price.
        // Any other type shows discount as the
        // current price and price as the old one, e.g. "¥99" and "¥199".
        if (bean.getType() == 1) {
            if (bean.getDisplayType() == 8) {
                if (!TextUtils.isEmpty(bean.getPrice())) {
                    tvNowState.setText("¥" + bean.getPrice());
                } else {
                    tvNowState.setText("¥" + bean.getDiscount());
                }
                tvNowState.setTextColor(context.getResources().getColor(R.color.color_new_price));
                tvOldPrice.setVisibility(View.GONE);
            } else {
                tvNowState.setText("去学习");
                tvNowState.setTextColor(context.getResources().getColor(R.color.color_main_theme));
                tvOldPrice.setVisibility(View.GONE);
            }
        } else if (bean.getType() == 2) {
            tvNowState.setText("免费");
            tvNowState.setTextColor(context.getResources().getColor(R.color.color_main_theme));
            tvOldPrice.setVisibility(View.GONE);
        } else if(bean.getType() == 4){
            // An empty price falls back to the discount field. For example, price "" and discount
            // "59" show "¥59".
            if (!TextUtils.isEmpty(bean.getPrice())) {
                tvNowState.setText("¥" + bean.getPrice());
            } else {
                tvNowState.setText("¥" + bean.getDiscount());
            }
            tvNowState.setTextColor(context.getResources().getColor(R.color.color_new_price));
            tvOldPrice.setVisibility(View.GONE);
        }else {
            // Only this branch makes the old-price view visible.
            tvNowState.setText("¥" + bean.getDiscount());
            tvNowState.setTextColor(context.getResources().getColor(R.color.color_new_price));
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText("¥" + bean.getPrice());

        }
        // Center-crop first, then round the corners with a 5-pixel radius. A failed load shows the
        // default image.
        Glide.with(context).load(bean.getImgUrl()).apply(
                new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(5))
                .error(R.drawable.img_default)).into(img_course);

    }

}
