/*
 * Holds one chapter row of a knowledge list as a top-level entry for the
 * BaseRecyclerViewAdapterHelper expandable adapter, with UseKnowledgesBean as its child type.
 * Besides plain getters and setters it carries three counters, string-typed flags and its own list
 * of child beans, and it reports item type 0 and level 0 to the adapter. The useKnowledges list is
 * a separate field from the sub-item list inherited from AbstractExpandableItem. Expanding the row
 * shows only what has been added as sub-items, not what was set here.
 */
package cn.pribetra.app.entity.learn;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ChapterKnowledgeBean extends AbstractExpandableItem<UseKnowledgesBean> implements MultiItemEntity {

    private String id;
    private String userId;
    private String knowledgeId;
    private String courseId;
    /**
     * The three counters are stored exactly as given; nothing here checks that masterCount plus
     * notMasterCount equals allCount.
     */
    private int masterCount;
    private int notMasterCount;
    private int allCount;
    private String status;
    private String isSpread;
    private String isWatch;
    private String title;
    private List<UseKnowledgesBean> useKnowledges;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getMasterCount() {
        return masterCount;
    }

    public void setMasterCount(int masterCount) {
        this.masterCount = masterCount;
    }

    public int getNotMasterCount() {
        return notMasterCount;
    }

    public void setNotMasterCount(int notMasterCount) {
        this.notMasterCount = notMasterCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    // Falls back to "1" when no status is set
    public String getStatus() {
        // Both null and the empty string yield "1", so setStatus(null) and setStatus("") read back
        // as "1", while any other value, such as "2", passes through unchanged; the field itself
        // still holds what was set.
        if (status == null || status.equals("")) {
            return "1";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsSpread() {
        return isSpread;
    }

    public void setIsSpread(String isSpread) {
        this.isSpread = isSpread;
    }

    public String getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(String isWatch) {
        this.isWatch = isWatch;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<UseKnowledgesBean> getUseKnowledges() {
        return useKnowledges;
    }

    public void setUseKnowledges(List<UseKnowledgesBean> useKnowledges) {
        this.useKnowledges = useKnowledges;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

}
