/*
 * Holds one knowledge-point row for a multi-type list; getItemType returns 1, the same type
 * VideoChildBean reports, while VideoChapterBean reports 0.
 */
package cn.pribetra.app.entity.learn;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Child row (one knowledge point) of a knowledge chapter; lastOne marks the last child of its chapter.
 */
public class UseKnowledgesBean implements MultiItemEntity {
    private String courseId;
    private String id;
    private String isWatch;
    private String knowledgeId;
    private String status;
    private String title;
    private int watchCount;
    /**
     * The only field with a setter, so callers can mark the closing child after the data arrives;
     * every other field is read-only to callers.
     */
    private boolean lastOne;

    public String getCourseId() {
        return courseId;
    }

    public String getId() {
        return id;
    }

    public String getIsWatch() {
        return isWatch;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
