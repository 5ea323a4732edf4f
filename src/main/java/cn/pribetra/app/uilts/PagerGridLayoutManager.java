/*
 * Lays out items page by page: position / onePageSize picks the page, the remainder picks the row
 * and column, and each page is shifted right by one page width. A single offset field holds the
 * horizontal scroll. scrollHorizontallyBy clamps and updates it, and fill repositions views from
 * it. Layout and an idle scroll convert it to a page index for the PageListener.
 * PagerGridSnapHelper reads offset, page length and page size through the package-private getters.
 */
package cn.pribetra.app.uilts;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分页网格：每页 rows 行 columns 列，一页占满 RecyclerView，按页横向排列（orientation 只有横向 1）。
 * 配合 PagerGridSnapHelper 一次滑动一页，停下后通过 PageListener 报告当前页。
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Both callbacks fire only when the value differs from the last one reported.
     */
    public interface PageListener {
        /**
         * 总页数变化
         */
        void onPageSizeChanged(int pageSize);

        /**
         * 选中的页（从 0 开始）
         */
        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int onePageSize;
    /**
     * 沿滚动方向已滚过的像素
     */
    private int offset;
    /**
     * -1 means nothing has been reported yet, so the first layout always fires onPageSizeChanged,
     * even for zero pages.
     */
    private int pageCount = -1;
    private int currentPage = -1;
    private PageListener pageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.onePageSize = rows * columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 一页沿滚动方向（横向）的长度
     */
    int getPageLength() {
        return pageWidth();
    }

    int getOffset() {
        return offset;
    }

    int getOnePageSize() {
        return onePageSize;
    }

    int getTotalPageCount() {
        // Ceiling division: 13 items at 8 per page gives (13 + 7) / 8 = 2 pages.
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    private int maxOffset() {
        // The offset at which the last page starts: 3 pages of width 1000 give 2000, and zero or
        // one page gives 0.
        return Math.max(0, (getTotalPageCount() - 1) * getPageLength());
    }

    /**
     * 高度不是固定值（如 wrap_content）时，按第一个条目的高度乘以行数来定高。
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // An EXACTLY height is kept; otherwise the height comes from item 0, measured at one
        // column's width.
        if (heightMode != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            View child = recycler.getViewForPosition(0);
            int itemWidth = (widthSize - getPaddingLeft() - getPaddingRight()) / columns;
            child.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Every row is taken to be as tall as the first item; a 150 px item with 2 rows and no
            // padding gives 300.
            int height = child.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
            // The probe view goes back to the recycler so that fill can reuse it.
            recycler.recycleView(child);
            // AT_MOST caps the result at the parent's limit, while UNSPECIFIED takes it unchanged.
            heightSize = heightMode == View.MeasureSpec.AT_MOST ? Math.min(height, heightSize) : height;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, everything is cleared and page count 0 is reported, but no page selection
        // callback fires.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            setPageCount(0);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // The clamp matters after items are removed, so the view never rests past the new last
        // page.
        offset = Math.min(offset, maxOffset());
        fill(recycler);
        setPageCount(getTotalPageCount());
        // Rounds to the nearest page, so offset 1400 with width 1000 gives page 1; Math.max guards
        // against a zero width before layout.
        setCurrentPage(Math.round((float) offset / Math.max(1, getPageLength())));
    }

    /**
     * 重新摆放与可见区域相交的条目。
     */
    private void fill(RecyclerView.Recycler recycler) {
        // All attached views go to scrap first, and those still visible are re-added from scrap
        // below.
        detachAndScrapAttachedViews(recycler);
        int itemWidth = pageWidth() / columns;
        int itemHeight = pageHeight() / rows;
        int pageLength = getPageLength();
        // Every position is examined on each call, so the cost grows with the item count, not with
        // what is visible.
        for (int position = 0; position < getItemCount(); position++) {
            int page = position / onePageSize;
            int index = position % onePageSize;
            int row = index / columns;
            int column = index % columns;
            // With 2 rows, 4 columns and width 1000, itemWidth is 250; position 9 is page 1, index
            // 1, row 0, column 1, so left = 250 + 1000 - offset.
            int left = column * itemWidth + page * pageLength - offset;
            int top = row * itemHeight;
            // Only horizontal visibility is tested, since each page fills the full height; a cell
            // is skipped when it lies wholly left of 0 or starts at or past the page width.
            if (left + itemWidth <= 0 || left >= pageLength) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Fixing width and height before measuring makes each cell exactly itemWidth by
            // itemHeight, whatever the item layout asked for.
            lp.width = itemWidth;
            lp.height = itemHeight;
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, getPaddingLeft() + left, getPaddingTop() + top,
                    getPaddingLeft() + left + itemWidth, getPaddingTop() + top + itemHeight);
        }
        // Views left in scrap were not re-added, so they are recycled; the list is copied to an
        // array because recycleView removes entries from it.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamped to [0, maxOffset]: offset 1900 with delta 300 and maxOffset 2000 gives 2000 and
        // returns 100, which tells RecyclerView the edge was reached.
        int newOffset = Math.max(0, Math.min(maxOffset(), offset + delta));
        int consumed = newOffset - offset;
        offset = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // The start of the target's page; the vector's sign tells a smooth scroller which way to
        // move, and it is 0 when already there.
        int target = targetPosition / onePageSize * getPageLength();
        int direction = Integer.signum(target - offset);
        return new PointF(direction, 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The page is reported only once scrolling stops, so positions passed during a fling or a
        // snap fire no callback.
        if (state == RecyclerView.SCROLL_STATE_IDLE && getPageLength() > 0) {
            setCurrentPage(Math.round((float) offset / getPageLength()));
        }
    }

    private void setPageCount(int count) {
        if (count != pageCount) {
            pageCount = count;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(count);
            }
        }
    }

    private void setCurrentPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }
}
