/*
 * Callback that receives byte counts and a done flag while a download streams.
 */
package cn.lanrezo.app.view.download.download;

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);

}
