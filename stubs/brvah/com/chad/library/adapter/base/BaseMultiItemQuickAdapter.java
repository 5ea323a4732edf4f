// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseMultiItemQuickAdapter):
// a BaseQuickAdapter whose rows take their layout from the item's type (addItemType), and whose
// AbstractExpandableItem rows expand into and collapse out of their sub items.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int index) {
        return mData.get(index).getItemType();
    }

    @Override
    int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** Inserts the sub items of the expandable row at this adapter position below it. */
    public void expand(int position) {
        int count = expandAt(position - headerCount(), false);
        notifyItemRangeInserted(position + 1, count);
    }

    /** Like expand, and also expands the sub items just inserted, all levels down. */
    public void expandAll(int position, boolean animate) {
        int count = expandAt(position - headerCount(), true);
        notifyItemRangeInserted(position + 1, count);
    }

    /** Removes the rows below the expandable row at this adapter position that belong to it. */
    public void collapse(int position) {
        int index = position - headerCount();
        T item = getItem(index);
        if (item instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) item).isExpanded()) {
            int count = removeSubItems(index, (AbstractExpandableItem<?>) item);
            notifyItemRangeRemoved(position + 1, count);
        }
    }

    @SuppressWarnings("unchecked")
    private int expandAt(int index, boolean deep) {
        T item = getItem(index);
        if (!(item instanceof AbstractExpandableItem) || ((AbstractExpandableItem<?>) item).isExpanded()) {
            return 0;
        }
        AbstractExpandableItem<T> group = (AbstractExpandableItem<T>) item;
        group.setExpanded(true);
        List<T> subItems = group.getSubItems();
        if (subItems == null) {
            return 0;
        }
        mData.addAll(index + 1, subItems);
        int count = subItems.size();
        if (deep) {
            // From the last sub item up, so that rows inserted below keep the earlier indexes valid.
            for (int i = index + subItems.size(); i > index; i--) {
                count += expandAt(i, true);
            }
        }
        return count;
    }

    private int removeSubItems(int index, AbstractExpandableItem<?> group) {
        group.setExpanded(false);
        int count = 0;
        if (group.getSubItems() != null) {
            for (Object subItem : group.getSubItems()) {
                if (subItem instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) subItem).isExpanded()) {
                    count += removeSubItems(index + 1, (AbstractExpandableItem<?>) subItem);
                }
                mData.remove(index + 1);
                count++;
            }
        }
        return count;
    }
}
