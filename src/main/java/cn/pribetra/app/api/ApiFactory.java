/*
 * Builds one shared OkHttp client and one Retrofit IPService when the class loads, and getInstance
 * hands out that same service each time. The base URL comes from the api.base.url system property,
 * with a fixed default when it is unset.
 */
package cn.pribetra.app.api;

import cn.pribetra.app.uilts.LogFactory;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    private static String BASE_URL = System.getProperty("api.base.url", "http://api.example");

    /**
     * Interceptors run in the order they are added, so the logging interceptor receives each
     * request before AddHeaderInterceptor adds its headers. NO_PROXY bypasses any system proxy.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new LoggingInterceptor())
            .addInterceptor(new AddHeaderInterceptor())
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .proxy(java.net.Proxy.NO_PROXY)
            .build();
    private static IPService ipService = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build().
                    create(IPService.class);

    public static IPService getInstance() {
        LogFactory.test("ipService 服务器地址：" + Constant.SERVER_URL);
        return ipService;
    }

}
