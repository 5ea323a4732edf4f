/*
 * RxJava observer whose four callbacks all do nothing, so subclasses override only the ones they
 * need.
 */
package cn.lanrezo.app.view.download.reactive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MObserver<T> implements Observer<T> {
    private static final String TAG = "MObserver";
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
