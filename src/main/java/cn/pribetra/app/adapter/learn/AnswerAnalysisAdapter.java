/*
 * Fills each row of a per-question-type statistics list. Each row gets a label comparing the
 * user's correct rate for that type with the site-wide rate. It also gets a marker image that
 * differs for the first row, and an up or down indicator whenever the two rates are not equal.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.UserReportBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnswerAnalysisAdapter extends ComRecyclerAdapter<UserReportBean.TypeListBean> {

    public AnswerAnalysisAdapter(Context context, List<UserReportBean.TypeListBean> data) {
        super(context, R.layout.adapter_answer_analysis, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserReportBean.TypeListBean item) {
        TextView tvRateDes = holder.getView(R.id.tv_rate_des);
        ImageView img_analysis = holder.getView(R.id.img_analysis);
        ImageView img_rate_state = holder.getView(R.id.img_rate_state);

        // Only adapter position 0 gets the distinct background, so inserting or moving rows above
        // the first item changes which item is marked.
        if (holder.getAdapterPosition() == 0) {
            img_analysis.setBackgroundResource(R.drawable.img_this_rate);
        } else {
            img_analysis.setBackgroundResource(R.drawable.img_other_rate);
        }


        // Example: type name X with rates 80 and 75 produces "X正确率：80% / 全站75%".
        tvRateDes.setText(item.getTypeName() + "正确率：" + item.getTypeRightRate() + "% / 全站" + item.getAllTypeRightRate() + "%");

        // Every branch sets visibility explicitly, so a recycled row that was hidden for equal
        // rates becomes visible again when the rates differ.
        if (item.getTypeRightRate() > item.getAllTypeRightRate()) {
            img_rate_state.setVisibility(View.VISIBLE);
            img_rate_state.setBackgroundResource(R.drawable.img_rate_higher);
        } else if (item.getTypeRightRate() < item.getAllTypeRightRate()) {
            img_rate_state.setVisibility(View.VISIBLE);
            img_rate_state.setBackgroundResource(R.drawable.img_rate_lower);
        } else {
            // Equal rates, e.g. 70 and 70, hide the indicator entirely, and GONE removes its space
            // from the layout.
            img_rate_state.setVisibility(View.GONE);
        }
    }


}
