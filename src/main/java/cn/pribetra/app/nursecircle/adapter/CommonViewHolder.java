/*
 * Wraps one row view, caches child lookups by id, and stores itself in the row's tag so getCVH can
 * return the same holder for a recycled view.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * ListView条目的ViewHolder：convertView为空时加载布局并把holder存进tag，否则取回tag中的holder。
 */
public class CommonViewHolder {
    public final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private CommonViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public static CommonViewHolder getCVH(View convertView, Context context, int layoutId) {
        if (convertView == null) {
            // With a null root, the layout_ attributes on the inflated layout's root are not
            // applied.
            return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, null));
        }
        return (CommonViewHolder) convertView.getTag();
    }

    /**
     * 按id取控件，查过的缓存起来。
     */
    public <T extends View> T getTView(int id) {
        View view = views.get(id);
        // A missing id caches null, so it is looked up again on every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: a wrong type surfaces as ClassCastException where the caller assigns the
        // result, whereas getView checks with Class.cast.
        return (T) view;
    }

    public <T extends View> T getView(int id, Class<T> cls) {
        return cls.cast(getTView(id));
    }

    public CommonViewHolder setText(int id, String text) {
        TextView tv = getTView(id);
        tv.setText(text);
        return this;
    }

    public void setTextColor(int id, int color) {
        TextView tv = getTView(id);
        tv.setTextColor(color);
    }

    public CommonViewHolder setBckground(int id, Drawable drawable) {
        getTView(id).setBackground(drawable);
        return this;
    }
}
