/*
 * Shows one course's wrong answers for the stored user. net() fetches the course's error
 * categories, shows the horizontal selector only when there are two or more, and loads the first
 * category. A category whose list type is "1" is loaded by netSingle; any other is loaded by
 * netMany. Each of those attaches its own adapter to the main list when it succeeds. A category
 * tap or a swipe refresh goes through refreshData, which re-marks the selected index and reloads
 * the current category. exercisesTitle and titleIndex carry the selection between these calls, and
 * every request's disposable is passed to addDisposables.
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
import cn.pribetra.app.adapter.learn.error.ErrorExercisesTitleAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.Course1;
import cn.pribetra.app.entity.course.Course2;
import cn.pribetra.app.entity.learn.CollectExercisesMany;
import cn.pribetra.app.entity.learn.CollectExercisesSingle;
import cn.pribetra.app.entity.learn.UserErrorTitle;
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

public class ErrorExerciseListActivity extends BaseActivity {
    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.recycler_h)
    RecyclerView recyclerTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private SingleExerciseAdapter singleAdapter;
    private ManyExerciseAdapter manyAdapter;
    ErrorExercisesTitleAdapter titleAdapter;
    /**
     * Read from the launching intent's extras under the keys that Start writes.
     */
    private String courserId;
    private String userId;
    /**
     * This is only the selector adapter's first backing list; net() later gives the adapter the
     * response list through setNewData.
     */
    private List<UserErrorTitle> titleList;
    private List<CollectExercisesSingle> singleList;
    /**
     * Starting rows for manyAdapter; netMany replaces them with the output of generateData.
     */
    private List<MultiItemEntity> data;
    private String courserName;
    /**
     * Position of the selected category in the selector. It starts at 0, matching the first
     * category that net() loads.
     */
    private int titleIndex = 0;
    /**
     * Stays null until net() gets at least one category or the user taps one; refreshData depends
     * on it being set.
     */
    private UserErrorTitle exercisesTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_list;
    }

    @Override
    protected void initUiAndListener() {
        userId = SPUtils.getIntance().getString("user_id");
        // Requires the intent to carry extras; Start always puts both keys.
        courserId = getIntent().getExtras().getString("course_id");
        courserName = getIntent().getExtras().getString("course_name");
        singleList = new ArrayList<>();
        titleList = new ArrayList<>();
        data = new ArrayList<>();
        titleAdapter = new ErrorExercisesTitleAdapter(mContext, titleList);
        recyclerTitle.setAdapter(titleAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Both adapters are created up front, but each is attached to recycler only when its kind
        // of data arrives.
        singleAdapter = new SingleExerciseAdapter(mContext, singleList,1);
        manyAdapter = new ManyExerciseAdapter(data, mContext,1);
        commonTitle.setmTitle(courserName);
        // A tap stores the chosen category and its position, then reloads through the same path as
        // a swipe refresh.
        titleAdapter.setOnItemClickListener((adapter, view, position) -> {
            exercisesTitle=((UserErrorTitle) adapter.getItem(position));
            titleIndex=position;
            refreshData();
        });
        setRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showProgress(ShowProgress showProgress) {
        loadDialog = LoadingDialogUtils.createLoadingDialog(this);
    }
    /**
     * Clears any spinner state and routes pull-to-refresh to refreshData, which reloads only the
     * current category and not the category list.
     */
    private void setRefresh() {
        SwipeRefreshUtil.init(swipeRefresh);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }
    /**
     * Until the titles have loaded exercisesTitle is null, so a swipe refresh lands in the catch,
     * logs and stops the spinner; the list is not reloaded.
     */
    private void refreshData() {
        // The selection highlight is updated before the request, so it changes even when the
        // reload fails.
        titleAdapter.setmPosition(titleIndex);
        titleAdapter.notifyDataSetChanged();
        try {
            // Type "1" goes to the single-exercise request; every other value, including an
            // unexpected one, goes to the grouped request.
            if (exercisesTitle.getListType().equals("1")) {
                netSingle(exercisesTitle.getId());
            } else {
                netMany(exercisesTitle.getId());
            }
        } catch (Exception e) {
         LogFactory.test(e.toString());
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Builds e placeholder parents, each with three children. For example, e = 2 gives parents
     * numbered 0 and 1 and six children in all.
     */
    private List<MultiItemEntity> getExpandListData(int e) {
        List<MultiItemEntity> list = new ArrayList<>();
        for (int i = 0; i < e; i++) {
            Course1 testLv0 = new Course1("章节测试" + i);
            for (int j = 0; j < 3; j++) {
                testLv0.addSubItem(new Course2("第" + j + "节"));
            }
            list.add(testLv0);
        }
        return list;
    }

    @Override
    protected void net() {
        // Loads the category list. On completion, onFinal closes the loading dialog and stops the
        // spinner if it is visible.
        ApiFactory.getInstance().queryErrorTitle(userId, courserId).compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<UserErrorTitle>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<UserErrorTitle> userErrorTitleArrayList) {
                        // With exactly one category the selector is hidden and that category is
                        // loaded. With two or more, the selector gets the new list and re-marks
                        // titleIndex.
                        if (userErrorTitleArrayList != null && userErrorTitleArrayList.size() > 0) {
                            if (userErrorTitleArrayList.size() > 1) {
                                recyclerTitle.setVisibility(View.VISIBLE);
                                titleAdapter.setNewData(userErrorTitleArrayList);
                                titleAdapter.setmPosition(titleIndex);
                            } else {
                                recyclerTitle.setVisibility(View.GONE);
                            }
                            // The first category becomes the selection and is loaded directly,
                            // using the same type test as refreshData.
                            exercisesTitle = userErrorTitleArrayList.get(0);
                            if (userErrorTitleArrayList.get(0).getListType().equals("1")) {
                                netSingle(userErrorTitleArrayList.get(0).getId());
                            } else {
                                netMany(userErrorTitleArrayList.get(0).getId());
                            }
                        } else {
                            // With no categories, exercisesTitle keeps its earlier value (null on
                            // first load), so a later swipe refresh ends in refreshData's catch.
                            if (swipeRefresh != null)
                                swipeRefresh.setRefreshing(false);
                            recyclerTitle.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinal() {
                        LoadingDialogUtils.closeDialog(loadDialog);
                        // The spinner is stopped only while the layout is shown, and only if the
                        // view is still bound.
                        if (swipeRefresh != null && swipeRefresh.isShown()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Turns each group into an expandable parent by appending its userExams as sub-items, and
     * flags only the last exam of each group. For example, a group with three exams gets false,
     * false, true. The sub-items are added to the response objects themselves, so passing the same
     * objects in twice would add them twice.
     */
    public ArrayList<MultiItemEntity> generateData(List<CollectExercisesMany> datas) {
        ArrayList<MultiItemEntity> dataArr = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            CollectExercisesMany itemBean = datas.get(i);
            for (int j = 0; j < itemBean.getUserExams().size(); j++) {
                if (j == itemBean.getUserExams().size() - 1) {
                    itemBean.getUserExams().get(j).setLastOne(true);
                } else {
                    itemBean.getUserExams().get(j).setLastOne(false);
                }
                itemBean.addSubItem(itemBean.getUserExams().get(j));
            }
            dataArr.add(itemBean);
        }
        return dataArr;
    }

    private void netMany(String id) {
        ApiFactory.getInstance().queryErrorMany(userId, courserId, id).compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<CollectExercisesMany>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<CollectExercisesMany> datas) {
                        // Swapping the adapter on every success lets the one list switch between
                        // grouped and single layouts as the category changes.
                        recycler.setAdapter(manyAdapter);
                        // An empty response clears the previous rows.
                        if (datas != null && datas.size() > 0) {
                            // Non-empty groups are expanded into parent and sub-item rows before
                            // they are handed to the adapter.
                            manyAdapter.setNewData(generateData(datas));
                        } else {
                            manyAdapter.setNewData(new ArrayList<>());
                        }
                        // The spinner is stopped as soon as rows are shown; onFinal repeats this
                        // under the visibility check.
                        if (swipeRefresh != null)
                            swipeRefresh.setRefreshing(false);
                    }


                    @Override
                    public void onFinal() {
                        LoadingDialogUtils.closeDialog(loadDialog);
                        if (swipeRefresh != null && swipeRefresh.isShown()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    private void netSingle(String id) {
        ApiFactory.getInstance().queryErrorSingle(userId, courserId, id).compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<CollectExercisesSingle>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<CollectExercisesSingle> collectExercisesSingles) {
                        // The flat-list adapter replaces whatever adapter the previous category
                        // used.
                        recycler.setAdapter(singleAdapter);
                        // As with grouped data, an empty response clears the previous rows.
                        if (collectExercisesSingles != null && collectExercisesSingles.size() > 0) {
                            singleAdapter.setNewData(collectExercisesSingles);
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
                        if (swipeRefresh != null && swipeRefresh.isShown()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "错题集列表";
    }

    /**
     * Opens the screen with the course id and name that initUiAndListener reads back under the
     * same extra keys.
     */
    public static void Start(Context context, String courseId, String courseName) {
        Intent intent = new Intent(context, ErrorExerciseListActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_name", courseName);
        context.startActivity(intent);
    }
}
