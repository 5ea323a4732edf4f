/*
 * Compresses each local photo, uploads it as multipart form data tagged with type "topic", and
 * gathers the returned ids into one list. upPic subscribes itself and hands the list to a
 * Consumer, while getObservableSource returns an unsubscribed Single for the caller to schedule
 * and subscribe.
 */
package cn.pribetra.app.nursecircle.util;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.uilts.CommonUtil;

import com.nanchen.compresshelper.CompressHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpLoadFileUtil {

    /**
     * rxjava处理图片列表并向服务器发起请求
     *
     * @param photos
     * @param consumer
     */
    public static void upPic(ArrayList<String> photos, Consumer<List<String>> consumer) {
        // flatMap merges uploads as they finish, so the id list follows completion order, not
        // photo order; for photos A then B, B's id comes first if B finishes first.
        Flowable.fromIterable(photos)
                .flatMap(s -> {
                    // Compression happens before the request body is built, so the uploaded file
                    // is the compressed copy and its name becomes the form file name.
                    File file = CompressHelper.getDefault(CommonUtil.getAppContext())
                            .compressToFile(new File(s));
                    RequestBody rbFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody body = new MultipartBody.Builder()
                            .addFormDataPart("file", file.getName(), rbFile)
                            .addFormDataPart("type", "topic")
                            .build();
                    Flowable<String> pic = ApiFactory.getInstance().upPic(body)
                            .flatMap(picBeanData -> Flowable.just(picBeanData.getValue().getId()));

                    return pic;
                })
                .compose(RxSchedulers.io_main_flowable())
                .toList()
                .subscribe(consumer, throwable -> {
                });
    }

    /**
     * toList emits only after every upload completes; a single failed upload ends the Single with
     * an error and no ids.
     */
    public static Single<List<String>> getObservableSource(ArrayList<String> photos) {
        return Observable.fromIterable(photos)
                .flatMap(s -> {
                    File file = CompressHelper.getDefault(CommonUtil.getAppContext())
                            .compressToFile(new File(s));
                    RequestBody rbFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody body = new MultipartBody.Builder()
                            .addFormDataPart("file", file.getName(), rbFile)
                            .addFormDataPart("type", "topic")
                            .build();
                    return ApiFactory.getInstance().upPic2(body)
                            .flatMap(picBeanData -> Observable.just(picBeanData.getValue().getId())) ;
                }).toList();
    }
}
