/*
 * Bridges a download's Rx stream to its HttpProgressOnNextListener and keeps the DownloadInfo
 * state in step. Subscribe, error and completion forward to the listener and set START, ERROR or
 * FINISH. update() receives byte counts from the download stream and stores them in DownloadInfo.
 * It then posts the progress to the Android main thread. The listener is held weakly, so every
 * callback checks for null and is skipped once the listener has been garbage collected.
 */
package cn.lanrezo.app.view.download.download;

import cn.lanrezo.app.view.download.listener.HttpProgressOnNextListener;
import cn.lanrezo.app.view.download.reactive.MObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class DownloadProgressObserver<T> implements Observer<T>, DownloadProgressListener {
    private DownloadInfo downloadInfo;
    /**
     * Taken from downloadInfo once at construction; a listener set on downloadInfo later is not
     * seen.
     */
    private WeakReference<HttpProgressOnNextListener> mObserverOnNextListener;

    public DownloadProgressObserver(DownloadInfo downloadInfo) {
        mObserverOnNextListener = new WeakReference<HttpProgressOnNextListener>(downloadInfo.getListener());
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mObserverOnNextListener.get() != null) {
            mObserverOnNextListener.get().onStart();
        }
        downloadInfo.setState(DownloadState.START);
    }

    @Override
    public void onError(Throwable e) {

        if (mObserverOnNextListener.get() != null) {
            mObserverOnNextListener.get().onError(e);
        }
        downloadInfo.setState(DownloadState.ERROR);
    }

    @Override
    public void onNext(T result) {
        if (mObserverOnNextListener.get() != null) {
            mObserverOnNextListener.get().onNext(result);
        }

    }

    @Override
    public void onComplete() {
        if (mObserverOnNextListener.get() != null) {
            mObserverOnNextListener.get().onComplete();
        }
        downloadInfo.setState(DownloadState.FINISH);
    }

    /*进度回调*/
    @Override
    public void update(long read, long count, boolean done) {
        if (downloadInfo.getCountLength() > count) {
            read += downloadInfo.getCountLength() - count;
        } else {
            downloadInfo.setCountLength(count);
        }
        downloadInfo.setReadLength(read);
        // Read length is already stored above even when no listener remains or the download is
        // paused.
        if (mObserverOnNextListener.get() != null)
            Observable.just(read)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            super.onNext(aLong);
                            // A paused or stopped download keeps its state and the listener gets
                            // no progress.
                            if (downloadInfo.getState() == DownloadState.PAUSE || downloadInfo.getState() == DownloadState.STOP) {
                                return;
                            }
                            downloadInfo.setState(DownloadState.DOWNLOAD);
                            HttpProgressOnNextListener listener = mObserverOnNextListener.get();
                            if (listener != null)
                                listener.updateProgress(aLong, downloadInfo.getCountLength());
                        }
                    });
    }

}
