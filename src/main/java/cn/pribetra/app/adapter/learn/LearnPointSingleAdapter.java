/*
 * Lists the knowledge points of a single chapter in a flat list. Each row shows a title, mastery
 * text and a continue marker. The first row hides its upper connector and the last row hides its
 * lower one, so the line runs only between items.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.KnowledgeSingle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LearnPointSingleAdapter extends ComRecyclerAdapter<KnowledgeSingle.LstKnowledgeBean> {
    public LearnPointSingleAdapter(Context context, List<KnowledgeSingle.LstKnowledgeBean> childList) {
        super(context, R.layout.adapter_learn_point_single, childList);
    }

    @Override
    protected void convert(BaseViewHolder holder, KnowledgeSingle.LstKnowledgeBean bean) {

        TextView title = holder.getView(R.id.tv_exercise_name);
        TextView status = holder.getView(R.id.tv_exercise_num);
        View bottomVerticalLine = holder.getView(R.id.bottom_vertical_line);
        TextView continueLearn = holder.getView(R.id.tv_continue_learn);
        View verticalLine = holder.getView(R.id.vertical_line);

        title.setText(bean.getTitle());
        // "2" means mastered. Any other status counts as not mastered and is split by whether the
        // point was watched; for example, count 0 gives 未掌握   未看过.
        if (bean.getStatus().equals("2")) {
            status.setText("已掌握" + "  " + "看过" + bean.getWatchCount() + "次");
        } else {
            if (bean.getWatchCount() > 0) {
                status.setText("未掌握" + "  " + "看过" + bean.getWatchCount() + "次");
            } else {
                status.setText("未掌握" + "   " + "未看过");
            }
        }

        // The marker shows for isWatch "3" unless status is "1".
        if (bean.getIsWatch().equals("3") && !bean.getStatus().equals("1")) {
            continueLearn.setVisibility(View.VISIBLE);
        } else {
            continueLearn.setVisibility(View.GONE);
        }
        // With a single item both connectors are hidden; INVISIBLE keeps their layout space.
        if (holder.getLayoutPosition() == 0) {
            verticalLine.setVisibility(View.INVISIBLE);
        } else {
            verticalLine.setVisibility(View.VISIBLE);
        }
        if (holder.getLayoutPosition() == getData().size() - 1) {
            bottomVerticalLine.setVisibility(View.INVISIBLE);
        } else {
            bottomVerticalLine.setVisibility(View.VISIBLE);
        }

    }
}
