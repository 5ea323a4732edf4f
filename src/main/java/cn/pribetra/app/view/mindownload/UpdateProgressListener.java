/*
 * Callbacks for a video download's progress, completion and failure.
 */
package cn.pribetra.app.view.mindownload;

public interface UpdateProgressListener {
    void update(String videoUrl, long bytesRead, boolean isDone);

    void onError();
}
