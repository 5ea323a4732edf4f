/*
 * Backs a ListView with a list held by reference: count and item come straight from list, the
 * position doubles as the id, and getView reuses row views through CommonViewHolder.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView通用适配器：子类给出每个位置的布局(getLayout)并在bindData里绑定数据。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public CommonAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getLayout(int position);

    public abstract void bindData(CommonViewHolder holder, int position);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getLayout(position) matters only when a new row is inflated; a recycled convertView
        // keeps the layout it was built with.
        CommonViewHolder holder = CommonViewHolder.getCVH(convertView, context, getLayout(position));
        bindData(holder, position);
        return holder.convertView;
    }
}
