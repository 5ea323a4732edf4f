/*
 * Shows a parcel's tracking history. The carrier name, logo, waybill number and delivery address
 * come from intent extras, and mStart sets all of them. initUiAndListener reads the extras and
 * builds the list, with a header row for the address. net() then queries the tracking entries by
 * postId and expressNo and loads them into the list. An empty result, an error or a network
 * failure shows the empty layout. net's callbacks use adapter, userAddress and the bound layouts,
 * so they must run after initUiAndListener has set them up.
 */
package cn.pribetra.app.system.activity.min;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.min.ExpressInfoAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.LogsisticInfo;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.view.CommonTitleBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LookExpressActivity extends BaseActivity {

    @BindView(R.id.common_title)
    CommonTitleBar titleBar;
    @BindView(R.id.img_logistics)
    ImageView mExpressLogo;
    @BindView(R.id.tv_logistics_name)
    TextView mExpressName;
    @BindView(R.id.tv_logistics_num)
    TextView mExpressNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_order_empty)
    RelativeLayout rlOrderEmpty;
    @BindView(R.id.rl_logistics)
    RelativeLayout rlLogistics;

    private View head;
    private TextView userAddress;

    private ExpressInfoAdapter adapter;
    private List<LogsisticInfo.DataBean> expressBeanList;

    private String expressNo;
    private String expressId;
    private String expressName;
    private String address;
    private String expressUrl;
    private String postId;


    @Override
    protected void initUiAndListener() {
        // getExtras() must not be null, so the activity expects to be started with extras. The key
        // strings, including "express_psot_id", must match the ones mStart writes.
        expressNo = getIntent().getExtras().getString("express_no","");
        expressId = getIntent().getExtras().getString("express_id","");
        expressName = getIntent().getExtras().getString("express_name","");
        expressUrl = getIntent().getExtras().getString("express_url","");
        address = getIntent().getExtras().getString("express_address", "");
        postId = getIntent().getExtras().getString("express_psot_id", "");

        expressBeanList = new ArrayList<>();
        // The header is inflated without a parent and added to the adapter, so it is row 0 above
        // the tracking entries. Its address text is filled in only when entries arrive.
        head = LayoutInflater.from(mContext).inflate(R.layout.adapter_header_express, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ExpressInfoAdapter(mContext, expressBeanList);
        userAddress = head.findViewById(R.id.tv_user_address);
        adapter.addHeaderView(head);
        recyclerView.setAdapter(adapter);


        mExpressName.setText(expressName);
        // The label shows postId as the waybill number, and expressNo is used only in the query.
        mExpressNum.setText("运单号码 " + postId);

        // img_default appears while the logo loads and stays if the URL fails to load.
        Glide.with(mContext)
                .load(expressUrl)
                .apply(new RequestOptions().error(R.drawable.img_default).placeholder(R.drawable.img_default))
                .into(mExpressLogo);
    }

    @Override
    protected void net() {
        ApiFactory.getInstance().queryLogsistic(postId,expressNo).compose(RxSchedulers.<LogsisticInfo>io_main())
                .subscribe(new ComObserver2<LogsisticInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(LogsisticInfo logsisticInfo) {
                // Any non-null result shows the carrier header and the list before the entries
                // themselves are checked.
                if (logsisticInfo != null && !logsisticInfo.equals("")) {
                    rlOrderEmpty.setVisibility(View.GONE);
                    rlLogistics.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // When there are entries, the address line is filled in and the list contents
                    // are replaced. When there are none, the empty layout replaces the list, and
                    // the carrier header stays visible.
                    if (logsisticInfo.getData() != null && logsisticInfo.getData().size() > 0) {
                        userAddress.setText("【收货地址】" + address);
                        adapter.setNewData(logsisticInfo.getData());
                    } else {
                        rlOrderEmpty.setVisibility(View.VISIBLE);
                        rlLogistics.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    rlOrderEmpty.setVisibility(View.VISIBLE);
                    rlLogistics.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Failures only show the empty layout, and the other views keep the visibility
                // they already had.
                super.onError(e);
                rlOrderEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetError(int errorNo, String errorMsg) {
                super.onNetError(errorNo, errorMsg);
                rlOrderEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinal() {
                super.onFinal();
            }
        });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_logistics;
    }
    @Override
    public String getActivityTitle() {
        return "查看物流";
    }

    /**
     * The parameters are in a different order from the keys: postId comes first and is stored as
     * "express_psot_id", and expresNumber is stored as "express_no". Callers must pass them in
     * this order.
     */
    public static void mStart(Context context, String postId, String expresNumber, String expressId, String expressName, String expressUrl, String address) {
        Intent intent = new Intent(context, LookExpressActivity.class);
        intent.putExtra("express_psot_id", postId);
        intent.putExtra("express_no", expresNumber);
        intent.putExtra("express_id", expressId);
        intent.putExtra("express_name", expressName);
        intent.putExtra("express_url", expressUrl);
        intent.putExtra("express_address", address);
        context.startActivity(intent);
    }
}
