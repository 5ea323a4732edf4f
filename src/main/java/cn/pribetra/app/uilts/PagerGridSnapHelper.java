/*
 * Turns RecyclerView snapping into page terms by reading PagerGridLayoutManager's offset, page
 * length and page size. Every method casts the manager to that class, so it works only on a
 * RecyclerView laid out by it.
 */
package cn.pribetra.app.uilts;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * 配合 PagerGridLayoutManager：滑动停下时对齐到最近的一页，快速滑动时翻到前一页或后一页。
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = manager.getPosition(targetView) / manager.getOnePageSize();
        // Signed pixels from the current offset to the target page's start: offset 1300, width
        // 1000 and page 1 give -300.
        int distance = page * manager.getPageLength() - manager.getOffset();
        return new int[]{distance, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        if (manager.getPageLength() <= 0) {
            return null;
        }
        // Picks the nearest page by rounding; the first attached child on that page stands in for
        // it, or null is returned when none is attached.
        int page = Math.round((float) manager.getOffset() / manager.getPageLength());
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (manager.getPosition(child) / manager.getOnePageSize() == page) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        if (manager.getItemCount() == 0 || manager.getPageLength() <= 0) {
            return RecyclerView.NO_POSITION;
        }
        // Integer division floors, so mid-swipe this is the page on the left: offset 1300 with
        // width 1000 gives 1, and a positive velocity moves to 2.
        int page = manager.getOffset() / manager.getPageLength();
        if (velocityX > 0) {
            page++;
        }
        page = Math.max(0, Math.min(page, manager.getTotalPageCount() - 1));
        // The first position of the chosen page, after clamping to the valid page range.
        return page * manager.getOnePageSize();
    }
}
