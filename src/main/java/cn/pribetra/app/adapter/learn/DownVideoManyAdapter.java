/*
 * Binds a two-level expandable list of downloadable course videos: chapter rows (type 0) and video
 * rows (type 1) share one data list, and each row's layout and branch in convert follow its view
 * type. A chapter row shows its title and a status line built from its status code, watch time,
 * total minutes and either a downloaded label or its formatted total size. Tapping a chapter
 * expands or collapses its videos in place. A video row shows a selection mark and a similar
 * status line, and tapping it passes the video's id to the listener registered through
 * setOnChildClickListener.
 */
package cn.pribetra.app.adapter.learn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.learn.VideoChapterBean;
import cn.pribetra.app.entity.learn.VideoChildBean;
import cn.pribetra.app.uilts.DataCleanManager;
import cn.pribetra.app.uilts.LogFactory;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多级
 */
public class DownVideoManyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View-type keys; each item's getItemType is matched against these to pick a layout in the
     * constructor and a branch in convert.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * 注册父、子两种条目布局
     */
    public DownVideoManyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.adapter_many_down_video);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_many_down_video_child);
    }

    /**
     * Holds the chapter bound most recently; every chapter bind overwrites it, so it refers to the
     * current row only during that bind.
     */
    private VideoChapterBean chapter;

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Type 0 rows are expected to carry VideoChapterBean and type 1 rows VideoChildBean, since
        // the casts below rely on that pairing and any other pairing throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0://父
                chapter = (VideoChapterBean) item;
                final TextView tv_exercise_name = helper.getView(R.id.tv_exercise_name);
                TextView tv_exercise_num = helper.getView(R.id.tv_exercise_num);
                final ImageView img_learn_state = helper.getView(R.id.img_learn_state);
                tv_exercise_name.setText(chapter.getTitle());
                // Status "1" is unstudied, "3" is partly watched and any other value counts as
                // finished; getStatus and getIsDownload must be non-null, or equals throws
                // NullPointerException.
                if (chapter.getStatus().equals("1")) {
                    StringBuilder statusBuilder = new StringBuilder();
                    statusBuilder.append("未学过  共");
                    // A downloaded chapter ends with the downloaded label; otherwise
                    // DataCleanManager formats the total size of all its videos.
                    if (chapter.getIsDownload().equals("1")) {//已经下载
                        tv_exercise_num.setText(statusBuilder.append(chapter.getVideoTime()).append("分钟  ").append("已下载").toString());
                    } else {//没下载
                        tv_exercise_num.setText(statusBuilder.append(chapter.getVideoTime()).append("分钟  ").append(DataCleanManager.getFormatSize(chapter.getChapterAllVideoSize())).toString());
                    }
                } else if (chapter.getStatus().equals("3")) {
                    StringBuilder statusBuilder = new StringBuilder();
                    statusBuilder.append("已学");
                    if (chapter.getIsDownload().equals("1")) {//已经下载
                        // Example: watch time 5, video time 12 and downloaded give 已学5/共12分钟  已下载.
                        tv_exercise_num.setText(statusBuilder.append(chapter.getWatchVideoTime()).append("/共").append(chapter.getVideoTime()).append("分钟  ").append("已下载"));
                    } else {//没下载
                        tv_exercise_num.setText(statusBuilder.append(chapter.getWatchVideoTime()).append("/共").append(chapter.getVideoTime()).append("分钟  ").append(DataCleanManager.getFormatSize(chapter.getChapterAllVideoSize())));
                    }
                } else {
                    StringBuilder statusBuilder = new StringBuilder();
                    statusBuilder.append("已学完  共");
                    if (chapter.getIsDownload().equals("1")) {//已经下载
                        tv_exercise_num.setText(statusBuilder.append(chapter.getVideoTime()).append("分钟  ").append("已下载"));
                    } else {//没下载
                        tv_exercise_num.setText(statusBuilder.append(chapter.getVideoTime()).append("分钟  ").append(DataCleanManager.getFormatSize(chapter.getChapterAllVideoSize())).toString());
                    }
                }
                // The arrow follows the stored expanded flag on every bind, so a recycled row does
                // not keep the icon of the chapter it showed before.
                if (chapter.isExpanded()) {
                    img_learn_state.setBackgroundResource(R.drawable.ic_learn_close);
                } else {
                    img_learn_state.setBackgroundResource(R.drawable.ic_learn_open);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, because
                        // expanding or collapsing chapters above shifts the rows below.
                        int pos = helper.getAdapterPosition();
                        LogFactory.test("多级父目录第 " + helper.getAdapterPosition() + ", " + chapter.getTitle() + " 被点击");
                        // Uses the item captured for this bind, so the toggle acts on the tapped
                        // chapter; the library's collapse and expand remove or insert its
                        // sub-items after pos and update its expanded flag.
                        VideoChapterBean chapterBean = (VideoChapterBean) item;
                        if (chapterBean.isExpanded()) {
                            collapse(pos);
                            img_learn_state.setBackgroundResource(R.drawable.ic_learn_close);
                        } else {
                            expand(pos);
                            img_learn_state.setBackgroundResource(R.drawable.ic_learn_open);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1://子
                VideoChildBean chapterBean = (VideoChildBean) item;
                TextView tv_video_name = helper.getView(R.id.tv_video_name);
                TextView tv_video_state = helper.getView(R.id.tv_video_state);
                final ImageView cb_selector = helper.getView(R.id.cb_selector);
                tv_video_name.setText(chapterBean.getTitle());
                // Downloaded videos get a fixed marker whatever their check state; only videos not
                // yet downloaded show the checked or unchecked selection shape.
                if (chapterBean.getIsDownload().equals("1")) {//已经下载
                    cb_selector.setBackgroundResource(R.drawable.shape_round_9d_90);
                } else {//没下载
                    if(chapterBean.isCheck()){
                        cb_selector.setBackgroundResource(R.drawable.ic_cheked);
                    }else{
                        cb_selector.setBackgroundResource(R.drawable.shape_frame_9da3_20);
                    }
                }
                // Same three status codes as the chapter row, but the size comes from this single
                // video.
                if (chapterBean.getStatus().equals("1")) {//未学过
                    StringBuilder statusBuilder = new StringBuilder();
                    statusBuilder.append("未学过  共");
                    if (chapterBean.getIsDownload().equals("1")) {//已经下载
                        tv_video_state.setText(statusBuilder.append(chapterBean.getVideoTime()).append("分钟  ").append("已下载"));
                    } else {//没下载
                        tv_video_state.setText(statusBuilder.append(chapterBean.getVideoTime()).append("分钟  ").append(DataCleanManager.getFormatSize(chapterBean.getVideoSize())));
                    }
                } else if (chapterBean.getStatus().equals("3")) {//已经学习
                    StringBuilder statusBuilder = new StringBuilder();
                    // A partly watched video shows watch time over total with no prefix, so 5 and
                    // 12 give 5/12分钟 followed by the size or the downloaded label.
                    statusBuilder.append(chapterBean.getWatchVideoTime());
                    if (chapterBean.getIsDownload().equals("1")) {//已经下载
                        tv_video_state.setText(statusBuilder.append("/").append(chapterBean.getVideoTime()).append("分钟  ").append("已下载"));
                    } else {//没下载
                        tv_video_state.setText(statusBuilder.append("/").append(chapterBean.getVideoTime()).append("分钟  ").append(DataCleanManager.getFormatSize(chapterBean.getVideoSize())));
                    }
                } else {//已经学完
                    StringBuilder statusBuilder = new StringBuilder();
                    statusBuilder.append("已学完  共");
                    if (chapterBean.getIsDownload().equals("1")) {//已经下载
                        tv_video_state.setText(statusBuilder.append(chapterBean.getVideoTime()).append("分钟  ").append("已下载"));
                    } else {//没下载
                        tv_video_state.setText(statusBuilder.append(chapterBean.getVideoTime()).append("分钟  ").append(DataCleanManager.getFormatSize(chapterBean.getVideoSize())).toString());
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogFactory.test("多级子目录第 " + helper.getLayoutPosition() + "条, "  + "ID：" + chapterBean.getId()+"，名称："+ chapterBean.getTitle()+" 被点击");
                        // Without a registered listener the tap only logs; the id sent is the
                        // video item's own id.
                        if (onChildClickListener != null)
                            onChildClickListener.onChildClick(chapterBean.getId());
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 子条目的监听
     */
    public interface onChildClickListener {
        /**
         * Receives the id of the tapped video row.
         */
        void onChildClick(String chapterId);
    }

    /**
     * Null until setOnChildClickListener is called, and replaced by each later call.
     */
    private onChildClickListener onChildClickListener;

    public void setOnChildClickListener(DownVideoManyAdapter.onChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }
}
