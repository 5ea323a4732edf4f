/*
 * Shows video chapters as expandable groups, with their lessons as child rows, and picks a layout
 * from each item's type. Chapter and lesson rows both map string status codes to a label of
 * watched and total minutes and to a colored dot. Chapters show or hide their lessons through the
 * base adapter's expand and collapse. Tapping a lesson that has a video URL posts a LearnVideo
 * event with that URL and the lesson id to EventBus subscribers.
 */
package cn.pribetra.app.adapter.learn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.learn.LearnVideoMany;
import cn.pribetra.app.entity.learn.VideoChapterBean;
import cn.pribetra.app.entity.learn.VideoChildBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressWarnings("all")
public class LearnVideoManyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Type 0 is a VideoChapterBean row and type 1 a VideoChildBean row; convert casts by these
     * values.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private LearnVideoMany learnVideoSingle;

    public LearnVideoManyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.adapter_many_learn);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_many_learn_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                VideoChapterBean chapter = (VideoChapterBean) item;
                TextView chapterName = helper.getView(R.id.tv_exercise_name);
                TextView chapterStatus = helper.getView(R.id.tv_exercise_num);
                ImageView itemState = helper.getView(R.id.img_item_state);
                ImageView imgState = helper.getView(R.id.img_learn_state);
                View line = helper.getView(R.id.vertical_line);
                // Reset to the grey dot so a recycled row does not keep another chapter's color.
                itemState.setBackgroundResource(R.drawable.shape_round_9d_90);
                chapterName.setText(chapter.getTitle());
                // "1" means not studied, "3" means partly studied and shows the watched minutes,
                // and any other value counts as finished. For example, "3" with 12 of 30 minutes
                // gives 已学12分钟  共30分钟.
                if (chapter.getStatus().equals("1")) {
                    chapterStatus.setText("未学过" + "  " + "共" + chapter.getVideoTime() + "分钟");
                } else if (chapter.getStatus().equals("3")) {
                    chapterStatus.setText("已学" + chapter.getWatchVideoTime() + "分钟" + "  " + "共" + chapter.getVideoTime() + "分钟");
                    itemState.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                } else {
                    chapterStatus.setText("已学完" + " " + " " + "共" + chapter.getVideoTime() + "分钟");
                    itemState.setBackgroundResource(R.drawable.shape_round_1c_20_white);
                }

                // The line and arrow mirror the stored expanded flag, so rebound rows match their
                // group state.
                if (chapter.isExpanded()) {
                    line.setVisibility(View.VISIBLE);
                    imgState.setBackgroundResource(R.drawable.ic_learn_close);
                } else {
                    line.setVisibility(View.GONE);
                    imgState.setBackgroundResource(R.drawable.ic_learn_open);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time because the row may have moved since it was bound.
                        int pos = helper.getAdapterPosition();
                        if (chapter.isExpanded()) {
                            collapse(pos);
                            imgState.setBackgroundResource(R.drawable.ic_learn_close);
                            line.setVisibility(View.GONE);
                        } else {
                            expand(pos);

                            imgState.setBackgroundResource(R.drawable.ic_learn_open);
                            line.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                VideoChildBean child = (VideoChildBean) item;
                TextView name = helper.getView(R.id.tv_exercise_name);
                TextView status = helper.getView(R.id.tv_exercise_num);
                TextView tv_continue_learn = helper.getView(R.id.tv_continue_learn);
                View point = helper.getView(R.id.gray_point);
                View bottomVerticalLine = helper.getView(R.id.bottom_vertical_line);
                name.setText(child.getTitle());
                // The last lesson of a chapter hides its lower connector so the line stops there.
                if (child.isLastOne()) {
                    bottomVerticalLine.setVisibility(View.GONE);
                } else {
                    bottomVerticalLine.setVisibility(View.VISIBLE);
                }
                // Every branch also sets the continue marker, so only a partly studied lesson
                // ("3") shows it. As with chapters, any status other than "1" or "3" is treated as
                // finished.
                if (child.getStatus().equals("1")) {
                    status.setText("未学过" + "  " + "共" + child.getVideoTime() + "分钟");
                    point.setBackgroundResource(R.drawable.shape_round_9d_90);
                    tv_continue_learn.setVisibility(View.GONE);
                } else if (child.getStatus().equals("3")) {
                    status.setText("已学" + child.getWatchVideoTime() + "分钟" + "  " + "共" + child.getVideoTime() + "分钟");
                    point.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                    tv_continue_learn.setVisibility(View.VISIBLE);
                } else {
                    status.setText("已学完" + " " + " " + "共" + child.getVideoTime() + "分钟");
                    point.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                    tv_continue_learn.setVisibility(View.GONE);
                }

                helper.itemView.setOnClickListener(v -> {
                    // Lessons without a URL ignore taps.
                    if (child.getVideoUrl() != null) {
                        EventBus.getDefault().post(new LearnVideo(child.getVideoUrl(), child.getId()));
                    }
                });

                break;
        }

    }

    public void setCoreData(LearnVideoMany learnVideoSingle) {
        this.learnVideoSingle = learnVideoSingle;
    }
}
