/*
 * Abstract base for list adapters that keeps the Context passed in, so subclasses can load images
 * and resources while binding rows.
 */
package cn.pribetra.app.adapter.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class ComRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public final Context context;

    public ComRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.context = context;
    }
}
