/*
 * Runs background publishing jobs sent by activities, choosing the job from the intent's "type"
 * extra. The type string is first mapped to a number, and that number picks the action: publishing
 * an article, replying, posting a circle entry, or answering a question with images. Each action
 * only starts asynchronous requests through helper classes and returns without waiting for their
 * results.
 */
package cn.pribetra.app.nursecircle.util;

import android.app.IntentService;
import android.content.Intent;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.SPUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadService extends IntentService {


    public UploadService() {
        // The name is given to the IntentService worker thread on which onHandleIntent runs.
        super("UploadService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            doSomeThing(intent);
        }
    }


    /**
     * Activity发起的后台任务
     *
     * @param intent 使用intent来传递发起后台任务的activity的简单数据
     */
    private void doSomeThing(Intent intent) {
        // The "type" extra must be present, because a switch on a null String throws
        // NullPointerException; an unrecognised type leaves what at -1, which matches no case
        // below, so nothing happens.
        String type = intent.getStringExtra("type");
        String publishType = intent.getStringExtra("publishType");
        int what = -1;
        switch (type) {
            case "publicArticle":
                what = 0;
                break;
            case "reply_to_someone": {
                what = 1;
                break;
            }
            case "release_dynamic":
                what = 2;
                break;
            case "release_dynamic_question":
                what = 3;
                break;
            case "release_question_comment":
                what = 4;
                break;
        }

        switch (what) {
            case 0: {
                publicArticle(intent);
                break;
            }
            case 1: {
                new ReplyUtil().sendDataToCicle(intent);
                break;
            }
            case 2: {
                HashMap<String, String> param = (HashMap<String, String>) intent.getSerializableExtra("param");
                ArrayList<String> photos = (ArrayList<String>) intent.getSerializableExtra("photos");
                // "publishType" must be present here; "2" selects PulishNewCircleUtil and any
                // other value selects PulishNewCircleUtil2.
                if (publishType.equals("2")) {
                    new PulishNewCircleUtil().upLoad(param, photos);
                } else {
                    new PulishNewCircleUtil2().upLoad(param, photos);
                }

                break;
            }
            case 3:
                HashMap<String, String> paramQuestion = (HashMap<String, String>) intent.getSerializableExtra("param");
                ArrayList<String> photosM = (ArrayList<String>) intent.getSerializableExtra("photos");
                // The ids of the uploaded photos are serialised to JSON and stored under "images"
                // in the same parameter map before answerAdd is called, so the answer is posted
                // only once every photo has uploaded.
                UpLoadFileUtil.upPic(photosM, new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> ids) throws Exception {
                        String images = JsonUtils.toJson(ids);
                        paramQuestion.put("images", images);
                        ApiFactory.getInstance().answerAdd(paramQuestion).compose(RxSchedulers.io_main()).subscribe(new ComObserver2() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Object o) {
                                // A successful answer sets the "one_comment" flag in SPUtils to
                                // true.
                                SPUtils.getIntance().setBoolean("one_comment", true);
                            }
                        });
                    }
                });
                break;
            case 4:
                HashMap<String, String> param_answer = (HashMap<String, String>) intent.getSerializableExtra("param");
                ArrayList<String> photos2 = (ArrayList<String>) intent.getSerializableExtra("photos");
                // Follows the same upload-then-post sequence as the previous case, using a lambda
                // for the consumer.
                UpLoadFileUtil.upPic(photos2, list -> {
                    param_answer.put("images", JsonUtils.toJson(list));
                    ApiFactory.getInstance().answerAdd(param_answer).compose(RxSchedulers.io_main()).subscribe(new ComObserver2() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Object o) {
                            SPUtils.getIntance().setBoolean("one_comment", true);
                        }
                    });
                });
                break;

        }
    }


    private void publicArticle(Intent intent) {
        // Reads the text, photos, zone_id and param extras and passes them to NurseUtil, with this
        // service as its constructor argument.
        String text = intent.getStringExtra("text");
        ArrayList<String> photos = intent.getStringArrayListExtra("photos");
        String zoneId = intent.getStringExtra("zone_id");
        HashMap<String, String> param = (HashMap<String, String>) intent.getSerializableExtra("param");
        NurseUtil nurseUtil = new NurseUtil(this);
        nurseUtil.uploadNurseCircle(text, zoneId, photos, param);
    }
}
