/*
 * Tells the user their account is frozen, either for good or for a remaining time, and offers two
 * ways out. One opens a FrozenDialog to contact the service team. The other logs out and returns
 * to the login screen. Logging out clears the stored session keys, sends a logout request with the
 * old user id, and finishes the hosting MainActivity.
 */
package cn.pribetra.app.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.TimesUilts;

import io.reactivex.disposables.Disposable;

public class FreezeUserDialog extends Dialog implements View.OnClickListener {

    private MainActivity context;
    private long times;
    private TextView hintName;
    private TextView hintDes;
    private TextView hintTime;
    private TextView hintLogin;
    private TextView hintCancel;
    private FrozenDialog frozenDialog;

    private int hours; //小时
    private int minute; //分钟
    private int second; //秒

    /**
     * A times value of 0 marks a permanent freeze. Any other value is divided by 1000 before
     * formatting, so it is read as milliseconds.
     */
    public FreezeUserDialog(MainActivity context, long times) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.times = times;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_freeze_user);
        initView();
        setDate();
    }

    private void initView() {
        hintName = findViewById(R.id.tv_hint_title);
        hintDes = findViewById(R.id.tv_hint_des);
        hintTime = findViewById(R.id.tv_hint_time);
        hintLogin = findViewById(R.id.tv_hint_login);
        hintCancel = findViewById(R.id.tv_cancel);
        // Outside taps and the back key are both blocked, so the user has to leave through one of
        // the two buttons.
        setCanceledOnTouchOutside(false);
        hintLogin.setOnClickListener(this);
        hintCancel.setOnClickListener(this);
        setCancelable(false);
        setCancelable(false);
    }

    /**
     * The text is set once at creation and the remaining time does not tick while the dialog is
     * open; for example times 90000 is passed to the formatter as 90. The cancel button is made
     * visible only for a timed freeze, so in the permanent case its visibility comes from the
     * layout.
     */
    private void setDate() {
        if (times == 0) {
            hintDes.setText("      由于频繁切换设置，您的账号已被永久冻结，如有疑问请联系客服。");
            hintTime.setVisibility(View.GONE);
        } else {
            hintDes.setText("        由于频繁切换设置，您的账号已被冻结，" + " \n\n距离解冻还剩下：");
            hintTime.setVisibility(View.VISIBLE);
            hintTime.setText(TimesUilts.CountTimeByLong(times / 1000));
            hintCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hint_login:
                // The contact dialog reads the service phone and wx stored by the time of the tap
                // (MainActivity loads them when it starts, after this notice shows).
                frozenDialog = new FrozenDialog(context, "请联系客服", SPUtils.getIntance().getString("app_service_phone"),
                        SPUtils.getIntance().getString("app_service_wx"));
                frozenDialog.show();
                break;
            // Dismiss first, then clear the session and replace MainActivity with the login
            // screen; finishing MainActivity means back navigation cannot return to it.
            case R.id.tv_cancel:
                dismiss();
                exitLogin();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                context.finish();
                break;
                default:
                    break;
        }
    }

    /**
     * Clears the stored identity, token and account-binding flags, then sends the logout request;
     * the callbacks shown do nothing with the result.
     */
    private void exitLogin() {
        // read the id before it is cleared, so the server knows who logs out
        String userId = SPUtils.getIntance().getString("user_id", "");
        SPUtils.getIntance().setString("user_id", "");
        SPUtils.getIntance().setString("user_course", "");
        SPUtils.getIntance().setString("user_choose_course", "");
        SPUtils.getIntance().setString("user_avatar", "");
        SPUtils.getIntance().setString("user_nickname", "");
        SPUtils.getIntance().setString("open_id","");
        SPUtils.getIntance().setString("token","");
        SPUtils.getIntance().setBoolean("user_bind_pwd", false);
        SPUtils.getIntance().setBoolean("user_bind_wx", false);
        SPUtils.getIntance().setBoolean("user_bind_qq",false);
        // The Disposable given to onSubscribe is not stored, so nothing here cancels the request
        // once it starts.
        ApiFactory.getInstance().userExitLogin(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Data data) {

                    }
                });
    }

    /**
     * Calls the number directly only if CALL_PHONE is already granted; otherwise it returns
     * quietly without asking for the permission.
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

    /**
     * Opens the dialer with the number filled in, which needs no permission, and leaves placing
     * the call to the user.
     */
    public void callPhoneView(String phone) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phone));
        context.startActivity(callIntent);
    }
}
