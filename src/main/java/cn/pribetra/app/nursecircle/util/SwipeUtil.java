/*
 * Shared setup for SwipeRefreshLayout: init applies the primary colour and shows the spinner at
 * once, so a later loadComplete call is needed to hide it.
 */
package cn.pribetra.app.nursecircle.util;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.CommonUtil;

/**
 * Describe :针对下拉刷新的设计
 */
public class SwipeUtil {

    /**
     * 初始化SwipeLayout的一些参数
     *
     * @param layout
     */
    public static void init(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(ContextCompat.getColor(CommonUtil.getAppContext(), R.color.colorPrimary));
        layout.setRefreshing(true);
    }

    public static void loadComplete(SwipeRefreshLayout swipe) {
        // A null layout is ignored.
        if (swipe != null) swipe.setRefreshing(false);
    }

}
