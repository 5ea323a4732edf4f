/*
 * Shows one course order, named by the "user_order_no" intent extra, and offers actions that
 * depend on its status. Each onStart runs netOrder, which fetches the order from
 * ApiFactory.courseOrderInfo. Its success callback fills the price, address and course views,
 * caches the express fields and the first course entry, and then calls initStatus to lay out the
 * status header and up to three action buttons. onViewClicked picks each button's action from the
 * cached detailsStatus and isdeLivery, so it relies on state a finished fetch leaves behind.
 * Confirming receipt posts userConfirmReceipt and, on success, refetches so the screen redraws
 * from the server's new status.
 */
package cn.pribetra.app.system.activity.min;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.course.CourseInfosBean;
import cn.pribetra.app.entity.course.OrderDetailsBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.dialog.ConfirmReceiptDialog;
import cn.pribetra.app.view.dialog.FrozenDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The three buttons tv_click_one/two/three are reused for every status with different labels, so
 * one view id stands for different actions depending on the order state.
 */
public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.img_order_state)
    ImageView imgOrderState;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.img_goods)
    ImageView imgGoods;
    @BindView(R.id.tv_order_hint)
    TextView tvOrderHint;

    @BindView(R.id.tv_order_number_info)
    TextView tvOrderNumberInfo;
    @BindView(R.id.tv_order_start_time)
    TextView tvOrderStartTime;
    @BindView(R.id.tv_order_ship_time)
    TextView tvOrderShipTime;
    @BindView(R.id.tv_order_over_time)
    TextView tvOrderOverTime;

    @BindView(R.id.tv_goods_times)
    TextView tvGoodsTimes;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_content)
    TextView tvGoodsContent;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;

    @BindView(R.id.tv_order_user)
    TextView tvOrderUser;
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;

    @BindView(R.id.tv_order_fare)
    TextView tvOrderFare;
    @BindView(R.id.tv_real_payable)
    TextView tvRealPayable;

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;

    @BindView(R.id.rl_goods_fare)
    RelativeLayout rlGoodsFare;
    @BindView(R.id.rl_order_after_sale)
    RelativeLayout orderAfterSale;
    @BindView(R.id.rl_order_time_ship)
    RelativeLayout rlOrderTimeShip;
    @BindView(R.id.rl_order_time_over)
    RelativeLayout rlOrderTimeOver;
    @BindView(R.id.rl_user_address)
    RelativeLayout rlUserAddress;

    @BindView(R.id.tv_click_one)
    TextView tvClickOne;
    @BindView(R.id.tv_click_two)
    TextView tvClickTwo;
    @BindView(R.id.tv_click_three)
    TextView tvClickThree;


    /**
     * Read from the intent in initUiAndListener, with an empty string when the extra is absent,
     * and used for every request and for the evaluation screen.
     */
    private String orderNo;//订单ID
    /**
     * String status code from the last fetch ("1" to "4" are handled); initStatus uses it to label
     * the buttons and onViewClicked uses it to act on them, so the two switches must stay in step.
     */
    private String detailsStatus;//订单状态
    /**
     * Express details cached by netOrder only so that lookLogistics can be called from the click
     * handler without another request.
     */
    private String expressNo;
    private String expressName;
    private String expressId;
    private String expressUrl;
    private String address;
    private String postId;
    /**
     * Copied from getIsDelivery(); the value 1 is the branch where the hint says the order
     * includes mailed material, and it adds the logistics and shipping-time rows.
     */
    private int isdeLivery;
    /**
     * First element of the order's course list; stays null until a fetch returns a non-empty list,
     * and the evaluation launch is skipped while it is null.
     */
    private CourseInfosBean courseInfos;
    @Override
    protected void initUiAndListener() {
        // The key must match the one Start writes into the intent.
        orderNo = getIntent().getExtras().getString("user_order_no", "");

        // The dialogs are built once per activity; pressing OK in this one confirms receipt for
        // the order loaded here.
        receiptDialog = new ConfirmReceiptDialog(mContext, "请确认商品是否收到");
        receiptDialog.setOkListener(new ConfirmReceiptDialog.onOkListener() {
            @Override
            public void OnClickOk() {
                userConfirmReceipt(orderNo);
            }
        });
        // The service phone and WeChat values are read from SPUtils when the dialog is built, so
        // values stored later show only after the activity is created again.
        frozenDialog = new FrozenDialog(mContext, "请联系客服", SPUtils.getIntance().getString("app_service_phone"), SPUtils.getIntance().getString("app_service_wx"));
    }


    private ConfirmReceiptDialog receiptDialog;
    private FrozenDialog frozenDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public String getActivityTitle() {
        return "订单详情";
    }

    /**
     * Left empty because loading is done in onStart instead, which also refreshes the order
     * whenever the user comes back from the logistics or evaluation screens.
     */
    @Override
    protected void net() {


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so each return to this screen issues a new
        // request.
        netOrder();
    }

    /**
     * Sets the status header, the time rows and the button labels, colours and visibility from the
     * order status. A status outside "1" to "4" matches no case and leaves these views as the
     * layout or an earlier call left them.
     */
    private void initStatus(OrderDetailsBean detailsBean) {
        tvOrderNumberInfo.setText(detailsBean.getOrderNo());

        tvOrderStartTime.setText(detailsBean.getPayTime());
        detailsStatus = detailsBean.getStatus();
        isdeLivery = detailsBean.getIsDelivery();

        switch (detailsBean.getStatus()) {
            // Status "1": only button one is shown, as customer service, and both the ship-time
            // and completion-time rows are hidden.
            case "1":
                tvOrderState.setText("待发货");
                tvOrderHint.setText("订单包含需邮寄的资料");

                imgOrderState.setBackgroundResource(R.drawable.img_order_received);

                rlOrderTimeOver.setVisibility(View.GONE);
                rlOrderTimeShip.setVisibility(View.GONE);

                tvClickOne.setText("在线客服");
                tvClickOne.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                tvClickOne.setBackgroundResource(R.drawable.shape_frame_504f_20);


                tvClickTwo.setVisibility(View.GONE);
                tvClickThree.setVisibility(View.GONE);
                tvClickOne.setVisibility(View.VISIBLE);
                break;
            // Status "2": the ship time is shown; button one confirms receipt, button two shows
            // logistics and button three opens customer service.
            case "2":
                tvOrderState.setText("待收货");
                tvOrderHint.setText("订单包含需邮寄的资料");
                imgOrderState.setBackgroundResource(R.drawable.img_order_shipped);

                rlOrderTimeOver.setVisibility(View.GONE);
                rlOrderTimeShip.setVisibility(View.VISIBLE);
                tvOrderShipTime.setText(detailsBean.getDeliveryTime());
                tvClickOne.setVisibility(View.VISIBLE);
                tvClickTwo.setVisibility(View.VISIBLE);
                tvClickThree.setVisibility(View.VISIBLE);

                tvClickOne.setText("确认收货");
                tvClickOne.setTextColor(mContext.getResources().getColor(R.color.color_main_theme));
                tvClickOne.setBackgroundResource(R.drawable.shape_frame_1cc_20);

                tvClickTwo.setText("查看物流");
                tvClickTwo.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                tvClickTwo.setBackgroundResource(R.drawable.shape_frame_504f_20);

                tvClickThree.setText("在线客服");
                tvClickThree.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                tvClickThree.setBackgroundResource(R.drawable.shape_frame_504f_20);
                break;
            case "3":
                imgOrderState.setBackgroundResource(R.drawable.img_order_complete);
                tvOrderState.setText("已完成");
                // Status "3" with delivery shows evaluate, logistics and service on buttons one to
                // three, plus both time rows; without delivery only the evaluate button remains.
                if (detailsBean.getIsDelivery() == 1) {
                    tvOrderHint.setText("订单包含需邮寄的资料");
                    rlOrderTimeOver.setVisibility(View.VISIBLE);
                    rlOrderTimeShip.setVisibility(View.VISIBLE);
                    tvClickOne.setVisibility(View.VISIBLE);
                    tvClickTwo.setVisibility(View.VISIBLE);
                    tvClickThree.setVisibility(View.VISIBLE);
                    tvOrderShipTime.setText(detailsBean.getDeliveryTime());
                    tvOrderOverTime.setText(detailsBean.getCompleteTime());
                    tvClickOne.setText("评价课程");
                    tvClickOne.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                    tvClickOne.setBackgroundResource(R.drawable.shape_frame_504f_20);
                    tvClickTwo.setText("查看物流");
                    tvClickTwo.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                    tvClickTwo.setBackgroundResource(R.drawable.shape_frame_504f_20);
                    tvClickThree.setText("在线客服");
                    tvClickThree.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                    tvClickThree.setBackgroundResource(R.drawable.shape_frame_504f_20);
                } else {
                    tvOrderHint.setText("订单不含需邮寄的资料");
                    rlOrderTimeOver.setVisibility(View.GONE);
                    rlOrderTimeShip.setVisibility(View.GONE);
                    tvClickOne.setVisibility(View.VISIBLE);
                    tvClickTwo.setVisibility(View.GONE);
                    tvClickThree.setVisibility(View.GONE);
                    tvClickOne.setText("评价课程");
                    tvClickOne.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                    tvClickOne.setBackgroundResource(R.drawable.shape_frame_504f_20);
                }
                break;
            case "4":
                tvOrderState.setText("已完成");
                imgOrderState.setBackgroundResource(R.drawable.img_order_complete);
                // Status "4" with delivery shows logistics on button one and service on button
                // two, and hides button three; without delivery every button is hidden. Note the
                // order differs from status "3", and onViewClicked follows it.
                if (detailsBean.getIsDelivery() == 1) {
                    tvOrderHint.setText("订单包含需邮寄的资料");

                    tvClickOne.setVisibility(View.VISIBLE);
                    tvClickTwo.setVisibility(View.VISIBLE);
                    tvClickThree.setVisibility(View.GONE);

                    tvClickTwo.setText("在线客服");
                    tvClickTwo.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                    tvClickTwo.setBackgroundResource(R.drawable.shape_frame_504f_20);

                    tvClickOne.setText("查看物流");
                    tvClickOne.setTextColor(mContext.getResources().getColor(R.color.color_table_title));
                    tvClickOne.setBackgroundResource(R.drawable.shape_frame_504f_20);

                    rlOrderTimeOver.setVisibility(View.VISIBLE);
                    rlOrderTimeShip.setVisibility(View.VISIBLE);

                    tvOrderShipTime.setText(detailsBean.getDeliveryTime());
                    tvOrderOverTime.setText(detailsBean.getCompleteTime());
                } else {
                    tvOrderHint.setText("订单不含需邮寄的资料");

                    rlOrderTimeOver.setVisibility(View.GONE);
                    rlOrderTimeShip.setVisibility(View.GONE);

                    tvClickTwo.setVisibility(View.GONE);
                    tvClickThree.setVisibility(View.GONE);
                    tvClickOne.setVisibility(View.GONE);
                }
                break;


        }
    }

    /**
     * Dispatches first on the view and then on detailsStatus and isdeLivery, mirroring the labels
     * initStatus set. For example, with status "4" and isdeLivery 1, button one reads as logistics
     * and calls lookLogistics, and button two reads as service and shows frozenDialog. Status and
     * button pairs that initStatus hides have no branch here.
     */
    @OnClick({R.id.tv_click_one, R.id.tv_click_three, R.id.tv_click_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_click_one:
                switch (detailsStatus) {
                    case "1":
                        frozenDialog.show();
                        break;
                    case "2":
                        receiptDialog.show();
                        break;
                    case "3":
                        // courseInfos is null when the order had no course entries, and then the
                        // tap does nothing.
                        if (courseInfos != null) {
                            ReleaseEvaluationActivity.Start(mContext, courseInfos, orderNo);
                        }
                        break;
                    case "4":
                        // Same button one, but for status "4" its label depends on delivery:
                        // logistics when isdeLivery is 1, otherwise evaluation. With isdeLivery
                        // not 1 the button is hidden, so this branch is reached only if that
                        // layout changes.
                        if (isdeLivery == 1) {
                            lookLogistics(postId, expressNo, expressId, expressName, expressUrl, address);
                        } else {
                            if (courseInfos != null) {
                                ReleaseEvaluationActivity.Start(mContext, courseInfos, orderNo);
                            }
                        }
                        break;
                }
                break;
            case R.id.tv_click_two:
                switch (detailsStatus) {
                    case "2":
                        lookLogistics(postId, expressNo, expressId, expressName, expressUrl, address);
                        break;
                    case "3":
                        if (isdeLivery == 1) {
                            lookLogistics(postId, expressNo, expressId, expressName, expressUrl, address);
                        }
                        break;
                    case "4":
                        if (isdeLivery == 1) {
                            frozenDialog.show();
                        }
                        break;
                }
                break;
            case R.id.tv_click_three:
                switch (detailsStatus) {
                    case "2":
                        frozenDialog.show();
                        break;
                    case "3":
                        if (isdeLivery == 1) {
                            frozenDialog.show();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Only the express id decides whether logistics can be shown: a null or empty id gives a toast
     * and nothing opens, while the other five values are passed through unchecked.
     */
    private void lookLogistics(String mPostId, String mExpressNo, String mExpressId, String mExpressName, String mExpressUrl, String mAddress) {
        //查看物流跳转
        if (mExpressId == null || mExpressId.isEmpty()) {
            CommonUtil.showSingleToast("暂无物流信息");
            return;
        }
        LookExpressActivity.mStart(mContext, mPostId, mExpressNo, mExpressId, mExpressName, mExpressUrl, mAddress);
    }


    /**
     * Entry point for other screens; puts the order number under the key initUiAndListener reads.
     */
    public static void Start(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("user_order_no", orderNo);
        context.startActivity(intent);

    }

    /**
     * 确认收货
     */
    private void userConfirmReceipt(String orderNo) {
        // The subscription is handed to addDisposables so the base activity can track the request.
        Observable<Data> observable = ApiFactory.getInstance().userConfirmReceipt(orderNo);
        observable.compose(RxSchedulers.<Data>io_main()).subscribe(new ComObserver<Data>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onNext(Data data) {
                // Code 0 means success: the dialog closes and netOrder reloads the order, so the
                // status and buttons move on without the user leaving the screen. Any other code
                // leaves the dialog open and shows the server message.
                if (data.getCode() == 0) {
                    receiptDialog.dismiss();
                    netOrder();
                } else {
                    CommonUtil.showSingleToast(data.getMsg().toString());
                }
            }
        });
    }

    /**
     * Loads the order into the views; ComObserver2 delivers the unwrapped OrderDetailsBean to
     * onSuccess, which ignores a null bean and leaves the screen as it was.
     */
    private void netOrder() {
        Observable<Data<OrderDetailsBean>> observable = ApiFactory.getInstance().courseOrderInfo(orderNo);
        observable.compose(RxSchedulers.<OrderDetailsBean>io_main()).subscribe(new ComObserver2<OrderDetailsBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(OrderDetailsBean orderDetailsBean) {
                if (orderDetailsBean != null) {

                    // Fare and amount are set once here for every order; the delivery branch and
                    // the amount check below may overwrite them.
                    tvOrderFare.setText("¥" + orderDetailsBean.getFreight());
                    tvRealPayable.setText("¥" + orderDetailsBean.getAmount());
                    if (orderDetailsBean.getIsDelivery() == 1) {
                        rlUserAddress.setVisibility(View.VISIBLE);
                        rlGoodsFare.setVisibility(View.VISIBLE);
                        // Only the exact strings "0" and "0.00" count as free; a freight of "0.0"
                        // would still show as "¥0.0".
                        if (orderDetailsBean.getFreight().equals("0") || orderDetailsBean.getFreight().equals("0.00")) {
                            tvOrderFare.setText("免费");
                        } else {
                            tvOrderFare.setText("¥" + orderDetailsBean.getFreight());
                        }
                        tvOrderUser.setText(orderDetailsBean.getReceiverName());
                        tvOrderPhone.setText(orderDetailsBean.getReceiverPhone());
                        tvOrderAddress.setText(orderDetailsBean.getReceiverAddress());
                    } else {
                        rlUserAddress.setVisibility(View.GONE);
                        rlGoodsFare.setVisibility(View.GONE);
                    }


                    // Rewrites the amount only when the server sent one.
                    if (orderDetailsBean.getAmount() != null) {
                        tvRealPayable.setText("¥" + orderDetailsBean.getAmount());
                    }
                    // Only the first course in the list is shown and kept for evaluation; any
                    // further entries are ignored.
                    if (orderDetailsBean.getCourseInfos() != null && orderDetailsBean.getCourseInfos().size() > 0) {
                        courseInfos = orderDetailsBean.getCourseInfos().get(0);
                        // Validity is shown as start and end joined by "-", e.g. a start of
                        // 2020.01.01 and an end of 2020.12.31 give "有效期:2020.01.01-2020.12.31".
                        tvGoodsTimes.setText("有效期:" + orderDetailsBean.getCourseInfos().get(0).getValidStartTime() + "-" + orderDetailsBean.getCourseInfos().get(0).getValidEndTime());
                        tvGoodsName.setText(orderDetailsBean.getCourseInfos().get(0).getCourseName());
                        tvGoodsContent.setText(orderDetailsBean.getCourseInfos().get(0).getSpecName());
                        // A price of exactly "0.00" is shown as free; any other string, including
                        // "0", is shown with the ¥ prefix.
                        if (orderDetailsBean.getCourseInfos().get(0).getPrice().equals("0.00") && orderDetailsBean.getCourseInfos().get(0).getPrice().equals("0.00")) {
                            tvGoodsPrice.setText("免费");
                        } else {
                            tvGoodsPrice.setText("¥" + orderDetailsBean.getCourseInfos().get(0).getPrice());
                        }

                        // The cover is center-cropped, rounded by 5 pixels, and replaced by
                        // img_default if loading fails.
                        Glide.with(mContext)
                                .load(orderDetailsBean.getCourseInfos().get(0).getImgUrl())
                                .apply(new RequestOptions()
                                        .transforms(new CenterCrop(), new RoundedCorners(5))
                                        .error(R.drawable.img_default)).into(imgGoods);


                    }

                    // Caches the express data that the logistics buttons pass to lookLogistics.
                    expressNo = orderDetailsBean.getExpressNo();
                    expressName = orderDetailsBean.getExpressId();
                    expressId = orderDetailsBean.getExpressId();
                    expressUrl = orderDetailsBean.getExpressUrl();
                    address = orderDetailsBean.getReceiverAddress();
                    postId = orderDetailsBean.getPostId();
                    expressName = orderDetailsBean.getExpressName();

                    // Runs last, after courseInfos and the express fields are cached, so the
                    // buttons it makes visible act on data from this same response.
                    initStatus(orderDetailsBean);
                }
            }
        });
    }
}
