/*
 * Horizontal, centred row of dot ImageViews. init rebuilds the dots for a page count, and
 * setPointSelect switches which one uses the selected drawable.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.CommonUtil;

/**
 * 页面指示圆点：一页一个点，当前页的点高亮。
 */
public class BottomPoints extends LinearLayout {

    public BottomPoints(Context context) {
        this(context, null);
    }

    public BottomPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the dots: count dots, with the one at selected highlighted.
     */
    public void init(int count, int selected) {
        // Clears the old dots first so repeated calls replace rather than add; a count of 0 leaves
        // the row empty.
        removeAllViews();
        // 3dp on each side gives 6dp between neighbouring dots.
        int margin = CommonUtil.dip2px(getContext(), 3);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(point, params);
        }
        setPointSelect(selected);
    }

    /**
     * 选中第position个点，其余恢复普通样式。
     */
    public void setPointSelect(int position) {
        // The cast relies on every child being a dot added by init; a position outside 0..count-1
        // leaves all dots in the normal style.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? R.drawable.icon_dot_select : R.drawable.icon_dot_normal);
        }
    }
}
