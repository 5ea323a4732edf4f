/*
 * Callback that receives bytes read so far, the total length and whether the download has
 * finished.
 */
package cn.pribetra.app.view.download.download;

/**
 * 下载进度监听器
 */
public interface DownloadProgressListener {
    public void update(long bytesRead, long contentLength, boolean done);
}
