/*
 * Paged list of the user's course orders, with pull-to-refresh and load-more. Every fetch goes
 * through netOrder, which requests page pageNo for the stored user id. It then either replaces the
 * list (page 1) or appends to it, and advances pageNo. onStart, pull-to-refresh and an EventBus
 * Refresh event all reset to page 1 first, while load-more reuses the already advanced page
 * number. An empty first page shows an empty view whose button opens the main screen.
 */
package cn.pribetra.app.system.activity.min;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.adapter.min.MyOrderAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.CourseOrderList;
import cn.pribetra.app.entity.evenbus.Refresh;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.EmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.rlv_order)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private MyOrderAdapter adapter;
    private EmptyView emptyView;
    /**
     * Handed to the adapter at construction; later changes go through setNewData and addData.
     */
    private List<CourseOrderList.OrderPageBean.RecordsBean> orderList;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initUiAndListener() {
        loadDialog = LoadingDialogUtils.createLoadingDialog(this);
        // The check is there because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        userId = SPUtils.getIntance().getString("user_id", "");

        orderList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyOrderAdapter(mContext, orderList);
        recyclerView.setAdapter(adapter);
        SwipeRefreshUtil.init(swipeRefresh);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(this);
        // Load-more fires when the list is scrolled to its end, and it calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);

        emptyView = new EmptyView(mContext);
        emptyView.setText("暂无订单记录\n快去发现适合你的课程吧");
        emptyView.getGoHome().setText("去看看");
        emptyView.getGoHome().setVisibility(View.VISIBLE);
        // Leaves the orders screen for the main activity and finishes this one, so back does not
        // return to the empty list.
        emptyView.getGoHome().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
        adapter.setEmptyView(emptyView);
    }

    /**
     * Any posted Refresh event reloads the list from page 1, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EvenRe(Refresh refresh) {
        onRefresh();
    }
    @Override
    public String getActivityTitle() {
        return "我的订单";
    }

    @Override
    protected void net() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // pageNo is reset on every start, so coming back to this screen reloads the first page
        // instead of continuing the old paging.
        pageNo = 1;
        netOrder();
    }

    private void netOrder() {
        ApiFactory.getInstance()
                .courseOrderList(userId, pageNo, pageSize)
                .compose(RxSchedulers.<CourseOrderList>io_main())
                .subscribe(new ComObserver2<CourseOrderList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(CourseOrderList data) {
                        if (adapter == null) return;
                        // Empty or null records end paging. On page 1 the list is cleared so the
                        // empty view shows. pageNo 2 means only one page was loaded. Both of these
                        // cases hide the no-more footer through loadMoreEnd(true), while deeper
                        // pages show it.
                        if (data.getOrderPage().getRecords() == null || data.getOrderPage().getRecords().isEmpty()) {
                            if (pageNo == 1) {
                                adapter.setNewData(data.getOrderPage().getRecords());
                                adapter.loadMoreEnd(true);
                            } else if (pageNo == 2) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreEnd();
                            }

                        } else {
                            // Example: the first call returns ten records, replaces the list, and
                            // pageNo becomes 2. Load-more then asks for page 2; if it returns five
                            // records, they are appended and pageNo becomes 3.
                            adapter.loadMoreComplete();
                            if (pageNo == 1) {
                                adapter.setNewData(data.getOrderPage().getRecords());
                            } else {
                                adapter.addData(data.getOrderPage().getRecords());
                            }
                            pageNo++;
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // swipeRefresh is null-checked because the binding's unbind sets it to
                        // null, and a response can still arrive after that.
                        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }


    @Override
    public void onRefresh() {
        pageNo = 1;
        netOrder();
    }

    @Override
    public void onLoadMoreRequested() {
        netOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering Refresh events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
