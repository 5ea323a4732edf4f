/*
 * Receives a download's progress by URL, with a done flag, and its failure.
 */
package cn.lanrezo.app.view.mindownload;

public interface UpdateProgressListener {

    void update(String url, long bytesRead, boolean done);

    void onError();

}
