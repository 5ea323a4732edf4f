/*
 * Vertical, centred placeholder built entirely in code from an image, a line of grey text and a
 * themed button that starts hidden. setText replaces the message. getGoHome hands the button to
 * the caller, who must make it visible and give it a click handler.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.CommonUtil;

/**
 * 空数据视图：一张图片和一行说明文字，下面的按钮默认隐藏，调用方通过getGoHome()显示并设置。
 */
public class EmptyView extends LinearLayout {
    /**
     * Kept as fields because setText and getGoHome reach these views after construction.
     */
    private TextView textView;
    private TextView goHome;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 40dp of padding above and below the whole group.
        int padding = CommonUtil.dip2px(context, 40);
        setPadding(0, padding, 0, padding);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.img_empty_data);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Children appear top to bottom in the order they are added: image, text, button.
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(CommonUtil.getColor(R.color.color_9999));
        textView.setText("暂无数据");
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = CommonUtil.dip2px(context, 15);
        addView(textView, textParams);

        goHome = new TextView(context);
        goHome.setGravity(Gravity.CENTER);
        goHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        goHome.setTextColor(CommonUtil.getColor(R.color.color_main_theme));
        goHome.setBackgroundResource(R.drawable.shape_frame_theme_bg_20);
        int h = CommonUtil.dip2px(context, 25);
        int v = CommonUtil.dip2px(context, 6);
        goHome.setPadding(h, v, h, v);
        // GONE rather than INVISIBLE, so the hidden button and its 20dp top margin take no space.
        goHome.setVisibility(View.GONE);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = CommonUtil.dip2px(context, 20);
        addView(goHome, buttonParams);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * 空页面下方的按钮（默认隐藏）。
     */
    public TextView getGoHome() {
        return goHome;
    }
}
