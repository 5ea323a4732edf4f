// Stand-in for GSYVideoPlayer's GSYVideoManager: one shared, simulated media engine (no decoding).
// A prepared source "plays" on the main looper: its position advances by one second (times the
// speed) per one-second tick until the duration is reached, and the attached player is told.
// The duration is the url's "duration=" query value in seconds, else simulatedDurationMs.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GSYVideoManager {

    /** Test hook: length in milliseconds of a source whose url names no "duration=". */
    public static long simulatedDurationMs = 30000;

    private static final Pattern DURATION = Pattern.compile("[?&]duration=(\\d+)");
    private static GSYVideoManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSYMediaPlayerListener listener;
    private StandardGSYVideoPlayer fullscreenPlayer;
    private long position;
    private long duration;
    private float speed = 1f;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(tick, 1000);
            listener.onPrepared();
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            GSYMediaPlayerListener l = listener;
            position = Math.min(duration, position + (long) (1000 * speed));
            boolean done = position >= duration;
            if (!done) {
                handler.postDelayed(this, 1000);
            }
            l.onPlayProgress(position, duration);
            if (done) {
                l.onAutoCompletion();
            }
        }
    };

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public static void releaseAllVideos() {
        instance().releaseMediaPlayer();
    }

    /** Leaves fullscreen if a player is in it; true when it was. */
    public static boolean backFromWindowFull(Context context) {
        // Ignores context and uses the player set through setFullscreenPlayer; the library looks
        // for the fullscreen view in the activity's window.
        StandardGSYVideoPlayer player = instance().fullscreenPlayer;
        if (player == null) {
            return false;
        }
        player.quitWindowFullscreen();
        return true;
    }

    /** Releases the previous source and starts preparing url for the given listener. */
    public void prepare(String url, float speed, GSYMediaPlayerListener listener) {
        releaseMediaPlayer();
        this.listener = listener;
        this.speed = speed;
        Matcher m = DURATION.matcher(url);
        duration = m.find() ? Long.parseLong(m.group(1)) * 1000 : simulatedDurationMs;
        handler.post(prepared);
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void start() {
        if (listener != null && position < duration) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    public void releaseMediaPlayer() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(tick);
        GSYMediaPlayerListener l = listener;
        listener = null;
        position = 0;
        if (l != null) {
            l.onCompletion();
        }
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setFullscreenPlayer(StandardGSYVideoPlayer player) {
        fullscreenPlayer = player;
    }
}
