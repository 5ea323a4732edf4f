/*
 * Shows a small centered dialog whose icon and caption show one of four states: a spinning loading
 * image, a success icon, a failure icon, or a spinning image with an upload count. The
 * constructors only record the style and the counts. onCreate inflates the layout, sizes the
 * window and then calls setCustomStyle. loadingIv and descTv are therefore set only once the
 * dialog has been created, so later calls to setCustomStyle or setNum must come after show().
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;

public class APPProgressDialog extends AlertDialog {

    private int style;
    /**
     * Both counts feed the upload caption: with size 2 and totalSize 5 the text reads "uploading
     * 2/5 images".
     */
    private int size;//第几张
    private int totalSize;//共几张

    private ImageView loadingIv;
    public TextView descTv;
    public static final int STYLE_LOADING = 0;
    public static final int STYLE_SUCCESS = 1;
    public static final int STYLE_FAILED = 2;
    public static final int STYLE_LOADING_2 = 3;

    public APPProgressDialog(int style, Context context) {
        this(context, R.style.choose_dialog_style);
        this.style = style;
    }

    public APPProgressDialog(int style, Context context, int size, int totalSize) {
        this(context, R.style.choose_dialog_style);
        this.style = style;
        this.size = size;
        this.totalSize = totalSize;
    }

    /**
     * Both public constructors pass through here with the shared dialog theme. The style field is
     * set after this returns, and nothing reads it before onCreate.
     */
    protected APPProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context mContext = getContext();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.fragment_dialog_progress, null);
        setContentView(layout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Looking up the platform title divider by name can yield an id of 0 or no view under some
        // themes. The lookup and recolor are therefore wrapped so that a failure is only logged
        // and the window setup below still runs.
        try {
            //去除顶上的画线
            int dividerId = mContext.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = this.findViewById(dividerId);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Centered with wrap-content size, the window shrinks to fit the icon and caption instead
        // of taking the theme's default width.
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        loadingIv = (ImageView) layout.findViewById(R.id.loading_iv);
        descTv = (TextView) layout.findViewById(R.id.desc_tv);
        setCustomStyle(style);
    }

    /**
     * 启动进度动画
     */
    protected void startAnimal() {
        //创建RotateAnimation对象,设置旋转的时间和角度
        RotateAnimation animation = new RotateAnimation(360f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画属性
        animation.setInterpolator(new LinearInterpolator());
        // The image turns once every 2000 ms around its own center. Going from 360 to 0 degrees
        // makes the turn counter-clockwise, and the linear interpolator and infinite repeat keep
        // the speed constant.
        animation.setDuration(2000);
        //设置循环次数
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        animation.setStartOffset(10);
        // Each call builds a new animation and sets it on the image, replacing whichever animation
        // was attached before.
        loadingIv.setAnimation(animation);
    }

    /**
     * The style constant picks the icon, the caption and whether a tap outside may dismiss the
     * dialog: the loading styles block it and the result styles allow it. An unknown value matches
     * no case, so the icon stays as it was and the caption is hidden because descStr stays empty.
     */
    public void setCustomStyle(int style) {
        String descStr = "";
        switch (style) {
            case STYLE_LOADING:
                loadingIv.setImageResource(R.drawable.loading);
                startAnimal();
                setCanceledOnTouchOutside(false);
                break;
            case STYLE_SUCCESS:
                loadingIv.setImageResource(R.drawable.success_ico);
                setCanceledOnTouchOutside(true);
                descStr = "提交成功";
                break;
            case STYLE_FAILED:
                loadingIv.setImageResource(R.drawable.fail_ico);
                setCanceledOnTouchOutside(true);
                descStr = "提交失败";
                break;
            case STYLE_LOADING_2:
                loadingIv.setImageResource(R.drawable.loading);
                descStr = "正在上传" + size + "/" + totalSize + "张图片";
                startAnimal();
                setCanceledOnTouchOutside(false);
                break;
        }
        descTv.setText(descStr);
        // An empty caption removes the text view from the layout, so STYLE_LOADING shows only the
        // spinner.
        if (TextUtils.isEmpty(descStr)) {
            descTv.setVisibility(View.GONE);
        } else {
            descTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates upload progress in place. For example, setNum(3, 8) stores both counts, shows
     * "uploading 3/8 images" and restarts the spinner. The caption's visibility is left alone, so
     * a caption hidden by an earlier style stays hidden.
     */
    public void setNum(int size, int totalSize) {
        this.size = size;
        this.totalSize = totalSize;
        loadingIv.setImageResource(R.drawable.loading);
        String descStr = "正在上传" + this.size + "/" + this.totalSize + "张图片";
        descTv.setText(descStr);
        startAnimal();
        setCanceledOnTouchOutside(false);
    }
}
