/*
 * Builds a title bar from circle_title_bar with back controls, a title and three right-hand
 * images, set up from XML attributes. Construction inflates the layout, looks up the child views,
 * applies the attributes and then wires clicks, in that order, because the later steps use fields
 * that initView fills. Back taps call onBackPressed on the hosting Activity, and right-image taps
 * go to an OnClickRightListener when one is set. The isChangeTo methods switch between a white
 * scrolled look and a look with white icons over a drawable background.
 */
package cn.pribetra.app.nursecircle.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;

public class CircleTitleBar extends FrameLayout implements View.OnClickListener {
	private ImageView back_iv;
	private View view_bg;
	private TextView title_tv;
	private TextView back_to_tv;
	private ImageView right_image_1;
	private ImageView right_image_2;
	private ImageView right_image_3;
	/**
	 * The listener is read at click time, so one set after construction still gets taps. While it
	 * is null, right-image taps do nothing.
	 */
	OnClickRightListener listener;

	public CircleTitleBar(Context context) {
		this(context, null);
	}

	public CircleTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(attrs);
	}

	private void init(AttributeSet attrs) {
		LayoutInflater.from(this.getContext()).inflate(R.layout.circle_title_bar, this, true);
		this.initView();
		this.initAttrs(attrs);
		// The back controls and the right images are wired to this class; the right images
		// forward to OnClickRightListener when one is set.
		this.listtener();
	}

	public void setOnClickRightListener(CircleTitleBar.OnClickRightListener listener) {
		this.listener = listener;
	}

	/**
	 * Setting a listener here replaces this class as the image's click handler, so that image no
	 * longer reaches OnClickRightListener. The same holds for the other two image setters.
	 */
	public void setOnClickImage_1_Listener(OnClickListener listener) {
		right_image_1.setOnClickListener(listener);
	}

	public void setOnClickImage_2_Listener(OnClickListener listener) {
		right_image_2.setOnClickListener(listener);
	}

	public void setOnClickImage_3_Listener(OnClickListener listener) {
		right_image_3.setOnClickListener(listener);
	}

	public String getTitle() {
		return title_tv.getText().toString();
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_to_tv:
			case R.id.back_iv:
				// Only an Activity context can be sent back. With any other context, a back tap
				// has no effect.
				if (this.getContext() instanceof Activity) {
					((Activity) this.getContext()).onBackPressed();
				}
				break;
			case R.id.right_image_1:
				if (this.listener != null) {
					this.listener.RightClick1();
				}
				break;
			case R.id.right_image_2:
				if (this.listener != null) {
					this.listener.RightClick2();
				}
				break;
			case R.id.right_image_3:
				if (this.listener != null) {
					this.listener.RightClick3();
				}
		}

	}

	public void setImage_1_Gone() {
		this.right_image_1.setVisibility(GONE);
	}

	public void setlinView_Gone() {
		this.view_bg.setVisibility(GONE);
	}

	/**
	 * GONE frees the image's space in the layout. The INVISIBLE used by initAttrs keeps that
	 * space.
	 */
	public void setImage1Hide(boolean isHide) {
		if (isHide) {
			right_image_1.setVisibility(GONE);
		} else {
			right_image_1.setVisibility(VISIBLE);
		}
	}

	public void setTitle(String text) {
		this.title_tv.setText(text);
	}

	private void listtener() {
		this.back_iv.setOnClickListener(this);
		this.back_to_tv.setOnClickListener(this);
		this.right_image_1.setOnClickListener(this);
		this.right_image_2.setOnClickListener(this);
		this.right_image_3.setOnClickListener(this);
	}

	/**
	 * Without attrs nothing is applied and the layout's own values stay. Values are read by index
	 * into R.styleable.CircleTitleBar: index 4 gives the title, 3 the back text, and 0 to 2 the
	 * three right images.
	 */
	private void initAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray tp = this.getContext().obtainStyledAttributes(attrs, R.styleable.CircleTitleBar);
			String title = tp.getString(4);
			String backText = tp.getString(3);
			int imageId1 = tp.getResourceId(0, -1);
			int imageId2 = tp.getResourceId(1, -1);
			int imageId3 = tp.getResourceId(2, -1);
			if (backText == null) {
				this.back_to_tv.setText("");
			} else {
				this.back_to_tv.setText(backText);
			}

			// An unset image resource comes back as -1 and makes that image INVISIBLE, so it keeps
			// its space but shows nothing.
			if (imageId1 == -1) {
				this.right_image_1.setVisibility(INVISIBLE);
			} else {
				this.right_image_1.setImageResource(imageId1);
			}

			if (imageId2 == -1) {
				this.right_image_2.setVisibility(INVISIBLE);
			} else {
				this.right_image_2.setImageResource(imageId2);
			}

			if (imageId3 == -1) {
				this.right_image_3.setVisibility(INVISIBLE);
			} else {
				this.right_image_3.setImageResource(imageId3);
			}

			// A null string becomes "", so whenever attrs are present, any title text set in the
			// layout is cleared.
			if (title == null) {
				this.title_tv.setText("");
			} else {
				this.title_tv.setText(title);
			}

			tp.recycle();
		}

	}

	public void setBackGone() {
		this.back_iv.setVisibility(GONE);
	}

	private void initView() {
		this.title_tv = this.findViewById(R.id.title_tv);
		this.back_to_tv = this.findViewById(R.id.back_to_tv);
		this.back_iv = this.findViewById(R.id.back_iv);
		this.right_image_1 = this.findViewById(R.id.right_image_1);
		this.right_image_2 = this.findViewById(R.id.right_image_2);
		this.right_image_3 = this.findViewById(R.id.right_image_3);
		this.view_bg = this.findViewById(R.id.view_bg);
	}

	public ImageView getBack() {
		return this.back_iv;
	}

	public ImageView getRight_image_1() {
		return right_image_1;
	}

	public ImageView getRight_image_2() {
		return right_image_2;
	}

	public ImageView getRight_image_3() {
		return right_image_3;
	}

	/**
	 * True sets the scrolled look: icon_red_back, theme-colored back text, color_3333 title, white
	 * background and icon_question_pink. False sets white icons and text over nurse_hat_head_bg.
	 * Either way, any image given to right_image_1 through attributes is replaced.
	 */
	public void isChangeToRed(boolean isScroll) {
		if (isScroll) {
			back_iv.setImageResource(R.mipmap.icon_red_back);
			back_to_tv.setTextColor(getResources().getColor(R.color.color_main_theme));
			title_tv.setTextColor(getResources().getColor(R.color.color_3333));
			setBackgroundColor(Color.WHITE);
			right_image_1.setImageResource(R.mipmap.icon_question_pink);
		} else {
			setBackgroundResource(R.drawable.nurse_hat_head_bg);
			back_iv.setImageResource(R.mipmap.icon_back_white);
			back_to_tv.setTextColor(Color.WHITE);
			title_tv.setTextColor(Color.WHITE);
			right_image_1.setImageResource(R.mipmap.icon_question_white);
		}
	}

	/**
	 * This matches isChangeToRed except that the unscrolled background is nurse_shield.
	 */
	public void isChangeToPurple(boolean isScroll) {
		if (isScroll) {
			back_iv.setImageResource(R.mipmap.icon_red_back);
			back_to_tv.setTextColor(getResources().getColor(R.color.color_main_theme));
			title_tv.setTextColor(getResources().getColor(R.color.color_3333));
			setBackgroundColor(Color.WHITE);
			right_image_1.setImageResource(R.mipmap.icon_question_pink);
		} else {
			setBackgroundResource(R.drawable.nurse_shield);
			back_iv.setImageResource(R.mipmap.icon_back_white);
			back_to_tv.setTextColor(Color.WHITE);
			title_tv.setTextColor(Color.WHITE);
			right_image_1.setImageResource(R.mipmap.icon_question_white);
		}
	}

	public interface OnClickRightListener {
		void RightClick1();

		void RightClick2();

		void RightClick3();
	}
}
