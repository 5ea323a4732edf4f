/*
 * Loads the list of news title types for an IViewNewsFragment: getNewsType requests it from the
 * API, and a successful reply is cached under json_news_type and pushed to the view. When the
 * request fails, getCache hands the previously cached list to the view instead.
 */
package cn.pribetra.app.nursenews.util;

import android.content.Context;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursenews.bean.TitleType;
import cn.pribetra.app.observer.base.BasePresenter;
import cn.pribetra.app.observer.presenter.IPresenterNewsFragment;
import cn.pribetra.app.uilts.ACache;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class NewsFragmentPresenter extends BasePresenter
    implements IPresenterNewsFragment {
    IViewNewsFragment iViewNewsFragment;
    private ACache aCache;

    public NewsFragmentPresenter(IViewNewsFragment iViewNewsFragment, Context context) {
        this.iViewNewsFragment = iViewNewsFragment;
        aCache = ACache.get(context);
    }

    @Override public void getCache() {
        ArrayList<TitleType> arrayList =
            (ArrayList<TitleType>) aCache.getAsObject("json_news_type");
        iViewNewsFragment.notifyChangeByNewsType(arrayList);
    }

    @Override public void getNewsType() {
        ApiFactory.getInstance()
            .getTypeList()
            .compose(RxSchedulers.io_main())
            .subscribe(new NetObserver());
    }

    class NetObserver extends ComObserver2<ArrayList<TitleType>> {
        @Override public void onSubscribe(Disposable d) {
            // Hands the subscription to the presenter's addSubscribe.
            NewsFragmentPresenter.this.addSubscribe(d);
        }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        // Falls back to the cached list after the parent's error handling.
        getCache();
      }

      @Override public void onSuccess(ArrayList<TitleType> list) {
            // The extra 热门 entry goes first and is saved along with the list, so a cached copy
            // already contains it.
            list.add(0, new TitleType("热门"));
            aCache.put("json_news_type", list, 2592000/*一个月*/);
            iViewNewsFragment.notifyChangeByNewsType(list);
        }
    }
}
