/*
 * Binds finished download entries: each row shows the title and the total size, plus a selection
 * checkbox that appears only while the bean's open flag is set.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.view.mindownload.VideoLoadDownBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DownloadOverAdapter extends ComRecyclerAdapter<VideoLoadDownBean> {
    public DownloadOverAdapter(Context context, List<VideoLoadDownBean> list) {
        super(context, R.layout.adapter_download_over, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoLoadDownBean bean) {
        final TextView tv_down_des = helper.getView(R.id.tv_down_des);
        TextView tv_down_video_size = helper.getView(R.id.tv_down_video_size);
        CheckBox down_over_choose = helper.getView(R.id.down_over_choose);
        tv_down_des.setText(bean.getTitle());
        tv_down_video_size.setText(bean.getAllSize());
        if (bean.isOpen()) {
            down_over_choose.setVisibility(View.VISIBLE);
        } else {
            down_over_choose.setVisibility(View.GONE);
            down_over_choose.setChecked(false);
        }
        // The checked state is reapplied from the bean's choose flag on every bind, so a recycled
        // row never keeps another entry's tick.
        down_over_choose.setChecked(bean.isChoose());
    }
}
