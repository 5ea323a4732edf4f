// Stand-in for FlexboxLayout (com.google.android.flexbox.FlexDirection): the main axis of a
// FlexboxLayoutManager; rows left to right are the one the app uses.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
