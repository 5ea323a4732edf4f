/*
 * Unwraps server responses of type Data<T> inside an RxJava chain, so subscribers see only the
 * payload or an error.
 */
package cn.pribetra.app.nursecircle.util;

import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.eventbus.Authentication;
import cn.pribetra.app.uilts.CommonUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Describe : RxJava的网络工具类
 */
public class RxNetUtil {
    /**
     * Each envelope is checked in order: success emits its value; an invalid token posts an
     * Authentication event, and a toast-flagged failure shows the message, both ending as an empty
     * stream with no error; any other failure becomes an Exception carrying the server message.
     */
    public static <T> ObservableTransformer<Data<T>, T> handleResult() {
        return new ObservableTransformer<Data<T>, T>() {

            @Override
            public ObservableSource<T> apply(Observable<Data<T>> upstream) {
                return upstream.flatMap(new Function<Data<T>, ObservableSource<T>>() {//将数据处理一下
                    @Override
                    public ObservableSource<T> apply(Data<T> tData) throws Exception {
                        if (tData.isSuccess()) {
                            return createData(tData.getValue());
                        } else {
                            if (tData.isTokenInvalid()) {
                                tokenInvalid();
                            } else if (tData.isShowToast()) {
                                CommonUtil.showSingleToast(tData.getMsg());
                            } else {
                                return Observable.error(new Exception(tData.getMsg()));
                            }
                            return Observable.empty();
                        }
                    }
                });
            }
        };
    }

    /**
     * Broadcasts over EventBus so that whichever subscriber handles Authentication can react to a
     * login that is missing or expired.
     */
    private static void tokenInvalid() {
        EventBus.getDefault().post(new Authentication("未登陆或登陆凭据过期"));
    }

    /**
     * Emits the value once, then completes; an exception thrown while emitting is routed to
     * onError instead of escaping subscribe.
     */
    private static <T> Observable<T> createData(final T data) {

        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                try {

                    emitter.onNext(data);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

}
