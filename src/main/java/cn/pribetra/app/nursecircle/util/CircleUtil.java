/*
 * Groups the circle feature's network actions and local caches. share opens a share panel for the
 * app's download page on the main thread. up and deleteUp send like and unlike requests and
 * discard the results. The follow, delete-topic and keyword methods pass their results to the
 * caller's Observer after RxSchedulers.io_main. Liked ids are kept as JSON arrays in an ACache
 * under the files directory. getKeywords serves keywords from shared preferences when present;
 * otherwise it fetches and stores them first.
 */
package cn.pribetra.app.nursecircle.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.minterface.um.MyUMShareListener;
import cn.pribetra.app.uilts.ACache;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.SPUtils;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CircleUtil {
    public static void share(final Context context, final String shareId, final int type){
        // Posting to the main handler lets callers on any thread open the panel. context must be
        // an Activity, because it is cast for ShareAction and for the listener.
        CommonUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                UMImage image = new UMImage(context, R.drawable.app_logo);
                UMWeb web = new UMWeb("http://www.nurse-app.example/download.html");
                web.setTitle("我在示例应用91版分享了一条动态，快来看看吧");
                web.setThumb(image);
                web.setDescription("我在示例应用91版分享了一条动态，快来看看吧");
                // The listener receives shareId and type, and the panel lists the platforms in
                // Constant.SHARE_LIST.
                new ShareAction((Activity) context).withMedia(web)
                        .setDisplayList(Constant.SHARE_LIST)
                        .setCallback(new MyUMShareListener((Activity) context,shareId,type)).open();
            }
        });
    }

    /**
     * 点赞
     */
    public static void up(String typeId,String oldState, int type){
        // The server receives the item id, its previous state, the type as text and the stored
        // user_id; neither success nor failure reaches the caller.
        ApiFactory.getInstance().circleUp(typeId,oldState,String.valueOf(type), SPUtils.getIntance().getString("user_id"))
                .compose(RxSchedulers.<BEAN>io_main())
                .subscribe(new ComObserver2<BEAN>() {

                    @Override
                    public void onSuccess(BEAN beanBean) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
    /**
     * 点赞
     */
    public static void up(String answerId,String questionId, int type, BaseCallback baseCallback){
        // Sends the same circleUp request as the other overload, with answerId and questionId in
        // the first two positions.
        ApiFactory.getInstance().circleUp(answerId,questionId,String.valueOf(type), SPUtils.getIntance().getString("user_id"))
                .compose(RxSchedulers.<BEAN>io_main())
                .subscribe(new ComObserver2<BEAN>() {

                    @Override
                    public void onSuccess(BEAN beanBean) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    public static void deleteUp(String answerId,String questionId,int type){
        // Undoes a like using the same argument layout as up.
        ApiFactory.getInstance().circleDeleteUp(answerId,questionId,String.valueOf(type), SPUtils.getIntance().getString("user_id"))
                .compose(RxSchedulers.<BEAN>io_main()).subscribe(new ComObserver2<BEAN>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BEAN beanBean) {

            }
        });
    }

    public static void saveUpList(Context context,List<String> strings) {
        // Written to the files-directory cache under up_list, replacing any earlier list.
        ACache mCache = ACache.get(context.getFilesDir());
        String json = JsonUtils.toJson(strings);
        mCache.put("up_list", json);
    }

    public static List<String> getUpList(Context context) {
        ArrayList<String> strings = new ArrayList<>();
        ACache mCache = ACache.get(context.getFilesDir());
        String up_list = mCache.getAsString("up_list");
        // When fromJson yields null, the method returns an empty list.
        String[] people = JsonUtils.fromJson(up_list, String[].class);
        if (people != null) {
            List<String> p = new ArrayList<>(Arrays.asList(people));
            // Keeps only the last 50 entries by removing from the front, so 53 stored ids lose the
            // first 3. The trimmed list is returned but not written back.
            while (p.size() > 50) {
                p.remove(0);
            }
            strings.addAll(p);
        }
        return strings;
    }

    public static void saveCommentUpList(Context context,List<String> strings) {
        ACache mCache = ACache.get(context.getFilesDir());
        String json = JsonUtils.toJson(strings);
        mCache.put("comment_up_list", json);
    }

    public static List<String> getCommentUpList(Context context) {
        ArrayList<String> strings = new ArrayList<>();
        ACache mCache = ACache.get(context.getFilesDir());
        String comment_up_list = mCache.getAsString("comment_up_list");
        String[] people = JsonUtils.fromJson(comment_up_list, String[].class);
        if (people != null) {
            List<String> p = new ArrayList<>(Arrays.asList(people));
            // Same trimming with a limit of 1000, so 1005 stored ids lose the first 5.
            while (p.size() > 1000) {
                p.remove(0);
            }
            strings.addAll(p);
        }
        return strings;
    }

    /**
     * The caller's Observer receives the raw result, errors included.
     */
    public static void addSubjectFollow(String subjectId, Observer observer){
        ApiFactory.getInstance().addFollowSubject(subjectId,SPUtils.getIntance().getUserId())
                .compose(RxSchedulers.io_main()).subscribe(observer);
    }

    public static void deleteSubjectFollow(String id,Observer observer) {
        ApiFactory.getInstance().delFollowSubject(id,SPUtils.getIntance().getUserId())
            .compose(RxSchedulers.io_main()).subscribe(observer);
    }

    //删除主贴
    public static void deleteTopic2(String questionId, Observer subscriber) {
        ApiFactory.getInstance().deleteTopic2(questionId)
                .compose(RxSchedulers.io_main()).subscribe(subscriber);
    }


    public static void saveKeyWordsByNet(){
        HashMap<String, Integer> params = new HashMap<>();
        // The fetched list is cached as JSON under keywords. Errors are ignored, leaving any
        // earlier value in place.
        ApiFactory.getInstance().questionKeyWords(params).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Data<List<String>>>io_main())
                .subscribe(new Observer<Data<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Data<List<String>> questionKeyWords) {
                        SPUtils.getIntance().putShareData("keywords", JsonUtils.toJson(questionKeyWords.data), false);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void getKeywords(Observer<Data<List<String>>> observer) {
        String keyWords = SPUtils.getIntance().getShareData("keywords", false);
        // An empty cache triggers a fetch that stores the result before passing it on, so later
        // calls skip the network.
        if (TextUtils.isEmpty(keyWords)) {
            HashMap<String, Integer> params = new HashMap<>();
            ApiFactory.getInstance().questionKeyWords(params)
                    .compose(RxSchedulers.<Data<List<String>>>io_main())
                    .flatMap(new Function<Data<List<String>>, ObservableSource<Data<List<String>>>>() {

                        @Override
                        public ObservableSource<Data<List<String>>> apply(Data<List<String>> questionKeyWords) throws Exception {
                            SPUtils.getIntance().putShareData("keywords", JsonUtils.toJson(questionKeyWords.data), false);
                            return Observable.just(questionKeyWords);
                        }
                    })
                    .subscribe(observer);
        } else {
            // From the cache only data is filled in, and other Data fields keep their defaults.
            // Observable.just emits synchronously on the calling thread.
            Data<List<String>> stored = new Data<>();
            stored.data = JsonUtils.fromJson(keyWords, new TypeToken<List<String>>() {
            }.getType());
            Observable.just(stored)
                    .subscribe(observer);
        }
    }
}
