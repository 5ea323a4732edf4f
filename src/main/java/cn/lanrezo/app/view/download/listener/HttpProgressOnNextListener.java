/*
 * Callbacks for a download request: subclasses must handle result, start, completion and progress,
 * while stop, pause and error do nothing unless overridden.
 */
package cn.lanrezo.app.view.download.listener;

public abstract class HttpProgressOnNextListener<T> {
    //成功后回调方法
    public abstract void onNext(T t);

    //请求开始回调的方法
    public abstract void onStart();

    //请求完成后回调方法
    public abstract void onComplete();

    //进度更新回调方法
    public abstract void updateProgress(long readLength, long countLength);

    public void onStop(){

    }

    public void onPuase(){

    }

    public void onError(Throwable t){

    }
}
