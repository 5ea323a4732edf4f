/*
 * Binds pending video downloads to rows showing title, downloaded and total size, speed or state
 * text, a start or pause button and a selection checkbox. Each bind tags the row with its bean and
 * installs a progress listener on that bean. Non-final updates and errors are dropped when the row
 * has since been rebound to another bean. Tapping the button flips the bean's loading flag and
 * reports it through OnLoadDownStatusListener. A finished update removes the bean from the data
 * and reports completion.
 */
package cn.lanrezo.app.adapter.learn;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.base.ComRecyclerAdapter;
import cn.lanrezo.app.eventbus.ChangeDownStatus;
import cn.lanrezo.app.uilts.DataCleanManager;
import cn.lanrezo.app.uilts.LogFactory;
import cn.lanrezo.app.view.mindownload.UpdateProgressListener;
import cn.lanrezo.app.view.mindownload.VideoLoadDownBean;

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
     * A single speed string shared by every loading row. setSpeed replaces it, and rows show the
     * new value at their next bind or progress update.
     */
    private String mSpeed = "0.00KB";
    /**
     * Highest percentage seen across all rows since creation. It only rises and is read only by
     * the log line.
     */
    private long currentProgress = 0;

    public VideoDownloadingAdapter(Context context, List<VideoLoadDownBean> datas) {
        super(context, R.layout.adapter_video_downloading, datas);
    }

    /**
     * Single downloads are keyed by URL and groups by group hash. Any other entity type gets an
     * empty key.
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
    protected void convert(BaseViewHolder baseViewHolder, VideoLoadDownBean videoLoadDownBean) {
        Log.e(TAG, "convert: " + videoLoadDownBean);

        TextView tvDownDes = baseViewHolder.getView(R.id.tv_down_des);
        TextView tvDownSpeed = baseViewHolder.getView(R.id.tv_down_speed);
        TextView tvDownState = baseViewHolder.getView(R.id.tv_down_state);
        ImageView imgDown = baseViewHolder.getView(R.id.img_do_down);
        ProgressBar pBar = baseViewHolder.getView(R.id.pb_bar);
        final CheckBox downOverChoose = baseViewHolder.getView(R.id.down_over_choose);

        // The root view is tagged with the bean under the tv_down_des id. The progress callbacks
        // compare this tag by identity to tell whether the row still shows their bean.
        baseViewHolder.itemView.setTag(R.id.tv_down_des, videoLoadDownBean);
        tvDownDes.setText(videoLoadDownBean.getTitle());
        tvDownSpeed.setText(String.format("%s/%s",
                DataCleanManager.getFormatSize(videoLoadDownBean.getPosition()),
                DataCleanManager.getFormatSize(videoLoadDownBean.getTotality())));

        //视频进度
        if (videoLoadDownBean.getTotalityTwo() == 0) {
            pBar.setProgress(0);
        } else {
            // Integer percentage, truncated. For example, position 512 of totalityTwo 2048 gives
            // 25. The size text then shows totality × 25 / 100, so the downloaded size moves in 1%
            // steps.
            int progress = (int) ((videoLoadDownBean.getPosition() * 100) / videoLoadDownBean.getTotalityTwo());
            pBar.setProgress(progress);
            double percent = progress;
            Log.e(TAG, "进度: " + progress + "    " + (percent / 100) * 100 + "   " + videoLoadDownBean.getTotality() * (long) progress / 100);
            tvDownSpeed.setText(String.format("%s/%s",
                    DataCleanManager.getFormatSize(videoLoadDownBean.getTotality() * (long) progress / 100),
                    DataCleanManager.getFormatSize(videoLoadDownBean.getTotality())));
        }

        // A waiting bean shows the start icon, the same as a paused one; only a loading bean shows
        // pause.
        if (videoLoadDownBean.isWaiting()) {
            imgDown.setImageResource(R.drawable.img_start_down);
        } else if (videoLoadDownBean.isLoadingNow()) {
            imgDown.setImageResource(R.drawable.img_pause_down);
        } else {
            imgDown.setImageResource(R.drawable.img_start_down);
        }

        if (videoLoadDownBean.isLoadingNow()) {
            tvDownState.setText(mSpeed);
            tvDownState.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
        } else if (videoLoadDownBean.isWaiting()) {
            tvDownState.setText("等待中");
        } else {
            tvDownState.setText("已暂停");
            tvDownState.setTextColor(context.getResources().getColor(R.color.color_c41e));
        }

        imgDown.setOnClickListener((View view) -> {
            new ChangeDownStatus().position = baseViewHolder.getAdapterPosition();
            videoLoadDownBean.setLoadingNow(!videoLoadDownBean.isLoadingNow());
            // Read after the toggle, so this is the new loading state. The waiting flag is not
            // changed by a tap.
            boolean isLoadingNow = videoLoadDownBean.isLoadingNow();
            boolean isWaiting = videoLoadDownBean.isWaiting();
            imgDown.setImageResource(videoLoadDownBean.isLoadingNow() ? R.drawable.img_pause_down : R.drawable.img_start_down);
            if (videoLoadDownBean.isLoadingNow()) {
                tvDownState.setText(mSpeed);
                tvDownState.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
            } else {
                tvDownState.setText("已暂停");
                tvDownState.setTextColor(context.getResources().getColor(R.color.color_c41e));
            }
            // The error flag is cleared before the listener is told about the new state.
            videoLoadDownBean.setError(false);
            if (statusListener != null) {
                statusListener.onStatusChange(videoLoadDownBean, isLoadingNow, isWaiting);
            }
        });

        // counts completion callbacks so the finished item is removed only once
        final int[] finished = {0};

        // Replaces any listener from an earlier bind, so each bean drives only the row it was last
        // bound to.
        videoLoadDownBean.setUpdateListener(new UpdateProgressListener() {
            @Override
            public void onError() {
                if (baseViewHolder.itemView.getTag(R.id.tv_down_des) != videoLoadDownBean) {
                    return;
                }
                imgDown.setImageResource(R.drawable.img_start_down);
            }

            @Override
            public void update(String Id, long doneBytes, boolean finish) {
                Log.e(TAG, "update: " + finish + "  doneBytes:" + doneBytes + "    " + finished[0]);
                // Only progress updates check the tag. A finish is handled whichever row the bean
                // is in.
                if (!finish) {
                    if (baseViewHolder.itemView.getTag(R.id.tv_down_des) != videoLoadDownBean) {
                        return;
                    }
                    // A total of zero shows no progress, as in the bind path above.
                    int progress = videoLoadDownBean.getTotalityTwo() == 0 ? 0
                            : (int) ((doneBytes * 100) / videoLoadDownBean.getTotalityTwo());
                    long progressNew = progress;

                    if (progressNew > currentProgress) {
                        currentProgress = progressNew;
                        LogFactory.test("当前下载进度 ==> " + currentProgress);
                    }

                    pBar.setProgress(progress);
                    tvDownState.setText(mSpeed);
                    tvDownState.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
                    tvDownSpeed.setText(String.format("%s/%s",
                            DataCleanManager.getFormatSize(videoLoadDownBean.getTotality() * progressNew / 100),
                            DataCleanManager.getFormatSize(videoLoadDownBean.getTotality())));

                    // The speed text just written is replaced with the paused state when the bean
                    // is neither loading nor waiting.
                    if (!videoLoadDownBean.isLoadingNow() && !videoLoadDownBean.isWaiting()) {
                        tvDownState.setText("已暂停");
                        tvDownState.setTextColor(context.getResources().getColor(R.color.color_c41e));
                    }

                } else {
                    // The counter is created per bind, so repeated finish callbacks to this
                    // listener remove the bean and notify onCompleted once.
                    if (finished[0] != 1) {
                        // Removing the bean and then refreshing the whole list rebinds every row,
                        // which installs fresh listeners.
                        getData().remove(videoLoadDownBean);
                        notifyDataSetChanged();
                        if (statusListener != null) {
                            statusListener.onCompleted(videoLoadDownBean);
                        }
                        finished[0] = (finished[0] + 1);
                    }
                }
            }
        });

        if (videoLoadDownBean.isOpen()) {
            downOverChoose.setVisibility(View.VISIBLE);
        } else {
            downOverChoose.setVisibility(View.GONE);
            downOverChoose.setChecked(false);
        }
        downOverChoose.setChecked(videoLoadDownBean.isChoose());
    }

    public void setStatusListener(OnLoadDownStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Detaches every bean's progress listener, so later updates no longer touch these views.
     */
    public void clearListener() {
        for (VideoLoadDownBean bean : getData()) {
            bean.setUpdateListener(null);
        }
    }

    /**
     * "/S" is appended here, so the caller passes only the size part, for example "1.20MB".
     */
    public void setSpeed(String speed) {
        this.mSpeed = speed + "/S";
    }

    public interface OnLoadDownStatusListener {
        void onDelete(String id);

        void onCompleted(VideoLoadDownBean bean);

        void onStatusChange(VideoLoadDownBean bean, boolean lastLoadNowStatus, boolean lastWaitingStatus);

    }

}
