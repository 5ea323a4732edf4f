/*
 * Holds one video row of type 1 under a video chapter, with its play url, size, length and watch
 * progress, plus client-side flags that callers toggle.
 */
package cn.pribetra.app.entity.learn;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Child row (one video) of a video chapter; check marks a video chosen for download, lastOne the last
 * child of its chapter.
 */
public class VideoChildBean implements MultiItemEntity {
    private String courseId;
    private String id;
    private String isDownload;
    private String status;
    private String title;
    private String videoId;
    /**
     * A long, like the chapter total returned by VideoChapterBean.getChapterAllVideoSize.
     */
    private long videoSize;
    private int videoTime;
    private String videoUrl;
    private int watchVideoTime;
    /**
     * Client-side state with both getter and setter; it starts false on each new object.
     */
    private boolean check;
    private boolean lastOne;
    /**
     * Written through setChildIndex but never read in this class.
     */
    private int childIndex;

    public String getCourseId() {
        return courseId;
    }

    public String getId() {
        return id;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWatchVideoTime() {
        return watchVideoTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    /**
     * Type 1 matches UseKnowledgesBean, so both kinds of child row share one view type, apart from
     * chapters of type 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
