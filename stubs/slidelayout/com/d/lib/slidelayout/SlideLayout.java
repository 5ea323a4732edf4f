// Stand-in for SlideLayout (com.d.lib.slidelayout.SlideLayout): a row whose first child is the
// content and whose other children form a menu to the right of it; dragging the row left slides the
// menu in, and the listener hears when the row opens or closes.
package com.d.lib.slidelayout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlideLayout extends ViewGroup {
    private final int touchSlop;
    private OnStateChangeListener listener;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void close() {
        settle(false);
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    private void settle(boolean toOpen) {
        ObjectAnimator.ofInt(this, "scrollX", toOpen ? menuWidth() : 0).setDuration(200).start();
        if (open != toOpen) {
            open = toOpen;
            if (listener != null) {
                listener.onChange(this, open);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getWidth();
        getChildAt(0).layout(0, 0, x, getHeight());
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(x, 0, x + menu.getMeasuredWidth(), getHeight());
            x += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // True from the listener takes the touch from the row's children.
                return listener != null && listener.closeAll(this);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int x = (int) (getScrollX() - (ev.getX() - lastX));
                    scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(getScrollX() > menuWidth() / 2);
                    dragging = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnStateChangeListener {
        void onChange(SlideLayout layout, boolean isOpen);

        /** Asked when a touch starts on the row; true takes the touch from the row's children. */
        boolean closeAll(SlideLayout layout);
    }
}
