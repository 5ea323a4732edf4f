// Stand-in for FlexboxLayout (com.google.android.flexbox.FlexboxLayoutManager): a RecyclerView
// LayoutManager that puts items side by side in rows, wrapping to a new row when one does not fit,
// with rows placed at the start or centred, and scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private boolean wrap;
    private int justifyContent = JustifyContent.FLEX_START;
    private boolean centerItems;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** Rows, the only direction the app uses, are laid out whatever is passed. */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        wrap = flexWrap == FlexWrap.WRAP;
        requestLayout();
    }

    /**
     * Only CENTER changes placement in this stub, and every other value starts the row at the left
     * padding, whereas the real FlexboxLayoutManager also honours FLEX_END, SPACE_BETWEEN,
     * SPACE_AROUND and SPACE_EVENLY.
     */
    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    /**
     * Any value other than CENTER puts items at the top of their row here, while the real class
     * also supports FLEX_END, BASELINE and STRETCH.
     */
    public void setAlignItems(int alignItems) {
        centerItems = alignItems == AlignItems.CENTER;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop() - scrollOffset;
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        // Unlike the real class, which recycles views and lays out only the rows in view, this
        // creates and places every adapter item on each layout pass.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int viewWidth = outerWidth(view);
            if (wrap && !line.isEmpty() && lineWidth + viewWidth > width) {
                top += layoutLine(line, lineWidth, width, top);
                line.clear();
                lineWidth = 0;
            }
            line.add(view);
            lineWidth += viewWidth;
        }
        top += layoutLine(line, lineWidth, width, top);
        contentHeight = top + scrollOffset + getPaddingBottom();
    }

    /** Places one row at {@code top} and returns its height. */
    private int layoutLine(List<View> line, int lineWidth, int width, int top) {
        int lineHeight = 0;
        for (View view : line) {
            lineHeight = Math.max(lineHeight, outerHeight(view));
        }
        int x = getPaddingLeft() + (justifyContent == JustifyContent.CENTER ? (width - lineWidth) / 2 : 0);
        for (View view : line) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left = x + lp.leftMargin;
            int viewTop = top + lp.topMargin + (centerItems ? (lineHeight - outerHeight(view)) / 2 : 0);
            layoutDecorated(view, left, viewTop, left + getDecoratedMeasuredWidth(view), viewTop + getDecoratedMeasuredHeight(view));
            x += outerWidth(view);
        }
        return lineHeight;
    }

    private int outerWidth(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int offset = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int consumed = offset - scrollOffset;
        scrollOffset = offset;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
