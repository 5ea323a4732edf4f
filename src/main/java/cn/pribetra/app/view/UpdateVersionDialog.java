/*
 * Builds an update prompt in code on a white rounded card 280dp wide, with a title, a message
 * naming the given version and two equal-width buttons. "以后再说" only dismisses the dialog. "立即更新"
 * only calls the listener set with setOnUpdatelickListener, and neither that call nor
 * setForceUpdate closes the dialog. setForceUpdate hides the first button and blocks cancelling
 * with the back key or an outside touch.
 */
package cn.pribetra.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.CommonUtil;

/**
 * 版本更新提示：显示新版本号，"立即更新"交给监听处理；强制更新时不显示"以后再说"且不能取消。
 */
public class UpdateVersionDialog extends Dialog {
    /**
     * Kept as a field so setForceUpdate can hide it after construction.
     */
    private final TextView cancel;
    private OnUpdateClickListener onUpdateClickListener;

    public interface OnUpdateClickListener {
        void onUpdate();
    }

    public UpdateVersionDialog(Context context, String version) {
        // R.style.MyDialog is the window theme passed to Dialog.
        super(context, R.style.MyDialog);
        int padding = CommonUtil.dip2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // GradientDrawable gives the white background 8dp rounded corners.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(CommonUtil.getColor(R.color.white));
        bg.setCornerRadius(CommonUtil.dip2px(context, 8));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("发现新版本");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(CommonUtil.getColor(R.color.color_3333));
        root.addView(title);

        TextView content = new TextView(context);
        content.setText("最新版本：" + version + "\n是否立即更新？");
        content.setGravity(Gravity.CENTER);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(CommonUtil.getColor(R.color.color_6666));
        content.setPadding(0, padding, 0, padding);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancel = button(context, "以后再说", R.color.color_9999);
        TextView update = button(context, "立即更新", R.color.color_main_theme);
        // Width 0 with weight 1 splits the row evenly; when cancel is GONE it takes no share, so
        // the update button fills the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(update, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        cancel.setOnClickListener(v -> dismiss());
        update.setOnClickListener(v -> {
            // With no listener set, the update button does nothing and the dialog stays open.
            if (onUpdateClickListener != null) {
                onUpdateClickListener.onUpdate();
            }
        });
        // Fixes the content width at 280dp, while the height follows the content.
        setContentView(root, new LinearLayout.LayoutParams(CommonUtil.dip2px(context, 280), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shared look for both buttons; only the text and colour differ.
     */
    private TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(CommonUtil.getColor(color));
        int p = CommonUtil.dip2px(context, 10);
        tv.setPadding(0, p, 0, p);
        return tv;
    }

    public void setOnUpdatelickListener(OnUpdateClickListener listener) {
        this.onUpdateClickListener = listener;
    }

    /**
     * 强制更新：隐藏取消按钮，返回键和点击外部都不能关闭。
     */
    public void setForceUpdate(boolean forceUpdate) {
        cancel.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        // Both calls take the inverse of the flag, so passing false restores normal cancelling.
        setCancelable(!forceUpdate);
        setCanceledOnTouchOutside(!forceUpdate);
    }
}
