/*
 * Shows a two-level expandable list: exercise groups (TYPE_LEVEL_0, FreeExamMany) with their exams
 * (TYPE_LEVEL_1, UserExamsBean), using the library's expand and collapse. Each row shows a
 * question count and a status suffix. Tapping a group shows or hides its children. Tapping a child
 * posts ShowProgress on EventBus and requests exam details; on success DoExamActivity opens.
 * isQuestingExam marks a pending request and is cleared when the request finishes.
 */
package cn.pribetra.app.adapter.learn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.ExamInfoBean;
import cn.pribetra.app.entity.learn.FreeExamMany;
import cn.pribetra.app.eventbus.ShowProgress;
import cn.pribetra.app.system.activity.learn.DoExamActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class FreeLearnManyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Used to start DoExamActivity from the request callback.
     */
    private Context context;
    /**
     * Set on a child tap and cleared in onFinal; onSuccess opens the exam only while it is true,
     * otherwise it shows a toast.
     */
    private boolean isQuestingExam = false;

    public FreeLearnManyAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        // Each entity's item type selects one of these two layouts, so both must be registered
        // before any row is bound.
        addItemType(TYPE_LEVEL_0, R.layout.adapter_many_learn_exercise);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_many_learn_exercise_child);

    }

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                FreeExamMany freeCourseMany = (FreeExamMany) item;
                helper.setText(R.id.tv_exercise_name, freeCourseMany.getTitle());
                TextView tvExerciseNum = helper.getView(R.id.tv_exercise_num);

                ImageView imgItemState = helper.getView(R.id.img_item_state);
                ImageView imgLearnState = helper.getView(R.id.img_learn_state);
                // Status 1 shows a gray dot and only the count with a not-done suffix; 2 adds a
                // finished suffix and the right rate; any other value gets the done-before suffix
                // with the rate.
                if (freeCourseMany.getStatus() == 1) {
                    imgItemState.setBackgroundResource(R.drawable.shape_round_9d_90);
                    tvExerciseNum.setText(new StringBuffer("共").append(freeCourseMany.getAllQuestionNum()).append("题").append("  未做过"));
                } else if (freeCourseMany.getStatus() == 2) {
                    imgItemState.setBackgroundResource(R.drawable.shape_frame_1cc_20);
                    tvExerciseNum.setText(new StringBuffer("共").append(freeCourseMany.getAllQuestionNum()).append("题").append("  已做完").append("  正确率").append(freeCourseMany.getRightRate()).append("%"));
                } else {
                    imgItemState.setBackgroundResource(R.drawable.shape_frame_1cc_20);
                    tvExerciseNum.setText(new StringBuffer("共").append(freeCourseMany.getAllQuestionNum()).append("题").append("  已做过").append("  正确率").append(freeCourseMany.getRightRate()).append("%"));
                }
                View verticalLine = helper.getView(R.id.vertical_line);
                // The line and icon are set from the expansion state on every bind, because views
                // are recycled.
                if (freeCourseMany.isExpanded()) {
                    verticalLine.setVisibility(View.VISIBLE);
                    imgLearnState.setBackgroundResource(R.drawable.ic_learn_close);
                } else {
                    verticalLine.setVisibility(View.GONE);
                    imgLearnState.setBackgroundResource(R.drawable.ic_learn_open);

                }
                // The position is read at click time, not bind time, since expanding or collapsing
                // inserts or removes child rows and shifts the rows below.
                helper.itemView.setOnClickListener(v -> {
                    if (freeCourseMany.isExpanded()) {
                        collapse(helper.getAdapterPosition());

                        imgLearnState.setBackgroundResource(R.drawable.ic_learn_close);
                        verticalLine.setVisibility(View.GONE);
                    } else {
                        expand(helper.getAdapterPosition());
                        imgLearnState.setBackgroundResource(R.drawable.ic_learn_open);
                        verticalLine.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case TYPE_LEVEL_1:
                FreeExamMany.UserExamsBean freeCourseChild = (FreeExamMany.UserExamsBean) item;
                TextView tvExerciseName = helper.getView(R.id.tv_exercise_name);
                TextView tvExerciseNum1 = helper.getView(R.id.tv_exercise_num);
                TextView tvContinueLearn = helper.getView(R.id.tv_continue_learn);
                ImageView grayPoint = helper.getView(R.id.gray_point);
                View bottomVerticalLine = helper.getView(R.id.bottom_vertical_line);
                tvExerciseName.setText(freeCourseChild.getTitle());
                // A value of 1 shows the continue label; anything else hides it.
                if (freeCourseChild.getIsStudying() == 1) {
                    tvContinueLearn.setVisibility(View.VISIBLE);
                } else {
                    tvContinueLearn.setVisibility(View.GONE);
                }
                // Same three-way status rule as the group rows, using the child's own count and
                // rate.
                if (freeCourseChild.getStatus() == 1) {
                    grayPoint.setBackgroundResource(R.drawable.shape_round_9d_90);
                    tvExerciseNum1.setText(new StringBuffer("共").append(freeCourseChild.getQuestionNum()).append("题").append("  未做过"));
                } else if (freeCourseChild.getStatus() == 2) {
                    grayPoint.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                    tvExerciseNum1.setText(new StringBuffer("共").append(freeCourseChild.getQuestionNum()).append("题").append("  已做完").append("  正确率").append(freeCourseChild.getRightRate()).append("%"));
                } else {
                    grayPoint.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                    tvExerciseNum1.setText(new StringBuffer("共").append(freeCourseChild.getQuestionNum()).append("题").append("  已做过").append("  正确率").append(freeCourseChild.getRightRate()).append("%"));
                }

                // isOver hides the connector line below the row.
                if (freeCourseChild.isOver()) {
                    bottomVerticalLine.setVisibility(View.GONE);
                } else {
                    bottomVerticalLine.setVisibility(View.VISIBLE);
                }
                // ShowProgress is posted and the flag set before the request starts, so onFinal is
                // what clears the flag.
                helper.itemView.setOnClickListener(v -> {
                    EventBus.getDefault().post(new ShowProgress());
                    isQuestingExam = true;
                    netExamInfo(freeCourseChild.getId());
                });
                break;
        }
    }

    /**
     * Queries details with the stored "user_id" and the child's id. A non-null result opens
     * DoExamActivity with 0 first and isDisplay == 1 as the last flag. Exceptions thrown while
     * handling the result are logged.
     */
    private void netExamInfo(String userExameId) {
        ApiFactory.getInstance().queryExamDetail(SPUtils.getIntance().getString("user_id"), userExameId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ExamInfoBean>() {
                    @Override
                    public void onSuccess(ExamInfoBean examInfoBean) {
                        try {
                            // A null result, or a flag already cleared, shows a no-questions
                            // toast.
                            if (examInfoBean == null || !isQuestingExam) {
                                CommonUtil.showSingleToast("暂无试题");
                            } else {
                                DoExamActivity.Start(context, 0, examInfoBean.getJson(), examInfoBean.getTitle(), examInfoBean.getCourseId(), examInfoBean.getId(), examInfoBean.getExamTime(), userExameId, examInfoBean.getIsDisplay() == 1);
                            }
                        } catch (Exception e) {
                            LogFactory.test(e.toString());
                        }

                    }

                    @Override
                    public void onFinal() {
                        isQuestingExam = false;
                    }

                    // The Disposable is not kept, so this request is not cancelled from here.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }
}
