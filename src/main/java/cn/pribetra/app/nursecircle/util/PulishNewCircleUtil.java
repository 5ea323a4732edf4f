/*
 * Publishes a public post with optional pictures. With image URLs, each resolved local file goes
 * to ReleaseDynamicActivity's OSS service under topic with its index and the URL count. upLoadPic
 * then runs the form request stored at index, records the returned picture id, advances index and
 * repeats. Once no request is found, it calls upLoad with null URLs, which sends param through
 * ApiFactory.addCircle and posts the outcome on EventBus as an OssOver.
 */
package cn.pribetra.app.nursecircle.util;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.activity.ReleaseDynamicActivity;
import cn.pribetra.app.nursecircle.bean.Pic;
import cn.pribetra.app.nursecircle.eventbus.OssOver;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公众发布图文util
 */

public class PulishNewCircleUtil {
    /**
     * Form requests keyed by upload index; a missing key ends the chain in upLoadPic.
     */
    private SparseArray<PostFormBuilder> requestCalls = new SparseArray<>();
    /**
     * Next key upLoadPic looks up; it advances after each successful picture request.
     */
    int index;
    /**
     * Picture ids in the order their requests succeed.
     */
    private ArrayList<String> ids = new ArrayList<>();

    public void upLoad(HashMap<String, String> param, ArrayList<String> urls){
        if (urls!=null&&!urls.isEmpty()) {
            // The first entry equal to photo is removed before indexes are assigned, so neither
            // the indexes nor the count include it.
            if (urls.contains("photo")) {
                urls.remove("photo");
            }
            for (int i = 0; i < urls.size(); i++) {
                String path = urls.get(i);
                String imgPath = GlideHelper.getImgPath(path, CommonUtil.getAppContext());
                if (TextUtils.isEmpty(imgPath)) {
                    continue;
                }
                // Index i and urls.size() are passed even when earlier entries were skipped, so
                // indexes keep their list positions.
                ReleaseDynamicActivity.ossService.beginUploadNewCircle("topic", imgPath, i, param,urls.size());
            }
            upLoadPic(param);
        } else {
            ApiFactory.getInstance().addCircle(param).compose(RxSchedulers.io_main()).subscribe(new ComObserver<Data>() {
                @Override
                public void onNext(Data data) {
                    // Success posts OssOver with 0 and clears topicing; failure posts 1 with the
                    // error message, or an empty string when there is none.
                    EventBus.getDefault().post(new OssOver("0", ""));
                    SPUtils.getIntance().setBoolean("topicing", false);
                }

                @Override
                public void onError(Throwable e) {
                    EventBus.getDefault().post(new OssOver("1", e.getMessage() == null ? "" : e.getMessage()));
                    super.onError(e);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }

    }

    private void upLoadPic(HashMap<String, String> param) {
        PostFormBuilder builder = requestCalls.get(index);
        if (builder != null) {
            builder.build().execute(new BaseCallback<Pic>(Pic.class) {
                @Override
                public void onMyResponse(Pic response, String message) {
                    // The id comes from the response's records; the next index is then tried
                    // recursively, so the requests run one after another.
                    String pic = response.getRecords().getId();
                    ids.add(pic);
                    index++;
                    upLoadPic(param);
                }


            });
        } else {
            upLoad(param,null);
        }
    }


}
