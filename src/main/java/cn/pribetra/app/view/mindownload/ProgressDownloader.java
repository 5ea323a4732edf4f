/*
 * Downloads one URL into a local file with OkHttp, starting from a byte offset sent in a Range
 * header so that an interrupted transfer can resume. A network interceptor wraps each response
 * body in ProgressResponseBody, so the listener is told of progress while save copies the stream
 * into the file. download enqueues the request asynchronously; pause cancels the current call, and
 * a later download with a larger offset writes from that position. Failures reach the listener on
 * the main thread.
 */
package cn.pribetra.app.view.mindownload;

import cn.pribetra.app.uilts.CommonUtil;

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
    private File destination;
    private OkHttpClient client;
    private ProgressResponseBody.ProgressListener progressListener;
    private String url;
    /**
     * Replaced by every download call; pause and save act on the latest one.
     */
    private Call call;

    public ProgressDownloader(String url, File destination, ProgressResponseBody.ProgressListener progressListener) {
        this.url = url;
        this.destination = destination;
        this.progressListener = progressListener;
        this.client = getProgressClient();
    }

    private Call newCall(long startPoint) {
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + startPoint + "-")//断点续传要用到的，指示下载的区间
                .build();
        return client.newCall(request);
    }

    /**
     * Each response body from this client is wrapped with this downloader's url and listener, so
     * progress reports name the video.
     */
    public OkHttpClient getProgressClient() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), url, progressListener))
                        .build();
            }
        };
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .build();
    }


    public void download(final long startsPoint) {
        call = newCall(startsPoint);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A resume with an offset above 0 must get 206 Partial Content; a 200 would send
                // the whole file from its start, and writing that at the offset would corrupt the
                // file.
                if (!response.isSuccessful() || (startsPoint > 0 && response.code() != 206)) {
                    response.close();
                    onError();
                    return;
                }
                save(response, startsPoint);
            }
        });
    }

    /**
     * Posts to the main handler so listener code can touch the UI; nothing happens without a
     * listener.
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

    public void pause() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Writes from startPoint onward without truncating the file, so earlier bytes are kept. The
     * "rwd" mode syncs the content on every write. I/O failures are reported as errors, except
     * those caused by cancellation by pause.
     */
    private void save(Response response, long startPoint) {
        InputStream is = null;
        RandomAccessFile savedFile = null;
        try {
            is = response.body().byteStream();
            savedFile = new RandomAccessFile(destination, "rwd");
            savedFile.seek(startPoint);
            // 1024 << 2 gives a 4096-byte buffer.
            byte[] b = new byte[1024 << 2];
            int lenght = 0;
            while ((lenght = is.read(b)) != -1) {
                savedFile.write(b, 0, lenght);
            }
        } catch (SocketException e) {
            String msg = e.getMessage();
            // A timeout is reported even after a cancel; other socket errors are reported only
            // when pause did not cancel the call.
            if ("recvfrom failed: ETIMEDOUT (Connection timed out)".equals(msg) || !call.isCanceled()) {
                onError();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (!call.isCanceled()) {
                onError();
            }
        } finally {
            CommonUtil.closeSteam(is);
            CommonUtil.closeSteam(null);
            CommonUtil.closeSteam(savedFile);
        }
    }
}
