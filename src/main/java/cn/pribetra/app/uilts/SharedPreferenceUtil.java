/*
 * Keeps download bookkeeping in its own preferences file, separate from the config file used by
 * SPUtils; each call fetches the file again from the application context.
 */
package cn.pribetra.app.uilts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 下载记录的 SharedPreferences（文件名 download）：未完成的下载数量。
 */
public class SharedPreferenceUtil {

    private static SharedPreferences getShared() {
        return CommonUtil.getAppContext().getSharedPreferences("download", Context.MODE_PRIVATE);
    }

    public static void clearShared() {
        // Removes every key in this file, including download_count.
        getShared().edit().clear().apply();
    }

    public static void setDownloadCount(int count) {
        getShared().edit().putInt("download_count", count).apply();
    }
}
