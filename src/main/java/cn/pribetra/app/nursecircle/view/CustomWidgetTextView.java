/*
 * Cuts text that lays out in more than four lines down to a four-line preview, followed by "..."
 * and the expandedText label as a clickable span. A leading "#...#" tag is colored in the theme
 * color. A text change only sets a flag; the rewrite itself happens in onDraw, where the view's
 * width is known for measuring with StaticLayout. Tapping the label restores the original text and
 * marks the view expanded, which stops further rewrites until setLoadMore(false) is called.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.impl.OnBooleanListener;
import cn.pribetra.app.uilts.SpannableStringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description "展开点击文字" 跟随TextView宽度测量。
 */
public class CustomWidgetTextView extends TextView {
    /**
     * Read at the end of resetText. When false, the movement method is cleared, so spans,
     * including the expand label, do not react to taps.
     */
    boolean canClick;
    private boolean isLoadMore;
    private OnBooleanListener listener;
    /**
     * 原始文本
     */
    private String origText;
    /**
     * "展开"文字
     */
    private String expandedText = "全文";
    /**
     * 行间距的倍数
     */
    private float mLineSpacingMultiplier = 1.0f;
    /**
     * 行间距的额外值
     */
    private float mLineAdditionalVerticalPadding = 0.0f;
    /**
     * 是否需要重新设置text
     *
     */
    private boolean mNeedResetText = true;

    private ReadMoreClickableSpan viewMoreSpan = new ReadMoreClickableSpan();

    private class ReadMoreClickableSpan extends ClickableSpan {

        /**
         * Because isLoadMore is now true, onDraw will not cut origText again after it is set back
         * here.
         */
        @Override
        public void onClick(View widget) {
            isLoadMore = true;//显示全文
            setMovementMethod(null);
            setText(origText);
            if (listener != null) {
                listener.onChanged(isLoadMore);
            }
        }

    }

    public CustomWidgetTextView(Context context) {
        this(context, null);
    }

    public CustomWidgetTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWidgetTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        colorRed = ContextCompat.getColor(context, R.color.color_main_theme);
    }

    /**
     * This also fires for the setText calls made inside resetText, which is why onDraw clears the
     * flag only after resetText returns.
     */
    @Override
    protected final void onTextChanged(CharSequence text, int start, int before, int count) {
        mNeedResetText = true;
    }

    private int colorRed;

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNeedResetText && !isLoadMore) {
            resetText();
            // The flag is cleared after resetText, not before, because resetText's own setText
            // calls set it again through onTextChanged. Clearing it first would make the next draw
            // cut the already shortened text.
            mNeedResetText = false;
        }
        super.onDraw(canvas);
    }

    private void resetText() {
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        this.origText = getText().toString();
        int maxLine = 4;
        String s =origText;
        // Line breaks are measured against the content width: the view width minus left and right
        // padding.
        Layout layout = createRenderLayout(s, getWidth() - this.getPaddingLeft() - this.getPaddingRight());
        if (layout.getLineCount() > maxLine) {
            try {
                // getLineEnd(n) is the index just past line n, so this slice is the first line's
                // text, including any trailing space or newline.
                String firstLine = origText.substring(0, layout.getLineEnd(0));
                // Each line starts where the previous line ends, so no character is skipped.
                String secondLine = origText.substring(layout.getLineEnd(0), layout.getLineEnd(1));
                String thirdLine = origText.substring(layout.getLineEnd(1), layout.getLineEnd(2));
                String fourthLine = origText.substring(layout.getLineEnd(2), layout.getLineEnd(maxLine - 1));
                // The fourth line is measured again at half the content width. If that layout has
                // more than four lines, only its first four are kept and "..." is added. For
                // example, at 600 px content width the slice is laid out at 300 px.
                layout = createRenderLayout(fourthLine, (getWidth() - this.getPaddingLeft() - this.getPaddingRight()) / 2);
                if (layout.getLineCount() > maxLine) {
                    fourthLine = fourthLine.substring(0, layout.getLineEnd(maxLine - 1));
                    fourthLine += "..." ;
                }
                s=firstLine+secondLine+thirdLine+fourthLine;
                // lookingAt matches only at the start of the text, and ".*?" stops at the second
                // '#'. For "#tag#rest" the group is "#tag#", colored with colorRed, and "rest"
                // follows in the default color.
                Pattern pattern = Pattern.compile("#.*?#");
                Matcher matcher = pattern.matcher(s);
                if (matcher.lookingAt()) {
                    String group = matcher.group();
                    setText(SpannableStringUtils.getBuilder(group).setForegroundColor(colorRed)
                            .append(s.substring(group.length())).append("...").append( expandedText)
                            .setForegroundColor(colorRed).setClickSpan(viewMoreSpan).create());
                    setMovementMethod(LinkMovementMethod.getInstance());
                }else {
                    setText(SpannableStringUtils.getBuilder(s).append("...").append( expandedText)
                            .setForegroundColor(colorRed).setClickSpan(viewMoreSpan).create());
                    // Both branches enable link movement so the expand span is clickable.
                    setMovementMethod(LinkMovementMethod.getInstance());
                }
            } catch (StringIndexOutOfBoundsException e) {
                // When a line slice fails, s still holds the full text, so it is shown uncut with
                // only the tag colored and no expand label.
                Pattern pattern = Pattern.compile("#.*?#");
                Matcher matcher = pattern.matcher(s);
                if (matcher.lookingAt()) {
                    String group = matcher.group();
                    setText(SpannableStringUtils.getBuilder(group).setForegroundColor(colorRed)
                            .append(s.substring(group.length())).create());
                }else {
                    setText(s);
                }

            }
        } else {//不超过四行的文字
            // Text that fits in four lines is shown whole, with only the leading tag colored and
            // no label.
            Pattern pattern = Pattern.compile("#.*?#");
            Matcher matcher = pattern.matcher(s);
            if (matcher.lookingAt()) {
                String group = matcher.group();
                setText(SpannableStringUtils.getBuilder(group).setForegroundColor(colorRed)
                        .append(s.substring(group.length())).create());
            }else {
                setText(s);
            }
        }
        if (!canClick) {
            setMovementMethod(null);
        }
    }

    /**
     * postInvalidate only schedules a draw. The new value takes effect at the end of the next
     * resetText, which runs after a text change.
     */
    public void setAllViewCanClick(boolean canClick) {
        this.canClick = canClick;
        postInvalidate();
    }


    private CharSequence addClickableSpan(SpannableStringBuilder builder, CharSequence string) {
        builder.setSpan(viewMoreSpan, builder.length() - string.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private Layout createRenderLayout(CharSequence source, int renderWidth) {
        return new StaticLayout(
                source,
                getPaint(),
                renderWidth,
                Layout.Alignment.ALIGN_NORMAL,
                mLineSpacingMultiplier,
                mLineAdditionalVerticalPadding,
                false
        );
    }

    public void setOnBooleanListener(OnBooleanListener listener) {
        this.listener = listener;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * True makes onDraw skip cutting, so the text shows in full. False lets the next text change
     * be cut again.
     */
    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }
}
