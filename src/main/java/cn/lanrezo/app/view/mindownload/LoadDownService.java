/*
 * Runs video downloads as an Android service that each start command steers: the integer
 * "video_type" extra picks start, pause, continue, save, delete, completed, exit or wait, and the
 * static startLoadDownService helpers build those intents. Commands and bound clients (through
 * MyBind) act on one in-memory list of VideoLoadDownBean, loaded in onCreate, and saveVideoList
 * writes it back. Starting or continuing enters the foreground with a notification. Pause, save,
 * delete and completion save the list and stop the service once no bean is loading. Waiting items
 * are kept as LitePal records until their download starts.
 */
package cn.lanrezo.app.view.mindownload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import cn.lanrezo.app.R;
import cn.lanrezo.app.uilts.CommonUtil;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

/**
 * 功能：
 * 1、要能接收启动下载的指令 start
 * 2、要能够暂停下载 pause
 * 3、保存实时下载信息到数据库 saveinfo
 * 4、删除视频，不管是否在下载中 delete
 */
public class LoadDownService extends Service {

    /**
     * Command codes for the "video_type" extra. An absent extra reads as 0, which matches no case,
     * so that command only does the foreground setup.
     */
    public static final int START_LOAD_DOWN = 1;
    public static final int PAUSE_LOAD_DOWN = 2;
    public static final int CONTINUE_LOAD_DOWN = 3;
    public static final int SAVE_INFO = 4;
    public static final int DELETE = 5;
    public static final int COMPLETED = 6;
    public static final int EXIT = 7;
    public static final int WAIT_LOAD_DOWN = 8;

    private static final String CHANNEL_ID = "DownloadService";
    private static final int NOTIFY_ID = 301;
    /**
     * Static, so it is shared by every instance. onStartCommand clears it and setDelete sets it.
     * While it is true, getVideoList reloads from VideoLoadDownUtils instead of returning the
     * in-memory list.
     */
    private static boolean isCreate = false;

    private String TAG = getClass().getSimpleName();
    /**
     * Filled once in onCreate, and only when storage is mounted. Commands, delete and getVideoList
     * all read and change this same list.
     */
    private List<VideoLoadDownBean> videoList;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every one returns this same service instance.
        return new MyBind();
    }

    public class MyBind extends Binder {
        public LoadDownService getService() {
            return LoadDownService.this;
        }
    }

    /**
     * Used by delete and called on the main thread after the file is removed. It is never called
     * when the URL or the file is not found.
     */
    public interface Callback {
        void deleteSuccess();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (CommonUtil.isSDMounted()) {
            videoList = VideoLoadDownUtils.getVideoList();
        }
    }

    /**
     * 需要展示通知，那么就让其升级成前台服务，
     * 开始下载的时候就应该展示通知
     */
    public void useForeground() {
        //第一步，创建NotificationManager
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //第二步，创建NotificationChannel【需要适配版本】
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上
            // The channel is created on every call; creating it again with the same id does not
            // add a second channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "下载服务", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            channel.setDescription("下载管理");
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
        //第三步，创建Notification【也需适配】
        Notification notification;
        // Only the 8.0-and-later branch sets the channel id, since channels do not exist on
        // earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this)
                    .setChannelId(CHANNEL_ID)
                    .setContentTitle("医护之家91版")
                    .setContentText("下载管理")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.app_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo))
                    .build();
        } else {
            notification = new Notification.Builder(this)
                    .setContentTitle("医护之家91版")
                    .setContentText("下载管理")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.app_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo))
                    .build();
        }
        // NOTIFY_ID is fixed, so repeated calls replace one notification rather than stacking new
        // ones.
        startForeground(NOTIFY_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After any start command, getVideoList returns the in-memory list until setDelete(true)
        // is called again.
        isCreate = false;
        // A null intent carries no command, so nothing is run.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (!CommonUtil.isSDMounted()) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Missing extras read as 0 and null.
        int videoType = intent.getIntExtra("video_type", 0);
        int allStartOrStop = intent.getIntExtra("all_start_or_stop", 0);
        intent.getIntExtra("last_wait_video", 0);
        String videoUrl = intent.getStringExtra("video_url");
        Log.e("TAG", "onStartCommand: " + videoType);
        VideoLoadDownBean downBean;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            useForeground();
        }
        switch (videoType) {
            case START_LOAD_DOWN:
                // A value of 1 (start all) looks the bean up by URL in the existing list.
                // Otherwise the bean arrives serialized in the intent and is appended to the list.
                if (1 == allStartOrStop) {
                    downBean = VideoLoadDownUtils.getBean(videoList, videoUrl);
                } else {
                    downBean = (VideoLoadDownBean) intent.getSerializableExtra("video_download_bean");
                    if (downBean != null) {
                        videoList.add(downBean);
                    }
                }
                // getBean may return null here and the serialized extra may be absent; nothing is
                // started then.
                if (downBean == null) {
                    break;
                }
                downBean.startLoadDown();
                // Foreground is entered after the download starts for start and continue, which
                // begin transfers; on 8.0 and later every command has already entered it.
                useForeground();

                // Once started, the item's saved waiting record is removed, so getWaitVideoList no
                // longer returns it.
                LitePal.deleteAll(VideoLoadDownBean.class, "videoId = ?", downBean.getVideoId());
                break;
            case PAUSE_LOAD_DOWN:
                videoUrl = intent.getStringExtra("video_url");
                downBean = VideoLoadDownUtils.getBean(videoList, videoUrl);
                if (downBean != null) {
                    downBean.pauseLoadDown();
                }
                // Pausing may leave nothing loading; the call then leaves the foreground, stops
                // the service, and saves the paused state.
                remvoeNotifyAndSave();
                break;
            case CONTINUE_LOAD_DOWN:
                // A URL that is not in the list starts nothing, but the service still enters the
                // foreground.
                downBean = VideoLoadDownUtils.getBean(videoList, videoUrl);
                if (downBean != null) {
                    downBean.startLoadDown();
                }
                useForeground();
                break;
            case SAVE_INFO:

                // Persists the list and stops the service if no bean is loading.
                remvoeNotifyAndSave();
                break;
            case DELETE:
                videoUrl = intent.getStringExtra("video_url");
                downBean = VideoLoadDownUtils.getBean(videoList, videoUrl);
                if (downBean != null) {
                    downBean.pauseLoadDown();
                    // The bean is paused before it is dropped from the list so its transfer stops
                    // first. Unlike delete, this path leaves the file on disk.
                    VideoLoadDownUtils.removeBean(videoList, videoUrl);
                }
                remvoeNotifyAndSave();
                break;
            case COMPLETED:
                remvoeNotifyAndSave();
                break;
            case EXIT:
                // Unlike the other commands, this stops the service even when downloads were
                // active.
                stopAll();
                break;
            case WAIT_LOAD_DOWN:
                downBean = (VideoLoadDownBean) intent.getSerializableExtra("video_download_bean");
                // Waiting items are saved to the database keyed by videoId, then added to the list
                // once; the match compares whole ids.
                if (downBean != null) {
                    downBean.setFileDir("");
                    downBean.waitLoadDown();
                    downBean.saveOrUpdate("videoId = ?", downBean.getVideoId());

                    int j = 0;
                    for (VideoLoadDownBean bean : videoList) {
                        if (bean.getVideoId().equals(downBean.getVideoId())) {
                            j++;
                        }
                    }
                    if (j == 0) {
                        videoList.add(downBean);
                    }
                    Log.e(TAG, "等待 ++++++ onStartCommand: " + videoList.size() + "   " + LitePal.findAll(VideoLoadDownBean.class).size());
                }
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Bound-client delete. It pauses the bean, drops it from the list, and deletes the file on the
     * app's background executor. It then saves the list and may stop the service, whether or not
     * the URL matched.
     */
    public void delete(final String url, Callback callback) {
        VideoLoadDownBean bean = VideoLoadDownUtils.getBean(videoList, url);
        if (bean != null) {
            bean.pauseLoadDown();
            VideoLoadDownUtils.removeBean(videoList, url);

            final File file = bean.getFile();
            if (file.exists()) {
                CommonUtil.getAppContext().getService().execute(() -> {
                    file.delete();
                    if (callback != null) {
                        CommonUtil.getMainHandler().post(() -> callback.deleteSuccess());
                    }
                });
            }
        }
        remvoeNotifyAndSave();
    }

    private void remvoeNotifyAndSave() {
        isCanStopSerivce();
        VideoLoadDownUtils.saveVideoList(videoList);
    }

    /**
     * Any one bean that getLoadDown returns and that isLoadingNow keeps the service running.
     * Otherwise the service stops.
     */
    private void isCanStopSerivce() {
        List<VideoLoadDownBean> loadDownList = VideoLoadDownUtils.getLoadDown(videoList, 1);
        Log.e(TAG, "isCanStopSerivce: " + loadDownList);
        for (VideoLoadDownBean bean : loadDownList) {
            if (bean.isLoadingNow()) {
                return;
            }
        }
        // true also removes the notification. stopSelf ends the started state, while bound clients
        // keep the service alive until they unbind.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Pauses every active bean and saves the list before stopping, so the stored state shows them
     * as paused.
     */
    public void stopAll() {
        List<VideoLoadDownBean> loadDownList = VideoLoadDownUtils.getLoadDown(videoList, 1);
        for (VideoLoadDownBean bean : loadDownList) {
            if (bean.isLoadingNow()) {
                bean.pauseLoadDown();
            }
        }
        VideoLoadDownUtils.saveVideoList(videoList);
        stopForeground(true);
        stopSelf();
    }

    /**
     * On Android 8.0 and later, startForegroundService requires the service to call
     * startForeground soon after. onStartCommand does that for every command on those versions.
     */
    public static void startLoadDownService(String videoUrl, int videoType) {
        // Builds an explicit intent from the application context, so callers need no Activity.
        Context context = CommonUtil.getAppContext();
        Intent intent = new Intent(context, LoadDownService.class);
        intent.putExtra("video_type", videoType);
        intent.putExtra("video_url", videoUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 全部暂停和全部开始需要使用到这个 startAll or stopAll
     *
     * @param videoUrl
     * @param videoType
     * @param allStartOrStop
     */
    public static void startLoadDownService(String videoUrl, int videoType, int allStartOrStop) {
        // Adds "all_start_or_stop". With START_LOAD_DOWN and 1, the bean is found by URL instead
        // of being read from the intent.
        Context context = CommonUtil.getAppContext();
        Intent intent = new Intent(context, LoadDownService.class);
        intent.putExtra("video_type", videoType);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("all_start_or_stop", allStartOrStop);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * For commands that need no URL, such as SAVE_INFO, COMPLETED or EXIT.
     */
    public static void startLoadDownService(int videoType) {
        Context context = CommonUtil.getAppContext();
        Intent intent = new Intent(context, LoadDownService.class);
        intent.putExtra("video_type", videoType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "Service is invoke onUnbind");
        return super.onUnbind(intent);
    }

    public static void setDelete(boolean isCreate) {
        LoadDownService.isCreate = isCreate;
    }

    /**
     * Logs and reads the static flag set through setDelete.
     */
    public List<VideoLoadDownBean> getVideoList() {
        Log.e(TAG, "isCreate: " + isCreate);
        if (isCreate) {
            return VideoLoadDownUtils.getVideoList();
        }
        return videoList;
    }

    /**
     * Returns every row of the VideoLoadDownBean table. Those rows are written for waiting items
     * and deleted when the item starts.
     */
    public List<VideoLoadDownBean> getWaitVideoList() {
        return LitePal.findAll(VideoLoadDownBean.class);
    }
}
