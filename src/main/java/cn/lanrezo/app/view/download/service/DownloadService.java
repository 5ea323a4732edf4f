/*
 * Retrofit endpoint that streams a response body from a full URL, sending the given string as the
 * RANGE header.
 */
package cn.lanrezo.app.view.download.service;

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
