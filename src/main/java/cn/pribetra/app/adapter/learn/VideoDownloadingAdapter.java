/*
 * Binds rows of in-progress video downloads: title, downloaded and total size, a percent progress
 * bar, a start/pause icon, a state text and a selection checkbox. Each bind tags the row view with
 * its bean and installs a fresh progress listener on that bean, so download callbacks update the
 * row only while the view still shows that bean. A tap on the icon flips the bean's loading flag,
 * redraws the row at once and reports the new state through the status listener. When a bean
 * reports completion, it is removed from the list, the whole list is redrawn and the completion
 * callback fires. The speed text is one adapter-wide value shared by every loading row.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.eventbus.ChangeDownStatus;
import cn.pribetra.app.uilts.DataCleanManager;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.view.mindownload.UpdateProgressListener;
import cn.pribetra.app.view.mindownload.VideoLoadDownBean;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoDownloadingAdapter extends ComRecyclerAdapter<VideoLoadDownBean> {

    private OnLoadDownStatusListener statusListener;
    private Map<String, Integer> mPositions = new ConcurrentHashMap<>();
    /**
     * Shared by all rows. setSpeed replaces it, and every loading row shows the new value on its
     * next bind, tap or progress update.
     */
    private String mSpeed = "0.00KB";
    /**
     * Holds the highest percent reported by any row's progress callback. It only grows and is used
     * just for the log line.
     */
    private  long currentProgress = 0;
    public VideoDownloadingAdapter(Context context, List<VideoLoadDownBean> data) {
        super(context, R.layout.adapter_video_downloading, data);
    }


    /**
     * Single downloads are keyed by URL and download groups by their group hash.
     */
    private String getKey(AbsEntity entity) {
        if (entity instanceof DownloadEntity) {
            return ((DownloadEntity) entity).getUrl();
        } else if (entity instanceof DownloadGroupEntity) {
            return ((DownloadGroupEntity) entity).getGroupHash();
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoLoadDownBean item) {
        TextView tv_down_des = helper.getView(R.id.tv_down_des);
        TextView tv_down_speed = helper.getView(R.id.tv_down_speed);
        TextView tv_down_state = helper.getView(R.id.tv_down_state);
        ImageView img_do_down = helper.getView(R.id.img_do_down);
        ProgressBar pb_bar = helper.getView(R.id.pb_bar);
        CheckBox ck_down_over = helper.getView(R.id.down_over_choose);
        // The tag records which bean this row view currently shows. The callbacks below compare
        // against it to drop updates for a bean whose view has been recycled to another row.
        helper.itemView.setTag(R.id.tv_down_des, item);
        tv_down_des.setText(item.getTitle());
        tv_down_speed.setText(DataCleanManager.getFormatSize(item.getPosition()) + "/" + item.getAllSize());
        // The percent is position times 100 over total, computed in long arithmetic before the int
        // cast. For example, 50,000,000 of 200,000,000 bytes gives 25. A zero total skips the bar
        // and leaves its previous value.
        if (item.getTotality() != 0) {
            pb_bar.setProgress((int) (item.getPosition() * 100 / item.getTotality()));
        }
        // A waiting task always shows the start icon. Otherwise the icon shows pause while loading
        // and start while paused.
        if (!item.isWaiting()) {
            img_do_down.setImageResource(item.isLoadingNow() ? R.drawable.img_pause_down : R.drawable.img_start_down);
        } else {
            img_do_down.setImageResource(R.drawable.img_start_down);
        }
        if (item.isLoadingNow()) {
            tv_down_state.setText(mSpeed);
            tv_down_state.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        } else if (item.isWaiting()) {
            tv_down_state.setText("等待中");
        } else {
            tv_down_state.setText("已暂停");
            tv_down_state.setTextColor(context.getResources().getColor(R.color.color_c41e));
        }
        img_do_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ChangeDownStatus changeDownStatus = new ChangeDownStatus();
                changeDownStatus.position = helper.getAdapterPosition();
                // The flag is flipped first, so the isLoading and isWaiting values sent to the
                // listener are the states after the tap.
                item.setLoadingNow(!item.isLoadingNow());
                boolean isLoading = item.isLoadingNow();
                boolean isWaiting = item.isWaiting();
                img_do_down.setImageResource(item.isLoadingNow() ? R.drawable.img_pause_down : R.drawable.img_start_down);
                if (item.isLoadingNow()) {
                    tv_down_state.setText(mSpeed);
                    tv_down_state.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
                } else {
                    tv_down_state.setText("已暂停");
                    tv_down_state.setTextColor(context.getResources().getColor(R.color.color_c41e));
                }
                // A tap clears any earlier error flag on the bean before the listener is told.
                item.setError(false);
                if (statusListener != null) {
                    statusListener.onStatusChange(item, isLoading, isWaiting);
                }
            }
        });
        // Each bind replaces the bean's listener, so callbacks reach only the holder most recently
        // bound to this bean.
        item.setUpdateListener(new UpdateProgressListener() {
            @Override
            public void update(String url, long position, boolean isDone) {
                if (!isDone) {
                    if (helper.itemView.getTag(R.id.tv_down_des) != item) {
                        return;
                    }
                    // Like the bind path, this skips the division when the total size is zero.
                    int currentPro = item.getTotality() != 0 ? (int) (position * 100 / item.getTotality()) : 0;
                    if(currentPro > currentProgress){
                        currentProgress = currentPro;
                        LogFactory.test("当前下载进度 ==> " + currentProgress);
                    }
                    pb_bar.setProgress(currentPro);
                    tv_down_state.setText(mSpeed);
                    tv_down_state.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
                    tv_down_speed.setText(DataCleanManager.getFormatSize(item.getPosition()) + "/" + item.getAllSize());
                } else {
                    // Completion skips the tag check: the bean leaves the list and the whole list
                    // is redrawn even if no visible row shows it.
                    getData().remove(item);
                    notifyDataSetChanged();
                    if (statusListener != null) {
                        statusListener.onCompleted(item);
                    }
                }
            }

            @Override
            public void onError() {
                if (helper.itemView.getTag(R.id.tv_down_des) != item) {
                    return;
                }
                img_do_down.setImageResource(R.drawable.img_start_down);
            }
        });
        if(item.isOpen()){
            ck_down_over.setVisibility(View.VISIBLE);
        }else {
            ck_down_over.setVisibility(View.GONE);
            ck_down_over.setChecked(false);
        }
        // The checked state always ends equal to isChoose, which overrides the reset just above.
        ck_down_over.setChecked(item.isChoose());
    }

    public void setStatusListener(OnLoadDownStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 清除监听器
     */
    public void clearListener() {
        // Afterwards no bean in the list has a progress listener, so callbacks reach no row until
        // convert installs new ones.
        List<VideoLoadDownBean> data = getData();
        if (data != null) {
            for (VideoLoadDownBean downTask : data) {
                downTask.setUpdateListener(null);
            }
        }
    }

    public void setSpeed(String speed) {
        // For example, "1.20MB" is stored as "1.20MB/S".
        mSpeed = speed + "/S";
    }

    /**
     * 下载状态回调
     */
    public interface OnLoadDownStatusListener {

        /**
         * isLoading and isWaiting are the bean's flags after the tap has flipped the loading
         * state.
         */
        void onStatusChange(VideoLoadDownBean bean, boolean isLoading, boolean isWaiting);

        void onDelete(String url);

        void onCompleted(VideoLoadDownBean bean);
    }

}
