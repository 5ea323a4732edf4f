/*
 * Estimates download speed in kilobytes per second by comparing the device's received-byte counter
 * with its value and time at the previous call.
 */
package cn.pribetra.app.view.mindownload;

import android.net.TrafficStats;

//网速测试
public class NetSpeed {
    private static final String TAG = NetSpeed.class.getSimpleName();
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    public String getNetSpeed(int uid) {
        long nowTotalRxBytes = getTotalRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        // For example 512 more KB over 2000 ms gives 512 * 1000 / 2000 = 256.
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        return String.valueOf(speed);
    }

    public long getTotalRxBytes(int uid) {
        // Gives 0 when per-UID statistics are unsupported.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

}
