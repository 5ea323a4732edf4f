/*
 * Shows the free exercise list for one course chapter. The user id comes from SPUtils and the
 * course and chapter ids come from the intent extras that Start writes. netManyFree fetches the
 * chapter's exam groups, and generateData turns them into grouped adapter rows. Pull-to-refresh,
 * load-more and the base net hook all call that same request, which replaces the rows wholesale.
 * netExamInfo posts ShowProgress before opening DoExamActivity, and showProgress builds the
 * loading dialog that onResume or onFinal later closes.
 */
package cn.pribetra.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.FreeLearnManyAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.ExamInfoBean;
import cn.pribetra.app.entity.learn.FreeExamMany;
import cn.pribetra.app.entity.learn.FreeExamManyBean;
import cn.pribetra.app.eventbus.ShowProgress;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.CommonTitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener and load-more listener, so both gestures end up in netManyFree.
 */
public class FreeCourseManyDetails extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    private FreeLearnManyAdapter manyFreeAdapter;
    private String courseId;
    private String userId;
    private String chapterId;
    /**
     * Backs the adapter at first; setNewData later replaces the adapter's list with the output of
     * generateData.
     */
    private List<MultiItemEntity> data;
    private String chapterName;
    /**
     * The default of 1 is overwritten in initUiAndListener, where Bundle.getInt gives 0 if the
     * extra is absent.
     */
    private int chapterType = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_course;
    }

    @Override
    protected void initUiAndListener() {
        // Falls back to an empty user id when none has been stored.
        userId = SPUtils.getIntance().getString("user_id", "");
        // getExtras() is null if the activity was started without extras, so these reads expect a
        // launch through Start, which puts all four keys.
        chapterType = this.getIntent().getExtras().getInt("course_chapter_type");
        courseId = this.getIntent().getExtras().getString("course_id");
        chapterId = this.getIntent().getExtras().getString("course_chapter_id");
        chapterName = this.getIntent().getExtras().getString("choose_chapter_name");
        data = new ArrayList<>();
        // The adapter and the refresh and load-more wiring must exist before net() triggers the
        // first request, because onSuccess writes straight into manyFreeAdapter.
        manyFreeAdapter = new FreeLearnManyAdapter(data,mContext);
        recycler.setAdapter(manyFreeAdapter);
        SwipeRefreshUtil.init(refreshLayout);
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(this);
        // Binds load-more to this RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        manyFreeAdapter.setOnLoadMoreListener(this, recycler);
        commonTitle.setmTitle(chapterName);
    }

    /**
     * Loads one exam's details and opens the exam screen with them; userExamId is passed through
     * to DoExamActivity unchanged.
     */
    private void netExamInfo(String userExamId) {
        ApiFactory.getInstance().queryExamDetail(userId, userExamId)
                .compose(RxSchedulers.<ExamInfoBean>io_main())
                .subscribe(new ComObserver2<ExamInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base activity's disposable tracking.
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ExamInfoBean examInfoBean) {
                        // A null body does nothing: no dialog is shown and no screen is opened.
                        if (examInfoBean != null) {
                            // Posting ShowProgress makes the showProgress subscriber create
                            // loadDialog, which onResume closes when the user comes back.
                            EventBus.getDefault().post(
                                    new ShowProgress());
                            // The trailing flag is true only when getIsDisplay() returns exactly
                            // 1.
                            DoExamActivity.Start(mContext,
                                    0, examInfoBean.getJson(),
                                    examInfoBean.getTitle(),
                                    examInfoBean.getCourseId(),
                                    examInfoBean.getId(),
                                    examInfoBean.getExamTime(), userExamId, examInfoBean.getIsDisplay() == 1);
                        }
                    }

                });
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showProgress(ShowProgress progress) {
        // Each event replaces the current loadDialog reference with a new dialog.
        loadDialog = LoadingDialogUtils.createLoadingDialog(this);
    }
    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Closes only a dialog that exists and is still showing, such as the one created just
        // before DoExamActivity was opened.
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                LoadingDialogUtils.closeDialog(loadDialog);
            }
        }
    }

    /**
     * Fetches every exam group for the current user, chapter and course; no page number is sent,
     * so each call returns the full list.
     */
    private void netManyFree() {
        ApiFactory.getInstance().queryExamMany(userId, chapterId, courseId)
                .compose(RxSchedulers.<FreeExamManyBean>io_main())
                .subscribe(new ComObserver2<FreeExamManyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(FreeExamManyBean examManyBean) {
                        if (examManyBean == null) {
                            return;
                        }
                        // A non-empty result replaces all rows and marks load-more as ended.
                        if (examManyBean.getLstExamChapter() != null && examManyBean.getLstExamChapter().size() > 0) {
                            manyFreeAdapter.setNewData(generateData(examManyBean.getLstExamChapter()));
                            manyFreeAdapter.loadMoreEnd(true);
                            manyFreeAdapter.loadMoreComplete();
                        } else {
                            manyFreeAdapter.loadMoreComplete();
                        }
                    }
                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // The null check covers the case where the views have already been unbound
                        // when the response arrives.
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }
    /**
     * Flattens the groups into expandable rows: each FreeExamMany becomes a top-level item, and
     * its userExams are attached as sub-items. Only the last sub-item of each group is flagged
     * over. For example, a group with 3 exams gets flags false, false, true, and a group with 0
     * exams gets no sub-items. Each group's userExams list must be non-null.
     */
    public ArrayList<MultiItemEntity> generateData(List<FreeExamMany> freeExamMany) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < freeExamMany.size(); i++) {
            FreeExamMany lv0 = freeExamMany.get(i);
            for (int j = 0; j < lv0.getUserExams().size(); j++) {
                if(j==lv0.getUserExams().size()-1){
                    lv0.getUserExams().get(j).setOver(true);
                }else {
                    lv0.getUserExams().get(j).setOver(false);
                }
                lv0.addSubItem(lv0.getUserExams().get(j));
            }
            res.add(lv0);
        }
        return res;
    }

    @Override
    protected void net() {
        netManyFree();
    }

    /**
     * The extra keys written here must match the ones read in initUiAndListener, including the int
     * key for the chapter type.
     */
    public static void Start(Context mContext, String courseId, String chapterId, int type, String chapterName) {
        Intent intent = new Intent(mContext, FreeCourseManyDetails.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_chapter_id", chapterId);
        intent.putExtra("course_chapter_type", type);
        intent.putExtra("choose_chapter_name", chapterName);
        mContext.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Resets the inherited page counter, then reloads the whole list.
        pageNo = 1;
        netManyFree();
    }

    @Override
    public void onLoadMoreRequested() {
        netManyFree();
    }

    @Override
    public String getActivityTitle() {
        return "免费习题列表";
    }
}
