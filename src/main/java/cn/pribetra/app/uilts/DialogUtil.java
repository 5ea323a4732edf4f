/*
 * Builds a Dialog with the view's context and the given style, places its window, shows it and
 * returns it so the caller can dismiss it later.
 */
package cn.pribetra.app.uilts;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 用给定视图和样式创建对话框并显示。
 */
public class DialogUtil {

    /**
     * @param gravity   窗口位置，如 Gravity.BOTTOM
     * @param fullWidth 为 true 时窗口宽度铺满屏幕
     */
    public static Dialog createDialog(View view, int style, int gravity, boolean fullWidth) {
        Dialog dialog = new Dialog(view.getContext(), style);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // getWindow can be null, so placement is skipped rather than crashing; the dialog is still
        // shown.
        if (window != null) {
            window.setGravity(gravity);
            if (fullWidth) {
                // Full width with wrap-content height, as for a bottom sheet.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        // Already showing on return; the caller only needs to keep the reference for dismissing.
        dialog.show();
        return dialog;
    }
}
