/*
 * A generic RecyclerView holder that finds child views by id once per holder and caches them in a
 * SparseArray. Its helpers set text, text colour and image resources through that cache.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = null;

    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // On a cache miss the view is found with findViewById. An id that is not in the item
        // caches null, so that id is looked up again every time.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // An unchecked cast, so a wrong target type shows up as a ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    /**
     * Uses the same lookup and cache as getView.
     */
    public <T extends View> T getTView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    /**
     * 为TextView设置字符串
     *
     * @param viewId
     * @param text
     */
    public CommonRecyclerViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 修改文本颜色
     *
     * @param textViewId
     * @param resColorId
     */
    public void setTextColor(int textViewId, int resColorId) {
        ((TextView) getView(textViewId)).setTextColor(resColorId);
    }

    /**
     * 修改文本和颜色
     *
     * @param textViewId
     * @param text
     * @param resColorId
     */
    public void setTextAndColor(int textViewId, String text, int resColorId) {
        // The colour argument goes straight to TextView.setTextColor, so it must be a colour
        // value, not a resource id.
        TextView tv = getView(textViewId);
        tv.setText(text);
        tv.setTextColor(resColorId);
    }

    /**
     * 设置ImageView图片
     *
     * @param view
     * @param resId
     */
    public void setImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public void setImage(int viewId, int resId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(resId);
    }

}
