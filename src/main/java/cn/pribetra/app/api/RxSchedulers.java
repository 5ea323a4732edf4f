/*
 * Provides transformers that subscribe on the io scheduler and deliver results on the Android main
 * thread, for both Observable and Flowable chains.
 */
package cn.pribetra.app.api;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：在 io 线程请求，在主线程回调。
 * 返回原始类型：调用处的显式类型参数有时是 Data 里的数据类型（如 <CourseInfo>），有时是整个元素类型（如 <Data>），
 * 原始类型的转换器对两种写法都适用，元素类型由调用处的订阅者决定。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RxSchedulers {

    public static <T> ObservableTransformer io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // The Flowable variant keeps its type parameter, so it needs no raw-type casts.
    public static <T> FlowableTransformer<T, T> io_main_flowable() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
