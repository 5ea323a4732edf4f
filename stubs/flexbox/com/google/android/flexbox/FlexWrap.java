// Stand-in for FlexboxLayout (com.google.android.flexbox.FlexWrap): WRAP lets FlexboxLayoutManager
// start a new row when an item does not fit.
package com.google.android.flexbox;

public interface FlexWrap {
    int WRAP = 1;
}
