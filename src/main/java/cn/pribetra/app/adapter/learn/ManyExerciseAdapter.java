/*
 * Drives a two-level expandable list of exercise sets: chapter rows of type 0 show a question
 * count and expand or collapse their child exam rows, and child rows of type 1 each offer a view
 * button and a practice button. The library picks a layout from each entity's item type, which
 * must be one of the two constants registered in the constructor. Tapping a chapter calls the
 * library's expand or collapse with the row's current position and updates the arrow icon and
 * connector line at once. The type given at construction is passed unchanged to every exam launch.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.learn.CollectExercisesMany;
import cn.pribetra.app.system.activity.learn.DoExamActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ManyExerciseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context context;
    /**
     * Passed through as the second argument of every DoExamActivity.Start call from this adapter.
     */
    private int type;

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Holds the last chapter bound; child rows launch with their own exam, not with this field.
     */
    private CollectExercisesMany chapter;

    public ManyExerciseAdapter(List<MultiItemEntity> data , Context context , int type) {
        super(data);
        this.context = context;
        this.type = type;
        // Registers one layout per item type; an entity that reports any other type has no layout
        // registered here.
        addItemType(TYPE_LEVEL_0, R.layout.adapter_many_exercise);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_many_exercise_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                // Overwritten on every chapter bind.
                chapter = (CollectExercisesMany) item;
                TextView tvExerciseName = helper.getView(R.id.tv_exercise_name);
                TextView tvExerciseNum = helper.getView(R.id.tv_exercise_num);
                ImageView mSpread = helper.getView(R.id.img_item_state);
                View mLine = helper.getView(R.id.vertical_line);

                tvExerciseName.setText(chapter.getTitle());
                tvExerciseNum.setText(new StringBuffer("共").append(chapter.getIncorrectQuestionCount()).append("道题"));
                // The expanded state comes from the entity, so a recycled view shows the right
                // icon and line when it is rebound.
                if (chapter.isExpanded()) {
                    mLine.setVisibility(View.VISIBLE);
                    mSpread.setBackgroundResource(R.drawable.ic_expand_course);
                } else {
                    mLine.setVisibility(View.GONE);
                    mSpread.setBackgroundResource(R.drawable.ic_collapse_course);

                }
                helper.itemView.setOnClickListener(v -> {
                    // The position is read at click time because expanding an earlier chapter
                    // inserts rows and shifts this one.
                    int pos = helper.getAdapterPosition();
                    // Casts the captured item instead of reading the chapter field, because a
                    // later bind may have replaced that field with another chapter.
                    if (((CollectExercisesMany) item).isExpanded()) {
                        collapse(pos);
                        mSpread.setBackgroundResource(R.drawable.ic_collapse_course);
                        mLine.setVisibility(View.GONE);
                    } else {
                        expand(pos);
                        mSpread.setBackgroundResource(R.drawable.ic_expand_course);
                        mLine.setVisibility(View.VISIBLE);

                    }
                });
                break;
            case TYPE_LEVEL_1:
                CollectExercisesMany.UserExamsBean userExamsBean = (CollectExercisesMany.UserExamsBean) item;
                helper.setText(R.id.tv_exercise_name, userExamsBean.getTitle());
                TextView mTvNum = helper.getView(R.id.tv_exercise_num);
                TextView mTvLook = helper.getView(R.id.tv_look);
                TextView mTvDo = helper.getView(R.id.tv_do_practice);
                View mLine1 = helper.getView(R.id.bottom_vertical_line);

                mTvNum.setText(new StringBuffer("共").append(userExamsBean.getIncorrectQuestionCount()).append("道题"));
                // The last child in a group hides its bottom connector, so the line stops at the
                // end of the group.
                if (userExamsBean.isLastOne()) {
                    mLine1.setVisibility(View.GONE);
                } else {
                    mLine1.setVisibility(View.VISIBLE);
                }
                // Both buttons open this child's own exam; true opens it for viewing, false for
                // practice.
                mTvLook.setOnClickListener(v -> DoExamActivity.Start(context, type, true, "", userExamsBean.getTitle(), userExamsBean.getCourseId(), userExamsBean.getExamId(),0,userExamsBean.getExamId()));
                mTvDo.setOnClickListener(v -> DoExamActivity.Start(context, type, false, "", userExamsBean.getTitle(), userExamsBean.getCourseId(), userExamsBean.getExamId(),0,userExamsBean.getExamId()));

                break;
        }
    }
}
