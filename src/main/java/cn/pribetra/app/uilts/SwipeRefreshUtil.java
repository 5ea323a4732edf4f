/*
 * Gives a SwipeRefreshLayout's spinner the app theme colour and puts it into the refreshing state.
 */
package cn.pribetra.app.uilts;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.pribetra.app.R;

/**
 * 下拉刷新控件的统一设置：主题色进度圈，并立即显示刷新状态。
 */
public class SwipeRefreshUtil {

    public static void init(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(ContextCompat.getColor(layout.getContext(), R.color.color_main_theme));
        // The spinner keeps turning until the caller calls setRefreshing(false) when loading ends.
        layout.setRefreshing(true);
    }
}
