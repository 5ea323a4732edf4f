/*
 * Holds one chapter row for an expandable multi-type list, with type 0 and level 0, whose
 * sub-items are typed as VideoChildBean.
 */
package cn.pribetra.app.entity.learn;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Chapter row of the videos; its videos arrive in userVideos and are added as sub-items by the caller.
 */
public class VideoChapterBean extends AbstractExpandableItem<VideoChildBean> implements MultiItemEntity {
    private long chapterAllVideoSize;
    private String isDownload;
    private String status;
    private String title;
    /**
     * Kept apart from the sub-item list held by AbstractExpandableItem; nothing in this class
     * copies one into the other.
     */
    private List<VideoChildBean> userVideos;
    private int videoTime;
    private int watchVideoTime;
    /**
     * Written through setChapterIndex but never read in this class.
     */
    private int chapterIndex;

    public long getChapterAllVideoSize() {
        return chapterAllVideoSize;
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

    public List<VideoChildBean> getUserVideos() {
        return userVideos;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getWatchVideoTime() {
        return watchVideoTime;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 marks a top-level row that can be expanded.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
