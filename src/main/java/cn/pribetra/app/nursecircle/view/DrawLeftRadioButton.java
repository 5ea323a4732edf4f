/*
 * A checkbox that centers its left drawable and label as one group. Before drawing, the canvas
 * moves right by half the width left over after the drawable, its padding and the text measured as
 * a single line.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class DrawLeftRadioButton extends CheckBox {
	public DrawLeftRadioButton(Context context) {
		super(context);
	}

	public DrawLeftRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawLeftRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//获取drawableLeft
		Drawable left = getCompoundDrawables()[0];
		if (left != null) {
			float textWidth = getPaint().measureText(getText().toString());
			float distance = getCompoundDrawablePadding() + textWidth + left.getIntrinsicWidth();
			// Example: width 300, text 100, drawable 40 and padding 10 give a distance of 150 and
			// a shift of 75.
			canvas.translate((getWidth() - distance) / 2, 0);//在这里设置偏移量，偏移量等于(TextView的总宽度-文本内容的实际宽度-左图的宽度)/2
		}
		super.onDraw(canvas);
	}

}
