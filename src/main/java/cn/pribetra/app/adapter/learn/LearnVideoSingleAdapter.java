/*
 * Binds one row per video of a course into a vertical list, showing the title, a learned-time
 * summary built from the item's status, and a continue label. The continue label goes on the row
 * whose id equals the user video id of the LearnVideoSingle given to setCoreData, so setCoreData
 * has to run before any row binds. The connector lines above and below each row are hidden at the
 * two ends of the list.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.LearnVideoSingle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LearnVideoSingleAdapter extends ComRecyclerAdapter<LearnVideoSingle.LstVideoBean> {

    private LearnVideoSingle learnVideoSingle;

    public LearnVideoSingleAdapter(Context context, List<LearnVideoSingle.LstVideoBean> data) {
        super(context, R.layout.adapter_learn_video_single, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnVideoSingle.LstVideoBean item) {
        TextView tvName = helper.getView(R.id.tv_exercise_name);
        TextView tvNum = helper.getView(R.id.tv_exercise_num);
        TextView tvContinueLearn = helper.getView(R.id.tv_continue_learn);
        View mBottomLine = helper.getView(R.id.bottom_vertical_line);
        View mLine = helper.getView(R.id.vertical_line);

        tvName.setText(item.getTitle());
        // 状态 1：未学过，3：已学一部分，其余：已学完
        if (item.getStatus().equals("1")){
            tvNum.setText("未学过" + "  共" + item.getVideoTime() + "分钟");
        } else if (item.getStatus().equals("3")){
            tvNum.setText("已学"+ item.getWatchVideoTime()+"分钟"+"  共" + item.getVideoTime()+"分钟");
            tvContinueLearn.setVisibility(View.VISIBLE);
        } else {
            tvNum.setText("已学完" + "  共" + item.getVideoTime()+"分钟");
        }
        // The label ends up visible only on the row matching the user's current video; both
        // branches set it because a recycled row keeps its old visibility.
        if (learnVideoSingle.getUserVideoId().equals(item.getId())){
            tvContinueLearn.setVisibility(View.VISIBLE);
        } else {
            tvContinueLearn.setVisibility(View.GONE);
        }
        // With three rows, row 0 hides its top line, row 2 hides its bottom line, and row 1 shows
        // both lines.
        if (helper.getLayoutPosition()==0){
            mLine.setVisibility(View.INVISIBLE);
        }else {
            mLine.setVisibility(View.VISIBLE);
        }
        if (helper.getLayoutPosition()==getData().size()-1){
            mBottomLine.setVisibility(View.INVISIBLE);
        }else {
            mBottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void setCoreData(LearnVideoSingle learnVideoSingle) {
        this.learnVideoSingle = learnVideoSingle;
    }
}
