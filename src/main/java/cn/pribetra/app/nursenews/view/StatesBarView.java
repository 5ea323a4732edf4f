/*
 * A status-bar-sized strip: its height is the system status bar height when the view is built from
 * an Activity and that height is non-zero, otherwise a fixed 20dp, and its background is the
 * title_bg drawable.
 */
package cn.pribetra.app.nursenews.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SystemUtils;

/**
 * 状态栏style
 */

public class StatesBarView extends View {

    private int statusBarHeight;

    public StatesBarView(Context context) {
        this(context, null);
    }

    public StatesBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof Activity) {
            int statusBarHeight = SystemUtils.getStatusBarHeight(context);
            // A reported height of 0 is treated as unknown, so the same 20dp fallback as the
            // non-Activity branch is used.
            if (statusBarHeight == 0) {
                this.statusBarHeight = CommonUtil.dip2px(context, 20);
            } else {
                this.statusBarHeight = statusBarHeight;
            }
        } else {
            this.statusBarHeight = CommonUtil.dip2px(context, 20);
        }
        setBackground(ContextCompat.getDrawable(context, R.drawable.title_bg));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height ignores heightMeasureSpec entirely and always uses the value fixed in the
        // constructor.
        setMeasuredDimension(widthMeasureSpec, statusBarHeight);
    }
}
