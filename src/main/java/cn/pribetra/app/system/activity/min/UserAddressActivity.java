/*
 * Lists the user's addresses and lets them be picked, deleted, edited or added. initUiAndListener
 * builds the list with an empty placeholder and wires taps, long presses and the add button;
 * onStart fetches the list every time the screen becomes visible, so entries changed in the
 * address form show up on return. delete removes an entry on the server and, on success, from the
 * adapter without refetching. A tap only returns a result when the caller passed
 * use_address_status 1.
 */
package cn.pribetra.app.system.activity.min;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.min.UserAddressAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.min.UserAddressBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.EmptyView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 收货地址: the user's addresses. Started with use_address_status 1 a tap picks the address for the
 * order (result SUCCESS_ADDRESS with user_address); a long press deletes one, the row's edit icon
 * and "新增收货地址" open the address form. The list reloads whenever the screen shows again.
 */
public class UserAddressActivity extends BaseActivity {

    private UserAddressAdapter adapter;
    private String userId;

    @Override
    protected void initUiAndListener() {
        // Read once here and shared by the list request in onStart and the delete request.
        userId = SPUtils.getIntance().getString("user_id", "");
        ((CommonTitleBar) findViewById(R.id.common_title)).setmTitle("收货地址");
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UserAddressAdapter(mContext, new ArrayList<UserAddressBean>());
        recyclerView.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(mContext);
        emptyView.setText("暂无收货地址");
        adapter.setEmptyView(emptyView);
        // Decided once at creation; with the default 0 a tap does nothing, so only callers that
        // ask for picking get a result back.
        final boolean choose = getIntent().getIntExtra(Constant.USE_ADDRESS_STATUS, 0) == 1;
        adapter.setOnItemClickListener((a, view, position) -> {
            if (choose) {
                Intent intent = new Intent();
                // The caller must check for result code SUCCESS_ADDRESS rather than RESULT_OK, and
                // read the chosen bean under USER_ADDRESS.
                intent.putExtra(Constant.USER_ADDRESS, adapter.getItem(position));
                setResult(Constant.SUCCESS_ADDRESS, intent);
                finish();
            }
        });
        adapter.setOnItemLongClickListener((a, view, position) -> {
            new AlertDialog.Builder(mContext).setMessage("确定删除该地址？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", (dialog, which) -> delete(adapter.getItem(position)))
                    .show();
            // Returning true consumes the long press so it is not also handled as a tap, which in
            // pick mode would return the address and close the screen.
            return true;
        });
        findViewById(R.id.tv_add_address).setOnClickListener(v -> startActivity(new Intent(mContext, AddNewAddressActivity.class)));
    }

    @Override
    protected void net() {
    }

    /**
     * Loading lives here rather than in net, which is empty, so returning from
     * AddNewAddressActivity triggers a fresh request and new or edited addresses appear.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ApiFactory.getInstance().userAddressList(userId)
                .compose(RxSchedulers.<ArrayList<UserAddressBean>>io_main())
                .subscribe(new ComObserver2<ArrayList<UserAddressBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<UserAddressBean> list) {
                        // setNewData swaps in the whole list, so repeated onStart loads do not
                        // stack duplicate rows.
                        adapter.setNewData(list);
                    }
                });
    }

    private void delete(UserAddressBean bean) {
        ApiFactory.getInstance().userDeleteAddress(userId, bean.getId())
                .compose(RxSchedulers.<Data>io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        CommonUtil.showSingleToast(data.getMsg());
                        if (data.getCode() == 0) {
                            // On success the bean is dropped from the local data and the list
                            // redrawn, avoiding a second request; on failure the row stays and
                            // only the message is shown.
                            adapter.getData().remove(bean);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_address;
    }

    @Override
    public String getActivityTitle() {
        return "收货地址";
    }
}
