/*
 * Contract for presenters that track RxJava subscriptions, so they can be removed one by one or
 * released together.
 */
package cn.pribetra.app.observer.base;

import io.reactivex.disposables.Disposable;

public interface IBasePresenter {
        void addSubscribe(Disposable disposable);
        void remove(Disposable disposable);
        void unSubscribe();
}
