/*
 * An empty-state placeholder with an image, a main text and a smaller text. These are set from XML
 * attributes at construction and later through setText and setResource.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;

public class EmptyView2 extends FrameLayout {
	private TextView smallDescTv;
	private ImageView imageView;
	private TextView tv;

	public EmptyView2(Context context) {
		this(context, null);
	}

	public EmptyView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.empty_view2, this);
		imageView = findViewById(R.id.image_iv);
		tv = findViewById(R.id.desc_tv);
		smallDescTv = findViewById(R.id.small_desc_tv);
		if (attrs != null) {
			// Values are read by index into R.styleable.empty_view: 0 is the main text, 1 the
			// image (used only when set), and 2 the small text. An unset string leaves that
			// TextView empty.
			TypedArray tp = context.obtainStyledAttributes(attrs, R.styleable.empty_view);
			int id = tp.getResourceId(1, -1);
			if (id != -1)
				imageView.setImageResource(id);
			smallDescTv.setText(tp.getString(2));
			tv.setText(tp.getString(0));
			tp.recycle();
		}
	}

	public void setText(CharSequence s) {
		tv.setText(s);
	}

	public void setResource(int id) {
		imageView.setImageResource(id);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Because every touch is consumed, taps never reach the views underneath while this
		// placeholder is shown.
		return true;
	}
}
