/*
 * Binds a flat list of video lessons (LstVideoBean) with one layout. Each row shows a status-based
 * progress line and draws timeline connectors, so the first and last rows of the list end without
 * a dangling line.
 */
package cn.lanrezo.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.base.ComRecyclerAdapter;
import cn.lanrezo.app.entity.learn.LearnVideoSingle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LearnVideoSingleAdapter extends
        ComRecyclerAdapter<LearnVideoSingle.LstVideoBean> {

    private LearnVideoSingle learnVideoSingle;

    // lst 数据源
    public LearnVideoSingleAdapter(Context context, List<LearnVideoSingle.LstVideoBean> lst) {
        super(context, R.layout.adapter_learn_video_single, lst);

    }

    @Override
    protected void convert(BaseViewHolder holder, LearnVideoSingle.LstVideoBean data) {
        TextView exerciseName = (TextView) holder.getView(R.id.tv_exercise_name);
        TextView exerciseNum = (TextView) holder.getView(R.id.tv_exercise_num);
        TextView continueLearn = (TextView) holder.getView(R.id.tv_continue_learn);
        View bottomLine=holder.getView(R.id.bottom_vertical_line);
        View openTopLine=holder.getView(R.id.vertical_line);
        ImageView dot=holder.getView(R.id.gray_point);
        exerciseName.setText(data.getTitle());
        // Status "1" means not learned and "3" means in progress, which shows watched and total
        // minutes plus the continue label; any other value means finished. For example, watch 5
        // and total 20 gives 已学5分钟  共20分钟.
        if (data.getStatus().equals("1")) {
            exerciseNum.setText("未学过"+"  "+"共"+data.getVideoTime()+"分钟");
            continueLearn.setVisibility(View.GONE);
        } else if(data.getStatus().equals("3")){
            exerciseNum.setText("已学"+data.getWatchVideoTime()+"分钟"+"  "+"共"+data.getVideoTime()+"分钟");
            continueLearn.setVisibility(View.VISIBLE);
        }else {
            exerciseNum.setText("已学完"+"  "+"共"+data.getVideoTime()+"分钟");
            continueLearn.setVisibility(View.GONE);
        }

        // Hides the upper connector on the first row and, below, the lower connector on the last
        // row; INVISIBLE keeps their space so row heights stay equal. With three rows, row 0 hides
        // its top and row 2 its bottom, while a single-row list hides both.
        if(holder.getLayoutPosition()==0){
            openTopLine.setVisibility(View.INVISIBLE);
        }else{
            openTopLine.setVisibility(View.VISIBLE);
        }

        if(holder.getLayoutPosition()==getData().size()-1){
            bottomLine.setVisibility(View.INVISIBLE);
        }else{
            bottomLine.setVisibility(View.VISIBLE);
        }

    }

    public void setCoreData(LearnVideoSingle learnVideoSingle) {
        this.learnVideoSingle = learnVideoSingle;

    }
}
