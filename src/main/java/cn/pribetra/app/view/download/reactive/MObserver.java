/*
 * RxJava Observer whose four callbacks all do nothing, so subclasses override only the events they
 * need. Any error that reaches an instance not overriding onError is dropped.
 */
package cn.pribetra.app.view.download.reactive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MObserver<T> implements Observer<T> {
    private final static String TAG = MObserver.class.getSimpleName();

    public MObserver() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

}
