/*
 * Shows the result of a WeChat payment and offers follow-up actions. On creation it reloads course
 * details from SPUtils, then passes the launching intent to HjApplication.api, which calls back
 * onResp. A pay response switches between the success and failure panels through initView, and a
 * successful payment also posts OrderClose on EventBus. When the activity is reused, onNewIntent
 * repeats the intent handling. Button clicks open order details, open the course, return to
 * MainActivity or simply close the screen.
 */
package cn.pribetra.app.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.app.HjApplication;
import cn.pribetra.app.entity.GoHome;
import cn.pribetra.app.entity.evenbus.CourseBuy;
import cn.pribetra.app.entity.evenbus.OrderClose;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.system.activity.min.OrderDetailsActivity;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    @BindView(R.id.img_back)
    ImageView imgBack;
    private int isDelivery = 1;
    @BindView(R.id.tv_to_learn)
    TextView tvToLearn;
    @BindView(R.id.tv_buy_again)
    TextView tvBuyAgain;
    @BindView(R.id.ll_pay_success)
    LinearLayout llPaySuccess;
    @BindView(R.id.img_back2)
    ImageView imgBack2;
    @BindView(R.id.tv_pay_again)
    TextView tvPayAgain;
    @BindView(R.id.ll_pay_fail)
    LinearLayout llPayFail;

    @Override
    protected void initUiAndListener() {
        // Replaces the field's initial value of 1 and falls back to 0 when nothing was stored.
        isDelivery = SPUtils.getIntance().getInt("course_is_delivery",0);
        displayType = SPUtils.getIntance().getInt("displayType",0);
        courseId = SPUtils.getIntance().getString("courseId","");
        courseName = SPUtils.getIntance().getString("courseName","");
        courseModelId = SPUtils.getIntance().getString("courseModelId","");
        imgUrl = SPUtils.getIntance().getString("imgUrl","");
        // This call comes after the reads above because the callback may reach initView, which
        // checks displayType.
        HjApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses change the screen. Other command types leave the panels as the layout
        // defines them.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            int code = resp.errCode;
            LogFactory.test("微信支付返回结果code ： "+resp.errCode
                    +", 原因:"+resp.errStr);
            // 0: success, -1: error, -2: cancelled by the user
            switch (code){
                // Of the three codes, only success posts OrderClose. Failure and cancel just show
                // the failure panel.
                case 0:
                    initView(code);
                    EventBus.getDefault().post(new OrderClose());
                    break;
                case -1:
                    initView(code);
                    break;
                case -2:
                    initView(code);
                    break;
            }
        }
    }

    private void initView(int code){
        if(code==0){
            // A displayType of 8 relabels the success action so it leads to the order instead of
            // the course. onViewClicked makes the same check.
            if(displayType==8){
                tvToLearn.setText("查看订单");
            }else{
                tvToLearn.setText("去学习");

            }
            llPaySuccess.setVisibility(View.VISIBLE);
            llPayFail.setVisibility(View.GONE);
        }else{
            llPaySuccess.setVisibility(View.GONE);
            llPayFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent calls return this newer one and not
        // the one that first created the activity.
        setIntent(intent);
        HjApplication.api.handleIntent(intent, this);
    }



    @OnClick({R.id.img_back, R.id.img_back2, R.id.tv_pay_again, R.id.tv_buy_again, R.id.tv_to_learn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only this back button posts CourseBuy before closing. The other back button and the
            // retry button just finish.
            case R.id.img_back:
                EventBus.getDefault().post(new CourseBuy());
                finish();
                break;
            case R.id.img_back2:
            case R.id.tv_pay_again:
                finish();
                break;
            case R.id.tv_buy_again:
                // GoHome is posted before MainActivity is started, so its subscribers receive it
                // first.
                EventBus.getDefault().post(new GoHome());
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.tv_to_learn:
                if(displayType==8){
                    // The order number is read from SPUtils at click time, with no default passed.
                    OrderDetailsActivity.Start(mContext,SPUtils.getIntance().getString("user_order_no"));
                }else{
                    // displayType is passed as a string, with an empty string and 0 as fixed
                    // arguments. For example, a displayType of 3 becomes "3".
                    LearnDetailsActivity.Start(this, displayType + "", courseId,
                            "", 0, courseName,courseModelId,imgUrl);
                }
                break;
        }
    }

    @Override
    public String getActivityTitle() {
        return "微信支付回调";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void net() {
    }

    /**
     * These course fields are filled from SPUtils in initUiAndListener and read when the learn
     * button is clicked.
     */
    private String courseId;
    private String courseName;
    private String courseModelId;
    private String imgUrl;
    private int displayType;
}
