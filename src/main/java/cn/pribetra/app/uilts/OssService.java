/*
 * Uploads local images to an OSS bucket with STS credentials, then registers them with the app's
 * server, either as a new circle post or as user feedback. The constructor stores the credentials,
 * and initOSSClient must run before either upload method, because both use the client it creates.
 * Callers start one upload per image, passing its index num and the batch size. The asynchronous
 * callbacks add results to instance lists, and the callback that brings the count up to the batch
 * size sends the final request. Progress from every upload goes to the optional ProgressCallback,
 * and results are reported through EventBus.
 */
package cn.pribetra.app.uilts;

import android.content.Context;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.evenbus.FeedbackFinish;
import cn.pribetra.app.nursecircle.bean.OssImgUp;
import cn.pribetra.app.nursecircle.bean.PhotosBackNum;
import cn.pribetra.app.nursecircle.bean.UpMedias;
import cn.pribetra.app.nursecircle.eventbus.OssOver;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OssService {
    /**
     * The date is taken once, when the object is built, so every object key made by this instance
     * carries the same eight-digit yyyyMMdd stamp.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    Date date = new Date(System.currentTimeMillis());
    private OSS oss;
    /**
     * photoIds and photoUrl are parallel lists filled in reply order, so index i in one matches
     * index i in the other.
     */
    private List<String> photoIds;
    private Context context;
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String tstToken;
    private String bucketName;
    private List<String> photoUrl;
    /**
     * Holds the ids rearranged into picture order once the batch is complete.
     */
    private List<String> photoIdsTotal;
    /**
     * CDN URLs of the feedback images uploaded so far in the current batch.
     */
    private List<String> ossImgUrlAll;
    /**
     * Total byte count from the latest progress event; the success handler reads it as the image
     * size.
     */
    private String imgSize;
    private ProgressCallback progressCallback;

    public OssService(Context context, String accessKeyId, String accessKeySecret, String endpoint, String bucketName, String sessionToken, String tstToken) {
        this.context = context;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.tstToken = tstToken;
    }


    /**
     * Sets 15-second connect and socket timeouts, at most 8 requests at once, and 2 retries on
     * error.
     */
    public void initOSSClient() {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, tstToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(8);
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(context, endpoint, credentialProvider, conf);

    }

    /**
     * Call once per picture, with num running from 0 to picSize-1. The key is
     * circleId/num+date/picutreUrl, so circle "c1", num 2 and file "/sdcard/a.jpg" give
     * "c1/2<yyyyMMdd>//sdcard/a.jpg". The same picutreUrl string is also the local file that gets
     * read.
     */
    public void beginUploadNewCircle(final String circleId, String picutreUrl, final int num, final HashMap<String, String> hashMap, final int picSize) {
        // The first picture starts the batch's lists; the later pictures add to them.
        if (num == 0) {
            photoIds = new ArrayList<>();
            photoUrl = new ArrayList<>();
            photoIdsTotal = new ArrayList<>();
        }
        String srcPath = circleId + "/" + num + simpleDateFormat.format(date) + "/" + picutreUrl;
        if (srcPath == null || srcPath.equals("")) {
            CommonUtil.showSingleToast("文件名不能为空");
            return;
        }

        PutObjectRequest put = new PutObjectRequest(bucketName, srcPath, picutreUrl);
        // With no local file the call stops before uploading and posts nothing, so this picture
        // never adds to the batch count.
        if (picutreUrl == null || picutreUrl.equals("")) {
            LogFactory.d(OssService.class.getSimpleName(), "请选择图片....");
            return;
        }
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percent of bytes sent: for example, 512 of 2048 gives 25.0.
                double progress = (currentSize * 1.0 / totalSize) * 100;
                imgSize = String.valueOf(totalSize);
                if (progressCallback != null) {
                    progressCallback.onProgressCallback(progress);
                }

            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is the CDN prefix followed by the object key.
                String imgsUrl = "https://cdn.media.example/" + srcPath;
                List<UpMedias> userMedias = new ArrayList<>();
                UpMedias upMedias = new UpMedias();
                upMedias.setMediaType("image");
                upMedias.setSize(imgSize);
                upMedias.setUrl(imgsUrl);
                upMedias.setType(circleId);
                userMedias.add(upMedias);

                Gson gson = new Gson();
                // Each image is registered on its own, as a one-element JSON list whose type is
                // circleId; the items in the server's reply are appended to the shared lists.
                ApiFactory.getInstance().upImg(gson.toJson(userMedias)).compose(RxSchedulers.<ArrayList<OssImgUp>>io_main()).subscribe(new ComObserver2<ArrayList<OssImgUp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(ArrayList<OssImgUp> entity) {
                        for (int i = 0; i < entity.size(); i++) {
                            photoIds.add(entity.get(i).getId());
                            photoUrl.add(entity.get(i).getUrl());
                        }
                        // PhotosBackNum reports how many of the picSize images are registered so
                        // far.
                        EventBus.getDefault().post(new PhotosBackNum(photoIds.size(), picSize));
                        // Only the reply that brings the count to picSize publishes the circle;
                        // earlier replies stop here.
                        if (picSize == photoIds.size()) {
                            String[] imgs = new String[picSize];
                            for (int i = 0; i < picSize; i++) {
                                // Replies arrive in any order, so each id's slot is read from its
                                // URL. Stripping the prefix from ".../c1/2<date>/..." leaves
                                // "c1/2..."; indexOf("/") is 2, substring(3, 4) is "2", and the id
                                // goes to imgs[2]. Only one character is read, so positions 0 to 9
                                // map as intended, and a circleId containing "/" would shift where
                                // the digit is read.
                                String imgsUrl = photoUrl.get(i).replace("https://cdn.media.example/", "");
                                // the digit right after the first "/" is the photo's position
                                int index = imgsUrl.indexOf("/");
                                String indexs = imgsUrl.substring(index + 1, index + 2);
                                int imgIndex = Integer.parseInt(indexs);
                                imgs[imgIndex] = photoIds.get(i);

                            }
                            photoIdsTotal = Arrays.asList(imgs);

                            hashMap.put("userId", SPUtils.getIntance().getUserId());
                            if (!photoIdsTotal.isEmpty())
                                hashMap.put("images", JsonUtils.toJson(photoIdsTotal));
                            ApiFactory.getInstance().addCircle(hashMap).compose(RxSchedulers
                                    .<Data>io_main()).subscribe(new ComObserver<Data>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Data value) {
                                    // OssOver carries "0" with an empty message on success, and
                                    // "1" with the error text on failure.
                                    EventBus.getDefault().post(new OssOver("0", ""));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    EventBus.getDefault().post(new OssOver("1", e.getMessage()));
                                    super.onError(e);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                // Any upload failure reports "1" with a network message; client and service errors
                // are then logged separately.
                EventBus.getDefault().post(new OssOver("1", "网络异常,请检查网路设置"));
                LogFactory.d("OssService", "UploadFailure");
                CommonUtil.showSingleToast("UploadFailure");
                if (clientExcepion != null) {
                    LogFactory.d("OssService", "UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" +
                            "  *例如，当网络不可用时，这个异常将被抛出");
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogFactory.test("OssService", "UploadFailure：表示在OSS服务端发生错误");
                    LogFactory.test("OssService", "ErrorCode:" + serviceException.getErrorCode());
                    LogFactory.test("OssService", "RequestId:" + serviceException.getRequestId());
                    LogFactory.test("OssService", "HostId:" + serviceException.getHostId());
                    LogFactory.test("OssService", "RawMessage:" + serviceException.getRawMessage());
                }


            }
        });
    }
    /**
     * Feedback upload, using the same key layout as beginUploadNewCircle. Once imgNum uploads have
     * succeeded, the URLs and device details go to userFeedback in one request.
     */
    public void beginupload(String fileName, String localPicName, int num, HashMap<String, String> hashMap, int imgNum) {
        // The first image starts the batch's list; the later images add to it.
        if (num == 0 || ossImgUrlAll == null) {
            ossImgUrlAll = new ArrayList<>();
        }
        String srcPath = fileName + "/" + num + simpleDateFormat.format(date) + "/" + localPicName;
        if (srcPath.equals("")) {
            CommonUtil.showSingleToast("文件名不能为空");
            return;
        }

        PutObjectRequest put = new PutObjectRequest(bucketName, srcPath, localPicName);
        if (localPicName == null || localPicName.equals("")) {
            return;
        }

        put.setProgressCallback((request, currentSize, totalSize) -> {
            double progress = (currentSize * 1.0 / totalSize) * 100;
            imgSize = String.valueOf(totalSize);
            if (progressCallback != null) {
                progressCallback.onProgressCallback(progress);
            }
        });


        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String imgsUrl = "https://cdn.media.example/" + srcPath;
                String deviceName = AndroidDeviceInfo.getPhoneProducer() + "：" + AndroidDeviceInfo.getPhoneModel();
                String systemNum = AndroidDeviceInfo.getSystemVersion();
                String versionName = "" + APKVersionCodeUtils.getVerName(context);
                // URLs are added in completion order; unlike circle uploads, they are not put back
                // into num order.
                ossImgUrlAll.add(imgsUrl);
                // The same shared map gets the user and device fields on every success; repeated
                // puts overwrite them with equal values.
                hashMap.put("userId", SPUtils.getIntance().getUserId());
                hashMap.put("deviceName", deviceName);
                hashMap.put("systemNum", systemNum);
                hashMap.put("versionName", versionName);
                if (ossImgUrlAll.size() == imgNum) {
                    hashMap.put("imgUrls", JsonUtils.toJson(ossImgUrlAll));
                    ApiFactory.getInstance().userFeedback(hashMap).compose(RxSchedulers
                            .<Data>io_main()).subscribe(new ComObserver<Data>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Data value) {
                            // Only code 0 shows the server message and posts FeedbackFinish; other
                            // codes are not handled here.
                            if (value.getCode() == 0) {
                                CommonUtil.showSingleToast(value.getMsg() + "");
                                EventBus.getDefault().post(new FeedbackFinish());
                            }

                        }

                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failed feedback image only shows a toast; the count then stays short of
                // imgNum, so no feedback request is sent for this batch.
                CommonUtil.showSingleToast("UploadFailure");
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }

            }
        });

    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Receives a percent from 0 to 100 for each progress event of whichever upload is running.
     */
    public interface ProgressCallback {
        void onProgressCallback(double progress);
    }
}
