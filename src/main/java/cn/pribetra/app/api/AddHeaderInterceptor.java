/*
 * Adds identification and signing headers to every outgoing request and checks successful
 * responses for application-level error codes before they reach the converters. The sign header is
 * an MD5 hash of device, timestamp, source and a fixed suffix joined by colons, so it changes with
 * every millisecond timestamp. HTTP 200 bodies are parsed as Data. Warning and authority codes
 * become IOExceptions that reach the Rx observers' onError. Codes 40000 and 40009 clear the stored
 * user id and post an EventBus event, but the response is still returned.
 */
package cn.pribetra.app.api;

import android.text.TextUtils;

import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.evenbus.FreezeUser;
import cn.pribetra.app.entity.evenbus.LoginHint;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.MD5util;
import cn.pribetra.app.uilts.SPUtils;

import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {
    private static final String SOURCE = "4";//渠道号


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String device = SPUtils.getIntance().getString("device");
        String userId = SPUtils.getIntance().getString("user_id", "");
        String sign = MD5util.encrypt(device + ":" + timestamp + ":" + SOURCE + ":SIGN_SALT_PLACEHOLDER");
        builder.addHeader("device", device)
                .addHeader("source", SOURCE)
                .addHeader("timestamp", timestamp)
                .addHeader("sign", sign)
                .addHeader("userId", userId)
                .addHeader("tag", "0");

        LogFactory.test("请求头部信息:  </p>DEVICE_TOKEN : " + device + " </p>SOURCE : " + SOURCE + " </p>APP_TAG : " + 0 + " </p>" + "TIMESTAMP : " + timestamp);


        Response response = chain.proceed(builder.build());
        if (response.code() == 200) {
            // peekBody copies up to 1 MiB without consuming the body, so Retrofit's converter can
            // still read it afterwards.
            String body = response.peekBody(1024 * 1024).string();
            try {
                Data data = JsonUtils.fromJson(body, Data.class);
                if (data.getCode() == Constant.ERROR_WARN_CODE) {
                    String msg = data.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        CommonUtil.showSingleToast(msg);
                    }
                    throw new IOException(msg);

                } else if (data.getCode() == Constant.ERROR_AUTHORITY_CODE) {
                    String msg = data.getMsg();
                    throw new IOException(msg);
                }else if (data.getCode() == 40000) {//冻结账号 40000
                    SPUtils.getIntance().setString("user_id", "");
                    EventBus.getDefault().post(new FreezeUser(Long.parseLong(data.getMsg().toString())));
                }else if (data.getCode() == 40009) {//掉线
                    SPUtils.getIntance().setString("user_id", "");
                    EventBus.getDefault().post(new LoginHint());
                }
            } catch (JsonSyntaxException e) {
                // Wrapping the parse error in an IOException lets it travel back through the
                // OkHttp call as a network failure.
                throw new IOException(e.getMessage().toString());
            }
        }
        return response;
    }
}
