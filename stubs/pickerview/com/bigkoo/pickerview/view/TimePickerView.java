// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): a dialog at the bottom
// of the screen with year, month and day wheels (starting at today) under a 取消 / 确定 bar; 确定
// hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, int bgColor, int titleBgColor, int submitColor, int cancelColor) {
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        Calendar today = Calendar.getInstance();
        NumberPicker year = wheel(context, 1900, 2100, today.get(Calendar.YEAR));
        NumberPicker month = wheel(context, 1, 12, today.get(Calendar.MONTH) + 1);
        NumberPicker day = wheel(context, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener monthLength = (picker, oldVal, newVal) -> {
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(first.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);

        // Shows as a Dialog, whereas the library by default adds its picker to the activity's
        // decor view.
        dialog = new Dialog(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(submitColor);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(v -> {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(year.getValue(), month.getValue() - 1, day.getValue());
            // Hands over the 确定 label as the view, whereas the library passes the view given to
            // show(View), which is null after show().
            listener.onTimeSelect(date.getTime(), v);
            dialog.dismiss();
        });
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.addView(cancel);
        bar.addView(new LinearLayout(context), new LinearLayout.LayoutParams(0, 0, 1));
        bar.addView(submit);

        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker wheel : new NumberPicker[]{year, month, day}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);
        root.addView(bar);
        root.addView(wheels);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        return wheel;
    }

    public void show() {
        dialog.show();
    }
}
