/*
 * Builds a fixed notice dialog in code and keeps at most one showing per owning Context. show
 * checks a static WeakHashMap from Context to dialog, and the dismiss listener removes the entry,
 * so a later notice for the same screen can show again. The login button ends the local session
 * and opens the login screen.
 */
package cn.pribetra.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;

/**
 * 登录失效提示：账号已在其他设备登录。唯一的按钮清除本地登录信息并打开登录页；返回键和点外部都不能关闭。
 */
public class LoginHintDialog extends Dialog {

    /** 每个界面正在显示的提示 */
    private static final Map<Context, LoginHintDialog> SHOWING = new WeakHashMap<>();
    /**
     * Used as the map key; it is the Context passed to the constructor.
     */
    private final Context owner;

    public LoginHintDialog(Context context) {
        super(context, R.style.MyDialog);
        owner = context;
        int padding = CommonUtil.dip2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(CommonUtil.getColor(R.color.white));
        bg.setCornerRadius(CommonUtil.dip2px(context, 8));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("提示");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(CommonUtil.getColor(R.color.color_3333));
        root.addView(title);

        TextView content = new TextView(context);
        content.setText("您的账号已在其他设备登录，请重新登录");
        content.setGravity(Gravity.CENTER);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(CommonUtil.getColor(R.color.color_6666));
        content.setPadding(0, padding, 0, padding);
        root.addView(content);

        TextView login = new TextView(context);
        login.setText("重新登录");
        login.setGravity(Gravity.CENTER);
        login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        login.setTextColor(CommonUtil.getColor(R.color.color_main_theme));
        int p = CommonUtil.dip2px(context, 10);
        login.setPadding(0, p, 0, p);
        login.setOnClickListener(v -> {
            // Dismissing runs the dismiss listener, which frees this owner's entry in SHOWING.
            dismiss();
            SPUtils.getIntance().clearLogin();
            Intent intent = new Intent(context, LoginActivity.class);
            // The screens behind belong to the ended session, so the login screen starts a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        });
        root.addView(login);

        // The content is 280dp wide and as tall as its three rows.
        setContentView(root, new LinearLayout.LayoutParams(CommonUtil.dip2px(context, 280), LinearLayout.LayoutParams.WRAP_CONTENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Clears the entry so that a dismissed dialog does not block the next show for this owner.
        setOnDismissListener(d -> SHOWING.remove(owner));
    }

    /**
     * 每个界面只显示一个提示：同一个 40009 应答既经 BaseActivity（LoginHint 事件）又经 ComObserver2 弹出本对话框。
     */
    @Override
    public void show() {
        LoginHintDialog shown = SHOWING.get(owner);
        // A second dialog for the same owner returns here without showing and is never put in the
        // map; a held dialog that is no longer showing is replaced.
        if (shown != null && shown.isShowing()) {
            return;
        }
        SHOWING.put(owner, this);
        super.show();
    }
}
