/*
 * Shows the payment-success screen and routes the user onward. initUiAndListener copies the last
 * course's details out of SPUtils into fields, and onViewClicked uses them. Back posts CourseBuy
 * on the default EventBus and closes the screen. "To learn" opens either the order details or the
 * course's learning page. "Buy again" posts GoHome and returns to MainActivity.
 */
package cn.pribetra.app.system.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.entity.GoHome;
import cn.pribetra.app.entity.evenbus.CourseBuy;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.system.activity.min.OrderDetailsActivity;
import cn.pribetra.app.uilts.SPUtils;

import de.greenrobot.event.EventBus;

public class PayResultActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_pay_ok)
    ImageView imgPayOk;
    @BindView(R.id.tv_to_learn)
    TextView tvToLearn;
    @BindView(R.id.tv_buy_again)
    TextView tvBuyAgain;
    private int isDelivery = 0;
    private int disPlayType;
    private String courseId;
    private String courseName;
    private String courseModelId;
    private String imgUrl;


    @Override
    protected void initUiAndListener() {
        // Missing keys fall back to 0 or an empty string, so with nothing stored displayType is 0
        // and the learn page gets "0" and empty ids.
        isDelivery = SPUtils.getIntance().getInt("course_is_delivery", 0);
        disPlayType = SPUtils.getIntance().getInt("displayType", 0);
        courseId = SPUtils.getIntance().getString("courseId", "");
        courseName = SPUtils.getIntance().getString("courseName", "");
        courseModelId = SPUtils.getIntance().getString("courseModelId", "");
        imgUrl = SPUtils.getIntance().getString("imgUrl", "");
    }

    @OnClick({R.id.img_back, R.id.tv_to_learn, R.id.tv_buy_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                EventBus.getDefault().post(new CourseBuy());
                finish();
                break;
            case R.id.tv_to_learn:
                // display type 8 opens the order details instead of the course
                if (disPlayType == 8) {
                    // The order number is read from SPUtils at click time rather than cached in
                    // initUiAndListener.
                    OrderDetailsActivity.Start(mContext, SPUtils.getIntance().getString("user_order_no"));
                } else {
                    // displayType is passed as text, so 3 becomes "3"; the fourth and fifth
                    // arguments are fixed at an empty string and 0. This screen is not finished,
                    // so going back returns here.
                    LearnDetailsActivity.Start(PayResultActivity.this, String.valueOf(disPlayType), courseId, "", 0, courseName, courseModelId, imgUrl);
                }
                break;
            case R.id.tv_buy_again:
                // The event is posted before MainActivity starts and this screen finishes.
                EventBus.getDefault().post(new GoHome());
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void net() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public String getActivityTitle() {
        return "支付成功";
    }

}
