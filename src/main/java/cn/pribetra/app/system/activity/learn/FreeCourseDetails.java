/*
 * Lists the free exams of one course chapter and opens an exam when one is tapped. The initial
 * load runs only when the chapter type is 1, while pull-to-refresh reloads whatever the type. A
 * tap creates a loading dialog, posts ShowProgress, and requests the exam detail by the item's id.
 * On success DoExamActivity starts with that detail and the tapped id kept in userExamId.
 */
package cn.pribetra.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.FreeLearnSingleAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.FreeExamSingle;
import cn.pribetra.app.entity.learn.ExamInfoBean;
import cn.pribetra.app.eventbus.ShowProgress;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.CommonTitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费试题列表
 */
public class FreeCourseDetails extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;


    /**
     * userId comes from preferences, defaulting to an empty string. courseId and chapterId come
     * from extras, and userExamId holds the id of the last tapped exam.
     */
    private String userId, courseId, chapterId, userExamId;
    /**
     * The default of 1 is always overwritten from the extras. If the key were absent,
     * Bundle.getInt would give 0, and net() would load nothing.
     */
    private int chapterType = 1;

    private FreeLearnSingleAdapter singleAdapter;
    private List<FreeExamSingle.LstExamBean> singleList;
    private String chapterName;

    @Override
    protected void initUiAndListener() {
        userId = SPUtils.getIntance().getString("user_id", "");
        chapterType = getIntent().getExtras().getInt("course_chapter_type");
        courseId = getIntent().getExtras().getString("course_id");
        chapterId = getIntent().getExtras().getString("course_chapter_id");
        chapterName = getIntent().getExtras().getString("choose_chapter_name");
        singleList = new ArrayList<>();
        singleAdapter = new FreeLearnSingleAdapter(mContext, singleList);
        recycler.setAdapter(singleAdapter);

        singleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A new dialog is made on every tap and closed in onFinal of the detail request.
                loadDialog = LoadingDialogUtils.createLoadingDialog(FreeCourseDetails.this);
                FreeExamSingle.LstExamBean data = (FreeExamSingle.LstExamBean) adapter.getItem(position);
                EventBus.getDefault().post(new ShowProgress());
                //需要拿到考试ID去请求详情
                netExamInfo(data.getId());
                // onSuccess of the detail request reads this field and passes it to
                // DoExamActivity.
                userExamId = data.getId();
            }
        });

        SwipeRefreshUtil.init(refreshLayout);
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(this);
        commonTitle.setmTitle(chapterName);
    }

    //根据考试ID去获取考试验信息
    private void netExamInfo(String id) {
        ApiFactory.getInstance().queryExamDetail(userId, id)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ExamInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ExamInfoBean bean) {
                        if (bean != null) {
                            // isDisplay equal to 1 becomes true, and any other value becomes
                            // false.
                            DoExamActivity.Start(mContext, 0, bean.getJson(),
                                    bean.getTitle(), bean.getCourseId(), bean.getId(),
                                    bean.getExamTime(), userExamId,
                                    bean.getIsDisplay() == 1);
                        } else {
                            // A null detail only shows a toast and does not navigate.
                            CommonUtil.showSingleToast("暂无试题");
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 请求单个题目
     */
    private void netSingleFree() {
        ApiFactory.getInstance().queryExamSingle(userId, chapterId, courseId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<FreeExamSingle>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(FreeExamSingle singleBeans) {
                        // A null or empty result keeps the rows already shown.
                        // ExerciseListActivity clears its list in the same case.
                        if (singleBeans != null && singleBeans.getLstExam() != null && singleBeans.getLstExam().size() > 0) {
                            singleAdapter.setNewData(singleBeans.getLstExam());
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // The spinner stops after both success and failure.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }


    @Override
    protected void net() {
        // Chapter types other than 1 show an empty list until the user pulls to refresh.
        if (chapterType == 1) {
            netSingleFree();
        }
    }


    /**
     * These extra keys must match the ones read in initUiAndListener.
     */
    public static void Start(Context mContext, String courseId,
                             String course_chapter_id, int course_chapter_type, String choose_chapter_name) {
        Intent intent = new Intent(mContext, FreeCourseDetails.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_chapter_id", course_chapter_id);
        intent.putExtra("course_chapter_type", course_chapter_type);
        intent.putExtra("choose_chapter_name", choose_chapter_name);
        mContext.startActivity(intent);
    }

    @Override
    public String getActivityTitle() {
        return "免费习题列表";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_course;
    }

    @Override
    public void onRefresh() {
        netSingleFree();
    }

    @Override
    public void onLoadMoreRequested() {

    }
}
