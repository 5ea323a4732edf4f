/*
 * Static helpers sharing one saved application context, one main-thread Handler and one reused
 * Toast. init must run first, because getAppContext, showSingleToast, getColor and the
 * one-argument dip2px all use the saved context. The toast helpers hop to the main thread when
 * called from elsewhere. The rest are small independent helpers for sizes, dialogs, streams, the
 * clipboard and external storage.
 */
package cn.pribetra.app.uilts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pribetra.app.app.HjApplication;
import cn.pribetra.app.entity.evenbus.SDSize;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * 通用工具：应用上下文、Toast、登录判断、尺寸换算、剪贴板、存储空间等。
 */
public class CommonUtil {

    /**
     * Null until init runs; the app context is used instead of an Activity so the reference cannot
     * keep a finished screen alive.
     */
    private static HjApplication appContext;
    private static Handler mainHandler;
    private static Toast toast;

    /**
     * 由 Application 的 onCreate 调用，保存应用上下文。
     */
    public static void init(Context context) {
        appContext = (HjApplication) context.getApplicationContext();
    }

    public static HjApplication getAppContext() {
        return appContext;
    }

    /**
     * Created on first use and then reused; it posts onto the main looper, which is how the toast
     * helpers reach the UI thread.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 未登录（没有保存 user_id）时返回 true。
     */
    public static boolean checkLogin() {
        return TextUtils.isEmpty(SPUtils.getIntance().getString("user_id"));
    }

    /**
     * Android 6.0 及以上需要动态申请权限时返回 true。
     */
    public static boolean checkVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 只用一个 Toast，连续提示时替换文字；可在任意线程调用。
     */
    public static void showSingleToast(final String msg) {
        // When called off the main thread, the call is reposted to the main looper and repeats
        // itself there, so the single Toast is only touched on one thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getMainHandler().post(() -> showSingleToast(msg));
            return;
        }
        // Reusing one Toast means a quick run of messages replaces the text of the one on screen
        // instead of queueing several toasts.
        if (toast == null) {
            toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * The context is ignored; the saved app context is used.
     */
    public static void showSingleToast(Context context, String msg) {
        showSingleToast(msg);
    }

    /**
     * 在主线程弹出提示，供后台线程使用。
     */
    public static void safeShowToast(final Context context, final String msg) {
        // Unlike showSingleToast, this always posts and builds a new Toast with the caller's
        // context, so messages queue rather than replace each other.
        getMainHandler().post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 带图标的居中提示。
     */
    public static void showToastImg(Context context, String msg, int imgRes) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp is converted per screen density, e.g. 44 px at density 2.75.
        int padding = dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        // 0xCC000000 is black at about 80% opacity behind white text.
        layout.setBackgroundColor(0xCC000000);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imgRes);
        layout.addView(imageView);
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(0xFFFFFFFF);
        textView.setPadding(0, dip2px(context, 8), 0, 0);
        layout.addView(textView);
        Toast imgToast = new Toast(context);
        imgToast.setView(layout);
        imgToast.setGravity(Gravity.CENTER, 0, 0);
        imgToast.setDuration(Toast.LENGTH_SHORT);
        imgToast.show();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(appContext, colorRes);
    }

    public static int dip2px(float dpValue) {
        return dip2px(appContext, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 16 dp at density 2.75 gives 44.0
        // + 0.5, truncated to 44, and 3 dp at 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getListCount(List<?> list) {
        // Counts a null list as 0, so callers can skip a null check.
        return list == null ? 0 : list.size();
    }

    public static void closeDialog(Dialog dialog) {
        // Dismisses only a dialog that is showing, so a null or hidden dialog is simply ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void closePop(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static void closeSteam(Closeable closeable) {
        if (closeable != null) {
            try {
                // A failing close is printed and swallowed, so finally blocks such as those in
                // ACache never throw from here.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把链接复制到剪贴板，标题作为剪贴内容的标签。
     */
    public static void copyToPhone(Activity activity, String title, String url) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(title, url));
    }

    public static void copyToStirng(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip label and its content.
        cm.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /**
     * 删除光标前的一个字符（表情面板的删除键）。
     */
    public static void deleteText(EditText editText) {
        // Both a key-down and a key-up are sent so the EditText handles a complete delete
        // keystroke, removing one character before the cursor.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public static boolean isSDMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储剩余字节数。
     */
    public static long getFree() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Counts only bytes available to the app, which can be less than the raw free space.
        return statFs.getAvailableBytes();
    }

    /**
     * 外部存储剩余空间（格式化后的文字）。
     */
    public static SDSize getSDInfo() {
        SDSize sdSize = new SDSize();
        // Stores a formatted size such as "1.50GB" rather than the byte count.
        sdSize.setFree(DataCleanManager.getFormatSize(getFree()));
        return sdSize;
    }
}
