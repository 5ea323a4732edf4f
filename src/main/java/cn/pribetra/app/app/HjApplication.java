/*
 * The application object, created before any activity. It sets up shared services in onCreate: the
 * stored location, a WeChat API handle, push registration that saves the device token, and a
 * session on the news database. It also keeps a stack of open activities that callers push and pop
 * through addActivity and removeActivity, and it hands out a shared thread pool.
 */
package cn.pribetra.app.app;

import android.app.Activity;
import android.app.Application;

import com.amap.stand.PlaceSearch;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.pribetra.app.api.Constant;
import cn.pribetra.app.nursenews.bean.DaoMaster;
import cn.pribetra.app.nursenews.bean.DaoSession;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.MsgHandler;
import cn.pribetra.app.uilts.SPUtils;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用入口：保存打开的界面、微信接口和新闻缓存数据库。
 */
public class HjApplication extends Application {

    private static HjApplication instance;
    /**
     * The most recently added activity is on top, so getCurrentActivity returns it, or null when
     * the stack is empty.
     */
    private static final Stack<Activity> activities = new Stack<>();
    private static DaoSession daoSession;
    public static IWXAPI api;
    /**
     * A cached pool grows as tasks need threads and reuses idle ones; callers share it through
     * getService.
     */
    private final ExecutorService service = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs first, before the stored values below are written.
        CommonUtil.init(this);
        // 设备所在城市，圈子同城页按它取帖子
        SPUtils.getIntance().putShareData(Constant.LOCATION, PlaceSearch.city(PlaceSearch.MY_POSITION[0], PlaceSearch.MY_POSITION[1]), false);
        // Created with a null app id.
        api = WXAPIFactory.createWXAPI(this, null);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new MsgHandler());
        // 推送设备号，请求头 device 读取它
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Only a successful registration writes the token; a failure leaves any stored
                // value unchanged.
                SPUtils.getIntance().setString(Constant.DEVICE_TOKEN, deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        // getDaoInstant returns null until this line has run.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "news.db").getWritableDb()).newSession();
    }

    public static HjApplication getInstance() {
        return instance;
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public ExecutorService getService() {
        return service;
    }

    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * 关闭所有界面（退出应用）
     */
    public static void clear() {
        // Loops over a copy, so the loop is unaffected if the stack changes while activities
        // finish; the stack is cleared afterwards either way.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
