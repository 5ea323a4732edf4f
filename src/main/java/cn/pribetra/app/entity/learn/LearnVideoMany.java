/*
 * Holds the video chapters together with one video's title, URL, id and status, plus a chapter
 * count and an isTop flag, all read-only. The chapter count is a separate field, so nothing keeps
 * it equal to the size of lstVideoChapter.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

/**
 * Videos by chapter, with the video last watched (status 1/3) and the chapter to open (isTop).
 */
public class LearnVideoMany {
    private int chapterCount;
    private int isTop;
    private List<VideoChapterBean> lstVideoChapter;
    /**
     * An int, so it reads as 0 when absent.
     */
    private int status;
    private String title;
    private String userVideoId;
    private String videoUrl;

    public int getChapterCount() {
        return chapterCount;
    }

    public int getIsTop() {
        return isTop;
    }

    public List<VideoChapterBean> getLstVideoChapter() {
        return lstVideoChapter;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUserVideoId() {
        return userVideoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
