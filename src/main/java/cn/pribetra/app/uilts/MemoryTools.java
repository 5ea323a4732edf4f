/*
 * Reads the total and free bytes of the data partition through StatFs, and formats byte counts
 * with 1024-based units.
 */
package cn.pribetra.app.uilts;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

/**
 * 手机内部存储空间。
 */
public class MemoryTools {

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /**
     * 字节数转成 B / KB / MB / GB；isInteger 为 true 时不带小数。
     */
    public static String formatFileSize(long size, boolean isInteger) {
        // "#0.#" keeps at most one decimal, and DecimalFormat rounds half-even: 1536 bytes gives
        // 1.5KB, or 2KB when isInteger is true.
        DecimalFormat df = isInteger ? new DecimalFormat("#0") : new DecimalFormat("#0.#");
        // The thresholds are exclusive, so 1023 stays in bytes and 1024 becomes 1KB.
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
    }
}
