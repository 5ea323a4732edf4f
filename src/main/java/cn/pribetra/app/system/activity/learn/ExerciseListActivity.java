/*
 * Shows the current user's collected exercises for one course. net() first loads the course's
 * title groups, selects the first one, and loads its exercises. A list type of "1" loads flat
 * questions through netSingle; any other type loads grouped questions through netMany. Tapping a
 * title or pulling to refresh calls refreshData, which reloads only the selected title's exercises
 * and never the title list. exercisesTitle and titleIndex hold the current selection, and each
 * response swaps its own adapter onto the one content RecyclerView.
 */
package cn.pribetra.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.ManyExerciseAdapter;
import cn.pribetra.app.adapter.learn.SingleExerciseAdapter;
import cn.pribetra.app.adapter.learn.collect.CollectExercisesTitleAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.CollectExercisesMany;
import cn.pribetra.app.entity.learn.CollectExercisesSingle;
import cn.pribetra.app.entity.learn.CollectExercisesTitle;
import cn.pribetra.app.eventbus.ShowProgress;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.CommonTitleBar;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏习题列表
 */
public class ExerciseListActivity extends BaseActivity {

    /**
     * These views are injected by id through ExerciseListActivity_ViewBinding. unbind sets them
     * back to null, which is why the callbacks null-check swipeRefresh.
     */
    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.recycler_h)
    RecyclerView recyclerTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * userId comes from shared preferences. The course id and name come from the launch extras
     * that Start puts in.
     */
    private String userId, courserId, courserName;
    /**
     * singleList is the initial backing list of singleAdapter. Responses replace it through
     * setNewData.
     */
    private List<CollectExercisesSingle> singleList;
    /**
     * titleList is the initial, empty backing list of titleAdapter. Titles are filled in only when
     * a course has more than one.
     */
    private List<CollectExercisesTitle> titleList;
    private SingleExerciseAdapter singleAdapter;
    private ManyExerciseAdapter manyAdapter;


    CollectExercisesTitleAdapter titleAdapter;
    /**
     * This is the selected title group. It stays null until the title request succeeds, and its
     * list type decides which request and adapter are used.
     */
    private CollectExercisesTitle exercisesTitle;

    /**
     * data is the initial backing list of manyAdapter. generateData output replaces it on each
     * grouped response.
     */
    private List<MultiItemEntity> data;

    /**
     * titleIndex is the position highlighted in the title strip. It starts at 0, matching the
     * first title that net() selects.
     */
    private int titleIndex = 0;

    @Override
    protected void initUiAndListener() {
        userId = SPUtils.getIntance().getString("user_id");
        // getExtras() must be non-null here. Start always supplies both course keys.
        courserId = getIntent().getExtras().getString("course_id");
        courserName = getIntent().getExtras().getString("course_name");
        singleList = new ArrayList<>();
        titleList = new ArrayList<>();
        data = new ArrayList<>();

        titleAdapter = new CollectExercisesTitleAdapter(mContext, titleList);
        recyclerTitle.setAdapter(titleAdapter);

        // Both content adapters are built once, and netSingle or netMany attaches one of them to
        // this recycler when a response arrives.
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        singleAdapter = new SingleExerciseAdapter(mContext, singleList, 2);
        manyAdapter = new ManyExerciseAdapter(data, mContext, 2);

        commonTitle.setmTitle(courserName);

        // Setting refreshing(true) shows the spinner for a tap-triggered load. It does not invoke
        // the refresh listener, so refreshData is called directly.
        titleAdapter.setOnItemClickListener((adapter, view, position) -> {
            exercisesTitle = titleAdapter.getItem(position);
            titleIndex = position;
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
            refreshData();
        });

        setRefresh();
    }


    /**
     * The pull gesture reloads the currently selected title's exercises through refreshData. The
     * title list is not reloaded.
     */
    private void setRefresh() {
        SwipeRefreshUtil.init(swipeRefresh);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(this::refreshData);
    }

    private void refreshData() {
        // The highlight moves before the request starts, so the strip shows the tapped title even
        // if the request later fails.
        titleAdapter.setmPosition(titleIndex);
        titleAdapter.notifyDataSetChanged();
        // exercisesTitle is null only if the titles have not loaded; the catch then logs it and
        // stops the spinner.
        try {
            // "1" selects the flat request. Any other list type goes to the grouped request.
            if (exercisesTitle.getListType().equals("1")) {
                netSingle(exercisesTitle.getId());
            } else {
                netMany(exercisesTitle.getId());
            }
        } catch (Exception e) {
            LogFactory.test(e.toString());
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    protected void net() {
        // The dialog created here is closed by onFinal of the title request and again by the
        // content request. It is shown when a ShowProgress event arrives.
        loadDialog = LoadingDialogUtils.createLoadingDialog(this);
        ApiFactory.getInstance().queryCollectExercisesTitle(userId, courserId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<CollectExercisesTitle>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<CollectExercisesTitle> bean) {
                        // For example, three titles make the strip visible with title 0
                        // highlighted. One title hides the strip, but exercisesTitle is still set,
                        // so pull-to-refresh keeps working. A null or empty result stops the
                        // spinner and leaves the content untouched.
                        if (bean != null && bean.size() > 0) {
                            exercisesTitle = bean.get(0);
                            if (bean.size() > 1) {
                                recyclerTitle.setVisibility(View.VISIBLE);
                                titleAdapter.setNewData(bean);
                                titleAdapter.setmPosition(titleIndex);
                            } else {
                                recyclerTitle.setVisibility(View.GONE);
                            }
                            // This applies the same type rule as refreshData to the first title.
                            if (bean.get(0).getListType().equals("1")) {
                                netSingle(bean.get(0).getId());
                            } else {
                                netMany(bean.get(0).getId());
                            }
                        } else {
                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }
                            recyclerTitle.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinal() {
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }


    /**
     * 生成数据
     */
    public ArrayList<MultiItemEntity> generateData(List<CollectExercisesMany> result) {
        // Each group becomes a top-level item with its exams as sub-items, and only the last exam
        // is flagged. For example, a group with 3 exams gets lastOne false, false, true. A group
        // with 0 exams is still listed with no sub-items. The objects passed in are changed in
        // place.
        int lv0Count = result.size();
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            CollectExercisesMany lv0 = result.get(i);
            for (int j = 0; j < lv0.getUserExams().size(); j++) {
                if (j == lv0.getUserExams().size() - 1) {
                    lv0.getUserExams().get(j).setLastOne(true);
                } else {
                    lv0.getUserExams().get(j).setLastOne(false);
                }
                lv0.addSubItem(lv0.getUserExams().get(j));
            }
            res.add(lv0);
        }
        return res;
    }


    private void netMany(String id) {
        ApiFactory.getInstance().queryCollectMany(userId, courserId, id)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<CollectExercisesMany>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<CollectExercisesMany> bean) {
                        // The adapter is reattached on every success, so the list switches to the
                        // grouped layout even when the previous title was flat.
                        recycler.setAdapter(manyAdapter);
                        // An empty or null result clears the previous rows in the adapter.
                        if (bean != null && bean.size() > 0) {
                            manyAdapter.setNewData(generateData(bean));
                        } else {
                            manyAdapter.setNewData(new ArrayList<>());
                        }
                        // The spinner is stopped here and again in onFinal, which also runs when
                        // the request fails.
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFinal() {
                        LoadingDialogUtils.closeDialog(loadDialog);
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Flat questions use the single adapter, with the same swap-and-clear-on-empty
     * behaviour as netMany.
     */
    private void netSingle(String id) {
        ApiFactory.getInstance().queryCollectSingle(userId, courserId, id)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<CollectExercisesSingle>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<CollectExercisesSingle> bean) {
                        recycler.setAdapter(singleAdapter);
                        if (bean != null && bean.size() > 0) {
                            singleAdapter.setNewData(bean);
                        } else {
                            singleAdapter.setNewData(new ArrayList<>());
                        }
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFinal() {
                        LoadingDialogUtils.closeDialog(loadDialog);
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "收藏习题列表";
    }

    /**
     * Only the course id and name are passed. The user id is read from shared preferences in
     * initUiAndListener.
     */
    public static void Start(Context context, String id, String courserName) {
        Intent intent = new Intent(context, ExerciseListActivity.class);
        intent.putExtra("course_id", id);
        intent.putExtra("course_name", courserName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen closes any loading dialog still showing.
        LoadingDialogUtils.closeDialog(loadDialog);
    }


    /**
     * This is an EventBus subscriber delivered on the main thread. It shows the dialog that net()
     * created whenever a ShowProgress event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showProgress(ShowProgress progress) {
        LoadingDialogUtils.showDialog(loadDialog);
    }
}
