/*
 * Custom title bar that inflates home_title_bar into itself, binds its child views through
 * ButterKnife, and sets visibility, icons and title text from XML attributes when it is built.
 * Callers then attach click handlers to the left text, the left image and the two right images, or
 * reach those views through the getters. All attribute-driven setup happens once, in init.
 */
package cn.pribetra.app.nursenews.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.R;

public class HomeTitleBar extends FrameLayout {
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.right_image_1)
    ImageView rightImage1;
    @BindView(R.id.right_image_2)
    ImageView rightImage2;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    private Unbinder bind;


    public HomeTitleBar(Context context) {
        // Delegates with null attributes, so a bar built in code skips the attribute block and
        // keeps the layout's own defaults.
        this(context, null);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.home_title_bar, this);
        // Binding must follow inflation: ButterKnife looks up title_center, left_tv and the other
        // ids among the children just added, and a missing view makes the bind fail.
        bind = ButterKnife.bind(this);
        if (attrs != null) {
            // Indexes 0 to 6 below are positions in the HomeTitleBar styleable array, so
            // reordering its attributes changes which value each index reads.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTitleBar);
            leftTv.setVisibility(typedArray.getBoolean(1, false) ? VISIBLE : GONE);
            rightImage1.setVisibility(typedArray.getBoolean(2, false) ? VISIBLE : GONE);
            rightImage2.setVisibility(typedArray.getBoolean(3, false) ? VISIBLE : GONE);
            // -1 marks an absent attribute: no resource at index 4 hides the left image, and any
            // id shows it with that drawable.
            int left_src_id = typedArray.getResourceId(4, -1);
            if (left_src_id == -1) {
                left_iv.setVisibility(GONE);
            } else {
                left_iv.setVisibility(VISIBLE);
                left_iv.setImageResource(left_src_id);
            }
            // The right icons fall back to the message and custom_service drawables, even when
            // their visibility flags leave them hidden.
            rightImage1.setImageResource(typedArray.getResourceId(5, R.mipmap.message));
            rightImage2.setImageResource(typedArray.getResourceId(6, R.mipmap.custom_service));
            titleCenter.setText(typedArray.getString(0));
            // Recycling returns the TypedArray and must come after the last read above.
            typedArray.recycle();

        }
    }

    public String getTitle() {
        return titleCenter.getText().toString();
    }

    /**
     * Each of these setters replaces any listener already set on its view, and passing null
     * removes it.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        leftTv.setOnClickListener(listener);
    }

    public void setOnRightImage1ClickListener(OnClickListener listener) {
        rightImage1.setOnClickListener(listener);

    }

    public void setOnRightImage2ClickListener(OnClickListener listener) {
        rightImage2.setOnClickListener(listener);
    }

    public void setOnLeftImageClickListener(OnClickListener listener) {
        left_iv.setOnClickListener(listener);
    }


    public TextView getLeftTv() {
        return leftTv;
    }

    public ImageView getRigheImage1() {
        return rightImage1;
    }

    public ImageView getRightImage2() {
        return rightImage2;
    }
}
