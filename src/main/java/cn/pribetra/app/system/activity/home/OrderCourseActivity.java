/*
 * Works from the extras that Start puts: the spec, the course id and the course name.
 * initUiAndListener fills in the fixed parts and the first amount. net loads an address only for
 * mailed specs, and showAddress fetches freight again for each address chosen. Each freight change
 * reruns showAmount, so the amount stays in step with what pay sends. pay stores the order number
 * that onRestart needs, and until then onRestart does nothing.
 */
package cn.pribetra.app.system.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.app.HjApplication;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.course.CourseSpecBean;
import cn.pribetra.app.entity.course.FreightBean;
import cn.pribetra.app.entity.course.OrderDetailsBean;
import cn.pribetra.app.entity.evenbus.OrderClose;
import cn.pribetra.app.entity.min.UserAddressBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.min.UserAddressActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * 确认订单: the chosen spec, the delivery address and freight when the spec is mailed, the amount, and
 * WeChat pay. The order is created unpaid by the server; coming back from the payment it is asked
 * again and a paid order goes on to the success page.
 */
public class OrderCourseActivity extends BaseActivity {

    CommonTitleBar commonTitle;
    TextView tvAddAddress;
    ImageView imgOrderAddress;
    TextView tvOrderUser;
    TextView tvOrderPhone;
    TextView tvOrderAddress;
    RelativeLayout rlUserAddress;
    ImageView imgOrder;
    TextView tvOrderCourseName;
    TextView tvOrderCoursePrice;
    TextView tvOrderFare;
    TextView tvAmountPayable;
    ImageView imgWx;
    CheckBox cbWx;
    ImageView imgAl;
    CheckBox cbAl;
    TextView tvOrderPayable;
    TextView tvConfirmOrder;
    RelativeLayout rlFreight;

    private CourseSpecBean spec;
    private String courseId;
    private String userId;
    private UserAddressBean address;
    /**
     * Starts at zero, so the amount is the spec price alone until freight arrives. showAmount
     * parses it with BigDecimal, so it must always hold a number.
     */
    private String freight = "0.00";
    /**
     * Written only by showAmount and sent as the paid amount in pay.
     */
    private String amount;
    /**
     * Null until an order has been created; onRestart skips the status query while it is null.
     */
    private String orderNo;

    @Override
    protected void initUiAndListener() {
        // The spec is used right away, so a launch without the course_spec extra fails here.
        spec = (CourseSpecBean) getIntent().getSerializableExtra("course_spec");
        courseId = getIntent().getStringExtra("course_id");
        userId = SPUtils.getIntance().getString("user_id", "");
        commonTitle.setmTitle("确认订单");
        tvOrderCourseName.setText(getIntent().getStringExtra("course_name") + "\n" + spec.getName());
        tvOrderCoursePrice.setText("¥" + spec.getCutoffPrice());
        Glide.with(mContext).load(spec.getImg()).into(imgOrder);
        cbWx.setChecked(true);
        // A click on either box sets the other to the opposite state. pay reads only cbWx: 1 when
        // it is checked, otherwise 2.
        cbWx.setOnClickListener(v -> cbAl.setChecked(!cbWx.isChecked()));
        cbAl.setOnClickListener(v -> cbWx.setChecked(!cbAl.isChecked()));
        // A spec that is not mailed has no address and no freight.
        if (spec.getIsDelivery() != 1) {
            tvAddAddress.setVisibility(View.GONE);
            rlUserAddress.setVisibility(View.GONE);
            rlFreight.setVisibility(View.GONE);
        }
        showAmount();
    }

    @Override
    protected void net() {
        // Non-mailed specs skip the address request, so address stays null and pay sends no
        // address id.
        if (spec.getIsDelivery() != 1) {
            return;
        }
        ApiFactory.getInstance().userAddressList(userId)
                .compose(RxSchedulers.<ArrayList<UserAddressBean>>io_main())
                .subscribe(new ComObserver2<ArrayList<UserAddressBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<UserAddressBean> list) {
                        // The server lists the default address first.
                        showAddress(list == null || list.isEmpty() ? null : list.get(0));
                    }
                });
    }

    private void showAddress(UserAddressBean bean) {
        // The address is replaced before the freight request, so pay uses the latest choice even
        // while freight is loading. A null bean leaves freight at its previous value.
        address = bean;
        if (bean == null) {
            tvAddAddress.setVisibility(View.VISIBLE);
            rlUserAddress.setVisibility(View.GONE);
            return;
        }
        tvAddAddress.setVisibility(View.GONE);
        rlUserAddress.setVisibility(View.VISIBLE);
        tvOrderUser.setText(bean.getConsignee());
        tvOrderPhone.setText(bean.getPhone());
        tvOrderAddress.setText(bean.getArea() + bean.getDetailAddress());
        // Freight is priced by course and area. The answer replaces freight and recalculates the
        // amount.
        ApiFactory.getInstance().courseFreight(courseId, bean.getArea())
                .compose(RxSchedulers.<FreightBean>io_main())
                .subscribe(new ComObserver2<FreightBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(FreightBean bean) {
                        freight = bean.getFreight();
                        showAmount();
                    }
                });
    }

    private void showAmount() {
        // Any zero freight, such as "0" or "0.00", shows as free, because signum ignores scale.
        tvOrderFare.setText(new BigDecimal(freight).signum() == 0 ? "免费" : "¥" + freight);
        // setScale(2) without a rounding mode throws ArithmeticException when the sum has more
        // than two decimals, so the price and freight must have at most two. Example: 99.9 + 8 =
        // 107.9, which becomes 107.90.
        amount = new BigDecimal(spec.getCutoffPrice()).add(new BigDecimal(freight)).setScale(2).toPlainString();
        tvAmountPayable.setText("¥" + amount);
        tvOrderPayable.setText("¥" + amount);
    }

    /**
     * Only the two address entries and the confirm button are handled; other ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
            case R.id.rl_user_address:
                Intent intent = new Intent(mContext, UserAddressActivity.class);
                intent.putExtra(Constant.USE_ADDRESS_STATUS, 1);
                // The answer comes back as result code SUCCESS_ADDRESS (too large for a request code).
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_confirm_order:
                pay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; only the result code and a non-null intent matter. A
        // missing address extra gives null, which shows the add-address prompt again.
        if (resultCode == Constant.SUCCESS_ADDRESS && data != null) {
            showAddress((UserAddressBean) data.getSerializableExtra(Constant.USER_ADDRESS));
        }
    }

    /**
     * Creates the order, stores what the pay result screens read, and hands the prepay order to
     * WeChat. When WeChat cannot take it the failure page shows.
     */
    private void pay() {
        // A hand-built one-item JSON array that pairs the course id with the spec id.
        String products = "[{\"courseId\":\"" + courseId + "\",\"courseModelId\":\"" + spec.getId() + "\"}]";
        // Sends the address id (null when there is none), the current freight, the delivery flag,
        // pay method 1 or 2, and the amount last shown.
        ApiFactory.getInstance().courseOrderPay(userId, address == null ? null : address.getId(), freight, spec.getIsDelivery(),
                cbWx.isChecked() ? 1 : 2, amount, products)
                .compose(RxSchedulers.<Data>io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        // On a non-zero code the server's message is shown and no order number is
                        // stored, so onRestart keeps skipping.
                        if (data.getCode() != 0) {
                            CommonUtil.showSingleToast(data.getMsg());
                            return;
                        }
                        // The value is read as a generic map, so displayType arrives as a Number,
                        // hence the cast. String.valueOf turns a missing key into the text "null".
                        Map<?, ?> pay = (Map<?, ?>) data.getValue();
                        orderNo = String.valueOf(pay.get("orderNo"));
                        SPUtils.getIntance().setInt("displayType", ((Number) pay.get("displayType")).intValue());
                        SPUtils.getIntance().setInt("course_is_delivery", spec.getIsDelivery());
                        SPUtils.getIntance().setString("user_order_no", orderNo);
                        PayReq req = new PayReq();
                        req.appId = String.valueOf(pay.get("appId"));
                        req.partnerId = String.valueOf(pay.get("partnerId"));
                        req.prepayId = String.valueOf(pay.get("prepayId"));
                        req.packageValue = String.valueOf(pay.get("packageValue"));
                        req.nonceStr = String.valueOf(pay.get("nonceStr"));
                        req.timeStamp = String.valueOf(pay.get("timeStamp"));
                        req.sign = String.valueOf(pay.get("sign"));
                        // false means WeChat did not take the request. true does not mean the
                        // order is paid; onRestart checks that.
                        if (!HjApplication.api.sendReq(req)) {
                            startActivity(new Intent(mContext, PayFailActivity.class));
                        }
                    }
                });
    }

    /**
     * Back from WeChat or the failure page: the server says whether the order got paid.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs when the user comes back from the address picker; before an order
        // exists there is nothing to ask.
        if (orderNo == null) {
            return;
        }
        ApiFactory.getInstance().courseOrderInfo(orderNo)
                .compose(RxSchedulers.<OrderDetailsBean>io_main())
                .subscribe(new ComObserver2<OrderDetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(OrderDetailsBean bean) {
                        // Status "0" keeps this page open. Any other status, null included, opens
                        // the result page and finishes this one.
                        if (!"0".equals(bean.getStatus())) {
                            startActivity(new Intent(mContext, PayResultActivity.class));
                            finish();
                        }
                    }
                });
    }

    /**
     * WXPayEntryActivity posts this after a successful payment; the order page is done.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void orderClose(OrderClose orderClose) {
        finish();
    }

    public static void Start(Context context, CourseSpecBean spec, String courseId, String courseName) {
        // Puts the same three keys that initUiAndListener reads back.
        Intent intent = new Intent(context, OrderCourseActivity.class);
        intent.putExtra("course_spec", spec);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_name", courseName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_course;
    }

    @Override
    public String getActivityTitle() {
        return "确认订单";
    }
}
