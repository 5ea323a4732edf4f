/*
 * Formats dates in Locale.CHINA patterns and checks whether a millisecond timestamp falls on
 * today, using the device's default time zone throughout.
 */
package cn.pribetra.app.uilts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。
 */
public class DateUtils {

    /**
     * 今天的日期，如 2024-05-01。
     */
    public static String getDayTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 毫秒时间戳是否落在今天。
     */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        // Comparing both year and day of year keeps the same day in another year from matching.
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Unix 时间戳（秒）转成 yyyy-MM-dd HH:mm:ss。
     */
    public static String unixToNormalTime(long unixSeconds) {
        // Seconds are multiplied by 1000 in long arithmetic because Date takes milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(unixSeconds * 1000));
    }
}
