/*
 * Shows months as the pages of a ViewPager whose adapter has 1200 positions, with position 600
 * being the month that was current when the view was built. createPage makes each page as a 6×7
 * grid of TextViews, and bindPage fills it. Live pages are kept in a SparseArray by position, so
 * setPointList can refill them when the marked dates change. A page change, and setting a
 * listener, both report the first day of the shown month as a DateTime.
 */
package cn.pribetra.app.view.calendarview.calendar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.view.calendarview.listener.OnMonthCalendarPageChangeListener;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 月历：一页一个月（6行7列，周日在前），中间一页是当前月，左右翻页切换月份并通知监听。
 * setPointList传入"yyyy-MM-dd"格式的日期，这些日期标记为已签到。
 */
public class MonthCalendar extends ViewPager {
    /**
     * Positions 0 to 1199 reach 600 months back and 599 months forward from baseMonth.
     */
    private static final int COUNT = 1200;
    private static final int START = COUNT / 2;
    /**
     * baseMonth and today are fixed when the view is built; baseMonth is day 1, so plusMonths
     * always lands on a valid first day.
     */
    private final LocalDate baseMonth = new LocalDate().withDayOfMonth(1);
    private final LocalDate today = new LocalDate();
    private final Set<LocalDate> points = new HashSet<>();
    /**
     * Holds the pages that are between instantiateItem and destroyItem, keyed by position.
     */
    private final SparseArray<LinearLayout> pages = new SparseArray<>();
    private final int cellHeight;
    private OnMonthCalendarPageChangeListener listener;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellHeight = CommonUtil.dip2px(context, 40);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LinearLayout page = createPage();
                bindPage(page, position);
                pages.put(position, page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                pages.remove(position);
                container.removeView((View) object);
            }
        });
        // The current item is set before the page-change listener is added, so landing on the
        // middle page reports nothing; the listener setter makes the first report.
        setCurrentItem(START, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPage(position);
            }
        });
    }

    /**
     * 设置监听后立即回调一次当前页的月份。
     */
    public void setOnMonthCalendarPageChangeListener(OnMonthCalendarPageChangeListener listener) {
        this.listener = listener;
        notifyPage(getCurrentItem());
    }

    /**
     * 标记已签到的日期（替换之前的标记）。
     */
    public void setPointList(List<String> list) {
        points.clear();
        for (String s : list) {
            // "2024-03-05" or "2024-03-05 08:00:00": only the date part is used
            String date = s.trim();
            // Any string whose first ten characters are not an ISO date makes LocalDate.parse
            // throw IllegalArgumentException, after the set was already cleared and partly
            // refilled.
            points.add(LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date));
        }
        // Only live pages are rebound here; other pages get the new marks when instantiateItem
        // binds them.
        for (int i = 0; i < pages.size(); i++) {
            bindPage(pages.valueAt(i), pages.keyAt(i));
        }
    }

    private void notifyPage(int position) {
        if (listener != null) {
            listener.onMonthCalendarPageSelected(monthOf(position).toDateTimeAtStartOfDay());
        }
    }

    private LocalDate monthOf(int position) {
        // Example: position 598 gives the month two before baseMonth.
        return baseMonth.plusMonths(position - START);
    }

    private LinearLayout createPage() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, cellHeight, 1);
                int m = CommonUtil.dip2px(getContext(), 4);
                params.setMargins(m, m, m, m);
                line.addView(cell, params);
            }
            page.addView(line);
        }
        return page;
    }

    private void bindPage(LinearLayout page, int position) {
        LocalDate month = monthOf(position);
        // getDayOfWeek: 1=周一 … 7=周日，周日排第一列
        int offset = month.getDayOfWeek() % 7;
        int days = month.dayOfMonth().getMaximumValue();
        // 42 cells cover the largest case: offset 6 plus 31 days needs 37 cells.
        for (int i = 0; i < 42; i++) {
            TextView cell = (TextView) ((LinearLayout) page.getChildAt(i / 7)).getChildAt(i % 7);
            int day = i - offset + 1;
            // Cells are reused across binds, so every branch sets the background and the text
            // again.
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setBackground(null);
                continue;
            }
            LocalDate date = month.withDayOfMonth(day);
            cell.setText(String.valueOf(day));
            // A marked date gets the filled circle and white text even when it is today; only an
            // unmarked today gets the theme colour.
            if (points.contains(date)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(CommonUtil.getColor(R.color.color_main_theme));
                cell.setBackground(circle);
                cell.setTextColor(CommonUtil.getColor(R.color.white));
            } else {
                cell.setBackground(null);
                cell.setTextColor(CommonUtil.getColor(date.equals(today) ? R.color.color_main_theme : R.color.color_3333));
            }
        }
    }

    /**
     * ViewPager不支持wrap_content，高度不确定时按6行日期计算。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Each row is cellHeight plus the 4dp top and bottom margins from createPage, so with
            // 40dp cells this is 6 × 48dp plus padding. A height the parent gives as EXACTLY is
            // kept as it is.
            int height = 6 * (cellHeight + 2 * CommonUtil.dip2px(getContext(), 4)) + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
