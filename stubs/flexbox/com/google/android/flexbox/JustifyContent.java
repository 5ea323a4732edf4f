// Stand-in for FlexboxLayout (com.google.android.flexbox.JustifyContent): where FlexboxLayoutManager
// puts each row's items along the row.
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
    int CENTER = 2;
}
