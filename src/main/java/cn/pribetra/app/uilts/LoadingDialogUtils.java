/*
 * Builds a centred loading dialog entirely in code and offers null-tolerant show and close helpers
 * for it. createLoadingDialog already shows the dialog it returns, so showDialog serves only to
 * reshow it after closeDialog. Both helpers check isShowing first, so repeated calls do nothing.
 */
package cn.pribetra.app.uilts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框（视图在代码中创建）。
 */
public class LoadingDialogUtils {

    /**
     * 创建并显示加载对话框。
     */
    public static Dialog createLoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp is converted to pixels through CommonUtil.dip2px, so the panel keeps the same size
        // on any density.
        int padding = CommonUtil.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        // The dark translucent background belongs to the panel itself; the window background is
        // made transparent below, so only this panel is visible.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, CommonUtil.dip2px(context, 10), 0, 0);
        layout.addView(textView);

        Dialog dialog = new Dialog(context);
        // Must come before setContentView, since Android refuses window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The back key can dismiss it, but taps outside cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
        dialog.show();
        return dialog;
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
