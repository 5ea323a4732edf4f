/*
 * Base Rx observer for responses wrapped in Data. It unwraps the value on code 0 and routes any
 * other code to onNetError plus a toast. onError maps transport and parse failures to short
 * messages, and connection or HTTP errors also post a NoNet event. onFinal runs after each onNext
 * and after onError, not in onComplete.
 */
package cn.pribetra.app.api;

import cn.pribetra.app.app.HjApplication;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.evenbus.NoNet;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.view.dialog.LoginHintDialog;

import com.google.gson.JsonParseException;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class ComObserver2<T> implements Observer<Data<T>> {


    private static final String CONNECT_EXCEPTION = "网络异常，请检查网络";
    private static final String SOCKET_TIME_OUT_EXCEPTION = "网络连接超时，检查网络";
    private static final String UNKNOWN_HOST_EXCEPTION = "服务器解析失败，检查网络";
    private static final String PARSE_EXCEPTION = "数据解析错误";

    private static final String UNKNOWN_EXCEPTION = "未知错误";

    @Override
    public void onNext(Data<T> stringData) {
        try {
            if (stringData.code == 0) {
                onSuccess(stringData.getValue());
            } else {
                onNetError(stringData.code, "" + stringData.msg);
                CommonUtil.showSingleToast("" + stringData.msg);
                LogFactory.test("错误代码", "" + stringData.code);
            }
            onFinal();
        } catch (Exception e) {
            LogFactory.test(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {


        String msg = "";
        if (e instanceof SocketTimeoutException) {
            msg = SOCKET_TIME_OUT_EXCEPTION;
        } else if (e instanceof ConnectException || e instanceof HttpException) {
            //网络异常，发送通知
            EventBus.getDefault().post(new NoNet());
            msg = CONNECT_EXCEPTION;
        } else if (e instanceof UnknownHostException) {
            msg = UNKNOWN_HOST_EXCEPTION;
        } else if (e instanceof JsonParseException) {
            msg = PARSE_EXCEPTION;
        } else {
            msg = e.getMessage();
        }
        // A null message becomes empty. The identity test against PARSE_EXCEPTION holds because
        // the parse branch assigns that constant itself, so parse errors are never toasted.
        msg = msg == null ? "" : msg;
        if (!msg.startsWith("Can't create handler") && msg != PARSE_EXCEPTION) {
            CommonUtil.showSingleToast(msg);
        }

        onFinal();
    }

    @Override
    public void onComplete() {
    }


    public abstract void onSuccess(T bean);

    public void onFinal() {
    }

    /**
     * Code 40009 opens a login dialog over the current activity, and any exception while doing so
     * is swallowed. Overrides should call super to keep this behaviour.
     */
    public void onNetError(int code, String msg) {
        try {
            if (code == 40009) {
                new LoginHintDialog(HjApplication.getInstance().getCurrentActivity()).show();
            }
        } catch (Exception e) {
        }
    }
}
