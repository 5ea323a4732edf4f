/*
 * Draws a smoothed line chart of up to seven values, with a gradient fill under the curve and
 * percentage labels down the left edge. Callers pass a list of PointDataBean through setData,
 * which redraws, or through setYValues, which also widens the value range. onLayout records the
 * view size and the origin. Every onDraw rebuilds screen points from the list in getPoints, then
 * draws the x path, the curve with its fill, and the y labels. getPoints writes each point's
 * screen position back into its bean, so the caller's beans are changed on every draw.
 */
package cn.pribetra.app.system.activity.learn.curveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.LogFactory;

import java.util.ArrayList;
import java.util.List;

public class CustomCurveView extends View {
    private static final String TAG = "LineView";
    /**
     * drawY prints entries 1 to 4 as "20%" to "80%"; the first and last labels are written as the
     * literals "0" and "100%".
     */
    private int[] yLables = new int[]{0, 20, 40, 60, 80, 100};
    /**
     * Holds the caller's list itself, because both setters assign the reference without copying
     * it.
     */
    private List<PointDataBean> mPointDataBeanList = new ArrayList<>();
    private int originX;        //原点x坐标
    private int originY;        //原点y坐标
    private int firstPointX;    //第一个点的x坐标
    private int firstMinX;      //第一个点的x坐标允许的最小值
    private int firstMaxX;      //第一个点的x坐标允许的最大值
    /**
     * The default only lasts until the first draw, because getPoints resets it to mWidth / 6.
     */
    private int intervalX = 100;//x轴刻度间的间隔
    /**
     * Raw pixels, not dp. It spaces the y labels, and five intervals (400 px) span the whole value
     * range in getPoints.
     */
    private int intervalY = 80; //y轴刻度间的间隔

    private int paddingTop = 20;      //view顶部的间距
    /**
     * Field initialisers run after the super constructor, so getContext() is already usable in
     * dip2px and sp2px.
     */
    private int paddingLeft = dip2px(50);  //view左边的间距
    private int paddingRight = dip2px(30); //view右边的间距
    private int paddingBottom = 10;   //view底部的间距
    private int xScaleHeight = dip2px(6);  //x轴每个刻度伸出view左下方底线的长度
    private int xyTextSize = sp2px(12);    //横竖轴刻度字的大小
    private int textToXYAxisGap = dip2px(10);//刻度字距离坐标轴的间距
    /**
     * Also sets the vertical scale: getPoints maps the value range onto (lableCountY - 1) *
     * intervalY pixels.
     */
    private int lableCountY = 6;//y轴文字和分割点的个数
    private Paint linePaint;
    private Paint paintWhite;
    private Paint paintBack;
    private Paint paintRed;
    private Paint paintText;

    private int mWidth;
    private int mHeight;
    private int leftRightExtra = 0;
    /**
     * The range starts at 0..100, and setYValues can only widen it; nothing narrows it again.
     */
    private float minValueY = 0f;
    private float maxValueY = 100;
    private int bigCircleR = 7;//大圆（小圆圈）的半径
    private int smallCircleR = 5;//小圆点的半径
    private int backGroundColor = Color.parseColor("#ffffff");
    private List<PointF> mPoints = new ArrayList<>();
    private List<PointF> mShowPoints = new ArrayList<>();
    private static final float SMOOTHNESS = 0.5f;
    private List<PointF> mControlPointList = new ArrayList<>();

    private Context mContext;

    public CustomCurveView(Context context) {
        this(context, null);
    }

    public CustomCurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before initPaint, which resolves the text colour from this context's
        // resources.
        mContext = context;
        initPaint();
    }

    private int xIntervalPointCount = 4;

    /**
     * Also called from setData, so each setData replaces every Paint object, including the dash,
     * touch-point and text paints declared further down.
     */
    private void initPaint() {
        //x轴画笔
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(Color.GRAY);
        paintWhite.setStyle(Paint.Style.STROKE);
        //折现画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        //区域画笔
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.WHITE);
        paintBack.setStyle(Paint.Style.FILL);
        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setColor(0xffff0000);
        paintRed.setStrokeWidth(5);
        paintRed.setStyle(Paint.Style.STROKE);
        //y轴刻度画笔
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(mContext.getResources().getColor(R.color.color_light_gray_text));
        paintText.setTextSize(xyTextSize);
        paintText.setStrokeWidth(0);
        //虚线画笔
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1f);
        //圆点画笔
        touchPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPointPaint.setColor(Color.BLACK);
        touchPointPaint.setStyle(Paint.Style.FILL);
        touchPointPaint.setStrokeWidth(3f);
        //文本画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(16f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputed only when the size or position changes. The origin sits paddingLeft in from
        // the left edge and paddingBottom up from the bottom.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
            originX = paddingLeft - leftRightExtra;
            originY = mHeight - paddingBottom;
            firstPointX = paddingLeft;
            // Uses the list size and intervalX as they are at layout time. On the first layout
            // intervalX is still 100. Example: width 600, originX 150, seven points gives 600 -
            // 150 - 600 - 0 = -150.
            firstMinX = mWidth - originX - (mPointDataBeanList.size() - 1) * intervalX - leftRightExtra;
            firstMaxX = firstPointX;
            setBackgroundColor(backGroundColor);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getPoints must run first because drawLine reads mShowPoints. The y labels are drawn last
        // so they sit on top of the fill.
        getPoints();
        drawX(canvas);
        drawLine(canvas);
        drawY(canvas);
    }

    private void drawX(Canvas canvas) {
        Path path = new Path();
        path.moveTo(originX, originY);
        canvas.drawPath(path, paintWhite);
    }

    private void drawY(Canvas canvas) {
        Path path = new Path();
        path.moveTo(originX, originY);

        // Baselines step up by intervalY from the view bottom. With height 500, "0" sits at 500,
        // "20%" at 420, and so on up to "80%" at 180. "100%" sits at 100, and "90%" goes halfway
        // between, at 140.
        for (int i = 0; i < lableCountY; i++) {
            if (i == 0) {
                canvas.drawText("0", 0, mHeight - i * intervalY, paintText);
            } else if (i == lableCountY - 1) {
                canvas.drawText("90%", 0, mHeight - i * intervalY + intervalY / 2, paintText);
                canvas.drawText("100%", 0, mHeight - i * intervalY, paintText);
            } else {
                canvas.drawText(yLables[i] + "%", 0, mHeight - i * intervalY, paintText);
            }
        }
        canvas.drawPath(path, paintWhite);
    }

    private Paint dashPaint;
    private Paint touchPointPaint;
    private Paint textPaint;
    private PointDataBean pointDataBean;

    private void drawLine(Canvas canvas) {
        // With no points, nothing is drawn: no curve and no fill.
        if (mShowPoints.size() < 1) return;
        PointF currentPoint = new PointF();

        Path mPath = new Path();
        linePaint.setColor(mContext.getResources().getColor(R.color.color_main_theme));
        Path pathFill = new Path();
        Paint paintFill = new Paint();
        mPath.moveTo(mShowPoints.get(0).x, mShowPoints.get(0).y);
        // Each segment is a cubic Bézier whose two control points share the midpoint x. The first
        // control point takes the current point's y and the second takes the next point's y, so
        // the curve is flat where it passes through each data point.
        for (int i = 0; i < (mShowPoints.size() > 7 ? 7 : mShowPoints.size()); i++) {
            currentPoint = mShowPoints.get(i);
            // At the last index the "next" point is the point itself, so the final segment has
            // zero length.
            PointF nextPoint = mShowPoints.get((i + 1) < mShowPoints.size() ? (i + 1) : i);
            float endX = 0f;
            endX = (currentPoint.x + nextPoint.x) / 2;
            //两个控制点都取在相邻两点x的中点，使曲线平滑
            PointF p1 = new PointF();
            PointF p2 = new PointF();
            p1.y = currentPoint.y;
            p1.x = endX;
            p2.y = nextPoint.y;
            p2.x = endX;
            // The fill outline starts at the view bottom under the first point, follows the same
            // curves, and drops back to the bottom when the last index is reached.
            if (i == 0) {
                pathFill.moveTo(currentPoint.x, getHeight());
                pathFill.lineTo(currentPoint.x, currentPoint.y);
            } else if (i == mShowPoints.size() - 1) {
                pathFill.lineTo(currentPoint.x, getHeight());
                pathFill.lineTo(nextPoint.x, getHeight());
                pathFill.close();
            }
            mPath.cubicTo(p1.x, p1.y, p2.x, p2.y, nextPoint.x, nextPoint.y);
            pathFill.cubicTo(p1.x, p1.y, p2.x, p2.y, nextPoint.x, nextPoint.y);
            canvas.drawPath(mPath, linePaint);
            LogFactory.test("学习报告曲线", "第" + i + "个点，坐标：" + currentPoint.x + " - " + currentPoint.y + "，下一个坐标: " + nextPoint.x + " - " + nextPoint.y);
        }
        // The vertical gradient runs from the theme colour at y = 0 to transparent at the view
        // bottom and is clamped, so the fill fades towards the baseline.
        paintFill.setShader(new LinearGradient(0, 0, 0, getHeight(), mContext.getResources().getColor(R.color.color_main_theme), Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawPath(pathFill, paintFill);
    }

    /**
     * Draws a value bubble for the bean in pointDataBean, using the X/Y that getPoints stored in
     * it. A 68x32 box is capped by radius-16 circles and centred 26 px above the point. Below it a
     * triangle tips down to the point, and a gray line runs from originY up to paddingTop.
     * Example: point (200, 300) gives a box spanning x 166..234 and y 258..290, with the triangle
     * base from 185 to 215 at y 290.
     */
    private void drawTouchPoint(Canvas canvas) {

        float x = 0, y = 0;
        x = pointDataBean.getX();
        y = pointDataBean.getY();
        int centerX = (int) x;
        int centerY = (int) y - 16 - 10;
        RectF rectF = new RectF(centerX - 34, centerY - 16, centerX + 34, centerY + 16);
        canvas.drawRect(rectF, touchPointPaint);
        canvas.drawCircle(centerX - 34, centerY, 16, touchPointPaint);
        canvas.drawCircle(centerX + 34, centerY, 16, touchPointPaint);
        Path path = new Path();
        path.moveTo(centerX - 15, centerY + 16);
        path.lineTo(x, y);
        path.lineTo(centerX + 15, centerY + 16);
        canvas.drawPath(path, touchPointPaint);
        String text = String.valueOf(pointDataBean.getValue());
        // Centres the text horizontally by half its advance width. Adding half the tight glyph
        // height to the baseline roughly centres it vertically.
        canvas.drawText(text, centerX - getTextWidth(textPaint, text) / 2, centerY + getTextHeight(textPaint, text) / 2, textPaint);
        Path path1 = new Path();
        path1.moveTo(x, originY);
        path1.lineTo(x, paddingTop + leftRightExtra);
        canvas.drawPath(path1, paintWhite);
        canvas.drawRoundRect(new RectF(centerX - 34, originY - 16, centerX + 34, originY + 16), 20, 20, touchPointPaint);
    }

    /**
     * Stores the list and widens minValueY/maxValueY to cover every value, for example values 20
     * and 130 give a range of 0..130. It does not invalidate, so the change shows on the next
     * draw.
     */
    public void setYValues(List<PointDataBean> pointYValues) {
        //点的个数就是Y轴数值的个数
        mPointDataBeanList = pointYValues;

        //Y轴最大值表示最高的点
        for (int i = 0; i < pointYValues.size(); i++) {
            float yValue = pointYValues.get(i).getValue();
            if (yValue > maxValueY) {
                maxValueY = yValue;
            }
            if (yValue < minValueY) {
                minValueY = yValue;
            }
        }
    }

    /**
     * Unlike setYValues it leaves the range alone, so a value above maxValueY plots above the
     * "100%" label.
     */
    public void setData(List<PointDataBean> pointYValues) {
        //点的个数就是Y轴数值的个数
        mPointDataBeanList = pointYValues;
        initPaint();
        invalidate();

    }

    private void getPoints() {
        intervalX = mWidth / 6;
        mPoints.clear();
        mShowPoints.clear();
        // Pixels per value unit: 5 * 80 / (max - min). With the default 0..100 range that is 4 px
        // per unit.
        float minDiffValue = (lableCountY - 1) * intervalY / (maxValueY - minValueY);
        // Only the first seven values are plotted.
        for (int i = 0; i < (mPointDataBeanList.size() > 7 ? 7 : mPointDataBeanList.size()); i++) {
            PointDataBean pointDataBean = mPointDataBeanList.get(i);
            float v = pointDataBean.getValue();
            float x = intervalX * i;
            // y = mHeight - (v - minValueY) * scale - 5, truncated to int. Example: height 500 and
            // v = 50 give 500 - 200 - 5 = 295.
            float y = (int) (mHeight - leftRightExtra - v * minDiffValue + minValueY * minDiffValue - 5);
            // Stored back into the bean so drawTouchPoint can find the point on screen.
            pointDataBean.setX(x);
            pointDataBean.setY(y);
            mPoints.add(new PointF(x, y));
            mShowPoints.add(new PointF(x, y));
        }
    }

    /**
     * dip转px
     */
    public int dip2px(int dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example: 6
        // dp at density 2.625 is 15.75 + 0.5, which gives 16.
        return (int) (dpValue * scale + 0.5d);
    }

    public int sp2px(int spValue) {
        // scaledDensity includes the user's font-size setting, so sp sizes follow it.
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private int getTextWidth(Paint paint, String str) {
        return (int) paint.measureText(str);
    }

    /**
     * Returns the tight bounds of the actual glyphs, not the font's full line height.
     */
    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }
}
