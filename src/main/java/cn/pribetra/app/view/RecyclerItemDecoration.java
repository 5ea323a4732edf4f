/*
 * Reserves a strip of dividerHeight pixels below each item and paints it in one colour across the
 * list's padded width.
 */
package cn.pribetra.app.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每个条目下方留出dividerHeight像素，并用dividerColor填充（0为透明）。
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    private final Paint paint = new Paint();

    public RecyclerItemDecoration(int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item gets a strip below it too.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Starts below the child's bottom margin, which is where the reserved offset begins;
            // it is drawn for every attached child in onDraw, so the items paint over it.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
