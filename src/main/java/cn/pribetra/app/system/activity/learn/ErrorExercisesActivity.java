/*
 * Lists the courses in which the stored user has wrong answers, fetched by user id. Tapping a
 * course opens ErrorExerciseListActivity with that course's id and title. Pull-to-refresh calls
 * net() again. Each response replaces the adapter's rows, and an empty response also sets the
 * empty view.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.ErrorExercisesAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.ErrorExercisesBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.EmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ErrorExercisesActivity extends BaseActivity {
    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private List<ErrorExercisesBean> list;
    private ErrorExercisesAdapter adapter;
    /**
     * Created once in initUiAndListener and attached to the adapter only after an empty response.
     */
    EmptyView emptyView;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error_exercises;
    }

    @Override
    protected void initUiAndListener() {
        // The same shared-preferences key is read by ErrorExerciseListActivity, so both screens
        // query for the same user.
        userId = SPUtils.getIntance().getString("user_id");
        list = new ArrayList<>();
        emptyView = new EmptyView(mContext);
        emptyView.setText("您暂无错题记录");
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ErrorExercisesAdapter(mContext, list);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ErrorExercisesBean bean = (ErrorExercisesBean) adapter.getItem(position);
                // The bean's title is passed as the course name, which the next screen shows in
                // its title bar.
                ErrorExerciseListActivity.Start(mContext,bean.getCourseId(),bean.getTitle());
            }
        });
        setRefresh();
    }

    /**
     * Clears any spinner state and makes a pull reload the whole course list through net().
     */
    private void setRefresh() {
        SwipeRefreshUtil.init(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                net();
            }
        });
    }

    @Override
    protected void net() {
        ApiFactory.getInstance().queryErrorExercises(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<ErrorExercisesBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription with addDisposables ties the request to the
                        // activity's disposables.
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<ErrorExercisesBean> datas) {
                        // A non-empty result replaces the list; an empty one clears the rows from
                        // an earlier load and sets the empty view.
                        if (datas != null && datas.size() > 0) {
                            adapter.setNewData(datas);
                        }else {
                            adapter.setNewData(new ArrayList<ErrorExercisesBean>());
                            adapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onFinal() {
                        // Keeps the base observer's completion behaviour, then stops the spinner
                        // if the view is still bound.
                        super.onFinal();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "错题集";
    }

}
