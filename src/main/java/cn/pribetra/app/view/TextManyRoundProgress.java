/*
 * Draws a circular progress indicator. It paints a thick outer ring, a thin ring on the thick
 * ring's inner edge, and a gradient arc spanning progress / max of 360 degrees from startAngle.
 * The constructor reads colors, widths, sizes, max and startAngle from the TextRoundProgress
 * styleable. setProgress clamps its value and triggers a redraw, and one Paint is reconfigured for
 * each shape.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.LogFactory;

/**
 * 圆形进度条
 */
public class TextManyRoundProgress extends View {

    private Paint paint;

    private int roundColor;
    private int roundSmallColor;
    private float roundWidth;
    private float roundSmallWidth;
    private int progressColor;
    private float progressWidth;
    private String text;
    private int numColor;

    //中间进度百分比的字符串的颜色
    private int textColor;
    //中间进度百分比的字符串的字体
    private float textSize;
    //中间进度百分比的字符串的字体
    private float numSize;
    //最大进度
    private int max;
    //是否显示中间的进度
    private boolean textShow;
    //是否使用自定义字体
    private boolean useCustomFont;

    //进度开始角度
    private int startAngle;

    public TextManyRoundProgress(Context context) {
        this(context, null);
    }

    public TextManyRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private String text1 = "累计学习";

    public TextManyRoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A single Paint is reused for every shape, so each drawing step in onDraw must reset the
        // properties it relies on.
        paint = new Paint();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TextRoundProgress);

        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.TextRoundProgress_roundColor, Color.RED);
        roundSmallColor = mTypedArray.getColor(R.styleable.TextRoundProgress_roundSmallColor, Color.RED);
        // Dimension defaults are raw pixel values, not dp. progressWidth falls back to roundWidth.
        roundWidth = mTypedArray.getDimension(R.styleable.TextRoundProgress_roundWidth, 30);
        roundSmallWidth = mTypedArray.getDimension(R.styleable.TextRoundProgress_roundSmallWidth,1);
        progressColor = mTypedArray.getColor(R.styleable.TextRoundProgress_progressColor, Color.GREEN);
        progressWidth = mTypedArray.getDimension(R.styleable.TextRoundProgress_progressWidth, roundWidth);
        text = mTypedArray.getString(R.styleable.TextRoundProgress_text);
        textColor = mTypedArray.getColor(R.styleable.TextRoundProgress_textColor, Color.GREEN);
        numColor = mTypedArray.getColor(R.styleable.TextRoundProgress_numColor, Color.GREEN);
        textSize = mTypedArray.getDimension(R.styleable.TextRoundProgress_textSize, 11);
        numSize = mTypedArray.getDimension(R.styleable.TextRoundProgress_numSize, 14);
        max = mTypedArray.getInteger(R.styleable.TextRoundProgress_max, 100);
        // 90 degrees is the 6 o'clock position, with angles running clockwise.
        startAngle = mTypedArray.getInt(R.styleable.TextRoundProgress_startAngle, 90);
        textShow = mTypedArray.getBoolean(R.styleable.TextRoundProgress_textShow, true);
        useCustomFont = mTypedArray.getBoolean(R.styleable.TextRoundProgress_useCustomFont, false);

        mTypedArray.recycle();
    }

    private int progress = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        // The width supplies both the x and y center, so the circle sits at (w/2, w/2). For
        // example, a width of 200 with roundWidth 30 gives centre 100 and radius 85, so the ring
        // spans radii 70 to 100.
        int innerCircleRadius = (int) (centre - roundWidth / 2); //圆环的半径

        // The shader is cleared because the gradient set for the arc stays on the shared paint
        // from the previous frame.
        paint.setShader(null);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor); //设置圆环的颜色
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle(centre, centre, innerCircleRadius, paint); //画圆环

        /**
         * 画外层的小圆环
         */
        int bigCircleRadius = (int) (centre - roundWidth + roundSmallWidth/2); //圆环的半径

        paint.setStrokeWidth(roundSmallWidth);
        paint.setColor(roundSmallColor); //设置圆环的颜色
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle(centre, centre, bigCircleRadius, paint); //画圆环

        /**
         * 画圆弧 ，画圆环的进度
         */
        paint.setStrokeWidth(progressWidth-roundWidth/3);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // The gradient is centered at the same point as the circles, so its colors sweep around
        // the ring.
        SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getWidth() / 2, new int[]{Color.parseColor("#1CC7C4"), Color.parseColor("#1CC791"), Color.parseColor("#1CC78d"), Color.parseColor("#1CC7b6")}, null);
        paint.setShader(sweepGradient);
        // The bounds add roundSmallWidth to the ring radius, so the arc's centerline runs at 86 in
        // the example above.
        RectF rectF = new RectF(centre - innerCircleRadius - roundSmallWidth, centre - innerCircleRadius - roundSmallWidth,
                centre + innerCircleRadius + roundSmallWidth, centre + innerCircleRadius + roundSmallWidth);
        // Truncated to whole degrees, so progress 37 of max 100 gives 133.2, drawn as 133.
        int angle = (int) ((progress / (float) max) * 360);
        LogFactory.test("testTag","进度角度  ==> "+angle);
        canvas.drawArc(rectF, startAngle, angle, false, paint);

    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Only the bound changes; the current progress is neither re-clamped nor redrawn until the
        // next setProgress or draw.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，需要同步
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw, and values above max are clamped, so setting 150 with max 100
        // stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;

        }
        invalidate();
    }

}
