/*
 * Formats a count of seconds as days, hours, minutes and seconds.
 */
package cn.pribetra.app.uilts;

/**
 * 时长格式化。
 */
public class TimesUilts {

    /**
     * 把秒数换成“X天X小时X分X秒”，不足一天时不显示天。
     */
    public static String CountTimeByLong(long seconds) {
        // Example: 90061 gives day 1, and the 3661 left gives 1 hour, 1 minute and 1 second, so
        // "1天1小时1分1秒"; 3661 alone drops the day part.
        long day = seconds / (24 * 3600);
        long hour = seconds % (24 * 3600) / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        sb.append(hour).append("小时").append(minute).append("分").append(second).append("秒");
        return sb.toString();
    }
}
