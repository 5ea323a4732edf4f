/*
 * Binds finished download entries into rows showing the title, the total size, and a selection
 * checkbox that is visible only while the item's open flag is set. The adapter keeps no state of
 * its own. Switching the list into or out of selection mode means changing isOpen and isChoose on
 * the beans and rebinding.
 */
package cn.lanrezo.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.base.ComRecyclerAdapter;
import cn.lanrezo.app.view.mindownload.VideoLoadDownBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DownloadOverAdapter extends ComRecyclerAdapter<VideoLoadDownBean> {
    public DownloadOverAdapter(Context context, List<VideoLoadDownBean> list) {
        super(context, R.layout.adapter_download_over, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoLoadDownBean item) {
        TextView tv_down_des = helper.getView(R.id.tv_down_des);
        TextView tv_down_video_num = helper.getView(R.id.tv_down_video_num);
        TextView tv_down_video_size = helper.getView(R.id.tv_down_video_size);
        CheckBox down_over_choose = helper.getView(R.id.down_over_choose);
        //显示标题
        tv_down_des.setText(item.getTitle());
        //显示大小
        tv_down_video_size.setText(item.getAllSize());
        if (item.isOpen()) {
            down_over_choose.setVisibility(View.VISIBLE);
        } else {
            down_over_choose.setVisibility(View.GONE);
            // The setChecked(item.isChoose()) after this branch runs in both cases, so the box
            // ends up matching isChoose even while it is hidden.
            down_over_choose.setChecked(false);
        }

        down_over_choose.setChecked(item.isChoose());

    }
}
