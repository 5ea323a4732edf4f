/*
 * Replaces or extends the list behind a CommonRecyclerViewAdapter and sends matching range
 * notifications, shifted by the adapter's header count so that header rows keep their positions.
 */
package cn.pribetra.app.nursecircle.util;

import cn.pribetra.app.nursecircle.adapter.CommonRecyclerViewAdapter;

import java.util.List;

public class AdapterNotify {

    public static <T> void notifyFreshData(List<T> oldData, List<T> newData, CommonRecyclerViewAdapter adapter) {
        int oldSize = oldData.size();
        oldData.clear();
        // With 2 headers and 5 old items, positions 2 to 6 are reported removed, and the new items
        // are then reported inserted starting at position 2.
        adapter.notifyItemRangeRemoved(adapter.getHeaderCounts() + 0, oldSize);
        oldData.addAll(newData);
        adapter.notifyItemRangeInserted(adapter.getHeaderCounts() + 0, newData.size());
    }

    public static <T> void notifyAppendData(List<T> oldData, List<T> newData, CommonRecyclerViewAdapter adapter) {
        int oldSize = oldData.size();
        oldData.addAll(newData);
        // Appended rows start right after the old ones; 3 old items plus 1 header put the first
        // new row at position 4.
        adapter.notifyItemRangeInserted(oldSize + adapter.getHeaderCounts(), newData.size());
    }

}
