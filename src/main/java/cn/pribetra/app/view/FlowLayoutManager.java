/*
 * RecyclerView layout manager that places items left to right and wraps to a new row when the next
 * item would pass the right padding. Each layout pass measures and positions every item and
 * records the total content height. Scrolling uses that height to limit how far the content can
 * move.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 流式布局：子项从左到右排列，一行放不下时换到下一行。
 * canScroll为false时列表不滚动，高度随全部行撑开。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * When false, canScrollVertically reports no vertical scrolling, so RecyclerView does not call
     * scrollVerticallyBy.
     */
    private final boolean canScroll;
    /**
     * Pixels currently scrolled; layout subtracts this from each item's top so a re-layout keeps
     * the scroll position.
     */
    private int scrollOffset;
    /**
     * Top padding plus all rows plus bottom padding, set by onLayoutChildren and read by
     * scrollVerticallyBy.
     */
    private int contentHeight;

    public FlowLayoutManager(Context context, boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 由RecyclerView按子项测量，wrap_content时高度随行数撑开。
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Detaches the current children into the scrap so getViewForPosition can reuse them before
        // every item is added again.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int fullWidth = w + lp.leftMargin + lp.rightMargin;
            int fullHeight = h + lp.topMargin + lp.bottomMargin;
            // 当前行放不下就换行（行首的子项即使超宽也留在本行）
            if (x + fullWidth > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin - scrollOffset,
                    x + lp.leftMargin + w, y + lp.topMargin + h - scrollOffset);
            x += fullWidth;
            lineHeight = Math.max(lineHeight, fullHeight);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        // Example: contentHeight 1000 and height 400 give max 600, so at offset 550 a request of
        // 100 consumes only 50; a negative dy can't take the offset below 0.
        int consumed = Math.max(-scrollOffset, Math.min(dy, max - scrollOffset));
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
