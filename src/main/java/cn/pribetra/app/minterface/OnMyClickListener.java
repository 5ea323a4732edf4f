/*
 * Single-method callback interface that receives the clicked View, usable as a lambda target.
 */
package cn.pribetra.app.minterface;

import android.view.View;

public interface OnMyClickListener {
    void click(View view);
}
