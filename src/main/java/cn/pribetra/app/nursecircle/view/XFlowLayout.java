/*
 * Places children left to right and starts a new line when the next child, plus spacing, would
 * pass the inner width. onMeasure and onLayout run the same wrapping walk over the visible
 * children, so any change to one must be made to the other, or children end up where they were not
 * measured. onLayout reuses the sizes onMeasure produced. Margins count toward each child's size,
 * which is why every layout-params override yields MarginLayoutParams.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下就换行；同一行的子控件间隔10dp，行与行间隔8dp。
 */
public class XFlowLayout extends ViewGroup {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public XFlowLayout(Context context) {
        this(context, null);
    }

    public XFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Spacing is converted from dp to whole pixels with rounding. At density 2.75, 10dp gives
        // (int)(27.5 + 0.5) = 28px and 8dp gives (int)(22 + 0.5) = 22px.
        horizontalSpacing = (int) (10 * density + 0.5f);
        verticalSpacing = (int) (8 * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The line limit excludes padding. When the spec's size is 0, every child after the first
        // on a line wraps.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins subtracts the padding and the child's own margins from the
            // parent specs; no width or height is counted as used.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that is first on its line (x is 0) never wraps, so a child wider than the
            // line still gets a line of its own. Example with maxWidth 300 and spacing 28:
            // children of 150 and 120 fit, because 150 + 28 + 120 = 298. A third child of 10 needs
            // 336, so it wraps.
            if (x > 0 && x + horizontalSpacing + w > maxWidth) {
                x = 0;
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            } else if (x > 0) {
                x += horizontalSpacing;
            }
            x += w;
            usedWidth = Math.max(usedWidth, x);
            lineHeight = Math.max(lineHeight, h);
        }
        // An EXACTLY width is kept as given. Otherwise the widest line plus padding is reported.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth + getPaddingLeft() + getPaddingRight();
        // Height is the top of the last line plus that line's tallest child. With no visible
        // children, only padding remains. resolveSize then fits the result to the height spec.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This width comes from the final bounds, not the measure spec, so the wrapping matches
        // onMeasure when the two widths agree.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + horizontalSpacing + w > maxWidth) {
                x = 0;
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            } else if (x > 0) {
                x += horizontalSpacing;
            }
            // Margins shift the child inside its slot. The frame uses the measured size alone, so
            // each margin stays as empty space.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * Measuring and layout cast every child's params to MarginLayoutParams, so default, inflated
     * and converted params all use that type.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Rejecting other params makes the parent convert them through generateLayoutParams before a
     * child is added.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
