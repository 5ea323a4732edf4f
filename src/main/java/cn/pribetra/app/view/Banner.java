/*
 * Subclass of the youth library's Banner that adds no behaviour; both constructors just pass their
 * arguments to the parent.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页轮播图：分页显示图片、指示点、点击回调，均由 youth Banner 提供。
 */
public class Banner extends com.youth.banner.Banner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
