/*
 * Circular progress view drawn in onDraw as a full background ring, a coloured arc for progress
 * over max, and optional centred text. Colours, widths, text, max and start angle come from XML
 * attributes with defaults. setMax, setProgress and setText each update one value and redraw. One
 * Paint is shared by all three drawing steps and reconfigured before each.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.pribetra.app.R;

/**
 * 圆形进度条，中间显示文字（如"视频"、"习题"）。
 */
public class TextRoundProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private int roundColor;
    private float roundWidth;
    private int progressColor;
    private float progressWidth;
    private int textColor;
    private float textSize;
    private int startAngle;
    private int max;
    private int progress;
    private String text;

    public TextRoundProgress(Context context) {
        this(context, null);
    }

    public TextRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextRoundProgress);
        roundColor = a.getColor(R.styleable.TextRoundProgress_roundColor, Color.LTGRAY);
        // getDimension returns pixels, so the defaults are an 8px ring and 24px text; the progress
        // width defaults to the ring width.
        roundWidth = a.getDimension(R.styleable.TextRoundProgress_roundWidth, 8);
        progressColor = a.getColor(R.styleable.TextRoundProgress_progressColor, Color.GREEN);
        progressWidth = a.getDimension(R.styleable.TextRoundProgress_progressWidth, roundWidth);
        text = a.getString(R.styleable.TextRoundProgress_text);
        textColor = a.getColor(R.styleable.TextRoundProgress_textColor, Color.GRAY);
        textSize = a.getDimension(R.styleable.TextRoundProgress_textSize, 24);
        max = a.getInteger(R.styleable.TextRoundProgress_max, 100);
        // -90 starts the arc at the top, since Canvas angles are measured clockwise from three
        // o'clock.
        startAngle = a.getInt(R.styleable.TextRoundProgress_startAngle, -90);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used, so the circle is centred at (width/2, width/2) and sized to the
        // width.
        float centre = getWidth() / 2f;
        // Inset by half the wider stroke so the thicker ring stays within the view, e.g. a 200px
        // view with 8px strokes gives radius 96.
        float radius = centre - Math.max(roundWidth, progressWidth) / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setStrokeWidth(progressWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(progressColor);
        // The arc's bounding square matches the background circle, so the arc lies on top of it; a
        // max of 0 draws an empty arc instead of dividing by zero.
        rectF.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // 例如 3/10 画108度
        canvas.drawArc(rectF, startAngle, max == 0 ? 0 : 360f * progress / max, false, paint);

        if (text != null) {
            paint.setStyle(Paint.Style.FILL);
            // Clears the stroke settings left from the rings before drawing filled text.
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative and descent positive, so this baseline centres the glyphs
            // vertically; ascent -20 and descent 5 put the baseline 7.5px below centre.
            canvas.drawText(text, centre, centre - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * 超过最大值时按最大值显示。
     */
    public void setProgress(int progress) {
        // Values above max are stored as max, e.g. 150 with max 100 becomes 100.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
