/*
 * Inserts a status-bar view as the first child of a LinearLayout, on Android KitKat (API 19) and
 * newer only.
 */
package cn.pribetra.app.nursenews.util;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import cn.pribetra.app.nursenews.view.StatesBarView;

public class StateUtil {
    /**
     * 在ll的顶部增加一个状态栏
     *
     * @param linearLayout 需要增加状态栏的ll
     */
    public static void addState(LinearLayout linearLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatesBarView widget = new StatesBarView(linearLayout.getContext());
            // Index 0 puts it above every existing child.
            linearLayout.addView(widget, 0);
        }
    }

    /**
     * 在ll的顶部增加一个状态栏
     *
     * @param linearLayout 需要增加状态栏的ll
     * @param widget       自定义的带状态栏的widget
     */
    public static void addState(LinearLayout linearLayout, View widget) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The widget must not already have a parent, since addView rejects a child attached
            // elsewhere.
            linearLayout.addView(widget, 0);
        }
    }
}
