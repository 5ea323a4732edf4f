// Stand-in for GSYVideoPlayer's GSYVideoProgressListener: playback progress reports.
// progress and secProgress are percentages, currentPosition and duration milliseconds.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
