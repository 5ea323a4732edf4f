/*
 * Shows a service contact card with a title, a phone number and a WeChat id, each written with a
 * label prefix. The copy button takes the id back out of the shown text, puts it on the clipboard,
 * shows a toast and closes. The dial button opens the phone dialer with the shown number and then
 * closes.
 */
package cn.pribetra.app.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.CommonUtil;

public class FrozenDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String title;
    private String phone;
    private String wx;
    private TextView frozenName;
    private TextView frozenPhone;
    private TextView frozenWx;
    private TextView frozenCopy;
    private TextView frozenDial;
    private ImageView imgClose;


    public FrozenDialog(Context context, String title, String phone, String wx) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.phone = phone;
        this.wx = wx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_frozen);
        initView();
        setDate();
    }

    private void initView() {
        frozenName = findViewById(R.id.tv_frozen_title);
        frozenPhone = findViewById(R.id.tv_frozen_phone);
        frozenWx = findViewById(R.id.tv_frozen_wx);
        frozenCopy = findViewById(R.id.tv_copy_wx);
        frozenDial = findViewById(R.id.tv_dial_call);
        imgClose = findViewById(R.id.img_frozen_close);
        imgClose.setOnClickListener(this);
        frozenCopy.setOnClickListener(this);
        frozenDial.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    private void setDate() {
        // A null value leaves the layout's default text in place, while an empty string is still
        // written out with its label.
        if (title != null) {
            frozenName.setText(title);
        }
        if (phone != null) {
            frozenPhone.setText("联系电话 " + phone);
        }
        if (wx != null) {
            frozenWx.setText("官方微信 " + wx);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_frozen_close:
                dismiss();
                break;
            case R.id.tv_copy_wx:
                // The id is recovered by trimming the shown text and removing the label prefix
                // added in setDate; if wx was null, whatever text the layout holds is copied
                // instead.
                String replace = frozenWx.getText().toString().trim().replace("官方微信 ", "");
                CommonUtil.copyToStirng(getContext(), replace);
                CommonUtil.showSingleToast(getContext(), "复制成功 ");
                dismiss();
                break;
            case R.id.tv_dial_call:
                // For example, phone 12345 is shown as the label followed by 12345, and removing
                // the label gives 12345 back for the dialer.
                String dialPhone = frozenPhone.getText().toString().trim().replace("联系电话 ", "");
                callPhoneView(dialPhone);
                dismiss();
                break;
                default:
                    break;
        }
    }

    /**
     * These setters only change fields, and the text is written in onCreate, so calls made after
     * the first show do not update the view.
     */
    public void setDTitle(String name) {
        this.title = name;
    }

    public void setDPhone(String returnPhone) {
        this.phone = returnPhone;
    }

    public void setWeiXin(String weixin) {
        this.wx = weixin;
    }

    /**
     * Calls directly only when CALL_PHONE is granted and otherwise returns without doing anything;
     * the dial button uses callPhoneView instead.
     */
    public void callPhone(String phone) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phone));
        //检查是否获得了权限（Android6.0运行时权限）
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        context.startActivity(callIntent);
    }

    public void callPhoneView(String phone) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phone));
        context.startActivity(callIntent);
    }
}
