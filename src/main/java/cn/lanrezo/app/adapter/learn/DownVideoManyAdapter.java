/*
 * Renders a two-level list of chapters and their child videos for choosing downloads, using the
 * multi-item adapter. Level-0 rows are VideoChapterBean and level-1 rows are VideoChildBean.
 * convert branches on the row's view type and builds a status line from status codes, minutes and
 * either a downloaded label or a formatted size. On chapter rows, a click expands or collapses the
 * chapter through the base adapter. On child rows, a click passes the child's id to the registered
 * listener.
 */
package cn.lanrezo.app.adapter.learn;

import android.widget.ImageView;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.entity.learn.VideoChapterBean;
import cn.lanrezo.app.entity.learn.VideoChildBean;
import cn.lanrezo.app.uilts.DataCleanManager;
import cn.lanrezo.app.uilts.LogFactory;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DownVideoManyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type ids paired with layouts in the constructor; level 0 is a chapter row and level 1 a
     * child video row. The switch in convert has no default, so an item reporting any other type
     * is bound with nothing.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Optional; while it is null, child clicks only log.
     */
    private onChildClickListener onChildClickListener;
    /**
     * Overwritten on every level-0 bind, so it holds the chapter bound most recently, not one
     * chapter per row.
     */
    private VideoChapterBean chapter;

    /**
     * Can be set at any time, because the child click handler reads the field when the click
     * happens rather than when the row is bound.
     */
    public void setOnChildClickListener(DownVideoManyAdapter.onChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    /**
     * Called with the id of the clicked child video.
     */
    public interface onChildClickListener {

        void onChildClick(String cid);
    }

    /**
     * data is the flat list the base adapter displays; expanding a chapter inserts its children
     * into it and collapsing removes them.
     */
    public DownVideoManyAdapter(List<MultiItemEntity> data) {
        super(data);
        //为不同type绑定不同的layout
        addItemType(TYPE_LEVEL_0, R.layout.adapter_many_down_video);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_many_down_video_child);

    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {

        // The casts in each case depend on every type id being produced only by its matching bean
        // class.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                chapter = (VideoChapterBean) item;
                TextView tv_exercise_name = (TextView) holder.getView(R.id.tv_exercise_name);
                TextView tv_exercise_num = (TextView) holder.getView(R.id.tv_exercise_num);
                ImageView img_learn_state = (ImageView) holder.getView(R.id.img_learn_state);
                tv_exercise_name.setText(chapter.getTitle());
                StringBuilder sb = new StringBuilder();
                // Chapter status "1" shows not-studied and "2" shows finished, each with the total
                // minutes; any other value shows watched over total. For example, watched 5 and
                // total 20 gives "已学5/共20分钟  ".
                if (chapter.getStatus().equals("1")) {
                    sb.append("未学过  共" + chapter.getVideoTime() + "分钟" + "  ");
                } else if (chapter.getStatus().equals("2")) {
                    sb.append("已学完  共" + chapter.getVideoTime() + "分钟" + "  ");
                } else {
                    sb.append("已学" + chapter.getWatchVideoTime() +"/" +"共" + chapter.getVideoTime() + "分钟" + "  ");
                }
                // A download flag of "1" appends the downloaded label; otherwise the chapter's
                // total video size is formatted by DataCleanManager.getFormatSize.
                if (chapter.getIsDownload().equals("1")){
                    sb.append("已下载");
                }else {
                    sb.append(DataCleanManager.getFormatSize(chapter.getChapterAllVideoSize()).toString());
                }
                tv_exercise_num.setText(sb);
                //判断是否存在展开
                if (chapter.isExpanded()){
                    img_learn_state.setBackgroundResource(R.drawable.ic_learn_close);
                }else {
                    img_learn_state.setBackgroundResource(R.drawable.ic_learn_open);
                }
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time, because expanding or collapsing earlier
                    // chapters shifts rows after this one was bound.
                    int pos = holder.getAdapterPosition();
                    LogFactory.test("多级父目录第 " + holder.getAdapterPosition() + ", " + chapter.getTitle() + " 被点击");

                    // Reads the expansion state from the item captured for this row, not from the
                    // shared chapter field.
                    if (((VideoChapterBean) item).isExpanded()) {
                        collapse(pos);
                        img_learn_state.setBackgroundResource(R.drawable.ic_learn_close);
                    } else {
                        expand(pos);
                        img_learn_state.setBackgroundResource(R.drawable.ic_learn_open);
                    }

                });

                break;
            case TYPE_LEVEL_1:
                VideoChildBean child = (VideoChildBean) item;
                TextView tv_video_name = (TextView) holder.getView(R.id.tv_video_name);
                TextView tv_video_state = (TextView) holder.getView(R.id.tv_video_state);
                ImageView cb_selector = (ImageView) holder.getView(R.id.cb_selector);
                //视频名称
                tv_video_name.setText(child.getTitle());
                // A downloaded child gets the grey marker whatever its check state; any other
                // child shows checked or an empty frame according to isCheck.
                if (child.getIsDownload().equals("1")){
                    //变灰
                    cb_selector.setBackgroundResource(R.drawable.shape_round_9d_90);
                }else {
                    if (child.isCheck()) {
                        cb_selector.setBackgroundResource(R.drawable.ic_cheked);
                    } else {
                        cb_selector.setBackgroundResource(R.drawable.shape_frame_9da3_20);
                    }
                }
                StringBuilder sbChild = new StringBuilder();
                    // Child status codes differ from the chapter's: "1" is not studied, "3" shows
                    // watched and total minutes, and anything else reads as finished. For example,
                    // watched 3 and total 10 gives "已学3分钟  共10分钟  ".
                    if (child.getStatus().equals("1")){
                        sbChild.append("未学过  ").append(child.getVideoTime()).append("分钟").append("  ");
                    }else if (child.getStatus().equals("3")){
                        sbChild.append("已学").append(child.getWatchVideoTime()).append("分钟").append("  ").append("共").append(child.getVideoTime()).append("分钟").append("  ");
                    }else {
                        sbChild.append("已学完").append("  ").append(child.getVideoTime()).append("分钟").append("  ");
                    }
                // Same rule as the chapter row, but using the size of this single video.
                if (child.getIsDownload().equals("1")){
                    sbChild.append("已下载");
                }else {
                    sbChild.append(DataCleanManager.getFormatSize(child.getVideoSize()).toString());
                }
                tv_video_state.setText(sbChild);
                //子目录
                holder.itemView.setOnClickListener(view -> {
                    LogFactory.test("多级子目录第 " + holder.getLayoutPosition() + "条, ID："
                            + child.getId()
                            + "，名称：" + child.getTitle()
                            + " 被点击");
                    // Clicking a child does not change its check state here; it only logs and
                    // forwards the id.
                    if (onChildClickListener != null) {
                        onChildClickListener.onChildClick(child.getId());
                    }
                });
                break;
        }

    }


}
