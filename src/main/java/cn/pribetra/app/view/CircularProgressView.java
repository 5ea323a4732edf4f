/*
 * Draws a ring-shaped progress indicator: a wide background circle, a gradient arc sweeping
 * clockwise from twelve o'clock, a thin inner circle and optional centred text. The constructors
 * read colours, boldness and ring width from layout attributes once, in init. onDraw then derives
 * every radius and the text size from the view width and roundWidth. setProgress turns a 0-100
 * value into a target angle, and startAnimator replays the arc from 0 up to that angle, writing
 * mAngle on each frame and redrawing. mAngle is shared between the animator and onDraw, so the arc
 * and the gradient rotation follow the latest animated value.
 */
package cn.pribetra.app.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.pribetra.app.R;

public class CircularProgressView extends View {
    private int roundWidth;
    private int style;
    private int outRoundColor; //外圆颜色
    private int inRoundColor; //内圆颜色
    private int progressBarColor; //进度条颜色
    private boolean isBold; //是否加粗
    private int textColor;
    private float textSize;
    private Context mContext;
    private Paint mPaint;
    private Paint mProgressPaint;
    private String mText;
    /**
     * Sweep of the arc in degrees. It holds the target angle after setProgress, then the animator
     * overwrites it frame by frame and it ends at that target.
     */
    private int mAngle; //当前弧度
    private static int MAX_PROGRESS = 100; //最大进度
    /**
     * Last value passed to setProgress; it is clamped from above only.
     */
    private int mProgress = 0;

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init(attrs);
    }

    public CircularProgressView(Context context) {
        // Chains to the two-argument and then the three-argument constructor with defStyleAttr 0,
        // so each constructor ends in init.
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init(AttributeSet attrs) {
        mPaint = new Paint();
        mProgressPaint = new Paint();
        // The numeric indices below are positions in the CircleProgressBar styleable array, so
        // they must match that array's order.
        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        //获取外圆环的颜色
        outRoundColor = mTypedArray.getColor(2, getResources().getColor(R.color.color_report_background));
        //内圆颜色
        inRoundColor = mTypedArray.getColor(0, getResources().getColor(R.color.color_main_theme));
        //进度条颜色
        progressBarColor = mTypedArray.getColor(3, getResources().getColor(R.color.color_main_theme));
        isBold = mTypedArray.getBoolean(4, false);
        textColor = mTypedArray.getColor(5, Color.BLACK);
        // Ring width in pixels, 30 when the attribute is absent.
        roundWidth = mTypedArray.getDimensionPixelOffset(1, 30);
        mTypedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2; //获取圆心的x坐标
        // Both centre coordinates come from the width, so the drawing assumes a square view.
        // Example: width 300 and roundWidth 30 give centre 150 and radius 150 - 15 - 20 = 115.
        int radius = centre - roundWidth / 2 - 20; //圆环的半径

        //绘制外圆
        mPaint.setColor(outRoundColor);
        mPaint.setStrokeWidth(roundWidth + 25); //设置圆环的宽度
        mPaint.setStyle(Paint.Style.STROKE); //设置空心
        mPaint.setAntiAlias(true); //消除锯齿
        // Background ring sits 10 inside the arc's radius with a stroke 25 wider, so it shows on
        // both edges of the progress arc. In the example it has radius 105 and stroke 55, covering
        // 77.5 to 132.5 around the arc's 100 to 130.
        canvas.drawCircle(centre, centre, radius - 10, mPaint);

        //绘制进度条圆弧
        canvas.save();
        SweepGradient shader = new SweepGradient(centre, centre, new int[]{mContext.getResources().getColor(R.color.color_main_theme),
                mContext.getResources().getColor(R.color.color_report_circle_middle),
                mContext.getResources().getColor(R.color.color_main_theme)}, null);
        Matrix matrix = new Matrix();
        // Turns the gradient's start by the same angle the arc sweeps, so the colour pattern
        // shifts as the arc grows.
        matrix.setRotate(mAngle, centre, centre);
        shader.setLocalMatrix(matrix);
        mProgressPaint.setShader(shader);
        mProgressPaint.setStrokeWidth(roundWidth); //设置圆环的宽度
        mProgressPaint.setStyle(Paint.Style.STROKE); //设置空心
        mProgressPaint.setAntiAlias(true); //消除锯齿
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  // 用于定义的圆弧的形状和大小的界限
        // Starts at -90 degrees (twelve o'clock) and sweeps mAngle degrees clockwise; 90 gives a
        // quarter ring ending at three o'clock.
        canvas.drawArc(oval, -90, mAngle, false, mProgressPaint); //根据进度画圆弧

        //绘制内圆
        mPaint.setColor(progressBarColor);
        mPaint.setColor(inRoundColor);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        // Thin ring just inside the arc: 115 - 30 + 8 = 93 in the example.
        canvas.drawCircle(centre, centre, radius - roundWidth + 8, mPaint);

        canvas.save();
        canvas.translate(centre, centre);
        //绘制字体
        mPaint.setStrokeWidth(0);
        mPaint.setColor(textColor);
        if (isBold) {
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (!TextUtils.isEmpty(mText)) {
            // Text size shrinks as the text gets longer so it fits inside the inner circle.
            // Example: (115 - 30) / 3 is about 28.3 for a three-character label.
            textSize = (float) (radius - roundWidth) / mText.length();
            mPaint.setTextSize(textSize);
            float width = mPaint.measureText(mText);
            // After the translate to the centre, x = -width/2 centres the text horizontally, and a
            // baseline at textSize/2 roughly centres it vertically.
            canvas.drawText(mText, -width / 2, textSize / 2, mPaint);
        }
    }

    /**
     * 获取进度
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Only values above MAX_PROGRESS are clamped. The angle uses integer division, so 25 gives
        // 90 degrees and 33 gives 118.
        if (progress > MAX_PROGRESS) {
            mProgress = MAX_PROGRESS;
            mAngle = 360;
        } else {
            mProgress = progress;
            mAngle = mProgress * 360 / MAX_PROGRESS;
        }
        // Every call restarts the sweep from 0 rather than from the previous angle.
        startAnimator();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        // Only repaints; onDraw recalculates the text size from the new length.
        invalidate();
    }

    /**
     * 开始动画
     */
    public void startAnimator() {
        // Reads mAngle as the target before the update listener starts overwriting it.
        final ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, mAngle);
        mValueAnimator.setDuration(1500);
        // INFINITE repeat is stopped only by the delayed end below, which leaves a single
        // 1500ms pass.
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.addUpdateListener(animation -> {
            float va = (float) animation.getAnimatedValue();
            mAngle = (int) (0 + va);
            invalidate();
        });
        mValueAnimator.start();

        // end() jumps the animator to its end value, so the last update sets mAngle back to the
        // full target angle. new Handler() binds to the calling thread's looper, so this must run
        // on a thread that has one, such as the UI thread.
        new Handler().postDelayed(() -> mValueAnimator.end(), 1500);
    }
}
