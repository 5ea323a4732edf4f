/*
 * A SwipeRefreshLayout subclass with no added behaviour: both constructors only forward, and XML
 * inflation uses the AttributeSet one.
 */
package cn.pribetra.app.uilts;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局（课程详情页使用）。
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
