/*
 * Adapts a list for a RecyclerView: each view type is inflated from getLayoutViewId, each bind
 * hands the item at that position to convert, and a tap on any row goes to the one registered
 * listener.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView通用适配器：子类给出布局(getLayoutViewId)并在convert里绑定数据，条目点击回调OnRecyclerViewItemClickListener。
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    protected Context context;
    protected List<T> data;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public CommonRecyclerViewAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract int getLayoutViewId(int viewType);

    public abstract void convert(CommonRecyclerViewHolder holder, T item, int position);

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the row gets the RecyclerView's layout
        // params while the RecyclerView adds the row itself.
        return new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(getLayoutViewId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        // Re-set on every bind; the position is read at click time with getAdapterPosition, so it
        // follows later moves and is NO_POSITION (-1) for a row already removed.
        holder.itemView.setOnClickListener(v -> {
            // Checked at click time, so a listener registered after rows are bound still receives
            // clicks.
            if (onRecyclerViewItemClickListener != null) {
                onRecyclerViewItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 数据前的头部条目数（本适配器没有头部，为0）。
     */
    public int getHeaderCounts() {
        return 0;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }
}
