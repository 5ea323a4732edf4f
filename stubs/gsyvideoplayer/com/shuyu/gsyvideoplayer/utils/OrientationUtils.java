// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and
// landscape on request. There is no orientation sensor here, so nothing follows the device.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private boolean landscape;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    /** Sensor following on or off; without a sensor there is nothing to switch. */
    public void setEnable(boolean enable) {
    }

    /** Toggles between landscape and portrait. */
    public void resolveByClick() {
        landscape = !landscape;
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait if landscape was requested. */
    public void backToProtVideo() {
        if (landscape) {
            landscape = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** No sensor listener is registered, so there is nothing to release. */
    public void releaseListener() {
    }
}
