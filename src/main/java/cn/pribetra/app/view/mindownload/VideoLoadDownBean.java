/*
 * Holds one video download's identity, target file and progress, and acts as the progress listener
 * for its own ProgressDownloader. startLoadDown builds the downloader on a file in the user
 * directory named by the MD5 of the url, then resumes from position. onPreExecute then fixes the
 * session baseline tempPositon and the total size, and update adds each session count to that
 * baseline. Progress reaches the UI by posting one reused Run to the main handler, which hands the
 * current url and position to the UpdateProgressListener. Transient fields hold runtime state only
 * and are left out of Java serialization; completion and storage shortage are reported to
 * LoadDownService.
 */
package cn.pribetra.app.view.mindownload;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import cn.pribetra.app.entity.evenbus.StoreSpaceNot;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.DataCleanManager;
import cn.pribetra.app.uilts.MD5util;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;

/**
 * Description: 存储视频下载相关信息
 */
public class VideoLoadDownBean implements Serializable, ProgressResponseBody.ProgressListener {
    private boolean haveAuthentication;

    public boolean isHaveAuthentication() {
        return haveAuthentication;
    }

    public void setHaveAuthentication(boolean haveAuthentication) {
        this.haveAuthentication = haveAuthentication;
    }

    private String sectionId;
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 章节id
     */
    private String chapterId;

    private String videoId;
    /**
     * 下载地址
     */
    private String url;
    /**
     * 文件下载到的地址
     */
    private String fileDir;
    /**
     * title
     */
    private String title;
    /**
     * 下载到哪了
     */
    private long position;
    /**
     * 文件的总大小
     */
    private long totality;
    /**
     * 文件总大小的文字表述
     */
    private transient String allSize;
    /**
     * 是否下载完成
     */
    private boolean isCompleted = false;
    /**
     * 是否在下载
     */
    private transient boolean isLoadingNow;
    /**
     * 是否等待下载
     */
    private transient boolean isWaiting;
    /**
     * 是否是开启
     */
    private boolean isOpen;
    /**
     * 是否异常
     */
    private transient boolean isError;
    /**
     * 下载的类。
     */
    private transient ProgressDownloader downloader;
    /**
     * Gets progress through the Run posted in update, and errors directly from onError; while it
     * is null, progress is only kept in the fields.
     */
    private transient UpdateProgressListener updateListener;

    /**
     * Created lazily and reused for every post, so several posts queued before one runs all report
     * the latest position.
     */
    private transient Run runnable;

    /**
     * Bytes already stored when the current session began; update adds this session's count to it,
     * and onPreExecute and pauseLoadDown reset it to position.
     */
    private transient long tempPositon;
    /**
     * 下载的速度和监听。
     */
    private transient SpeedMonitor speedMonitor;
    /***
     *  是否需要选中
     */
    private boolean isChoose = false;


    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }


    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }


    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getFileDir() {
        return fileDir;
    }

    /**
     * Clears the loading flag so the bean no longer counts as active, and tells the listener on
     * the calling thread rather than through the main handler.
     */
    @Override
    public void onError() {
        isError = true;
        isLoadingNow = false;
        if (updateListener != null) {
            updateListener.onError();
        }
    }

    @Override
    public void onPreExecute(long contentLength) {
        //断点续存，所以要将之前的总长度算上
        totality = contentLength + position;
        // A resumed download asks only for the rest, so with 300 bytes stored and a contentLength
        // of 700, totality becomes 1000 and 300 becomes the baseline for update.
        tempPositon = position;
        //对外部存储进行判断
        if (Environment.getExternalStorageDirectory().getFreeSpace() <= totality) {
            // Stops the transfer and marks the error, then asks the service with SAVE_INFO, the same
            // code saveData() uses, so the list state is stored.
            downloader.pause();
            downloader.onError();
            // The check above compares free space with the full size totality, not only the bytes
            // still to come, so a resumed download needs room for the whole file.
            CommonUtil.safeShowToast(CommonUtil.getAppContext(), "手机储存空间不足");
            EventBus.getDefault().post(new StoreSpaceNot());
            LoadDownService.startLoadDownService(url, LoadDownService.SAVE_INFO);
        }

    }

    /**
     * position is rebuilt from the baseline each time: with tempPositon 300 and positon 200
     * reported, position becomes 500.
     */
    @Override
    public void update(String url, long positon, boolean done) {
        //断点续存，所以要将之前的位置算上
        position = tempPositon + positon;
        // On completion the bean is marked completed and not loading, and LoadDownService is
        // started with COMPLETED under the video_type extra.
        if (done) {
            position = tempPositon;
            isCompleted = true;
            isLoadingNow = false;
            Context appContext = CommonUtil.getAppContext();
            Intent intent = new Intent(appContext, LoadDownService.class);
            intent.putExtra("video_type", LoadDownService.COMPLETED);
            appContext.startService(intent);

        }

        // With a listener, the single Run is posted and reads url and position when it runs, not
        // when it was posted.
        if (updateListener != null) {
            if (runnable == null) {
                runnable = new Run();
            }
            // done is only ever set to true, so once it is set, every later post also reports
            // done.
            if (done) {
                runnable.setDone(done);
            }
            CommonUtil.getMainHandler().post(runnable);
        }
    }

    // 这里使用了接口回调来传递结果
    public void setUpdateListener(UpdateProgressListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * The downloader is made once and reused across pause and resume; if the user directory had to
     * be recreated it is dropped so a new one is built.
     */
    public void startLoadDown() {
        //如果文件夹不存在就创建文件夹
        File sdDir = VideoLoadDownUtils.getSDUserDir();
        if (!sdDir.exists()) {
            //创建目录
            sdDir.mkdirs();
            downloader = null;
        }

        if (downloader == null) {
            // The file name is the MD5 of the url, the same name getFile builds and getList
            // checks, so a saved entry whose file was deleted is dropped on load.
            fileDir = MD5util.encrypt(getUrl());
            File file = new File(sdDir, fileDir);
            downloader = new ProgressDownloader(getUrl(), file, this);

        }
        isLoadingNow = true;
        // Resumes from position, so a fresh bean starts at 0 and a paused one continues from its
        // stored byte count.
        downloader.download(position);
    }


    /**
     * Needs startLoadDown to have run first, since downloader is used without a null check;
     * pauseLoadDown tolerates a missing downloader.
     */
    public void pauseDownload() {
        isLoadingNow = false;
        downloader.pause();
    }

    public void pauseLoadDown() {
        if (downloader != null) {
            downloader.pause();
        }
        isLoadingNow = false;
        // Aligns the baseline with the stored progress so the next session counts on from here.
        tempPositon = position;

    }

    /**
     * Only sets the flag; nothing here starts the download or clears the flag.
     */
    public void waitLoadDown() {
        isWaiting = true;
    }

    /**
     * Entries are matched by url alone, which VideoLoadDownUtils.contains relies on; this bean's
     * url must be non-null, while a null url on the other bean just gives false.
     */
    public boolean equals(Object object) {
        if (object instanceof VideoLoadDownBean) {
            if (getUrl().equals(((VideoLoadDownBean) object).getUrl())) {
                return true;
            }
        }
        return false;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setLoadingNow(boolean isLoadingNow) {
        this.isLoadingNow = isLoadingNow;
    }

    public boolean isLoadingNow() {
        return isLoadingNow;
    }

    public boolean isWaiting() {
        return isWaiting;
    }

    public void setWaiting(boolean waiting) {
        isWaiting = waiting;
    }

    public long getTotality() {
        return totality;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionId() {
        return sectionId;
    }

    class Run implements Runnable {
        private boolean done;

        public void setDone(boolean done) {
            this.done = done;
        }

        @Override
        public void run() {
            if (updateListener != null) {
                updateListener.update(url, position, done);
            }
        }
    }

    /**
     * Rebuilds the path from the current user directory and url rather than reading fileDir, so it
     * follows whichever user_phone is stored now.
     */
    public File getFile() {
        return new File(VideoLoadDownUtils.getSDUserDir(), MD5util.encrypt(getUrl()));
    }

    /**
     * Formats totality once and caches it; since the cache is transient, a bean read back from
     * storage formats again, but a later change to totality is not picked up while the cached text
     * is non-empty.
     */
    public String getAllSize() {
        if (!TextUtils.isEmpty(allSize)) {
            return allSize;
        }
        allSize = DataCleanManager.getFormatSize(totality);
        return allSize;
    }
}
