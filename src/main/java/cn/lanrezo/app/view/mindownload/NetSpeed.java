/*
 * Estimates download speed by sampling received-byte counters between calls.
 */
package cn.lanrezo.app.view.mindownload;

import android.net.TrafficStats;

public class NetSpeed {

    private static final String TAG = NetSpeed.class.getSimpleName();
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    public String getNetSpeed(int uid) {

        long totalRxBytes = getTotalRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        // The KB delta times 1000, divided by elapsed ms, gives KB/s: 512 KB over 2000 ms gives
        // 256. The first call divides by epoch time, so it returns about 0.
        long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;
        return String.valueOf(speed);
    }

    public long getTotalRxBytes(int uid) {
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ?
                0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

}
