/*
 * Models one chapter as a parent row for the BaseRecyclerViewAdapterHelper expandable adapter,
 * whose children are LearnExamManyChild objects. It stores ids, question and attempt counts, a
 * status, a double rightRate and an isSpread flag, and reports item type 0 at level 0. The
 * userExams list is a field of its own, apart from the inherited sub-item list the adapter
 * expands, so children must be added as sub-items to appear.
 */
package cn.pribetra.app.entity.learn;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The type argument restricts the inherited sub-items to LearnExamManyChild, matching the element
 * type of userExams.
 */
public class LearnExamManyChapter extends AbstractExpandableItem<LearnExamManyChild> implements MultiItemEntity {
    private String id;
    private String userId;
    private String deviceId;
    private String examId;
    private String courseId;
    private String courseCategoryId;
    private int allQuestionNum;
    private int doneQuestionNum;
    private int status;
    /**
     * Exposed through isSpread and setSpread rather than the isIsSpread pair used in FreeExamMany
     * and CollectExercisesMany, so code shared across these classes cannot call one accessor name
     * on all of them.
     */
    private boolean isSpread;
    private int doneCount;
    private int undoCount;
    private int allCount;
    private int isStudying;
    private int incorrectQuestionCount;
    private String title;
    /**
     * A double, so a fractional rate is kept; an unset value reads 0.0.
     */
    private double rightRate;
    private List<LearnExamManyChild> userExams;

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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseCategoryId() {
        return courseCategoryId;
    }

    public void setCourseCategoryId(String courseCategoryId) {
        this.courseCategoryId = courseCategoryId;
    }

    public int getAllQuestionNum() {
        return allQuestionNum;
    }

    public void setAllQuestionNum(int allQuestionNum) {
        this.allQuestionNum = allQuestionNum;
    }

    public int getDoneQuestionNum() {
        return doneQuestionNum;
    }

    public void setDoneQuestionNum(int doneQuestionNum) {
        this.doneQuestionNum = doneQuestionNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns only this field; the inherited expanded state is kept separately and is not changed
     * by setSpread.
     */
    public boolean isSpread() {
        return isSpread;
    }

    public void setSpread(boolean isSpread) {
        this.isSpread = isSpread;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public int getUndoCount() {
        return undoCount;
    }

    public void setUndoCount(int undoCount) {
        this.undoCount = undoCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getIsStudying() {
        return isStudying;
    }

    public void setIsStudying(int isStudying) {
        this.isStudying = isStudying;
    }

    public int getIncorrectQuestionCount() {
        return incorrectQuestionCount;
    }

    public void setIncorrectQuestionCount(int incorrectQuestionCount) {
        this.incorrectQuestionCount = incorrectQuestionCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getRightRate() {
        return rightRate;
    }

    public void setRightRate(double rightRate) {
        this.rightRate = rightRate;
    }

    public List<LearnExamManyChild> getUserExams() {
        return userExams;
    }

    public void setUserExams(List<LearnExamManyChild> userExams) {
        this.userExams = userExams;
    }

    /**
     * Type 0 is the number this parent row reports, and the adapter picks the row's layout by it.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 keeps the row at the top of the hierarchy that the adapter uses to expand and
     * collapse.
     */
    @Override
    public int getLevel() {
        return 0;
    }

}
