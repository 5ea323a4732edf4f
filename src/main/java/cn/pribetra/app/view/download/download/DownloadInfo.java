/*
 * Holds the mutable fields of one download: its DownloadState, two length counters and a progress
 * listener, with plain accessors and no checks.
 */
package cn.pribetra.app.view.download.download;

import cn.pribetra.app.view.download.listener.HttpProgressOnNextListener;

/**
 * State of one download: state, total and read length, and the listener told about progress.
 */
public class DownloadInfo {
    /**
     * Null until setState is called.
     */
    private DownloadState state;
    private long countLength;
    private long readLength;
    private HttpProgressOnNextListener listener;

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public HttpProgressOnNextListener getListener() {
        return listener;
    }
}
