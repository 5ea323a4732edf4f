// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener: what the (simulated) media engine,
// GSYVideoManager, tells the player that is using it.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    /** The source is ready and playback has started. */
    void onPrepared();

    /** Called about once a second while playing; both values in milliseconds. */
    void onPlayProgress(long position, long duration);

    /** Playback reached the end of the source. */
    void onAutoCompletion();

    /** The engine was released; this listener is no longer attached. */
    void onCompletion();
}
