/*
 * Downloads a URL into a file starting at a byte offset, so a paused transfer can resume where it
 * stopped. download sends a Range request on OkHttp's async queue. A network interceptor wraps the
 * response body in ProgressResponseBody so reading it reports to the listener, and save writes the
 * stream into the file at the offset. pause cancels the stored call; the read then fails, and that
 * failure is not reported. Errors reach the listener on the main thread.
 */
package cn.lanrezo.app.view.mindownload;

import cn.lanrezo.app.uilts.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.SocketException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressDownloader implements Serializable {

    public static final String TAG = "ProgressDownloader";

    private String url;//下载链接
    private File destination;//目的保存地
    private ProgressResponseBody.ProgressListener progressListener;
    private OkHttpClient client;
    private Call call;

    /**
     * @param url              下载链接
     * @param destination      保存的路径
     * @param progressListener 进度回调函数
     */
    public ProgressDownloader(String url, File destination,
                              ProgressResponseBody.ProgressListener progressListener) {
        this.url = url;
        this.destination = destination;
        this.progressListener = progressListener;
        // One client per downloader. Its interceptor reads this instance's url and
        // progressListener fields.
        client = getProgressClient();
    }

    /**
     * 根据进度创建下载请求
     *
     * @param startsPoint 下载位置
     * @return 请求
     */
    private Call newCall(final long startsPoint) {
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + startsPoint + "-")
                .build();
        return client.newCall(request);
    }


    /**
     * 获取下载客户端
     *
     * @return 下载客户端
     */
    public OkHttpClient getProgressClient() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Every response from this client, including the one save reads, carries the
                // wrapped body.
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), url, progressListener))
                        .build();
            }
        };
        return new OkHttpClient.Builder().addNetworkInterceptor(interceptor).build();
    }

    /**
     * 开始下载
     *
     * @param startsPoint 下载位置
     */
    public void download(final long startsPoint) {
        // Kept in a field so pause can cancel it. Each download call replaces it.
        call = newCall(startsPoint);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //一般是网络无法连接，回调链接失败
                onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 储存下载文件
                save(response, startsPoint);
            }
        });
    }

    /**
     * 出错
     */
    public void onError() {
        if (progressListener != null) {
            CommonUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    progressListener.onError();
                }
            });
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Before the first download there is no call, so this does nothing.
        if (call != null)
            call.cancel();
    }

    /**
     * 储存文件
     *
     * @param response    响应
     * @param startsPoint 起始点
     */
    private void save(Response response, long startsPoint) {
        // Taken before the try, so the finally also closes it on the early-error return.
        InputStream in = response.body().byteStream();
        RandomAccessFile out = null;
        try {
            // A resume must get 206 Partial Content. A 200 would carry the whole file, and writing
            // that at the offset would corrupt it.
            if (!response.isSuccessful() || (startsPoint > 0 && response.code() != 206)) {
                onError();
                return;
            }
            // "rwd" makes each write reach the storage device before returning.
            out = new RandomAccessFile(destination, "rwd");
            //跳过已经下载的字节
            out.seek(startsPoint);
            byte[] buffer = new byte[4096];
            int length = 0;
            // Copies in 4 KiB chunks until read returns -1 at end of stream.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (SocketException e) {
            // Socket errors are reported to the listener, except the one raised when pause
            // cancels the call, which ends silently.
            if (call == null || !call.isCanceled()) {
                onError();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (call == null || !call.isCanceled()) {
                onError();
            }
        } finally {
            CommonUtil.closeSteam(in);
            CommonUtil.closeSteam(null);
            CommonUtil.closeSteam(out);
        }
    }

}
