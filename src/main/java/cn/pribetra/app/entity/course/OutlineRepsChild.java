/*
 * Models a lesson row for a multi-type list from the BaseRecyclerViewAdapterHelper library, where
 * getItemType() tells the adapter which layout to use. All data fields are read-only except
 * lastOne, which has a setter and is not otherwise part of the lesson data.
 */
package cn.pribetra.app.entity.course;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Child row (one lesson) of a course chapter; lastOne marks the last child of its chapter.
 */
public class OutlineRepsChild implements MultiItemEntity {
    private String id;
    private int isTry;
    private String num;
    private String title;
    private String type;
    private String videoUrl;
    /**
     * Defaults to false, so a caller must set it on the final child or no row will be marked last.
     */
    private boolean lastOne;

    public String getId() {
        return id;
    }

    public int getIsTry() {
        return isTry;
    }

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    /**
     * Fixed at 1, against 0 from OutlineRepsParent, so the adapter can tell lesson rows from
     * chapter rows. The two values must stay distinct.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
