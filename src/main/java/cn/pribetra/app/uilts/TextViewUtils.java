/*
 * Adds underline and anti-aliasing to a TextView's paint, keeping the flags it already has.
 */
package cn.pribetra.app.uilts;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * TextView 文字样式。
 */
public class TextViewUtils {

    /**
     * 给文字加下划线（原价等）。
     */
    public static void setUnderline(TextView textView) {
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
