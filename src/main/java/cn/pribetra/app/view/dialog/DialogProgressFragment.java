/*
 * Shows a small untitled dialog that switches between a spinning loading image, a success icon and
 * a failure icon, each with an optional caption. The style field is applied once in onViewCreated.
 * After that, setCustomStyle can be called again to change the look, because each call resets the
 * icon, the caption, its visibility and the outside-touch rule.
 */
package cn.pribetra.app.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;

/**
 * 等待框
 *
 */
public class DialogProgressFragment extends DialogFragment {

    /**
     * Style codes accepted by setCustomStyle; STYLE_DEF is the starting value of style and shows
     * the spinner with no caption.
     */
    public static final int STYLE_DEF = -1;
    public static final int STYLE_LOADING = 0;
    public static final int STYLE_SUCCESS = 1;
    public static final int STYLE_FAILED = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, Color.TRANSPARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_progress, container, false);
    }

    private ImageView loadingIv;
    private TextView descTv;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingIv = view.findViewById(R.id.loading_iv);
        descTv = view.findViewById(R.id.desc_tv);
        setCustomStyle(style);
    }

    /**
     * Package-visible, so a caller in the same package can choose the style before the view
     * exists; onViewCreated reads it once.
     */
    int style = STYLE_DEF;

    /**
     * Turns the image counterclockwise (360 to 0 degrees) about its centre, one full turn every
     * 2000 ms at a constant speed; a repeat count of -1 keeps it going without end.
     */
    protected void startAnimal() {
        RotateAnimation rotateAnimation = new RotateAnimation(360f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(2 * 1000);//设置动画持续周期
        rotateAnimation.setRepeatCount(-1);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotateAnimation.setStartOffset(+10);//执行前的等待时间
        loadingIv.setAnimation(rotateAnimation);
    }

    /**
     * Loading and default styles block dismissal by outside taps while work is pending, and
     * success and failure allow it. An unknown code leaves desc empty, so the caption hides and
     * the icon stays as it was.
     */
    public void setCustomStyle(int style) {
        String desc = "";
        switch (style) {
            case STYLE_LOADING:
                startAnimal();
                loadingIv.setImageResource(R.mipmap.loading);
                desc = "正在提交";
                getDialog().setCanceledOnTouchOutside(false);
                break;
            case STYLE_SUCCESS:
                loadingIv.setImageResource(R.mipmap.success_ico);
                desc = "提交成功";
                getDialog().setCanceledOnTouchOutside(true);
                break;
            case STYLE_FAILED:
                loadingIv.setImageResource(R.mipmap.fail_ico);
                desc = "提交失败";
                getDialog().setCanceledOnTouchOutside(true);
                break;
            case STYLE_DEF:
                startAnimal();
                loadingIv.setImageResource(R.mipmap.loading);
                desc = "";
                getDialog().setCanceledOnTouchOutside(false);
                break;
        }
        descTv.setText(desc);
        // An empty caption is removed with GONE rather than just blanked, so the default style
        // shows only the icon.
        boolean isEmpty = TextUtils.isEmpty(desc);
        descTv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
