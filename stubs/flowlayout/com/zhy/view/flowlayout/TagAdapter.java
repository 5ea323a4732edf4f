// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagAdapter): the tag data of a TagFlowLayout and
// the view made for each tag.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * The data is read only in setAdapter; the library also has notifyDataChanged.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    int getCount() {
        return datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
