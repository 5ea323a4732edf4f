/*
 * A download-list entry for one video that also acts as the progress callback of its own download.
 * startLoadDown builds a ProgressDownloader that writes to a file under the user folder, named
 * from the URL, and resumes from position. The downloader reports back through onPreExecute,
 * update and onError, which adjust position and the completion and error flags. Progress reaches
 * the UI through one reused Run posted to the main handler, which passes the current position to
 * the registered UpdateProgressListener. VideoLoadDownUtils saves these beans to its JSON config;
 * transient fields hold runtime-only state that Java serialization leaves out.
 */
package cn.lanrezo.app.view.mindownload;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.lanrezo.app.entity.evenbus.StoreSpaceNot;
import cn.lanrezo.app.uilts.CommonUtil;
import cn.lanrezo.app.uilts.DataCleanManager;
import cn.lanrezo.app.uilts.MD5util;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 缓存文件存放格式
 * NEWYHZJ
 * --用户手机号
 * ----config（文件，记录下载列表）
 * ----****（文件，该材料的url使用md5处理后的文件名）
 **/

public class VideoLoadDownBean extends LitePalSupport implements Serializable, ProgressResponseBody.ProgressListener {
    /**
     * Created by startLoadDown and kept across pauses, so later calls resume on the same target
     * file.
     */
    private transient ProgressDownloader downloader;// 处理下载的类
    private transient UpdateProgressListener updateListener; // 更新进度条的接口
    private transient SpeedMonitor speedMonitor;
    /**
     * Byte offset at which the current request started; update adds this request's byte count to
     * it to get position.
     */
    private transient long tempPositon;
    private transient String allSize;
    private transient boolean isLoadingNow;// 是否在下载中
    private transient boolean isWaiting;// 是否准备下载中
    private transient boolean isError;// 当前下载任务 是否下载错误
    /**
     * One instance is reused for every progress post, so each queued post reads the latest
     * position when it runs.
     */
    private transient Run runnable;// 在主线程发送下载进度

    private String url;
    private String courseId;// 课程id
    private String chapterId;// 章节id
    private String videoId;
    private String sectionId;

    private long totality; // 文件总大小
    /**
     * Set in onPreExecute to the expected end offset: for position 300 and a reply of 700 bytes it
     * becomes 1000.
     */
    private long totalityTwo; // 本次下载长度加上起始位置
    /**
     * Offset passed to downloader.download, so a restarted task continues from here instead of
     * from zero.
     */
    private long position;// 已下载的字节数
    private String title; // 标题
    private boolean isCompleted = false; // 是否下载完成
    private boolean haveAuthentication;// 联网时获取到的信息中，是否有播放地址
    /**
     * Set by startLoadDown; VideoLoadDownUtils drops loaded entries whose fileDir is empty or
     * whose file is missing.
     */
    private String fileDir;// 缓存文件名（url的md5）

    private boolean isChoose = false;// 是否选择此条数据，以供删除
    private boolean isOpen; // 在选择下载中有保留字段，用户展开tab
    private boolean isWait;//是否在等待下载中 用于加载中-章节隐藏下载时使用的标记
    private boolean isLastWait;//是否在等待下载中 用于加载中-章节隐藏下载时使用的标记

    public VideoLoadDownBean() {
    }

    public long getTotalityTwo() {
        return totalityTwo;
    }

    public void setTotalityTwo(long totalityTwo) {
        this.totalityTwo = totalityTwo;
    }

    public boolean isLastWait() {
        return isLastWait;
    }

    public void setLastWait(boolean lastWait) {
        isLastWait = lastWait;
    }

    public boolean isHaveAuthentication() {
        return haveAuthentication;
    }

    public void setHaveAuthentication(boolean haveAuthentication) {
        this.haveAuthentication = haveAuthentication;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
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

    public boolean isWait() {
        return isWait;
    }

    public void setWait(boolean wait) {
        isWait = wait;
    }

    /**
     * 下载出错
     */
    @Override
    public void onError() {
        // Clears the loading flag so the task counts as stopped, then calls the listener directly
        // on the calling thread rather than through the main handler.
        isError = true;
        isLoadingNow = false;

        if (updateListener != null) {
            updateListener.onError();
        }
    }

    @Override
    public void onPreExecute(long contentLength) {
        Log.e("TAG", "onPreExecute:   contentLength:"+contentLength+"  position:"+position);
        // The request starts at position, so the end offset is its length plus that start;
        // tempPositon fixes the base that update adds to.
        totalityTwo =contentLength+position;
        tempPositon = position;
        // Compares free space with the whole file size totality, not the bytes still to come: with
        // totality 500 MB and 400 MB free, the download is paused and marked failed, a toast is
        // shown, and a StoreSpaceNot event and a service call follow.
        if (Environment.getExternalStorageDirectory().getFreeSpace()<= totality) {
            downloader.pause();
            downloader.onError();
            CommonUtil.safeShowToast(CommonUtil.getAppContext(),"手机储存空间不足");
            EventBus.getDefault().post(new StoreSpaceNot());
            LoadDownService.startLoadDownService(url, 4);
        }
    }

    /**
     * 下载进度
     *
     * @param url        下载链接
     * @param totalBytes 已完成的长度
     * @param done      是否下载完成
     */
    @Override
    public void update(String url,  long totalBytes, boolean done) {
        // The downloader counts bytes of this request only, so the start offset is added: starting
        // at 300 with 250 bytes received gives 550.
        position = tempPositon + totalBytes;
        Log.e("TAG", "update: tempPositon:" + tempPositon + " totalBytes:" + totalBytes + "   position:" + position+"  done:"+done);
        if (done) {
            position =tempPositon;
            isCompleted = true;
            isLoadingNow = false;
            // On completion the service is started with a video_type extra of 6 before the UI is
            // told.
            Intent intent = new Intent(CommonUtil.getAppContext(), LoadDownService.class);
            intent.putExtra("video_type", 6);
            CommonUtil.getAppContext().startService(intent);
        }
        if (updateListener != null) {
            // Progress is posted only while a listener is registered; the Run is created once and
            // reused.
            if (runnable == null) {
                runnable = new Run();
            }
            // done is only ever set to true, so after a finish every later post from this bean
            // reports done.
            if (done)
                runnable.setDone(true);
            CommonUtil.getMainHandler().post(runnable);
        }
    }

    /**
     * Runs on the main thread and reads url and position when it executes, not when it is posted,
     * so several queued posts can show the same latest value.
     */
    class Run implements Runnable {
        private boolean done;

        public void setDone(boolean done) {
            this.done = done;
        }

        @Override
        public void run() {
            if (updateListener != null) {
                updateListener.update(url,position, done);
            }
        }
    }

    public void setUpdateListener(UpdateProgressListener updateListener) {
        this.updateListener = updateListener;
    }

    public void startLoadDown() {
        // Makes sure the per-user folder exists; if it had to be created, the old downloader is
        // dropped so a new one points at a file in the new folder.
        File file = VideoLoadDownUtils.getSDUserDir();
        if (!file.exists()) {
            file.mkdirs();
            downloader = null;
        }
        // 从网络下载 url
        if (downloader == null) {
            // The file name comes from the URL and is stored in fileDir so the config loader can
            // find the file later.
            fileDir = MD5util.encrypt(getUrl());
            file = new File(file, fileDir);
            downloader = new ProgressDownloader(getUrl(), file,this);
        }
        isLoadingNow = true;
        // Resumes from the stored byte offset, so a paused task continues instead of starting
        // over.
        downloader.download(position);
    }

    public void pauseDownload() {
        isLoadingNow = false;
        // Unlike pauseLoadDown this has no null check, so startLoadDown must have run first.
        downloader.pause();
    }

    /**
     * 停止下载 由于断网或者取消
     */
    public void pauseLoadDown() {
        if (downloader != null) {
            downloader.pause();
        }
        isLoadingNow = false;
        // Makes the base offset equal the bytes already counted, so progress stays consistent
        // until the next onPreExecute sets it again.
        tempPositon =position;
    }

    public void waitLoadDown() {
        isWaiting = true;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by URL alone; VideoLoadDownUtils.contains relies on this when it searches a
        // list with a bean holding only a URL.
        if (o instanceof VideoLoadDownBean) {
            VideoLoadDownBean another = (VideoLoadDownBean) o;
            return getUrl().equals(another.getUrl());
        } else {
            return false;
        }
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

    public void setLoadingNow(boolean loadingNow) {
        isLoadingNow = loadingNow;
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

    public void setTotality(long totality) {
        this.totality = totality;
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

    public File getFile() {
        // Rebuilds the path from the current user folder and the URL on each call instead of
        // reading fileDir.
        return new File(VideoLoadDownUtils.getSDUserDir(), MD5util.encrypt(getUrl()));
    }

    /**
     * 返回文件大小：12.1G
     */
    public String getAllSize() {
        // The formatted size is cached after the first non-empty result, so a later change to
        // totality does not show here.
        if (!TextUtils.isEmpty(allSize)) {
            return allSize;
        }
        allSize=DataCleanManager.getFormatSize(totality);
        return allSize;
    }

    @Override
    public String toString() {
        return "VideoLoadDownBean{" +
                "downloader=" + downloader +
                ", updateListener=" + updateListener +
                ", speedMonitor=" + speedMonitor +
                ", tempPositon=" + tempPositon +
                ", allSize='" + allSize + '\'' +
                ", isLoadingNow=" + isLoadingNow +
                ", isWaiting=" + isWaiting +
                ", isError=" + isError +
                ", runnable=" + runnable +
                ", url='" + url + '\'' +
                ", courseId='" + courseId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", totality=" + totality +
                ", totalityTwo=" + totalityTwo +
                ", position=" + position +
                ", title='" + title + '\'' +
                ", isCompleted=" + isCompleted +
                ", haveAuthentication=" + haveAuthentication +
                ", fileDir='" + fileDir + '\'' +
                ", isChoose=" + isChoose +
                ", isOpen=" + isOpen +
                ", isWait=" + isWait +
                ", isLastWait=" + isLastWait +
                '}';
    }
}
