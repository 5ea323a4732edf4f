/*
 * An ImageView whose only constructor takes a Context, so it is built in code rather than inflated
 * from XML.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 九宫格中的一张图片。
 */
public class GridImageView extends ImageView {

    public GridImageView(Context context) {
        super(context);
    }
}
