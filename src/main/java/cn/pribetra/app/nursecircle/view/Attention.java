/*
 * A follow toggle that shows one of two child views from the attention layout, checked or normal.
 * A tap anywhere on the widget does not change the state; it only passes the current value to the
 * OnBooleanListener. The display changes only when setChecked is called.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.impl.OnBooleanListener;

//关注控件
public class Attention extends FrameLayout implements View.OnClickListener {
    //选中和未选中的View
    private View checked, normal;
    private boolean is_checked;//是否选中
    private OnBooleanListener listener;

    public Attention(Context context) {
        this(context, null);
    }

    public Attention(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Attention(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.attention, this);
        checked = findViewById(R.id.attention_cheched);
        normal = findViewById(R.id.attention_normal);
        setOnClickListener(this);
        // is_checked is still false here, so a new widget starts with the normal view visible.
        setChecked(is_checked);
    }

    /**
     * 设置选中的状态
     */
    public void setChecked(boolean isChecked) {
        is_checked = isChecked;
        if (is_checked) {
            checked.setVisibility(View.VISIBLE);
            normal.setVisibility(View.GONE);
        } else {
            checked.setVisibility(View.GONE);
            normal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取是否选中（点击后需要获得选中状态可以采用该方法）
     */
    public boolean isChecked() {
        return is_checked;
    }

    /**
     * With no listener set, a tap does nothing.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onChanged(isChecked());
        }
    }

    public void setOnBooleanListener(OnBooleanListener listener) {
        this.listener = listener;
    }
}
