/*
 * Publishes a new circle post from a parameter map and an optional list of photo paths. With
 * photos, each path that resolves is passed to the ossService held by PublishDynamicActivity,
 * together with its position and the list size. Without photos, the map goes straight to the
 * addCircle API and the result is broadcast as an OssOver event. upLoadPic walks requestCalls by
 * index, one request at a time, collecting returned ids, then falls back to the direct post.
 */
package cn.pribetra.app.nursecircle.util;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.activity.PublishDynamicActivity;
import cn.pribetra.app.nursecircle.bean.Pic;
import cn.pribetra.app.nursecircle.eventbus.OssOver;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class PulishNewCircleUtil2 {


    /**
     * Position in requestCalls of the next request upLoadPic runs; it only moves forward after a
     * successful response.
     */
    int index = 0;

    private SparseArray<PostFormBuilder> requestCalls = new SparseArray<>();

    private ArrayList<String> ids = new ArrayList<>();

    private ArrayList<String> mPhotos = new ArrayList<>();

    HashMap<String, String> mParam = new HashMap<>();

    public void upLoad(final HashMap<String, String> param, ArrayList<String> photos) {
        if (photos != null && !photos.isEmpty()) {

            // Only the first entry equal to the literal "photo" is removed, and the size passed on
            // is taken after that removal, so two real photos plus that entry report a total of 2.
            if (photos.contains("photo")) {
                photos.remove("photo");
            }
            for (int i = 0; i < photos.size(); i++) {

                String path = GlideHelper.getImgPath(photos.get(i), CommonUtil.getAppContext());

                // Paths that resolve to empty are skipped but keep their index i, so the indices
                // seen by the upload service may have gaps.
                if (!TextUtils.isEmpty(path)) {
                    PublishDynamicActivity.ossService.beginUploadNewCircle("topic", path, i, param, photos.size());
                }

            }
        } else {
            ApiFactory.getInstance().addCircle(param).compose(RxSchedulers.<Data>io_main())
                    .subscribe(new ComObserver<Data>() {
                        @Override
                        public void onSubscribe(Disposable d) {


                        }

                        @Override
                        public void onNext(Data data) {
                            EventBus.getDefault().post(new OssOver("0", ""));
                            SPUtils.getIntance().setBoolean("topicing", false);
                        }

                        @Override
                        public void onError(Throwable e) {

                            EventBus.getDefault().post(new OssOver("1", e.getMessage() != null ? e.getMessage() : ""));
                            super.onError(e);
                        }
                    });
        }
    }

    private void upLoadPic(final HashMap<String, String> param) {
        //获取请求对象
        PostFormBuilder requestCall = requestCalls.get(index);

        //若无,则上传图片结束.反之继续
        if (requestCall != null) {

            //执行请求
            requestCall.build().execute(new BaseCallback<Pic>(Pic.class) {
                @Override
                public void onMyResponse(Pic baseBean, String message) {
                    String id = baseBean.getRecords().getId();
                    ids.add(id);
                    index++;
                    upLoadPic(param);
                }
            });
        } else {
            upLoad(param, null);
        }

    }

}
