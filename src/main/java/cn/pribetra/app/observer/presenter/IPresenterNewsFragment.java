/*
 * Presenter contract for a news fragment: fetch the news categories and load cached data.
 */
package cn.pribetra.app.observer.presenter;

public interface IPresenterNewsFragment {
    void getNewsType();
    void getCache();
}
