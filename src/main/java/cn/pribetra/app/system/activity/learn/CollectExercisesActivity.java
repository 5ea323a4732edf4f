/*
 * Lists the exercises the stored user has collected, in a pull-to-refresh RecyclerView.
 * initUiAndListener reads the stored user id and sets up the adapter, empty view and listeners.
 * net then asks ApiFactory for that user's collection and, through the io_main transformer, hands
 * the result to the adapter, replacing whatever was shown. Pull-to-refresh calls net again, and
 * the observer's onFinal stops the spinner. Tapping a row opens ExerciseListActivity with that
 * row's course id and title.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.CollectExercisesAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.CollectExercisesBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.EmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名描述：收藏试题
 */
public class CollectExercisesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    EmptyView emptyView;

    private String userId;
    private List<CollectExercisesBean> list;
    private CollectExercisesAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_exercises;
    }

    @Override
    protected void initUiAndListener() {
        // The id is read once here, so every fetch, refreshes included, uses it; net must not run
        // before this method, or the query gets a null id and the success callback hits a null
        // adapter.
        userId = SPUtils.getIntance().getString("user_id");
        list = new ArrayList<>();
        // Built once and attached only when a fetch returns no rows.
        emptyView = new EmptyView(mContext);
        emptyView.setText("您暂无收藏习题记录");
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts on an empty list so the recycler has an adapter before the first response
        // arrives.
        adapter = new CollectExercisesAdapter(mContext, list);
        recycler.setAdapter(adapter);
        SwipeRefreshUtil.init(swipeRefresh);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so after a refresh the position maps to
                // the newest list.
                CollectExercisesBean item = (CollectExercisesBean) adapter.getItem(position);
                ExerciseListActivity.Start(mContext,item.getCourseId(),item.getTitle());
            }
        });
    }

    @Override
    protected void net() {
        ApiFactory.getInstance().queryCollectExercises(userId)
            .compose(RxSchedulers.<ArrayList<CollectExercisesBean>>io_main())
                .subscribe(new ComObserver2<ArrayList<CollectExercisesBean>>(){
                    @Override
                    public void onSuccess(ArrayList<CollectExercisesBean> list) {
                        // A null or empty result clears any rows already on screen and shows the
                        // empty view.
                        if(list!=null&&list.size()
                                >0){
                            adapter.setNewData(list);
                        }else {
                            adapter.setNewData(new ArrayList<CollectExercisesBean>());
                            adapter.setEmptyView(emptyView);
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to addDisposables, which the base activity owns.
                        addDisposables(d);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Guards against a response arriving after unbind, which sets swipeRefresh
                        // back to null.
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Refetches the whole collection; no page offset is passed.
        net();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public String getActivityTitle() {
        return "收藏试题";
    }

}
