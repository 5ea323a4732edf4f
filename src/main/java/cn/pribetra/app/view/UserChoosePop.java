/*
 * Full-width popup built in code from a grey title, a list of strings shown by UserChooseAdapter,
 * and a cancel row below an 8dp gap. Item clicks go straight to the caller's listener, which must
 * dismiss the popup itself if needed, while the cancel row dismisses it. setBackgroundAlpha
 * changes the whole Activity window's alpha. Every dismissal, however it is triggered, resets that
 * alpha to 1.
 */
package cn.pribetra.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.min.UserChooseAdapter;
import cn.pribetra.app.uilts.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 底部选择弹窗：标题、选项列表和取消按钮；点选项交给传入的监听，关闭时恢复窗口透明度。
 */
public class UserChoosePop extends PopupWindow {
    /**
     * Held so setBackgroundAlpha can reach the Activity's window.
     */
    private final Activity activity;

    public UserChoosePop(Activity activity, BaseQuickAdapter.OnItemClickListener listener, List<String> list, String title, String cancel) {
        super(activity);
        this.activity = activity;
        int p = CommonUtil.dip2px(activity, 14);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The grey root shows through the 8dp margin above the cancel row, separating it from the
        // white list.
        root.setBackgroundColor(CommonUtil.getColor(R.color.color_f4f5));

        TextView titleTv = new TextView(activity);
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(0, p, 0, p);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTv.setTextColor(CommonUtil.getColor(R.color.color_9999));
        titleTv.setBackgroundColor(CommonUtil.getColor(R.color.white));
        root.addView(titleTv);

        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        UserChooseAdapter adapter = new UserChooseAdapter(activity, list);
        adapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(CommonUtil.getColor(R.color.white));
        // WRAP_CONTENT height lets the list grow with its items inside the wrap-content popup.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancelTv = new TextView(activity);
        cancelTv.setText(cancel);
        cancelTv.setGravity(Gravity.CENTER);
        cancelTv.setPadding(0, p, 0, p);
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelTv.setTextColor(CommonUtil.getColor(R.color.color_3333));
        cancelTv.setBackgroundColor(CommonUtil.getColor(R.color.white));
        cancelTv.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = CommonUtil.dip2px(activity, 8);
        root.addView(cancelTv, cancelParams);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background set lets outside taps and the
        // back key dismiss the popup; ColorDrawable(0) is fully transparent.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Runs on every dismissal, so a window changed through setBackgroundAlpha is restored even
        // when the popup closes by an outside tap or the back key.
        setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    /**
     * 设置所在Activity窗口的透明度（弹出时变暗）。
     */
    public void setBackgroundAlpha(float alpha) {
        // The window's attributes are changed and set back so the new alpha takes effect; 1 is
        // opaque and lower values make the Activity window more transparent.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
