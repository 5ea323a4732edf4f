/*
 * A PopupWindow that shows the toast layout, made of an icon and a message, and dims the host
 * Activity while it is shown. The constructor inflates and configures the content. showAtLocation
 * sets the Activity window alpha to 0.5 before showing, and the dismiss listener sets it back to
 * 1. The window is focusable and outside-touchable, so a touch outside it closes it.
 */
package cn.pribetra.app.nursecircle.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pribetra.app.R;

/**
 * 弹出toast
 */
public class ToastPopupWindow extends PopupWindow {

    private Activity context;
    private ImageView imageview;
    private TextView textView;

    public ToastPopupWindow(Activity context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
        imageview = view.findViewById(R.id.iv);
        textView = view.findViewById(R.id.tv);
        initPopup(view);
    }

    public void setIcon(int resId) {
        // -1 means no icon and collapses the image view with GONE. Any other value is used as a
        // drawable resource id.
        if (resId == -1) {
            imageview.setVisibility(View.GONE);
        } else {
            imageview.setImageResource(resId);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        imageview.setImageBitmap(bitmap);
    }

    public void setMessage(String message) {
        textView.setText(message);
    }

    private void initPopup(View view) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Black with alpha 1 out of 255 is almost invisible. Setting a background is what lets
        // older Android versions dismiss the PopupWindow on an outside touch.
        Drawable drawable = new ColorDrawable(Color.parseColor("#000000"));
        drawable.setAlpha(1);
        setBackgroundDrawable(drawable);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                background(1);
            }
        });

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dimming is applied before the window appears.
        background(0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Changes the alpha of the whole Activity window, for example 0.5 while showing and 1 after
     * dismiss, and adds FLAG_DIM_BEHIND on every call.
     */
    private void background(float alpha) {
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(attributes);
    }
}
