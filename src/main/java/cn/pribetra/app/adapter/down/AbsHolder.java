/*
 * Caches an item's child views by id in a SparseArray, so findViewById walks the view tree once
 * per id for each holder.
 */
package cn.pribetra.app.adapter.down;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class AbsHolder extends RecyclerView.ViewHolder{
    private SparseArray<View> mViews;
    private View mView;
    public AbsHolder(View itemView) {
        super(itemView);
        this.mViews = new SparseArray<View>();
        this.mView = itemView;
    }

    public <T extends View> T findViewById(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so if T is the wrong type the caller fails with a
        // ClassCastException.
        return (T) view;
    }
}
