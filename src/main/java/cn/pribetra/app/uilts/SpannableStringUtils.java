/*
 * Builds styled text by appending segments: start remembers where the latest segment begins, and
 * each setter spans from there to the current end. Several setters on one segment stack. create
 * returns the same builder instance rather than a copy, so later appends still change it.
 */
package cn.pribetra.app.uilts;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * 分段设置样式的富文本构建器：set* 作用于最近一次 getBuilder / append 的那段文字。
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            start = builder.length();
            // A null segment appends nothing, leaving start equal to the length, so later setters
            // add an empty span.
            builder.append(text == null ? "" : text);
            return this;
        }

        private Builder span(Object what) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting the style, so
            // getBuilder("Hi ").append("you").setBold() bolds only indices 3 to 6.
            builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            // The span reacts to taps only when the TextView uses a LinkMovementMethod.
            return span(clickSpan);
        }

        public Builder setBold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        /**
         * 字号相对原大小的比例，如 1.3f
         */
        public Builder setProportion(float proportion) {
            return span(new RelativeSizeSpan(proportion));
        }

        public Builder setUnderline() {
            return span(new UnderlineSpan());
        }

        /**
         * @param first 首行缩进（像素）
         * @param rest  其余行缩进（像素）
         */
        public Builder setLeadingMargin(int first, int rest) {
            return span(new LeadingMarginSpan.Standard(first, rest));
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
