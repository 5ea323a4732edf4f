/*
 * Base class a caller extends to receive a download's start, results, completion and progress. The
 * stop, pause and error hooks default to doing nothing, so overriding them is optional.
 */
package cn.pribetra.app.view.download.listener;

/***
 * 调用者自己对请求数据进行处理
 */
public abstract class HttpProgressOnNextListener<T> {


    /**
     * 成功后回调方法
     *
     * @param t
     */
    public abstract void onNext(T t);

    /**
     * 开始前
     */
    public abstract void onStart();
    /**
     * 完成回调
     */
    public  abstract   void onComplete();
    public  void onStop() {}
    public  void onPuase() {}
    public  void onError(Throwable e) { }

    public abstract void updateProgress(long readLength, long countLength);
}
