/*
 * Shows knowledge-point chapters as expandable groups, with their points as child rows, and picks
 * a layout from each item's type. Chapter rows show mastery counts derived from string status
 * codes and show or hide their points through the base adapter's expand and collapse. Point rows
 * show mastery state and watch count. Tapping a point opens PointDetailsActivity with that point's
 * course id, knowledge id, title and row id.
 */
package cn.pribetra.app.adapter.learn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.learn.ChapterKnowledgeBean;
import cn.pribetra.app.entity.learn.UseKnowledgesBean;
import cn.pribetra.app.system.activity.learn.PointDetailsActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

@SuppressWarnings("all")
public class LearnPointManyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Type 0 is a ChapterKnowledgeBean row and type 1 a UseKnowledgesBean row; convert casts by
     * these values.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public LearnPointManyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.adapter_many_learn_point);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_many_learn_point_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                ChapterKnowledgeBean chapter = (ChapterKnowledgeBean) item;

                TextView name = helper.getView(R.id.tv_exercise_name);
                TextView status = helper.getView(R.id.tv_exercise_num);
                ImageView itemState = helper.getView(R.id.img_item_state);
                ImageView imgState = helper.getView(R.id.img_learn_state);
                View line = helper.getView(R.id.vertical_line);
                // The grey dot is the default, so a recycled row drops another chapter's color;
                // the later branches overwrite it.
                itemState.setBackgroundResource(R.drawable.shape_round_9d_90);
                name.setText(chapter.getTitle());

                // Status is compared as a string, so a null status throws here. "1" means none
                // mastered, "2" means all mastered, and any other value shows the mastered count;
                // for example, 3 of 10 gives 已掌握3 / 共10知识点.
                if (chapter.getStatus().equals("1")) {
                    status.setText("未掌握" + "/" + "共" + chapter.getAllCount() + "知识点");
                } else if (chapter.getStatus().equals("2")) {
                    status.setText("已掌握" + "/" + "共" + chapter.getAllCount() + "知识点");
                    itemState.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                } else {
                    status.setText("已掌握" + chapter.getMasterCount() + " / " + "共" + chapter.getAllCount() + "知识点");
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

                helper.itemView.setOnClickListener(v -> {
                    // Read at click time because rows inserted or removed above may have moved
                    // this one.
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
                });



                break;
            case TYPE_LEVEL_1:
                UseKnowledgesBean bean = (UseKnowledgesBean) item;
                TextView childName = helper.getView(R.id.tv_exercise_name);
                TextView status1 = helper.getView(R.id.tv_exercise_num);
                TextView continueLearn = helper.getView(R.id.tv_continue_learn);
                View point = helper.getView(R.id.gray_point);
                View bottomVerticalLine = helper.getView(R.id.bottom_vertical_line);
                childName.setText(bean.getTitle());
                // The continue marker shows only when isWatch is "3" and status is anything other
                // than "1".
                if (bean.getIsWatch().equals("3") && !bean.getStatus().equals("1")) {
                    continueLearn.setVisibility(View.VISIBLE);
                } else {
                    continueLearn.setVisibility(View.GONE);
                }
                // Both labels include the watch count; for example, status "2" with count 2 gives
                // 已掌握  看过2次.
                if (bean.getStatus().equals("1")) {
                    status1.setText("未掌握  " + "看过" + bean.getWatchCount() + "次");
                    point.setBackgroundResource(R.drawable.shape_round_9d_90);
                } else if (bean.getStatus().equals("2")) {
                    status1.setText("已掌握  " + "看过" + bean.getWatchCount() + "次");
                    point.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                }
                // The last point of a chapter hides its lower connector.
                if (bean.isLastOne()) {
                    bottomVerticalLine.setVisibility(View.GONE);
                } else {
                    bottomVerticalLine.setVisibility(View.VISIBLE);
                }

                // Uses the base adapter's mContext, since this adapter keeps no context of its
                // own.
                helper.itemView.setOnClickListener(v -> {
                    PointDetailsActivity.Start(mContext, bean.getCourseId(), bean.getKnowledgeId(), bean.getTitle()
                            , bean.getId());
                });

                break;
        }

    }
}
