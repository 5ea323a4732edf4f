/*
 * Publishes a nurse-circle post. uploadNurseCircle stores the text, zone, photo list and params,
 * resets cursor and calls fire. With no photos, publicTopic sends the text and zone, with photoIds
 * as JSON, through ApiFactory.createTopic. Otherwise PicRunnable runs on the app's executor,
 * resolves photos to local files through Glide and hands each file to the OSS upload service with
 * its index and the photo count. A failed createTopic offers a retry dialog on the current
 * Activity, and the is_running flag is set on retry and cleared in onFinal.
 */
package cn.pribetra.app.nursecircle.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.nursecircle.activity.PublishDynamicActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.SPUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NurseUtil {

    private String zone_id;

    /**
     * Replaced by each uploadNurseCircle call, then passed unchanged to every upload.
     */
    HashMap<String, String> param = new HashMap<String, String>();

    private ArrayList<String> photos;
    private ArrayList<String> photoIds = new ArrayList<>();
    private String text;
    /**
     * Index of the photo PicRunnable resolves first; reset to 0 on each upload and on retry.
     */
    int cursor;
    Context context;

    public NurseUtil(Context context) {
        cursor = 0;
        this.context = context;
    }

    /**
     * photos must not be null, since fire calls isEmpty on it.
     */
    public void uploadNurseCircle(String text, String zone_id, ArrayList<String> photos, HashMap<String, String> param) {
        this.text = text;
        this.zone_id = zone_id;
        this.photos = photos;
        this.param = param;
        cursor = 0;
        fire();
    }

    private void fire() {
        if (photos.isEmpty()) {
            publicTopic();
        } else {
            // Runs off the main thread because GlideHelper.getImgPath blocks while Glide
            // downloads.
            CommonUtil.getAppContext().getService().execute(new PicRunnable());
        }
    }

    class PicRunnable implements Runnable {
        @Override
        public void run() {
            // Only the photo at cursor is resolved here; the upload loop below resolves the
            // others.
            if (cursor >= photos.size()) return;
            String imgPath = GlideHelper.getImgPath(photos.get(cursor), context);
            upDataPic(new File(imgPath));
        }
    }

    private void upDataPic(File file) {
        // Starts an upload for every photo that resolves to a non-empty local path, passing its
        // index and the total so the uploader can order the results.
        for (int i = 0; i < photos.size(); i++) {
            // The photo at cursor reuses the file already resolved; the others are downloaded
            // here, one at a time on the same worker thread.
            String filePath = i == cursor ? file.getPath() : GlideHelper.getImgPath(photos.get(i), context);
            // getImgPath returns null when a download fails, and such photos are skipped.
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            try {
                PublishDynamicActivity.ossService.beginUploadNewCircle("yhzj_cg/feedback", filePath, i, param, photos.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void notifyDialog() {
        // The dialog is shown only on a live Activity; with none, the failure is not shown to the
        // user.
        Activity currentActivity = CommonUtil.getAppContext().getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
            builder.setTitle("提示");
            builder.setMessage("圈子发布失败，是否重新发布");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry resets cursor and runs fire again with the same text, zone, photos and
                    // params, then marks is_running.
                    cursor = 0;
                    fire();
                    SPUtils.getIntance().setBoolean("is_running", true);
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    private void publicTopic() {
        String id = JsonUtils.toJson(photoIds);
        ApiFactory.getInstance().createTopic(text, zone_id, id).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<BEAN>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                notifyDialog();
            }

            @Override
            public void onSuccess(BEAN bean) {

            }

            @Override
            public void onFinal() {
                super.onFinal();
                // is_running is cleared through ComObserver2's onFinal hook.
                SPUtils.getIntance().setBoolean("is_running", false);
            }
        });
    }

}
