/*
 * Shows exercise chapters as expandable groups, with their sections as child rows in the same
 * list, and picks a row layout from each item's type. Chapter rows show completion status and show
 * or hide their children through the base adapter's expand and collapse. Section rows show their
 * own status. Tapping a section posts a ShowProgress event and fetches that section's exam detail.
 * When the fetch succeeds while the request flag is still set, DoExamActivity is started with the
 * returned exam data, and onFinal clears the flag.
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
import cn.pribetra.app.entity.learn.LearnExamManyChapter;
import cn.pribetra.app.entity.learn.LearnExamManyChild;
import cn.pribetra.app.eventbus.ShowProgress;
import cn.pribetra.app.system.activity.learn.DoExamActivity;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

@SuppressWarnings("all")
public class LearnExerciseManyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Type 0 marks chapter rows and 1 marks section rows; the constructor binds each to its layout
     * and convert switches on the same values.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * Kept so the network callback can start DoExamActivity.
     */
    private Context context;

    /**
     * Set when a section is tapped and cleared in onFinal; onSuccess opens the exam only while it
     * is true.
     */
    private boolean isQuestingExam = false;

    public LearnExerciseManyAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(TYPE_LEVEL_0, R.layout.adapter_many_learn_exercise);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_many_learn_exercise_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Items of type 0 must be LearnExamManyChapter and type 1 LearnExamManyChild, or the casts
        // below throw ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                LearnExamManyChapter chapter = (LearnExamManyChapter) item;
                TextView chapterTv = helper.getView(R.id.tv_exercise_name);
                TextView chapterNum = helper.getView(R.id.tv_exercise_num);
                ImageView itemState = helper.getView(R.id.img_item_state);
                ImageView imgState = helper.getView(R.id.img_learn_state);
                View line = helper.getView(R.id.vertical_line);
                // Reset to the grey dot first because a recycled holder may carry another
                // chapter's color; statuses 2 and 3 replace it.
                itemState.setBackgroundResource(R.drawable.shape_round_9d_90);
                chapterTv.setText(chapter.getTitle());
                // Status 1 shows the total count, 2 shows the total and the right rate, and 3
                // shows the done count and the right rate. For example, status 2 with 20 questions
                // and rate 85 gives 已做完  共20题  正确率85%.
                if (chapter.getStatus() == 1) {
                    chapterNum.setText("未做过  共" + chapter.getAllQuestionNum() + "题");
                } else if (chapter.getStatus() == 2) {
                    chapterNum.setText("已做完  共" + chapter.getAllQuestionNum() + "题  " + "正确率" + chapter.getRightRate() + "%");
                    itemState.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                } else if (chapter.getStatus() == 3) {
                    chapterNum.setText("已做过  " + chapter.getDoneQuestionNum() + "题  " + "正确率" + chapter.getRightRate() + "%");
                    itemState.setBackgroundResource(R.drawable.shape_round_1c_20_white);
                }

                // The connecting line and the arrow icon follow the stored expanded flag, so a
                // rebound row matches its group state.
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
                        // Hides or shows this chapter's children through the base adapter,
                        // depending on the current expanded flag.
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
                LearnExamManyChild child = (LearnExamManyChild) item;
                TextView title = helper.getView(R.id.tv_exercise_name);
                View point = helper.getView(R.id.gray_point);
                TextView childNum = helper.getView(R.id.tv_exercise_num);
                TextView tvContinueLearn = helper.getView(R.id.tv_continue_learn);
                View bottomVerticalLine = helper.getView(R.id.bottom_vertical_line);
                title.setText(child.getTitle());
                // The last section of a chapter hides its lower connector so the line ends at that
                // row.
                if (child.isLastOne()) {
                    bottomVerticalLine.setVisibility(View.GONE);
                } else {
                    bottomVerticalLine.setVisibility(View.VISIBLE);
                }
                // isStudying 1 shows the continue marker; any other value hides it.
                if (child.getIsStudying() == 1) {
                    tvContinueLearn.setVisibility(View.VISIBLE);
                } else {
                    tvContinueLearn.setVisibility(View.GONE);
                }
                // Uses the same three status codes as chapters, but status 3 shows
                // getRightQuestion as its count.
                if (child.getStatus() == 1) {
                    childNum.setText("未做过  共" + child.getQuestionNum() + "题");
                    point.setBackgroundResource(R.drawable.shape_round_9d_90);
                } else if (child.getStatus() == 2) {
                    childNum.setText("已做完  共" + child.getQuestionNum() + "题  " + "正确率" + child.getRightRate() + "%");
                    point.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                } else if (child.getStatus() == 3) {
                    childNum.setText("已做过  " + child.getRightQuestion() + "题  " + "正确率" + child.getRightRate() + "%");
                    point.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress event is posted before the request starts, and the flag
                        // lets onSuccess open the exam.
                        EventBus.getDefault().post(new ShowProgress());
                        isQuestingExam = true;
                        queryExamDetail(child.getId());
                    }
                });

                break;
        }

    }

    /**
     * Fetches one section's exam using the stored user_id and the section id, composed with
     * RxSchedulers.io_main, then opens DoExamActivity from the result.
     */
    private void queryExamDetail(String userExamId) {
        ApiFactory.getInstance().queryExamDetail(SPUtils.getIntance().getString("user_id")
                , userExamId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ExamInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ExamInfoBean bean) {
                        try {
                            // A null body or a cleared flag opens nothing, and any exception
                            // thrown while starting the activity is only logged.
                            if (bean != null && isQuestingExam) {
                                // Passes 0 as the second argument; isDisplay 1 becomes true and
                                // any other value becomes false.
                                DoExamActivity.Start(context, 0, bean.getJson(), bean.getTitle(), bean.getCourseId()
                                        , bean.getId(), bean.getExamTime(), userExamId, bean.getIsDisplay() == 1);
                            }
                        } catch (Exception e) {
                            LogFactory.test(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNetError(int code, String message) {
                        super.onNetError(code, message);
                    }

                    @Override
                    public void onFinal() {
                        // Clears the flag that was set by the tap.
                        isQuestingExam = false;
                    }
                });
    }

}
