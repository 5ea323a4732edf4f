/*
 * RecyclerView subclass with no added behaviour, plus an abstract adapter base type.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 分页显示的RecyclerView，PageAdapter为其适配器基类。
 */
public class PageRecyclerView extends RecyclerView {

    public PageRecyclerView(Context context) {
        super(context);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Declares nothing of its own; subclasses supply the usual adapter methods for plain
     * ViewHolders.
     */
    public abstract static class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    }
}
