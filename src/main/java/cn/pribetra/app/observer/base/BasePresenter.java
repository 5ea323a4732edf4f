/*
 * Collects a presenter's subscriptions in one CompositeDisposable. unSubscribe disposes every
 * added Disposable and empties the container. The container stays usable after that, so later
 * addSubscribe calls keep working.
 */
package cn.pribetra.app.observer.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：收集订阅，页面销毁时一并取消。
 */
public class BasePresenter implements IBasePresenter {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void addSubscribe(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void remove(Disposable disposable) {
        compositeDisposable.remove(disposable);
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }
}
