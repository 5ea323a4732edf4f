/*
 * Gathers strings describing the app and device: the app version through APKVersionCodeUtils, and
 * model, maker and release from android.os.Build.
 */
package cn.pribetra.app.uilts;

import android.os.Build;

/**
 * 设备与应用版本信息。
 */
public class AndroidDeviceInfo {

    public static String getAppVersionName() {
        // Uses the context saved by CommonUtil.init, so it must run after the Application has
        // called init.
        return APKVersionCodeUtils.getVerName(CommonUtil.getAppContext());
    }

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 手机厂商
     */
    public static String getPhoneProducer() {
        return Build.MANUFACTURER;
    }

    /**
     * 系统版本，如 9
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
