package cn.pribetra.app.nursecircle.impl;

import android.view.View;

/**
 * Click on the item at position.
 */
public interface OnItemClickListener {
    void onClick(View view, int position);
}
