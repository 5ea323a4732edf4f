/*
 * Turns bracketed tokens in chat text into inline images. A fixed table pairs each token string
 * with a mipmap resource by index, and generateEmojis builds the shared emojiList from it once,
 * when the class loads. The handlerEmojiText methods scan text with a regex and look each match up
 * in emojiList. They cover each found token with an ImageSpan whose bitmap is downsampled to about
 * 30dp square through decodeSampledBitmapFromResource, calculateInSampleSize and dip2px. Two of
 * them first build a name prefix, shift match positions by its length and color the name.
 * lastIsEmoji separately tests whether a string's last char falls outside a set of listed
 * character ranges.
 */
package cn.pribetra.app.uilts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.entity.mian.Emoji;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {
    /**
     * Token strings are matched verbatim, brackets included, against regex hits. The entry at
     * index i is paired with EmojiResArray[i], so reordering or inserting here without the same
     * change there attaches the wrong image. Only tokens with no whitespace between the brackets
     * can ever be found by the pattern used below.
     */
    public static final String[] EmojiTextArray = new String[]{
            "[\u9f87\u7259]", "[\u8c03\u76ae]", "[\u6d41\u6c57]",
            "[\u5077\u7b11]", "[\u518d\u89c1]", "[\u6572\u6253]", "[\u64e6\u6c57]",
            "[\u732a\u5934]", "[\u73ab\u7470]", "[\u6d41\u6cea]",
            "[\u5927\u54ed]", "[\u5618]", "[\u9177]", "[\u6298\u78e8]",
            "[\u59d4\u5c48]", "[\u4fbf\u4fbf]", "[\u70b8\u5f39]", "[\u83dc\u5200]",
            "[\u53ef\u7231]", "[\u8272]", "[\u5bb3\u7f9e]", "[\u5f97\u610f]",
            "[\u5410]", "[\u5fae\u7b11]", "[\u6012]", "[\u5c34\u5c2c]", "[\u60ca\u6050]",
            "[\u51b7\u6c57]", "[\u7231\u5fc3]", "[\u793a\u7231]", "[\u767d\u773c]",
            "[\u50b2\u6162]", "[\u96be\u8fc7]", "[\u60ca\u8bb6]", "[\u7591\u95ee]",
            "[\u56f0]", "[\u4e48\u4e48\u54d2]", "[\u61a8\u7b11]", "[\u7231\u60c5]",
            "[\u8870]", "[\u6487\u5634]", "[\u9634\u9669]", "[\u594b\u6597]",
            "[\u53d1\u5446]", "[\u62b1\u62b1]", "[\u574f\u7b11]", "[\u98de\u543b]",
            "[\u9119\u89c6]", "[\u6655]", "[\u5927\u5175]", "[\u53ef\u601c]",
            "[\u5f3a]", "[\u5f31]", "[\u63e1\u624b]", "[\u80dc\u5229]", "[\u62b1\u62f3]",
            "[\u51cb\u8c22]", "[\u7c73\u996d]", "[\u86cb\u7cd5]", "[\u897f\u74dc]",
            "[\u5564\u9152]", "[\u74e2\u866b]", "[\u52fe\u5f15]", "[OK]",
            "[\u7231\u4f60]", "[\u5496\u5561]", "[\u6708\u4eae]", "[\u5200]",
            "[\u53d1\u6296]", "[\u5dee\u52b2]", "[\u62f3\u5934]", "[\u5fc3\u788e\u4e86]",
            "[\u592a\u9633]", "[\u793c\u7269]", "[\u76ae\u7403]", "[\u9ab7\u9ac5]",
            "[\u6325\u624b]", "[\u95ea\u7535]", "[\u9965\u997f]", "[\u7761\u89c9]",
            "[\u5492\u9a82]", "[\u6293\u72c2]", "[\u62a0\u9f3b]", "[\u9f13\u638c]",
            "[\u7cd7\u5927\u4e86]", "[\u53f3\u54fc\u54fc]", "[\u5de6\u54fc\u54fc]",
            "[\u6253\u54c8\u6b20]", "[\u5feb\u54ed\u4e86]", "[\u5413]", "[\u7bee\u7403]",
            "[\u4e52\u4e53]", "[NO]", "[\u8df3\u8df3]", "[\u6004\u706b]",
            "[\u8f6c\u5708]", "[\u78d5\u5934]", "[\u56de\u5934]", "[\u8df3\u7ef3]",
            "[\u6fc0\u52a8]", "[\u8857\u821e]", "[\u732e\u543b]", "[\u5de6\u592a\u6781]",
            "[\u53f3\u592a\u6781]", "[\u95ed\u5634]", "[\u732b\u54aa]", "[\u7ea2\u53cc\u559c]",
            "[\u97ad\u70ae]", "[\u7ea2\u706f\u7b3c]", "[\u9ebb\u5c06]", "[\u9ea6\u514b\u98ce]",
            "[\u793c\u54c1\u888b]", "[\u4fe1\u5c01]", "[\u8c61\u68cb]", "[\u5f69\u5e26]",
            "[\u8721\u70db]", "[\u7206\u7b4b]", "[\u68d2\u68d2\u7cd6]", "[\u5976\u74f6]",
            "[\u9762\u6761]", "[\u9999\u8549]", "[\u98de\u673a]", "[\u5de6\u8f66\u5934]",
            "[\u8f66\u53a2]", "[\u53f3\u8f66\u5934]", "[\u591a\u4e91]",
            "[\u4e0b\u96e8]", "[\u949e\u7968]", "[\u718a\u732b]", "[\u706f\u6ce1]",
            "[\u98ce\u8f66]", "[\u95f9\u949f]", "[\u5f69\u7403]",
            "[\u94bb\u6212]", "[\u6c99\u53d1]", "[\u7eb8\u5dfe]",
            "[\u624b\u67aa]", "[\u9752\u86d9]", "[\u836f]", "[\u96e8\u4f1e]"
    };
    /**
     * Image resources in the same order as EmojiTextArray. generateEmojis loops over this array's
     * length and reads the text array at the same index. The text array must therefore have at
     * least as many entries, or the static initialization of emojiList fails with an index error;
     * any extra text entries are ignored.
     */
    public static final int[] EmojiResArray = new int[]{
            R.mipmap.emoji0, R.mipmap.emoji1, R.mipmap.emoji2, R.mipmap.emoji3,
            R.mipmap.emoji4, R.mipmap.emoji5, R.mipmap.emoji6, R.mipmap.emoji7,
            R.mipmap.emoji8, R.mipmap.emoji9, R.mipmap.emoji10, R.mipmap.emoji11,
            R.mipmap.emoji12, R.mipmap.emoji13, R.mipmap.emoji14, R.mipmap.emoji15,
            R.mipmap.emoji16, R.mipmap.emoji17, R.mipmap.emoji18, R.mipmap.emoji19,
            R.mipmap.emoji20, R.mipmap.emoji21, R.mipmap.emoji22, R.mipmap.emoji23,
            R.mipmap.emoji24, R.mipmap.emoji25, R.mipmap.emoji26, R.mipmap.emoji27,
            R.mipmap.emoji28, R.mipmap.emoji29, R.mipmap.emoji30, R.mipmap.emoji31,
            R.mipmap.emoji32, R.mipmap.emoji33, R.mipmap.emoji34, R.mipmap.emoji35,
            R.mipmap.emoji36, R.mipmap.emoji37, R.mipmap.emoji38, R.mipmap.emoji39,
            R.mipmap.emoji40, R.mipmap.emoji41, R.mipmap.emoji42, R.mipmap.emoji43,
            R.mipmap.emoji44, R.mipmap.emoji45, R.mipmap.emoji46, R.mipmap.emoji47,
            R.mipmap.emoji48, R.mipmap.emoji49, R.mipmap.emoji50, R.mipmap.emoji51,
            R.mipmap.emoji52, R.mipmap.emoji53, R.mipmap.emoji54, R.mipmap.emoji55,
            R.mipmap.emoji56, R.mipmap.emoji57, R.mipmap.emoji58, R.mipmap.emoji59,
            R.mipmap.emoji60, R.mipmap.emoji61, R.mipmap.emoji62, R.mipmap.emoji63,
            R.mipmap.emoji64, R.mipmap.emoji65, R.mipmap.emoji66, R.mipmap.emoji67,
            R.mipmap.emoji68, R.mipmap.emoji69, R.mipmap.emoji70, R.mipmap.emoji71,
            R.mipmap.emoji72, R.mipmap.emoji73, R.mipmap.emoji74, R.mipmap.emoji75,
            R.mipmap.emoji76, R.mipmap.emoji77, R.mipmap.emoji78, R.mipmap.emoji79,
            R.mipmap.emoji80, R.mipmap.emoji81, R.mipmap.emoji82, R.mipmap.emoji83,
            R.mipmap.emoji84, R.mipmap.emoji85, R.mipmap.emoji86, R.mipmap.emoji87,
            R.mipmap.emoji88, R.mipmap.emoji89, R.mipmap.emoji90, R.mipmap.emoji91,
            R.mipmap.emoji92, R.mipmap.emoji93, R.mipmap.emoji94, R.mipmap.emoji95,
            R.mipmap.emoji96, R.mipmap.emoji97, R.mipmap.emoji98, R.mipmap.emoji99,
            R.mipmap.emoji100, R.mipmap.emoji101, R.mipmap.emoji102, R.mipmap.emoji103,
            R.mipmap.emoji104, R.mipmap.emoji105, R.mipmap.emoji106, R.mipmap.emoji107,
            R.mipmap.emoji108, R.mipmap.emoji109, R.mipmap.emoji110, R.mipmap.emoji111,
            R.mipmap.emoji112, R.mipmap.emoji113, R.mipmap.emoji114, R.mipmap.emoji115,
            R.mipmap.emoji116, R.mipmap.emoji117, R.mipmap.emoji118, R.mipmap.emoji119,
            R.mipmap.emoji120, R.mipmap.emoji121, R.mipmap.emoji122, R.mipmap.emoji123,
            R.mipmap.emoji124, R.mipmap.emoji125, R.mipmap.emoji126, R.mipmap.emoji127,
            R.mipmap.emoji128, R.mipmap.emoji129, R.mipmap.emoji130, R.mipmap.emoji131,
            R.mipmap.emoji132, R.mipmap.emoji133, R.mipmap.emoji134, R.mipmap.emoji135,
            R.mipmap.emoji136, R.mipmap.emoji137, R.mipmap.emoji138, R.mipmap.emoji139,
    };


    /**
     * Built eagerly when the class loads. The handler methods read this field directly rather than
     * through getEmojiList.
     */
    private static ArrayList<Emoji> emojiList = generateEmojis();

    /**
     * Returns the shared list itself, not a copy, so a caller that modifies it changes what the
     * handler methods match against. The list is rebuilt only when the field is null.
     */
    public static ArrayList<Emoji> getEmojiList() {
        if (emojiList == null){
            emojiList = generateEmojis();
        }
        return emojiList;
    }

    /**
     * Creates one Emoji per index, storing the resource id as the image and the bracketed string
     * as the content, in table order. Lookups later stop at the first equal content, so a
     * duplicated token would always resolve to its earlier image.
     */
    private static ArrayList<Emoji> generateEmojis(){
        ArrayList<Emoji> list = new ArrayList<Emoji>();
        Emoji emoji;
        for (int i = 0; i < EmojiResArray.length; i++) {
            emoji = new Emoji();
            emoji.setImageUri(EmojiResArray[i]);
            emoji.setContent(EmojiTextArray[i]);
            list.add(emoji);
        }
        return list;
    }

    /**
     * Chooses a decode divisor from bounds read in a prior inJustDecodeBounds pass. Each
     * dimension's ratio to the requested size is rounded, and the smaller ratio wins, so neither
     * side drops far below its target. Example: a 200x100 image with a 60x60 request gives
     * round(3.33)=3 and round(1.67)=2, so the result is 2. The value is not forced to a power of
     * two, and it stays 1 when both sides already fit.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Holds the rounded ratio of actual to requested height: 90 over 60 is 1.5, which
            // rounds to 2. halfWidth does the same for width.
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight in options without allocating pixels;
        // those bounds feed calculateInSampleSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Must be reset before the second decode; otherwise decodeResource again returns only
        // bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
    /**
     * Converts dp to pixels using the display density, adding 0.5 before truncation to round to
     * nearest. Example: 30dp at density 2.75 gives 82.5 + 0.5 = 83.0, so 83.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Sets tv to text with each known token drawn as its image; unknown bracketed tokens and all
     * other characters stay plain. Every occurrence decodes its own bitmap, so a message with five
     * tokens performs five decodes.
     */
    public static void handlerEmojiText(TextView tv,
                                        String text, Context context) throws IOException {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // The lazy \S+? stops at the first closing bracket, so "[a][b]" yields two matches.
        // Whitespace inside brackets prevents a match, and "[[x]" matches as a whole and then
        // equals no table entry.
        Pattern check = Pattern.compile("\\[(\\S+?)\\]");
        Matcher matcher = check.matcher(text);

        while (matcher.find()) {
            String temp = matcher.group();
            // Linear scan of the whole list for each match; the break stops at the first equal
            // content.
            for (Iterator<Emoji> iterator = emojiList.iterator(); iterator
                    .hasNext();) {
                Emoji emoji = iterator.next();
                if (temp.equals(emoji.getContent())) {
                    // The span changes only how the token's characters are drawn; the characters
                    // stay in the builder. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
                    // edge out of the span.
                    sb.setSpan(
                            new ImageSpan(context, decodeSampledBitmapFromResource(context.getResources(),
                                    emoji.getImageUri(), dip2px(context, 30), dip2px(context, 30))),
                            matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;
                }
            }

        }
        tv.setText(sb);
    }

    /**
     * Same replacement as the two-argument form, but the shown string is a fixed three-character
     * prefix, then the name, then ": " and then text. Match offsets come from text alone, so each
     * is shifted by the combined prefix length. Example: name "Amy" gives 3 + 3 + 2 = 8
     * characters, so a token at text index 0 is spanned from 8 to 8 plus its length.
     */
    public static void handlerEmojiText(TextView tv,
                                        String text,String name, Context context) throws IOException {
        SpannableStringBuilder sb = new SpannableStringBuilder("回复 ");
        // A null name becomes empty, so the append adds nothing and the name.length() calls below
        // do not fail.
        if(TextUtils.isEmpty(name)){
            name = "";
        }
        sb.append(name);
        sb.append(": ");
        sb.append(text);
        // 表情位置需加上前缀长度
        int offset = sb.length() - text.length();
        Pattern check = Pattern.compile("\\[(\\S+?)\\]");
        Matcher matcher = check.matcher(text);

        while (matcher.find()) {
            String temp = matcher.group();
            for (Iterator<Emoji> iterator = emojiList.iterator(); iterator
                    .hasNext();) {
                Emoji emoji = iterator.next();
                if (temp.equals(emoji.getContent())) {
                    sb.setSpan(
                            new ImageSpan(context, decodeSampledBitmapFromResource(context.getResources(),
                                    emoji.getImageUri(), dip2px(context, 30), dip2px(context, 30))),
                            matcher.start() + offset, matcher.end() + offset,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;
                }
            }

        }
        // Colors indexes 2 to name.length() + 3; for "Amy" that is 2 to 6, ending just before the
        // colon. This is skipped when the name is empty. INCLUSIVE_EXCLUSIVE lets text inserted at
        // the span's start take the color.
        if(!TextUtils.isEmpty(name)) {
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ed7097")), 2, name.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv.setText(sb);
    }
    /**
     * Like the prefixed handler but with no fixed prefix: the name leads, so the shift is
     * name.length() + 2 and the colored range is 0 to name.length(). An empty name gives a shift
     * of 2 and no color span.
     */
    public static void handlerEmojiText2(TextView tv,
                                        String text,String name, Context context) throws IOException {
        if(TextUtils.isEmpty(name)){
            name = "";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(name);
        sb.append(": ");
        sb.append(text);
        // 表情位置需加上前缀长度
        int offset = sb.length() - text.length();
        Pattern check = Pattern.compile("\\[(\\S+?)\\]");
        Matcher matcher = check.matcher(text);

        while (matcher.find()) {
            String temp = matcher.group();
            for (Iterator<Emoji> iterator = emojiList.iterator(); iterator
                    .hasNext();) {
                Emoji emoji = iterator.next();
                if (temp.equals(emoji.getContent())) {
                    sb.setSpan(
                            new ImageSpan(context, decodeSampledBitmapFromResource(context.getResources(),
                                    emoji.getImageUri(), dip2px(context, 30), dip2px(context, 30))),
                            matcher.start() + offset, matcher.end() + offset,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;
                }
            }

        }
        if(!TextUtils.isEmpty(name)) {
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ed7097")), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv.setText(sb);
    }




    /**
     * Tests only the final char, so content must be non-empty; an empty string makes charAt(-1)
     * throw. For an emoji stored as a surrogate pair, the final char is the low surrogate, which
     * isEmojiCharacter reports as true.
     */
    public static boolean lastIsEmoji(String content) {
        return isEmojiCharacter(content.charAt(content.length() - 1));
    }

    /**
     * Returns true for any char outside the listed ranges. Because a char is at most 0xFFFF, the
     * 0x10000 to 0x10FFFF test never holds. The true results are therefore surrogates 0xD800 to
     * 0xDFFF, 0xFFFE, 0xFFFF and control chars other than tab, LF and CR. Example: 'a' (0x61)
     * gives false, while 0xDE00 gives true.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
