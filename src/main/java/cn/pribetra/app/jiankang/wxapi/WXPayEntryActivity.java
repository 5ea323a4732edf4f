/*
 * Shows the result screen of a WeChat Pay payment. On creation it loads the course details saved
 * in SPUtils, then hands the launching Intent to the shared HjApplication.api, which calls back
 * onResp; an Intent delivered later to the same instance goes the same way through onNewIntent.
 * onResp switches between the success and failure panels, and on success posts OrderClose on
 * EventBus. The panel buttons then post events, open the home, order or learning screen, or close
 * the page, using the stored values.
 */
package cn.pribetra.app.jiankang.wxapi;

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

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {


    @BindView(R.id.img_back)
    ImageView imgBack;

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
    //课程id
    private String courseId, courseName, courseModelId, imgUrl;
    /**
     * A displayType of 8 turns the success button into order viewing; the initial isDelivery of 1
     * is replaced by the stored value, which defaults to 0.
     */
    private int displayType , isDelivery  = 1 ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initUiAndListener() {
        // These values are loaded before handleIntent so that displayType is already set when a
        // response reaches initView.
        isDelivery = SPUtils.getIntance().getInt("course_is_delivery" , 0 );
        displayType = SPUtils.getIntance().getInt("displayType", 0);
        courseId = SPUtils.getIntance().getString("courseId", "");
        courseName = SPUtils.getIntance().getString("courseName", "");
        courseModelId = SPUtils.getIntance().getString("courseModelId", "");
        imgUrl = SPUtils.getIntance().getString("imgUrl", "");
        HjApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void net() {

    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses whose type is 5 are processed; any other type leaves both panels
        // untouched.
        if (baseResp.getType() == 5) {
            /**
             * 支付结果返回码：0 成功，-1 错误，-2 用户取消
             */
            int errCode = baseResp.errCode;
            LogFactory.test("微信支付返回结果code ： " + errCode);
            // Codes other than 0, -1 and -2 match no case and change nothing; only 0 posts
            // OrderClose.
            switch (errCode) {
                case 0:
                    //支付成功
                    initView(errCode);
                    EventBus.getDefault().post(new OrderClose());
                    break;
                case -1:
                    //支付失败
                    initView(errCode);
                    break;
                case -2:
                    //支付取消
                    initView(errCode);
                    break;
            }
        }
    }

    /**
     * Any non-zero code, error or cancel alike, shows the failure panel; 0 shows the success panel
     * and picks the button label from displayType.
     */
    private void initView(int errCode) {
        if (errCode == 0){
            if (displayType==8){
                tvToLearn.setText("查看订单");
            }else {
                tvToLearn.setText("去学习");
            }
            llPaySuccess.setVisibility(View.VISIBLE);
            llPayFail.setVisibility(View.GONE);
        } else {
            llPaySuccess.setVisibility(View.GONE);
            llPayFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new Intent rather than the one that
        // first started the activity.
        setIntent(intent);
        HjApplication.api.handleIntent(intent, this);
    }

    @OnClick({R.id.img_back, R.id.img_back2, R.id.tv_buy_again, R.id.tv_to_learn, R.id.tv_pay_again})
    public void onViewClicked(View view) {
        // Example: with displayType 8 the learn button opens OrderDetailsActivity with the stored
        // user_order_no and returns; with any other value it opens LearnDetailsActivity. Neither
        // branch finishes this activity, unlike the other buttons.
        switch (view.getId()) {
            case R.id.img_back:
                // img_back posts CourseBuy before closing, while img_back2 only closes.
                EventBus.getDefault().post(new CourseBuy());
                finish();
                break;
            case R.id.img_back2:
                finish();
                break;
            case R.id.tv_buy_again:
                EventBus.getDefault().post(new GoHome());
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.tv_to_learn:
                if (displayType==8){
                    OrderDetailsActivity.Start(mContext ,SPUtils.getIntance().getString("user_order_no"));
                    return;
                }
                LearnDetailsActivity.Start(WXPayEntryActivity.this, String.valueOf(displayType), courseId, "", 0, courseName, courseModelId, imgUrl);
                break;
            case R.id.tv_pay_again:
                finish();
                break;
        }
    }

    @Override
    public String getActivityTitle() {
        return "微信支付回调";
    }
}
