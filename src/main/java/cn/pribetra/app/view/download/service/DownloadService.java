/*
 * Retrofit endpoint that fetches any URL as a streamed body instead of buffering it. It passes the
 * given string as the RANGE header to request part of the file.
 */
package cn.pribetra.app.view.download.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);
}
