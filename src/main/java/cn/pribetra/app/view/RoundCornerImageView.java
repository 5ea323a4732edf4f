/*
 * ImageView whose drawing is clipped to a rounded rectangle of its current size; the radius is
 * given in dp and is 5 by default.
 */
package cn.pribetra.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 圆角图片，radius单位为dp。
 */
public class RoundCornerImageView extends ImageView {
    private final float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundCornerImageView(Context context) {
        this(context, 5);
    }

    public RoundCornerImageView(Context context, int radius) {
        super(context);
        // Example: 5dp at density 2 gives a 10px radius.
        this.radius = radius * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so the shape follows size changes, and save and
        // restore keep the clip from affecting anything drawn afterwards.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
