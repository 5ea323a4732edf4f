// Stand-in for FlexboxLayout (com.google.android.flexbox.AlignItems): CENTER centres each item
// vertically within its row in FlexboxLayoutManager.
package com.google.android.flexbox;

public interface AlignItems {
    int CENTER = 2;
}
