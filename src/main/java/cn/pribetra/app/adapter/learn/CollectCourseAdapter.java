/*
 * Binds a collected-course row with the following parts: title, a count summary worded by display
 * type, a sales line, a price or status label chosen by course type, and a rounded cover loaded
 * with Glide. A checkbox mirrors each item's check flag. The checkbox is visible only while
 * setShowCb(true) is in effect, and already bound rows only pick up a change when they are
 * rebound.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.CollectCourseBean;
import cn.pribetra.app.uilts.TextViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectCourseAdapter extends ComRecyclerAdapter<CollectCourseBean.CollectCourseList> {
    /**
     * One flag for all rows, false by default, so checkboxes start hidden.
     */
    private boolean showCb = false;

    public CollectCourseAdapter(Context context, List<CollectCourseBean.CollectCourseList> data) {
        super(context, R.layout.adapter_collect_course, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectCourseBean.CollectCourseList item) {
        TextView tvCourseTitle = holder.getView(R.id.tv_course_title);
        TextView tvCourseAllNum = holder.getView(R.id.tv_course_all_num);
        TextView tvNowState = holder.getView(R.id.tv_now_sate);
        TextView tvOldPrice = holder.getView(R.id.tv_old_price);
        TextView tvLearnsNum = holder.getView(R.id.tv_learns_num);
        ImageView imgCourse = holder.getView(R.id.img_course);
        CheckBox cbChoose = holder.getView(R.id.cb_choose);

        if (showCb) {
            cbChoose.setVisibility(View.VISIBLE);
        } else {
            cbChoose.setVisibility(View.GONE);
        }

        // The checked state is applied even while the box is hidden, so a recycled checkbox never
        // carries another row's state.
        cbChoose.setChecked(item.isCheck());

        tvCourseTitle.setText(item.getCourseName());

        // All three counts being zero hides the summary. Otherwise it is shown, though display
        // type "8" below hides it again regardless of counts.
        if (item.getQuestionCount() == 0 && item.getVideoCount() == 0 && item.getKgCount() == 0) {
            tvCourseAllNum.setVisibility(View.GONE);
        } else {
            tvCourseAllNum.setVisibility(View.VISIBLE);
        }

        // Display type selects which counts appear. For example, type "1" with 10 question sets
        // and 5 videos gives "共10套习题 | 5课时". An unlisted type such as "2" falls to default and
        // shows all three counts.
        switch (item.getDisplayType()) {
            case "1":
                tvCourseAllNum.setText("共" + item.getQuestionCount() + "套习题 | " + item.getVideoCount() + "课时");
                break;
            case "3":
                tvCourseAllNum.setText("共" + item.getVideoCount() + "课时" + " | " + item.getKgCount() + "知识点");
                break;
            case "4":
                tvCourseAllNum.setText("共" + item.getQuestionCount() + "套习题 | " + item.getKgCount() + "知识点");
                break;
            case "5":
                tvCourseAllNum.setText("共" + item.getVideoCount() + "课时");
                break;
            case "6":
                tvCourseAllNum.setText("共" + item.getQuestionCount() + "套习题");
                break;
            case "7":
                tvCourseAllNum.setText("共" + item.getKgCount() + "知识点");
                break;
            // Type "8" hides the summary but sets no text, so the view keeps whatever text it had
            // before.
            case "8":
                tvCourseAllNum.setVisibility(View.GONE);
                break;
            default:
                tvCourseAllNum.setText("共" + item.getQuestionCount() + "套习题 | " + item.getVideoCount() + "课时 | " + item.getKgCount() + "知识点");
                break;
        }

        // The sale count is appended to the 已售 prefix unchanged.
        tvLearnsNum.setText("已售" + item.getSale());
        // Price display depends on course type. Type 1 shows a price only for display type "8",
        // and otherwise shows 去学习 in the theme colour. Type 2 shows 免费. Type 4 shows a single
        // price. Any other type shows discount and old price together.
        if (item.getType() == 1) {
            if (item.getDisplayType().equals("8")) {
                tvOldPrice.setVisibility(View.GONE);

                // The price field wins when non-empty, otherwise the discount is shown. For
                // example, price "" with discount "99" gives ¥99.
                if (!TextUtils.isEmpty(item.getPrice())) {
                    tvNowState.setText("¥" + item.getPrice());
                } else {
                    tvNowState.setText("¥" + item.getDiscount());
                }
                tvNowState.setTextColor(context.getResources().getColor(R.color.color_new_price));
            } else {
                tvNowState.setText("去学习");
                tvNowState.setTextColor(context.getResources().getColor(R.color.color_main_theme));
                tvOldPrice.setVisibility(View.GONE);
                TextViewUtils.setUnderline(tvOldPrice);
            }

        } else if (item.getType() == 2) {
            tvNowState.setText("免费");
            tvNowState.setTextColor(context.getResources().getColor(R.color.color_main_theme));
            tvOldPrice.setVisibility(View.GONE);
        } else if (item.getType() == 4) {

            if (!TextUtils.isEmpty(item.getPrice())) {
                tvNowState.setText("¥" + item.getPrice());
            } else {
                tvNowState.setText("¥" + item.getDiscount());
            }
            tvNowState.setTextColor(context.getResources().getColor(R.color.color_new_price));
            tvOldPrice.setVisibility(View.GONE);
        } else {
            // This is the only branch that shows the old-price view: the main label uses
            // getDiscount while the second view shows getPrice with TextViewUtils.setUnderline
            // applied.
            tvNowState.setText("¥" + item.getDiscount());
            tvNowState.setTextColor(context.getResources().getColor(R.color.color_new_price));
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText("¥" + item.getPrice());
            TextViewUtils.setUnderline(tvOldPrice);
        }

        // Centre crop runs before corner rounding with radius 5. If the load fails, img_default is
        // shown.
        Glide.with(context)
                .load(item.getImgUrl())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(5))
                        .error(R.drawable.img_default))
                .into(imgCourse);
    }


    /**
     * Only stores the flag, so the list must be refreshed for visible rows to show or hide their
     * checkboxes.
     */
    public void setShowCb(boolean showCb) {
        this.showCb = showCb;
    }
}
