/*
 * Observer that passes an RxJava download stream's lifecycle events to the
 * HttpProgressOnNextListener held by a DownloadInfo. After each event it records START, ERROR or
 * FINISH on that same DownloadInfo. It also acts as the DownloadProgressListener: update() folds
 * the byte counts into the DownloadInfo, then posts the read count to the Android main thread.
 * There the state becomes DOWNLOAD and the listener gets updateProgress, unless the download has
 * meanwhile been paused or stopped. The listener is held only weakly, so each callback first
 * checks that it still exists and otherwise skips the call.
 */
package cn.pribetra.app.view.download.download;

import cn.pribetra.app.view.download.listener.HttpProgressOnNextListener;
import cn.pribetra.app.view.download.reactive.MObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * 下載訂閱者
 *
 * @param <T>
 */
public class DownloadProgressObserver<T> implements Observer<T>, DownloadProgressListener {

    private WeakReference<HttpProgressOnNextListener> mObserverOnNextListener;
    private DownloadInfo downloadInfo;

    public DownloadProgressObserver(DownloadInfo downloadInfo) {
        mObserverOnNextListener = new WeakReference<>(downloadInfo.getListener());
        this.downloadInfo = downloadInfo;
    }


    @Override
    public void onSubscribe(Disposable d) {
        if (mObserverOnNextListener.get() != null) mObserverOnNextListener.get().onStart();
        downloadInfo.setState(DownloadState.START);
    }

    @Override
    public void onNext(T t) {
        if (mObserverOnNextListener.get() != null) mObserverOnNextListener.get().onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (mObserverOnNextListener.get() != null) mObserverOnNextListener.get().onError(e);
        downloadInfo.setState(DownloadState.ERROR);
    }

    @Override
    public void onComplete() {
        if (mObserverOnNextListener.get() != null) mObserverOnNextListener.get().onComplete();
        downloadInfo.setState(DownloadState.FINISH);
    }

    /**
     * 下载进度更新
     *
     * @param read          当前读取字节数
     * @param contentLength 总字节数
     * @param done          是否下载完成
     */
    @Override
    public void update(long read, long contentLength, boolean done) {
        // A stored total larger than the reported length is treated as bytes fetched earlier, and
        // the difference is added to read. For example, stored 1000, reported 400 and read 100
        // give read 700, and the stored total stays 1000. Otherwise the reported length becomes
        // the new stored total.
        if (downloadInfo.getCountLength() > contentLength) {
            read += downloadInfo.getCountLength() - contentLength;  // 加上已下载的进度
        } else {
            downloadInfo.setCountLength(contentLength);
        }

        downloadInfo.setReadLength(read);

        if (mObserverOnNextListener.get() != null) {
            // The byte counts are stored on the calling thread, but the state change and the
            // listener call are moved to the main thread.
            Observable
                    .just(read)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MObserver<Long>() {
                        @Override
                        public void onNext(Long value) {
                            super.onNext(value);
                            // A pause or stop set before this runs takes priority: the state is
                            // not flipped back to DOWNLOAD and no progress is reported.
                            if (downloadInfo.getState() == DownloadState.PAUSE
                                    || downloadInfo.getState() == DownloadState.STOP)
                                return;
                            downloadInfo.setState(DownloadState.DOWNLOAD);
                            // The listener can be collected after the check above, so read it once
                            // more here and skip the update if it is gone.
                            HttpProgressOnNextListener listener = mObserverOnNextListener.get();
                            if (listener != null)
                                listener.updateProgress(value, downloadInfo.getCountLength());
                        }
                    });
        }

    }

}
