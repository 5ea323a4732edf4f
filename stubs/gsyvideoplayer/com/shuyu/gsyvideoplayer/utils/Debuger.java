// Stand-in for GSYVideoPlayer's Debuger: error logging.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    /**
     * Always logs here; the library logs only after Debuger.enable().
     */
    public static void printfError(String log) {
        Log.e("GSYVideoPlayer", log);
    }
}
