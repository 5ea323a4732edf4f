/*
 * Turns byte counts into short text, and measures or empties the app's internal and external cache
 * directories. getTotalCacheSize sums both trees with the recursive getFolderSize before
 * formatting; clearAllCache walks the same two roots with deleteDir, leaving the roots in place.
 * Missing or unreadable directories count as empty rather than failing.
 */
package cn.pribetra.app.uilts;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件大小格式化；应用缓存（内部与外部缓存目录）的大小与清除。
 */
public class DataCleanManager {

    /**
     * 字节数转成 B / KB / MB / GB / TB，保留两位小数。
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Under 1024 bytes the count is printed whole with no decimals, e.g. 500 gives "500B".
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString first, so rounding works on the printed decimal: 1536 bytes is 1.5
            // KB and prints as "1.50KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 缓存大小（内部缓存目录加外部缓存目录），已格式化。
     */
    public static String getTotalCacheSize(Context context) {
        // A null external cache dir, for example with no external storage, adds 0 through
        // getFolderSize's null check.
        return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    /**
     * 清除内部与外部缓存目录下的全部内容。
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, which counts as size 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的内容，目录本身保留。
     */
    private static void deleteDir(File dir) {
        // A null dir, a plain file or an unreadable directory all give null children and end the
        // recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before delete, because a directory can only be deleted once it
            // is empty.
            deleteDir(child);
            child.delete();
        }
    }
}
