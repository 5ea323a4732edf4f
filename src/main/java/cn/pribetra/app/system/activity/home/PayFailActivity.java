/*
 * Shows a payment-failed screen whose back icon and "to learn" text both just close it with
 * finish(); it inflates activity_pay_fail and does no setup or network work of its own.
 */
package cn.pribetra.app.system.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.base.BaseActivity;

public class PayFailActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_pay_ok)
    ImageView imgPayOk;
    @BindView(R.id.tv_to_learn)
    TextView tvToLearn;

    @OnClick({R.id.img_back, R.id.tv_to_learn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            // Falls through, so both ids share the same finish() call.
            case R.id.tv_to_learn:
                finish();
                break;
        }
    }

    @Override
    protected void initUiAndListener() {

    }


    @Override
    protected void net() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_fail;
    }

    @Override
    public String getActivityTitle() {
        return "支付失败";
    }

}
