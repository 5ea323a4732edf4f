/*
 * Logs the method and URL of each request, then the response code, URL, elapsed time and body,
 * through LogFactory.
 */
package cn.pribetra.app.api;

import cn.pribetra.app.uilts.LogFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求与响应的日志（经 LogFactory 输出）。
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        LogFactory.test("请求: " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Nanoseconds are divided by 1,000,000 to give whole milliseconds.
        long tookMs = (System.nanoTime() - start) / 1000000;
        LogFactory.test("响应: " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)\n"
                + response.peekBody(1024 * 1024).string());
        return response;
    }
}
