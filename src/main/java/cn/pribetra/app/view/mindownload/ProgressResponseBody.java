package cn.pribetra.app.view.mindownload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports through the listener how many bytes of it have been read.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        /**
         * Called once before the body is read, with the length of this response body.
         */
        void onPreExecute(long contentLength);

        /**
         * Called after each read with the bytes read so far from this body; done is true once the
         * body is exhausted.
         */
        void update(String url, long bytesRead, boolean done);

        void onError();
    }

    private final ResponseBody responseBody;
    private final String url;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, String url, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.url = url;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so onPreExecute fires only once and the byte count carries over
        // across source() calls.
        if (bufferedSource == null) {
            if (progressListener != null) {
                // contentLength can be -1 when the length is unknown.
                progressListener.onPreExecute(contentLength());
            }
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 marks end of stream and is not added. Example: reads of 8192, 8192, 100, then
                // -1 report 8192, 16384, 16484, and 16484 with done true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // Called on whatever thread reads the body, once per read.
                    progressListener.update(url, totalBytesRead, bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
