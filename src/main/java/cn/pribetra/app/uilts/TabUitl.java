/*
 * Resizes each tab of a TabLayout to its label's text width and puts the spare space into equal
 * side margins. The indicator follows tab width, so it then matches the text.
 */
package cn.pribetra.app.uilts;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TabLayout 指示器宽度与文字同宽。
 */
public class TabUitl {

    /**
     * 每个标签的宽度收窄到文字宽度，两侧用外边距补齐，指示器因此和文字一样宽。
     */
    public static void showTabTextAdapteIndicator(final TabLayout tabLayout) {
        // Posted so it runs after the TabLayout is attached and its tab views exist.
        tabLayout.post(() -> {
            // Takes the TabLayout's first child as the container holding one view per tab.
            ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
            int count = tabStrip.getChildCount();
            if (count == 0) {
                return;
            }
            // 尚未布局时按屏幕宽度均分
            int layoutWidth = tabLayout.getWidth() > 0 ? tabLayout.getWidth()
                    : SystemUtils.getScreenWidth(tabLayout.getContext());
            // Each tab's slot: 1080 px and 3 tabs give 360.
            int tabWidth = layoutWidth / count;
            for (int i = 0; i < count; i++) {
                View tabView = tabStrip.getChildAt(i);
                TextView textView = findTextView(tabView);
                if (textView == null) {
                    continue;
                }
                // Measured with the label's own Paint, so its font size and typeface are included.
                int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
                tabView.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Half the spare slot goes on each side: slot 360 and text 120 give width 120 and
                // margins of 120; text wider than the slot gives margin 0.
                int margin = Math.max(0, (tabWidth - textWidth) / 2);
                params.width = textWidth;
                // Weight 0 makes the LinearLayout honour the fixed width instead of sharing out
                // space.
                params.weight = 0;
                params.leftMargin = margin;
                params.rightMargin = margin;
                tabView.setLayoutParams(params);
            }
            tabStrip.invalidate();
        });
    }

    /**
     * Depth-first search that returns the view itself if it is a TextView, otherwise the first
     * TextView found among its descendants, or null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
