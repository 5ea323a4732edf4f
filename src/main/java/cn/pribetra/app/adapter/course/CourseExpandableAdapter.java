/*
 * Two-level course outline list: group rows (OutlineRepsParent) expand or collapse to show their
 * child lesson rows (OutlineRepsChild). The adapter-wide type string, set through setType, picks
 * the icons and unit text. Each child's own type decides what a tap does. A tap first checks for a
 * stored user_id, then either opens the full learning screen (bought course) or a trial path: a
 * video event, a point screen, or an exam query. Exam trials go through queryExamDetail, which
 * uses isQuestingExam to tie the network answer to the tap that started it.
 */
package cn.pribetra.app.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.OutlineRepsChild;
import cn.pribetra.app.entity.course.OutlineRepsParent;
import cn.pribetra.app.entity.evenbus.VideoPlaye;
import cn.pribetra.app.entity.learn.ExamInfoBean;
import cn.pribetra.app.eventbus.ShowProgress;
import cn.pribetra.app.system.activity.learn.DoExamActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.system.activity.learn.PointDetailsActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 课程化 ，一级、二级列表
 */
public class CourseExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The view-type ids must match what the list's items report, since convert casts each item by
     * this id.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private Context context;
    /**
     * Set when an exam trial request starts and cleared in onFinal. A success is acted on only
     * while it is true.
     */
    private boolean isQuestingExam = false;
    /**
     * Stays 0 until setDisPlayType is called. It is passed on as a string to LearnDetailsActivity.
     */
    private int displayType;
    private String courseId;
    private boolean isBuy;
    /**
     * Must be set through setType before rows bind. Child rows call type.equals with no null
     * guard.
     */
    private String type;
    private String courseImg;

    /**
     * Each view type is mapped to its layout here, so group and child rows inflate different
     * layouts.
     */
    public CourseExpandableAdapter(List<MultiItemEntity> data, String courseId, Context context, boolean isBuy, String courseImg) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.itme_course_one);
        addItemType(TYPE_LEVEL_1, R.layout.itme_course_two);
        this.courseId = courseId;
        this.context = context;
        this.isBuy = isBuy;
        this.courseImg = courseImg;
    }


    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final OutlineRepsParent parent = (OutlineRepsParent) item;
                holder.setText(R.id.tv_one_title, parent.getName());


                TextView tvTryLearn = holder.getView(R.id.tv_try_learn);

                ImageView imgItmeState = holder.getView(R.id.img_item_state);

                View viView = holder.getView(R.id.vertical_line);

                // The icon and the vertical connector show the stored expanded state, so recycled
                // group rows are redrawn correctly.
                if (parent.isExpanded()) {
                    viView.setVisibility(View.VISIBLE);
                    imgItmeState.setBackgroundResource(R.drawable.ic_expand_course);
                } else {
                    viView.setVisibility(View.GONE);
                    imgItmeState.setBackgroundResource(R.drawable.ic_collapse_course);
                }

                if (parent.getIsTry() == 0) {
                    tvTryLearn.setVisibility(View.GONE);
                } else {
                    tvTryLearn.setVisibility(View.VISIBLE);
                    // Only "2", "3" and "4" get a trial icon; other values leave the drawable as
                    // it was. The catch also absorbs a null type on group rows.
                    try {
                        if (type.equals("2")) {
                            Drawable drawablePlay = context.getResources().getDrawable(R.drawable.ic_try_play);
                            drawablePlay.setBounds(0, 0, drawablePlay.getMinimumWidth(), drawablePlay.getMinimumHeight());
                            tvTryLearn.setCompoundDrawables(drawablePlay, null, null, null);
                        } else if (type.equals("4")) {

                            Drawable drawablePoint = context.getResources().getDrawable(R.drawable.ic_try_point);
                            drawablePoint.setBounds(0, 0, drawablePoint.getMinimumWidth(), drawablePoint.getMinimumHeight());
                            tvTryLearn.setCompoundDrawables(drawablePoint, null, null, null);

                        } else if (type.equals("3")) {

                            Drawable drawableLearn = context.getResources().getDrawable(R.drawable.ic_try_learn);
                            drawableLearn.setBounds(0, 0, drawableLearn.getMinimumWidth(), drawableLearn.getMinimumHeight());
                            tvTryLearn.setCompoundDrawables(drawableLearn, null, null, null);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The position is read at click time, because expanding or collapsing other groups
                // shifts adapter positions after binding. The icon and connector are updated
                // directly after expand or collapse.
                holder.itemView.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (parent.isExpanded()) {
                        collapse(pos);
                        imgItmeState.setBackgroundResource(R.drawable.ic_collapse_course);
                        viView.setVisibility(View.GONE);
                    } else {
                        expand(pos);
                        imgItmeState.setBackgroundResource(R.drawable.ic_expand_course);
                        viView.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final OutlineRepsChild child = (OutlineRepsChild) item;


                holder.setText(R.id.tv_two_name, child.getTitle());

                holder.getView(R.id.gray_point);

                TextView tmpTryLearn = holder.getView(R.id.tv_trys_learn);
                TextView time = holder.getView(R.id.tv_two_time);
                View vertical_line = holder.getView(R.id.bottom_vertical_line);

                // Minutes is the default text. It is replaced for type "4" (knowledge points) and
                // "3" (questions).
                time.setText(child.getNum() + "分钟");

                // Formatting uses the adapter-wide type, while the click handler below uses each
                // child's own type.
                if (type.equals("2")) {
                    time.setText(child.getNum() + "分钟");
                    Drawable drawablePlay = context.getResources().getDrawable(R.drawable.ic_try_play);
                    drawablePlay.setBounds(0, 0, drawablePlay.getMinimumWidth(), drawablePlay.getMinimumHeight());
                    tmpTryLearn.setCompoundDrawables(drawablePlay, null, null, null);
                } else if (type.equals("4")) {
                    time.setText(child.getNum() + "个知识点");

                    Drawable drawablePoint = context.getResources().getDrawable(R.drawable.ic_try_point);
                    drawablePoint.setBounds(0, 0, drawablePoint.getMinimumWidth(), drawablePoint.getMinimumHeight());
                    tmpTryLearn.setCompoundDrawables(drawablePoint, null, null, null);

                } else if (type.equals("3")) {
                    time.setText(child.getNum() + "道题");

                    Drawable drawableLearn = context.getResources().getDrawable(R.drawable.ic_try_learn);
                    drawableLearn.setBounds(0, 0, drawableLearn.getMinimumWidth(), drawableLearn.getMinimumHeight());
                    tmpTryLearn.setCompoundDrawables(drawableLearn, null, null, null);
                }


                // The last child of a group hides the bottom connector so the line does not run
                // past the group.
                if (child.isLastOne()) {
                    vertical_line.setVisibility(View.GONE);
                } else {
                    vertical_line.setVisibility(View.VISIBLE);
                }

                if (child.getIsTry() == 0) {
                    tmpTryLearn.setVisibility(View.GONE);
                } else {
                    tmpTryLearn.setVisibility(View.VISIBLE);
                }
                // A null or empty stored user_id counts as logged out and opens the login screen,
                // whatever the child type.
                holder.itemView.setOnClickListener(v -> {
                    if (SPUtils.getIntance().getString("user_id") == null || SPUtils.getIntance().getString("user_id").equals("")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {


                        // In every branch, a bought course opens LearnDetailsActivity at index 0
                        // with a label for the content kind. Unbought children that are not trials
                        // only get the "please buy" toast.
                        if (child.getType().equals("2")) {
                            if (isBuy) {
                                LearnDetailsActivity.Start(context, String.valueOf(displayType), courseId, "视频", 0, child.getTitle(), null, courseImg);
                            } else {
                                if (child.getIsTry() == 1) {  //试学
                                    // A trial video is not opened here. Its URL is posted on
                                    // EventBus for a subscriber to play.
                                    EventBus.getDefault().post(new VideoPlaye(child.getVideoUrl()));
                                } else {
                                    CommonUtil.showSingleToast("请先购买课程");
                                }
                            }


                        } else if (child.getType().equals("4")) {
                            if (isBuy) {
                                LearnDetailsActivity.Start(context, String.valueOf(displayType), courseId, "知识点", 0, child.getTitle(), null, courseImg);
                            } else {
                                if (child.getIsTry() == 1) {

                                    // This branch passes the base adapter's mContext instead of
                                    // the context field.
                                    PointDetailsActivity.Start(mContext, courseId, child.getId(), child.getTitle(), "");
                                } else {
                                    CommonUtil.showSingleToast("请先购买课程");
                                }
                            }


                        } else if (child.getType().equals("3")) {
                            if (isBuy) {
                                LearnDetailsActivity.Start(context, String.valueOf(displayType), courseId, "习题", 0, child.getTitle(), null, courseImg);
                            } else {
                                if (child.getIsTry() == 1) {
                                    // The progress event is posted before the request, and the
                                    // flag is raised so the answer in queryExamDetail is accepted.
                                    EventBus.getDefault().post(new ShowProgress());
                                    isQuestingExam = true;
                                    queryExamDetail(child.getId(), child.getIsTry());
                                } else {
                                    CommonUtil.showSingleToast("请先购买课程");
                                }
                            }

                        }

                    }


                });
                break;
            default:
                break;
        }

    }

    /**
     * Looks up the exam for the stored user and the given exam id. On a non-null result, it opens
     * either LearnDetailsActivity at the exam's index or DoExamActivity with the exam JSON, timing
     * and trial flag. Any exception while starting the screen is logged, not rethrown.
     */
    private void queryExamDetail(String userExamId, int isTry) {
        ApiFactory.getInstance().queryExamDetail(SPUtils.getIntance().getString("user_id"), userExamId)
                .compose(RxSchedulers.io_main()).subscribe(new ComObserver2<ExamInfoBean>() {
            @Override
            public void onSuccess(ExamInfoBean examInfoBean) {
                try {
                    // A result is ignored unless the flag raised by the tap is still set.
                    if (examInfoBean != null && isQuestingExam) {
                        if (isBuy) {
                            LearnDetailsActivity.Start(context, String.valueOf(displayType),
                                    courseId, "习题", examInfoBean.getIndex(), examInfoBean.getTitle(), null, courseImg);
                        } else {
                            EventBus.getDefault().post(new ShowProgress());
                            // The last argument turns the server's isDisplay value into a boolean:
                            // only 1 gives true.
                            DoExamActivity.Start(context, 0, examInfoBean.getJson(), examInfoBean.getTitle(),
                                    courseId, examInfoBean.getId(), examInfoBean.getExamTime(), userExamId, isTry, examInfoBean.getIsDisplay() == 1);
                        }

                    }

                } catch (Exception e) {
                    LogFactory.test(e.toString());
                }


            }

            // The Disposable is not stored, so this request cannot be cancelled from the adapter.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNetError(int code, String msg) {
                super.onNetError(code, msg);
            }

            // Clearing the flag here means a later success is acted on only if a new tap sets it
            // again.
            @Override
            public void onFinal() {
                isQuestingExam = false;
            }
        });
    }

    /**
     * Expected to be set before children are tapped; until then 0 is forwarded.
     */
    public void setDisPlayType(int type) {
        this.displayType = type;
    }

    /**
     * Drives icon choice and unit text for every row. Calling it after rows are bound does not
     * redraw them until they bind again.
     */
    public void setType(String type) {
        this.type = type;

    }
}
