/*
 * Returns the installed package's versionName from PackageManager, or "" when the lookup throws.
 */
package cn.pribetra.app.uilts;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息。
 */
public class APKVersionCodeUtils {

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
