/*
 * Applies a refresh mode to a pull-to-refresh view and sets the loading labels on its header and
 * footer.
 */
package cn.pribetra.app.nursenews.util;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * des:下拉刷新列表的init操作工具
 */
@SuppressWarnings("unchecked")
public class PullToRefreshUtil {

    public static void init(PullToRefreshBase pv_list, PullToRefreshBase.Mode mode) {
        pv_list.setMode(mode);
        // (true, false) selects only the start-side header, and (false, true) below selects only
        // the end-side footer; both get labels whatever the mode.
        ILoadingLayout header = pv_list.getLoadingLayoutProxy(true, false);
        header.setPullLabel("下拉刷新...");
        header.setRefreshingLabel("努力加载中...");
        header.setReleaseLabel("放开刷新...");
        ILoadingLayout footer = pv_list.getLoadingLayoutProxy(false, true);
        footer.setPullLabel("上拉刷新...");
        footer.setRefreshingLabel("努力加载中...");
        footer.setReleaseLabel("放开刷新...");
    }
}
