/*
 * Binds a row in a video download selection list with the title, a selection marker, and a status
 * line. The status line combines learning progress, duration in minutes, and either 已下载 or the
 * formatted file size. Status "1" means not yet learned, "3" means partly watched with
 * watched/total minutes, and any other value means finished. An isDownload value of "1" replaces
 * the size with 已下载.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.entity.learn.LearnVideoSingle;
import cn.pribetra.app.uilts.DataCleanManager;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DownSingleVideoAdapter extends ComRecyclerAdapter<LearnVideoSingle.LstVideoBean> {
    public DownSingleVideoAdapter(Context context, List<LearnVideoSingle.LstVideoBean> data) {
        super(context, R.layout.adapter_down_single, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LearnVideoSingle.LstVideoBean item) {
        TextView tv_video_name = holder.getView(R.id.tv_video_name);
        TextView tv_video_state = holder.getView(R.id.tv_video_state);
        ImageView cb_selector = holder.getView(R.id.cb_selector);

        tv_video_name.setText(item.getTitle());
        // The marker is an ImageView whose background is swapped rather than a CheckBox, so
        // selection state lives only in the item's check flag.
        if (item.isCheck()) {
            cb_selector.setBackgroundResource(R.drawable.ic_cheked);
        } else {

            cb_selector.setBackgroundResource(R.drawable.shape_frame_9da3_20);
        }


        // equals is called directly on getStatus and getIsDownload, so both must be non-null for
        // every row.
        if (item.getStatus().equals("1")) {
            if (item.getIsDownload().equals("1")) {
                tv_video_state.setText("未学过" + "  共" + item.getVideoTime() + "分钟" + "  " + "已下载");
            } else {
                // DataCleanManager.getFormatSize turns the raw video size into the display text
                // appended after the duration.
                tv_video_state.setText("未学过" + "  共" + item.getVideoTime() + "分钟" + "  " + DataCleanManager.getFormatSize(item.getVideoSize()));
            }
        } else if (item.getStatus().equals("3")) {
            if (item.getIsDownload().equals("1")) {
                // Partly watched rows show progress as watched over total, e.g. 3 and 10 give
                // "3/10分钟  已下载".
                tv_video_state.setText(item.getWatchVideoTime() + "/" + item.getVideoTime() + "分钟" + "  " + "已下载");
            } else {
                tv_video_state.setText(item.getWatchVideoTime() + "/" + item.getVideoTime() + "分钟" + "  " + DataCleanManager.getFormatSize(item.getVideoSize()));
            }
        } else {
            // Every status other than "1" and "3", including null-free unknown values, is shown as
            // finished.
            if (item.getIsDownload().equals("1")) {
                tv_video_state.setText("已学完" + "  共" + item.getVideoTime() + "分钟" + "  " + "已下载");
            } else {
                tv_video_state.setText("已学完" + "  共" + item.getVideoTime() + "分钟" + "  " + DataCleanManager.getFormatSize(item.getVideoSize()));
            }
        }


    }
}
