/*
 * Static helpers for screen width, status bar height and the soft keyboard. isShouldHideKeyboard
 * decides from a touch whether the keyboard should go, and hideKeyboard hides it for a window
 * token. showKeyBoard and hideSoftInput act directly on an EditText.
 */
package cn.pribetra.app.uilts;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 屏幕尺寸与软键盘。
 */
public class SystemUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the framework's status_bar_height dimension, and returns 0 when that resource
        // is absent.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 触点不在当前获得焦点的输入框内时返回 true。
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            // The view's bounds in window coordinates, so the event's coordinates must be
            // window-relative as well for the comparison to hold.
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // The strict comparisons count a touch exactly on the edge as outside; a view that is
            // not an EditText never asks for hiding.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 收起软键盘，确实收起时返回 true。
     */
    public static boolean hideKeyboard(IBinder token, Context context) {
        if (token == null) {
            return false;
        }
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED; the return
        // value is the manager's report of whether it hid.
        return im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyBoard(EditText editText) {
        // Focus is taken first, because showSoftInput only works for a focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
