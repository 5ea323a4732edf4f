/*
 * A click listener that opens a FrozenDialog titled 请联系客服 showing the service phone and WeChat id
 * stored under app_service_phone and app_service_wx.
 */
package cn.pribetra.app.uilts;

import android.app.Activity;
import android.view.View;

import cn.pribetra.app.view.dialog.FrozenDialog;

/**
 * 点击后弹出客服联系方式（电话、微信）。
 */
public class CustomerServiceListener implements View.OnClickListener {

    private final Activity activity;

    public CustomerServiceListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both values are read at click time, so whatever is stored by then is shown.
        new FrozenDialog(activity, "请联系客服", SPUtils.getIntance().getString("app_service_phone"),
                SPUtils.getIntance().getString("app_service_wx")).show();
    }
}
