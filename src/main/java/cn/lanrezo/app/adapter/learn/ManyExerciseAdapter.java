/*
 * Binds a two-level expandable exercise list. Chapter rows (CollectExercisesMany, type 0) show a
 * question count and toggle their children. Child exam rows (UserExamsBean, type 1) carry two
 * buttons that open DoExamActivity. The Context and type given to the constructor are forwarded
 * unchanged to every launch, and the two buttons differ only in the boolean third argument.
 */
package cn.lanrezo.app.adapter.learn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.entity.learn.CollectExercisesMany;
import cn.lanrezo.app.system.activity.learn.DoExamActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ManyExerciseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,
        BaseViewHolder> {

    /**
     * Shared field overwritten on every chapter bind; click listeners capture their own row's
     * chapter instead.
     */
    private CollectExercisesMany chapter;
    private int type;
    private Context context;

    public ManyExerciseAdapter
            (List<MultiItemEntity> data, Context context, int type) {
        super(data);
        this.context = context;
        this.type = type;
        // Maps view type 0 to the chapter layout and 1 to the child layout, matching the values
        // convert switches on.
        addItemType(TYPE_LEVEL_0, R.layout.adapter_many_exercise);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_many_exercise_child);

    }


    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                chapter = (CollectExercisesMany) item;
                // The listener reads this per-row copy rather than the shared field. For example,
                // after chapters A and then B are bound, a tap on A would otherwise test and
                // toggle using B's expanded flag.
                final CollectExercisesMany rowChapter = chapter;
                final TextView tvTitle = helper.getView(R.id.tv_exercise_name);
                final TextView tvNum = helper.getView(R.id.tv_exercise_num);
                final ImageView imgPoint = helper.getView(R.id.img_item_state);
                final View view=helper.getView(R.id.vertical_line);
                tvTitle.setText(chapter.getTitle());
                // For example, an incorrect-question count of 7 shows 共7道题.
                tvNum.setText(new StringBuffer("共").append
                        (chapter.getIncorrectQuestionCount()).append("道题"));

                // Sets the line and icon from the stored expanded flag on every bind, so recycled
                // chapter rows match their own state.
                if(chapter.isExpanded()){
                    view.setVisibility(View.VISIBLE);
                    imgPoint.setBackgroundResource(R.drawable.ic_expand_course);
                }
                else {
                    view.setVisibility(View.GONE);
                    imgPoint.setBackgroundResource(R.drawable.ic_collapse_course);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time, because expanding or collapsing other
                        // chapters shifts this row's index.
                        int pos = helper.getAdapterPosition();
                        if (rowChapter.isExpanded()) {
                            collapse(pos);
                            imgPoint.setBackgroundResource(R.drawable.ic_collapse_course);
                            view.setVisibility(View.GONE);
                        } else {
                            expand(pos);
                            imgPoint.setBackgroundResource(R.drawable.ic_expand_course);
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final CollectExercisesMany.UserExamsBean child = (CollectExercisesMany.UserExamsBean)item;
                helper.setText(R.id.tv_exercise_name, child.getTitle());
                final TextView tvNum2 = helper.getView(R.id.tv_exercise_num);
                final TextView tvLook=helper.getView(R.id.tv_look);
                final TextView tvPractice=helper.getView(R.id.tv_do_practice);
                final View bottomLine=helper.getView(R.id.bottom_vertical_line);
                tvNum2.setText(new StringBuffer("共").append(child.getIncorrectQuestionCount()).append("道题"));
                // 最后一个item
                if (child.isLastOne()) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }

                // Both buttons pass null as the fourth argument, 0 as the eighth, and the exam id
                // as both the seventh and ninth. Only the boolean differs: true here for viewing,
                // false for practice below. Each lambda captures this bind's child.
                tvLook.setOnClickListener(v -> DoExamActivity.Start(context,type,true,null,child.getTitle
                        (),child.getCourseId(),child.getExamId(),0,child.getExamId()));

                tvPractice.setOnClickListener(v -> DoExamActivity.Start(context,type,false,null,child
                        .getTitle(),child.getCourseId(),child.getExamId(),0,child.getExamId()));

                break;
            default:
                break;
        }
    }
}
