/*
 * Base Rx observer that turns a stream error into a toast message chosen by exception type, and
 * calls onFinal when the stream ends either way. Subclasses supply onSubscribe and onNext and may
 * override onFinal for cleanup.
 */
package cn.pribetra.app.api;

import cn.pribetra.app.uilts.CommonUtil;

import io.reactivex.Observer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ComObserver<T> implements Observer<T> {
    private static final String NO_MORE_DATA = "没有更多数据";
    private static final String CONNECT_EXCEPTION = "网络连接异常，请检查您的网络状态";
    private static final String SOCKET_TIME_OUT_EXCEPTION = "网络连接超时，请检查您的网络状态，稍后重试";
    private static final String UNKNOWN_HOST_EXCEPTION = "网络异常，请检查您的网络状态";
    private static final String UNKNOWN_EXCEPTION = "未知错误";

    @Override
    public void onError(Throwable e) {
        // The three specific network exceptions are IOException subclasses, so they must be tested
        // before the generic IOException branch. That branch shows the exception's own message,
        // such as one thrown by AddHeaderInterceptor.
        if (e instanceof SocketTimeoutException) {
            CommonUtil.showSingleToast(SOCKET_TIME_OUT_EXCEPTION);
        } else if (e instanceof ConnectException) {
            CommonUtil.showSingleToast(CONNECT_EXCEPTION);
        } else if (e instanceof UnknownHostException) {
            CommonUtil.showSingleToast(UNKNOWN_HOST_EXCEPTION);
        } else if (e instanceof NullPointerException) {
            CommonUtil.showSingleToast(NO_MORE_DATA);
        } else if (e instanceof IOException) {
            CommonUtil.showSingleToast(e.getMessage());
        } else {
            CommonUtil.showSingleToast(UNKNOWN_EXCEPTION);
        }
        onFinal();
    }

    /**
     * Final so subclasses cannot skip onFinal on normal completion.
     */
    @Override
    public final void onComplete() {
        onFinal();
    }

    public void onFinal() {
    }
}
