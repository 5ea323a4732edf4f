// Stand-in for GSYVideoPlayer's IjkPlayerManager: holds the IJK log level (no IJK engine here).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    private static int logLevel;

    /**
     * Only stored here; the library passes this level to IJK's native logging.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
