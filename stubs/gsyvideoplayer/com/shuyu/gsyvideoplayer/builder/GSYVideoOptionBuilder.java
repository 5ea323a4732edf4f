// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: collects player options and applies them in
// build(). Rotation, lock and cache options are accepted but have no effect in this stand-in
// (no orientation sensor, no lock button, no cache).
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {

    private boolean isTouchWiget = true;
    private boolean showFullAnimation = true;
    private VideoAllCallBack videoAllCallBack;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    /**
     * This option has no effect here, whereas in GSYVideoPlayer it makes fullscreen choose
     * portrait or landscape from the video's width and height.
     */
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setIsTouchWiget(isTouchWiget);
        player.setShowFullAnimation(showFullAnimation);
        player.setVideoAllCallBack(videoAllCallBack);
    }
}
