/*
 * A text view that draws its left drawable and text as one centered group by moving the canvas
 * before the normal draw. With no left drawable it draws unchanged.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawLeftTextView extends AppCompatTextView {

	public DrawLeftTextView(Context context) {
		super(context);
	}

	public DrawLeftTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawLeftTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//获取drawableLeft
		Drawable left = getCompoundDrawables()[0];
		if (left != null) {
			float textWidth = getPaint().measureText(getText().toString());
			float distance = getCompoundDrawablePadding() + textWidth + left.getIntrinsicWidth();
			// For a 200 px view with 80 px of text, a 24 px drawable and 8 px padding, the shift
			// is (200 - 112) / 2 = 44 px.
			canvas.translate((getWidth() - distance) / 2, 0);//在这里设置偏移量，偏移量等于(TextView的总宽度-文本内容的实际宽度-左图的宽度)/2
		}
		super.onDraw(canvas);
	}

}
