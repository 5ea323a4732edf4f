/*
 * Runs video downloads as a started and bindable Android service that holds a list of download
 * beans, loaded from storage in onCreate. Each command arrives as an intent whose "video_type"
 * extra picks the action, with the bean or its URL in "video_download_bean" or "video_url"; the
 * static startLoadDownService helpers build these intents. A command that reaches the switch first
 * promotes the service to the foreground with one fixed notification. After a pause, delete, save
 * or completion the list is saved, and the service stops itself once no bean in the downloading
 * state is transferring. Bound clients get this same instance through MyBind.
 */
package cn.pribetra.app.view.mindownload;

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

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.CommonUtil;

import java.io.File;
import java.util.List;

public class LoadDownService extends Service {
    /**
     * Command codes carried in the "video_type" extra; 0, the default when the extra is missing,
     * matches none of them.
     */
    public static final int START_LOAD_DOWN = 1;
    public static final int PAUSE_LOAD_DOWN = 2;
    public static final int CONTINUE_LOAD_DOWN = 3;
    public static final int SAVE_INFO = 4;
    public static final int DELETE = 5;
    public static final int COMPLETED = 6;
    public static final int EXIT = 7;
    public static final int WAIT_LOAD_DOWN = 8;
    /**
     * A fixed id makes each startForeground call replace the same notification instead of adding
     * another.
     */
    private static final int NOTIFY_ID = 301;
    private static final String CHANNEL_ID = "DownloadService";
    /**
     * Stays null when storage was not mounted at creation, because onCreate only loads it in that
     * case.
     */
    private List<VideoLoadDownBean> videoList;

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBind();
    }

    public class MyBind extends Binder {
        public LoadDownService getService() {
            return LoadDownService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (CommonUtil.isSDMounted()) {
            videoList = VideoLoadDownUtils.getVideoList();
        }
    }

    /**
     * Promotes the service to the foreground. It is called for each command the service is
     * started with, so that the service keeps running while the transfer is in progress.
     */
    public void useForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android 8.0 a notification must name a channel; creating a channel whose id already
        // exists only updates its name and description, so repeating this on every call adds no
        // channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //android 8.0以上要写这段代码
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "下载服务", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(true);
            notificationChannel.setDescription("下载管理");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(this).setChannelId(CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            builder.setContentTitle("医护之家91版")
                    .setContentText("下载管理")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.app_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_logo));
            notification = builder.build();
        } else {
            notification = builder.setContentTitle("医护之家91版")
                    .setContentText("下载管理")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.app_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_logo))
                    .build();
        }
        // After a startForegroundService start this must be reached within a short time or the
        // system ends the service, which is why onStartCommand calls it before dispatching.
        startForeground(NOTIFY_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Handles a null intent, which a sticky restart can deliver, or unmounted storage; no
        // notification is posted on this path.
        if (intent == null || !CommonUtil.isSDMounted()) {
            return super.onStartCommand(intent, flags, startId);
        }
        // For example startLoadDownService(url, PAUSE_LOAD_DOWN) arrives with type 2 and the URL
        // in "video_url", so it takes the pause branch.
        int loadType = intent.getIntExtra("video_type", 0);
        useForeground();
        switch (loadType) {
            case START_LOAD_DOWN:
                //开始下载
                VideoLoadDownBean bean = (VideoLoadDownBean) intent.getSerializableExtra("video_download_bean");
                // The bean is appended without checking for an entry with the same URL.
                videoList.add(bean);
                bean.startLoadDown();
                useForeground();
                break;
            case WAIT_LOAD_DOWN:
                //等待下载
                VideoLoadDownBean downloadBean = (VideoLoadDownBean) intent.getSerializableExtra("video_download_bean");
                if (downloadBean != null) {
                    downloadBean.waitLoadDown();
                    // The bean is marked waiting and listed, but no transfer is started in this
                    // branch.
                    videoList.add(downloadBean);
                }
                break;
            case EXIT:
                //停掉所有
                stopAll();
                break;
            case PAUSE_LOAD_DOWN:
                //暂停下载
                String videoUrl = intent.getStringExtra("video_url");
                VideoLoadDownBean bean1 = VideoLoadDownUtils.getBean(videoList, videoUrl);
                if (bean1 != null) {
                    bean1.pauseLoadDown();
                }
                // Runs even when no bean matched the URL, so the list is still saved and the stop
                // check still applies.
                remvoeNotifyAndSave();
                break;
            case CONTINUE_LOAD_DOWN:
                //继续下载
                String continueUrl = intent.getStringExtra("video_url");
                VideoLoadDownBean videoBean = VideoLoadDownUtils.getBean(videoList, continueUrl);
                if (videoBean != null) {
                    videoBean.startLoadDown();
                }
                useForeground();
                break;
            case DELETE:
                //删除对应的下载任务
                String url = intent.getStringExtra("video_url");
                VideoLoadDownBean bean2 = VideoLoadDownUtils.getBean(videoList, url);
                if (bean2 != null) {
                    bean2.pauseLoadDown();//可能正在下载中，先停下来。
                    // Only the list entry is removed here; unlike delete(), this branch leaves the
                    // downloaded file on disk.
                    VideoLoadDownUtils.removeBean(videoList, url);
                }
                remvoeNotifyAndSave();
                break;
            // SAVE_INFO has no break and falls through to COMPLETED, so both only save the list
            // and check whether the service can stop.
            case SAVE_INFO:
                //保存信息
            case COMPLETED:
                //下载完成
                remvoeNotifyAndSave();
                break;
        }
        // Returns Service's default restart mode, under which the system may restart the service
        // with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }


    //删除下载任务，文件在后台线程中删除
    public void delete(String url, final Callback callback) {
        VideoLoadDownBean bean = VideoLoadDownUtils.getBean(videoList, url);
        if (bean != null) {
            bean.pauseLoadDown();
            VideoLoadDownUtils.removeBean(videoList, url);
            final File file = bean.getFile();
            if (file.exists()) {
                CommonUtil.getAppContext().getService()
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                file.delete();
                                if (callback != null) {
                                    CommonUtil.getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.deleteSuccess();
                                        }
                                    });
                                }
                            }
                        });
            }
        }
        remvoeNotifyAndSave();
    }

    public interface Callback {
        void deleteSuccess();
    }

    /**
     * stopSelf only requests the stop, so saving still runs afterward in this same call.
     */
    private void remvoeNotifyAndSave() {
        isCanStopSerivce();
        VideoLoadDownUtils.saveVideoList(videoList);
    }

    /**
     * The service stops only when no bean returned by getLoadDown(list, LOAD_DOWNING) is downloading at this
     * moment.
     */
    private void isCanStopSerivce() {
        // Only beans in the LOAD_DOWNING state are checked; waiting or paused beans do not keep
        // the service alive.
        List<VideoLoadDownBean> list = VideoLoadDownUtils.getLoadDown(this.videoList, VideoLoadDownUtils.LOAD_DOWNING);
        for (VideoLoadDownBean bean : list) {
            if (bean.isLoadingNow()) {
                //代表正在下载。不能停止service
                return;
            }
        }
        stopForeground(true);
        stopSelf();
    }

    /**
     * Pauses each active transfer among downloading beans, saves the list and stops without the
     * check that isCanStopSerivce makes.
     */
    public void stopAll() {
        List<VideoLoadDownBean> list = VideoLoadDownUtils.getLoadDown(this.videoList, VideoLoadDownUtils.LOAD_DOWNING);
        for (VideoLoadDownBean bean : list) {
            if (bean.isLoadingNow()) {
                bean.pauseLoadDown();
            }
        }
        VideoLoadDownUtils.saveVideoList(this.videoList);
        stopForeground(true);
        stopSelf();
    }


    /**
     * Android 8.0 and later require startForegroundService for background starts. That is why
     * every handled command calls useForeground, which satisfies the promise.
     */
    public static void startLoadDownService(String videoUrl, int type) {
        Context context = CommonUtil.getAppContext();
        Intent intent = new Intent(context, LoadDownService.class);
        intent.putExtra("video_type", type);
        intent.putExtra("video_url", videoUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android8.0要这么写
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Same as the two-argument form but without a "video_url" extra, for commands such as EXIT or
     * SAVE_INFO that need no URL.
     */
    public static void startLoadDownService(int type) {
        Context context = CommonUtil.getAppContext();
        Intent intent = new Intent(context, LoadDownService.class);
        intent.putExtra("video_type", type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android8.0要这么写
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Returns the list the service itself changes, not a copy.
     */
    public List<VideoLoadDownBean> getVideoList() {
        return videoList;
    }
}
