/*
 * Reads the UMENG_CHANNEL string from the application's manifest meta-data, yielding "" when it is
 * absent or the package lookup fails.
 */
package cn.pribetra.app.uilts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取清单里 application 的 UMENG_CHANNEL meta-data。
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all, so it is checked
            // before use.
            if (info.metaData != null) {
                return info.metaData.getString("UMENG_CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached on a lookup failure or when metaData is null; a missing key already gives ""
        // through the default above.
        return "";
    }
}
