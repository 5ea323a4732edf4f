/*
 * Draws an animated gauge: a solid outer arc and a dashed inner arc in one ring color, plus
 * colored tick marks that grow around the center. onSizeChanged sets mRectWidth, which scales
 * every radius, and onDraw moves the origin to the view center before calling drawArc, drawC and
 * drawGraduation. That order matters because those three methods chain their canvas save and
 * restore calls. Each constructor ends in initPaint, which starts the animator. The animator
 * raises mSweepScaleAngle from 0 to 220 and redraws on each frame, so more ticks appear as it
 * runs.
 */
package cn.pribetra.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.pribetra.app.R;

public class ScoringScaleView extends View {
    /**
     * Canvas angles run clockwise from the 3 o'clock direction, so the outer arc starts at 155
     * degrees, lower left, and spans 230 degrees to end at 385, which is 25 degrees, lower right.
     */
    private float mStartAngle = 155;
    private float mSweepAngle = 230;
    /**
     * The inner dashed arc sits 5 degrees inside the outer arc at each end: it starts at 160 and
     * spans 220 degrees.
     */
    private float mStartInnerAngle = 160;
    private float mSweepInnerAngle = 220;
    private Paint mArcPaint,mCPaint;
    private int mScaleColor;
    private Paint mScalePaint;
    private int mWidth;
    private SweepGradient mSweepGradient;
    private int mHeight;
    private int mStartScaleAngle = 165;
    private int mSweepScaleAngle = 210;
    /**
     * Holds one color per tick. initPaint fills indexes 0 to 14, and drawGraduation picks among
     * them with j / 15.
     */
    private int []color = new int[15];
    private float mRectWidth=0;
    private int largeSection = 14;//大刻度总份数
    /**
     * Field initializers may call dp2px because it reads the system display metrics rather than
     * this view's resources.
     */
    private float longLength = dp2px(10);//刻度长度
    private float longWidth = dp2px(6);//刻度宽度
    /**
     * Computed once with integer division, 210 / 14 = 15, so later changes to mSweepScaleAngle by
     * the animator do not change the tick spacing.
     */
    private float avgLargeAngle = mSweepScaleAngle / largeSection;//大刻度之间的夹角
    public ScoringScaleView(Context context) {
        super(context);
        // The one-argument constructor has no attributes, so the ring color falls back to the
        // theme color resource.
        initPaint(context.getResources().getColor(R.color.color_main_theme));
    }
    public ScoringScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyScoringScaleView);
        // Reads the first attribute of the MyScoringScaleView styleable as the ring color, with
        // the theme color as the default.
        int color = ta.getColor(0, context.getResources().getColor(R.color.color_main_theme));
        initPaint(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = measureSpec(widthMeasureSpec);
        int h = measureSpec(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    private void initPaint(int ringColor) {
        mArcPaint = new Paint();
        mArcPaint.setColor(ringColor);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setAntiAlias(true);//抗锯齿
        mArcPaint.setStrokeWidth(dp2px(5));

        mCPaint = new Paint();
        mCPaint.setColor(ringColor);
        mCPaint.setStyle(Paint.Style.STROKE);
        mCPaint.setAntiAlias(true);//抗锯齿
        mCPaint.setStrokeWidth(dp2px(2));

        color[0] = getResources().getColor(R.color.color_c41e);
        color[1] = getResources().getColor(R.color.color_ed55);
        color[2] = getResources().getColor(R.color.color_ed6a);
        color[3] = getResources().getColor(R.color.color_ed80);
        color[4] = getResources().getColor(R.color.color_f67c);
        color[5] = getResources().getColor(R.color.color_f6a3);
        color[6] = getResources().getColor(R.color.color_f6bf);
        color[7] = getResources().getColor(R.color.color_f3c0);
        color[8] = getResources().getColor(R.color.color_f0ed);
        color[9] = getResources().getColor(R.color.color_c2f0);
        color[10] = getResources().getColor(R.color.color_61f0);
        color[11] = getResources().getColor(R.color.color_1afa);
        color[12] = getResources().getColor(R.color.color_0af9);
        color[13] = getResources().getColor(R.color.color_0af0);
        color[14] = getResources().getColor(R.color.color_1cc0);

        mScalePaint = new Paint();
        mScalePaint.setStyle(Paint.Style.STROKE);//只描边，不填充
        mScalePaint.setStrokeCap(Paint.Cap.ROUND);//设置线冒样式，此效果为圆角
        mScalePaint.setAntiAlias(true);
        mScalePaint.setStrokeWidth(dp2px(6));
        
        // Every constructor passes through here, so the tick animation starts as soon as the view
        // is created.
        startAnimator();
        
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        
        // Every radius derives from 90% of the shorter side. For example, a 400x300 view gives
        // 270, so the outer arc has radius 135, the dashed arc 67.5, and the ticks start at 90.
        mRectWidth = (float) (Math.min(mWidth,mHeight)*0.9);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving the origin to the center lets every RectF and tick point below be symmetric
        // around (0, 0).
        canvas.translate(mWidth / 2, mHeight / 2);
        drawArc(canvas);//绘制底层圆环
        drawC(canvas);
        drawGraduation(canvas);//绘制刻度
    }

    private void drawC(Canvas canvas) {
        // This restore pops the save made in drawArc, returning to the translated canvas, so
        // drawArc must run first.
        canvas.restore();
        canvas.save();
        // Dashes are 20 px drawn and 6 px skipped, with a phase of 1.
        DashPathEffect effects = new DashPathEffect(new float[]{20, 6}, 1);
        mCPaint.setPathEffect(effects);
        RectF rectF = new RectF(-mRectWidth/4,-mRectWidth/4,mRectWidth/4,mRectWidth/4);//确定圆心
        canvas.drawArc(rectF, mStartInnerAngle, mSweepInnerAngle, false, mCPaint);
    }

    private void drawArc(Canvas canvas) {
        canvas.save();
        mArcPaint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF(-mRectWidth/2,-mRectWidth/2,mRectWidth/2,mRectWidth/2);//确定圆心
        canvas.drawArc(rectF, mStartAngle, mSweepAngle, false, mArcPaint);
    }

    /**
     * 绘制刻度
     * @param canvas
     */
    private void drawGraduation(Canvas canvas) {
        // Pops the save from drawC, so the rotations below start from the translated, unrotated
        // canvas.
        canvas.restore();
        canvas.save();
        //确定大刻度的开始结束点坐标
        float pointS[] = new float[2];
        float pointE[] = new float[2];
        // Both tick endpoints are computed once, at 165 degrees. Later ticks come from rotating
        // the canvas, not from recomputing points.
        float startRadians = (float) Math.toRadians(mStartScaleAngle);
        pointS[0] = (float) (Math.cos(startRadians) * mRectWidth / 3.0);
        pointS[1] = (float) (Math.sin(startRadians) * mRectWidth / 3.0);
        pointE[0] = (float) (Math.cos(startRadians) * (mRectWidth / 3 + longLength));
        pointE[1] = (float) (Math.sin(startRadians) * (mRectWidth / 3 + longLength));
        
        // With a step of 15, a sweep of 220 gives j = 0, 15, …, 210, which is 15 ticks ending at
        // 165 + 210 = 375 degrees. Partway through the animation, a sweep of 40 gives only j = 0,
        // 15, 30.
        for (float j = 0; j <= mSweepScaleAngle; j += avgLargeAngle) {
            if (j == 0) {
                mScalePaint.setColor(color[0]);
                
            } else {
                // The index is j / 15: j = 15 gives 1 and j = 210 gives 14. The animator's ceiling
                // of 220 keeps the index within the 15 colors.
                mScalePaint.setColor(color[(int) (j/15)]);
            }

            canvas.drawLine(pointE[0],pointE[1],pointS[0],pointS[1] , mScalePaint);
            // The rotations add up, so each tick is drawn 15 degrees clockwise of the one before.
            canvas.rotate(avgLargeAngle);
        }
    }

    /**
     * Recolors only the two arc paints; the ticks keep their per-index colors. postInvalidate lets
     * this be called from a thread other than the UI thread.
     */
    public void setDashColor(int color) {
        mArcPaint.setColor(color);
        mCPaint.setColor(color);
        postInvalidate();
    }

    /**
     * dp转px
     */
    private int dp2px(int dp) {
        // Converts with the system display metrics and truncates the result to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * sp转px
     */
    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 计算宽高
     */
    private int measureSpec(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);//获取测量模式
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY keeps the given size. AT_MOST caps the 200dp default at the given size, so at 3x
        // density 200dp is 600 px and a limit of 500 gives 500. UNSPECIFIED takes 200dp.
        if (mode != MeasureSpec.EXACTLY) {
            int defaultSize = dp2px(200);
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(defaultSize, size);
            } else
                size = defaultSize;
        }
        return size;
    }

    /**
     * 开始播放仪表盘动画
     */
    public void startAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 220f);
        valueAnimator.setDuration(1500);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(animation -> {
            //当前动画的角度值，0到220
            Float f = (float) animation.getAnimatedValue();
            // The float is truncated to an int, and this value is the upper bound of the tick loop
            // in drawGraduation.
            mSweepScaleAngle = (int) (0+f);
            invalidate();
        });

        valueAnimator.start();
        // The animation repeats indefinitely, and this delayed end stops it after one 1500 ms
        // pass at its final value. The Handler uses the looper of the thread that calls this method.
        Handler handler = new Handler();
        handler.postDelayed(() -> valueAnimator.end(), 1500);
    }

    /**
     * Carries one tick's angle, canvas and endpoints. doInBackground returns at once, and
     * onPostExecute draws the tick with the same color rule as drawGraduation, then rotates the
     * canvas by one step.
     */
    class MyAsyncTask extends AsyncTask<String,Integer,String> {

        float angle;
        Canvas canvas;
        float []point1;
        float []point2;
        MyAsyncTask(float angle, Canvas canvas, float[] point1, float[] point2) {
            this.angle = angle;
            this.canvas = canvas;
            this.point1 = point1;
            this.point2 = point2;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (angle == 0) {
                mScalePaint.setColor(color[0]);

            } else {
                mScalePaint.setColor(color[(int) (angle / 15)]);
            }

            canvas.drawLine(point2[0], point2[1], point1[0], point1[1], mScalePaint);
            canvas.rotate(avgLargeAngle);
        }

        @Override
        protected String doInBackground(String... strings) {
            
            return "success";
        }
    }
    
}
