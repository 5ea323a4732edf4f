/*
 * Title bar built from a layout with a back icon, left text, centre title, right text and right
 * icon. init inflates that layout into this FrameLayout, binds the child views through
 * ButterKnife, then applies visibility, colours, texts and icons from layout attributes when any
 * are given. When the context is an Activity, the back icon calls that Activity's onBackPressed.
 * The getters and setters let screens change the child views afterwards; they rely on init having
 * bound them first.
 */
package cn.pribetra.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.R;

public class CommonTitleBar extends FrameLayout {
    @BindView(R.id.tv_left)
    TextView mLeftTv;
    @BindView(R.id.img_back_left)
    ImageView mBack;
    @BindView(R.id.tv_bar)
    AppCompatTextView mTitle;
    @BindView(R.id.tv_right)
    TextView mRightTv;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    private Unbinder bind;

    public CommonTitleBar(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CommonTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.activity_title_bar, this, true);
        // Binding must follow the inflate, because it looks up the child views by id inside this
        // view.
        bind = ButterKnife.bind(this);
        // With no attributes, as from the one-argument constructor, the children keep whatever the
        // layout file sets.
        if (attrs != null) {
            // Indices are positions in the CommonTitleBar styleable array. By default the back
            // icon and title are shown, and the left text, right text and right icon are hidden.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
            boolean hasLeftTv = a.getBoolean(1, false);
            boolean hasBack = a.getBoolean(0, true);
            boolean hasTitle = a.getBoolean(4, true);
            boolean hasRightTv = a.getBoolean(3, false);
            boolean hasImgRight = a.getBoolean(2, false);
            int rightTvColor = a.getColor(10, getResources().getColor(R.color.color_3333));
            int leftColor = a.getColor(7, getResources().getColor(R.color.color_3333));
            String titleStr = a.getString(11);
            String leftTv = a.getString(6);
            String rightTv = a.getString(9);
            int backImg = a.getResourceId(5, R.drawable.ic_comment_left_back);
            // The right icon falls back to the same drawable as the back icon.
            int rightImg = a.getResourceId(8, R.drawable.ic_comment_left_back);
            a.recycle();
            mBack.setImageResource(backImg);
            mLeftTv.setVisibility(hasLeftTv ? VISIBLE : GONE);
            mBack.setVisibility(hasBack ? VISIBLE : GONE);
            mTitle.setVisibility(hasTitle ? VISIBLE : GONE);
            mImgRight.setVisibility(hasImgRight ? VISIBLE : GONE);
            mRightTv.setVisibility(hasRightTv ? VISIBLE : GONE);
            mRightTv.setTextColor(rightTvColor);
            mLeftTv.setTextColor(leftColor);

            // The title is set even when the attribute is absent, which replaces any text from the
            // layout. The side texts are set only when non-empty, so otherwise they keep the
            // layout's text.
            mTitle.setText(titleStr);
            if (!TextUtils.isEmpty(rightTv)) {
                mRightTv.setText(rightTv);
            }
            if (!TextUtils.isEmpty(leftTv)) {
                mLeftTv.setText(leftTv);
            }
            if (rightImg != 0) {
                mImgRight.setImageResource(rightImg);
            }
        }
        // A context that only wraps an Activity fails this check and leaves the back icon without
        // a click handler.
        if (context instanceof Activity) {
            mBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).onBackPressed();
                }
            });
        }
    }

    public TextView getmLeftTv() {
        return mLeftTv;
    }

    public TextView getmRightTv() {
        return mRightTv;
    }

    public ImageView getmBack() {
        return mBack;
    }

    public AppCompatTextView getmTitle() {
        return mTitle;
    }

    public ImageView getmImgRight() {
        return mImgRight;
    }

    public void setmTitle(String title) {
        mTitle.setText(title);
    }

    public String getTitle(){
        // Trimmed, so a title made only of spaces reads as an empty string.
        return mTitle.getText().toString().trim();
    }

    public void setmImgRight(boolean isVisible) {
        mImgRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    public void setRightText(String title) {
        mRightTv.setText(title);
    }

    public void setRightTextColor(@ColorInt int color){
        mRightTv.setTextColor(color);
    }

    public void setRightShowOrHide(boolean is) {
        if (is) {
            mRightTv.setVisibility(VISIBLE);
        } else {
            mRightTv.setVisibility(GONE);
        }
    }

    public void setCenterShowOrHide(boolean is) {
        if (is) {
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }
    }
}
