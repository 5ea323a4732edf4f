/*
 * Binds course records into rows showing a title, a count label and an icon chosen by the
 * adapter-wide type string, and handles taps on each row. A tap sends a user with no stored
 * user_id to LoginActivity. Otherwise it branches on the record's own type ("2", "4" or "3") and
 * on isBuy: bought courses open LearnDetailsActivity, unbought records with isTry 1 get a preview
 * path, and the rest show a "buy the course first" toast. The exercise preview sets
 * isQuestingExam, posts ShowProgress and calls queryExamDetail, whose success callback opens the
 * exam screen while the flag is still set. setType must be called before rows are bound, because
 * convert reads type.
 */
package cn.pribetra.app.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.CourseTypeInfo;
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

import com.chad.library.adapter.base.BaseViewHolder;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CourseSingleAdapter extends ComRecyclerAdapter<CourseTypeInfo.DataBean.RecordsBean> {
    /**
     * Starts at 0 until setDisPlayType is called, and is passed to LearnDetailsActivity as a
     * string, for example 1 becomes "1".
     */
    private int displayType;
    /**
     * Adapter-wide type that picks the label suffix and icon in convert; each record's own getType
     * drives the click branches instead.
     */
    private String type;
    /**
     * Set true just before an exam-detail request and cleared in onFinal; onSuccess navigates only
     * while it is true.
     */
    private boolean isQuestingExam = false;
    private String courseId;
    private boolean isBuy;
    private String courseImg;

    /**
     * isbuy is stored once here and is not changed later by this adapter.
     */
    public CourseSingleAdapter(Context context, List<CourseTypeInfo.DataBean.RecordsBean> list, String courseId, boolean isbuy, String courseImg) {
        super(context, R.layout.adapter_course_single, list);
        this.courseId = courseId;
        this.isBuy = isbuy;
        this.courseImg = courseImg;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseTypeInfo.DataBean.RecordsBean bean) {
        LinearLayout ll_Learn = (LinearLayout) holder.getView(R.id.ll_learn);
        TextView tv_course_name = (TextView) holder.getView(R.id.tv_course_name);
        TextView tv_course_info = (TextView) holder.getView(R.id.tv_course_info);
        TextView tvTryLearns = (TextView) holder.getView(R.id.tv_try_learns);
        tv_course_name.setText(bean.getTitle());
        // Only isTry 0 hides the preview tag; any other value shows it.
        if (bean.getIsTry() == 0) {
            tvTryLearns.setVisibility(View.GONE);
        } else {
            tvTryLearns.setVisibility(View.VISIBLE);
        }
        // For example, num 12 gives "12分钟" (minutes), "12个知识点" (knowledge points) for "4", or
        // "12道题" (questions) for "3".
        if (type.equals("2")) {//视频
            tv_course_info.setText(bean.getNum() + "分钟");
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_try_play);
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTryLearns.setCompoundDrawables(drawable, null, null, null);
        } else if (type.equals("4")) {//知识点
            tv_course_info.setText(bean.getNum() + "个知识点");
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_try_point);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTryLearns.setCompoundDrawables(drawable, null, null, null);
        } else if (type.equals("3")) {//习题
            tv_course_info.setText(bean.getNum() + "道题");
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_try_learn);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTryLearns.setCompoundDrawables(drawable, null, null, null);
        }

        // The listener is reset on every bind, so it always captures the bean for this row.
        ll_Learn.setOnClickListener(v -> {
            // A null or empty stored user_id counts as logged out.
            if (SPUtils.getIntance().getString("user_id") == null || SPUtils.getIntance().getString("user_id").equals("")) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                if (bean.getType().equals("2")) {
                    if (isBuy) {
                        // A bought course opens the detail screen with index 0 and the "视频"
                        // (video) tab name.
                        LearnDetailsActivity.Start(context, String.valueOf(displayType), courseId, "视频", 0, bean.getTitle(), null, courseImg);
                    } else {//未购买
                        if (bean.getIsTry() == 1) {//是否可以试看
                            // For an unbought video preview, the URL is posted on EventBus and no
                            // screen is opened from here.
                            EventBus.getDefault().post(new VideoPlaye(bean.getVideoUrl()));
                        } else {
                            CommonUtil.showSingleToast("请先购买课程");
                        }
                    }

                } else if (bean.getType().equals("4")) {
                    if (isBuy) {
                        LearnDetailsActivity.Start(context, String.valueOf(displayType), courseId, "知识点", 0, bean.getTitle(), null, courseImg);
                    } else {
                        if (bean.getIsTry() == 1) {//知识点试看
                            // The knowledge-point preview opens PointDetailsActivity with the
                            // record id and an empty last argument.
                            PointDetailsActivity.Start(context, courseId, bean.getId(), bean.getTitle(), "");
                        } else {
                            CommonUtil.showSingleToast("请先购买课程");
                        }
                    }

                } else if (bean.getType().equals("3")) {
                    if (isBuy) {
                        LearnDetailsActivity.Start(context, String.valueOf(displayType), courseId, "习题", 0, bean.getTitle(), null, courseImg);
                    } else {
                        if (bean.getIsTry() == 1) {//习题试看
                            // The flag must be set before the request so that onSuccess will act
                            // on its result.
                            isQuestingExam = true;
                            EventBus.getDefault().post(new ShowProgress());
                            // The record id is sent as userExamId, and isTry, which is always 1 on
                            // this path, is passed along to DoExamActivity.
                            queryExamDetail(bean.getId(), bean.getIsTry());
                        } else {
                            CommonUtil.showSingleToast("请先购买课程");
                        }

                    }
                }
            }

        });
    }


    private void queryExamDetail(String userExamId, int isTry) {
        // Fetches exam details for the stored user and the given exam id.
        ApiFactory.getInstance().queryExamDetail(SPUtils.getIntance().getString("user_id"), userExamId)
                .compose(RxSchedulers.io_main()).subscribe(new ComObserver2<ExamInfoBean>() {
            @Override
            public void onSuccess(ExamInfoBean bean) {
                try {
                    if (bean != null) {
                        // A response that arrives after onFinal has cleared the flag is ignored.
                        if (isQuestingExam) {
                            if (isBuy) {
                                // This branch opens the detail screen at the index returned by the
                                // server rather than at 0.
                                LearnDetailsActivity.Start(context, String.valueOf(displayType), courseId, "习题", bean.getIndex(), bean.getTitle(), null, courseImg);
                            } else {
                                // isDisplay 1 becomes true; every other value becomes false.
                                DoExamActivity.Start(context, 0, bean.getJson(), bean.getTitle(), courseId, bean.getId(), bean.getExamTime(), userExamId, isTry, bean.getIsDisplay() == 1);
                            }
                        }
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
            public void onNetError(int errorCode, String msg) {
                super.onNetError(errorCode, msg);

            }

            @Override
            public void onFinal() {
                // Clears the flag so that the next request needs a new tap to set it again.
                isQuestingExam = false;

            }

            // The Disposable is not kept, so this adapter cannot cancel the request.
            @Override
            public void onSubscribe(Disposable d) {

            }

        });
    }

    /**
     * Affects only clicks that happen after it is called, because the value is read when a row is
     * tapped.
     */
    public void setDisPlayType(int type) {
        this.displayType = type;
    }

    /**
     * Rows that are already bound keep their old label until they are bound again.
     */
    public void setType(String type) {
        this.type = type;
    }
}
