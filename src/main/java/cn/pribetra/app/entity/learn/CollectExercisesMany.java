/*
 * Models a collected-exercise group as a two-level list entry for the
 * BaseRecyclerViewAdapterHelper expandable adapter: the outer object is a parent row with item
 * type 0 and level 0, and each nested UserExamsBean is a child row with item type 1. The outer
 * class keeps aggregate counts, several ids and a title, plus a userExams list of child beans; the
 * inner class keeps per-attempt counts, scores and a lastOne flag. Neither class computes
 * anything, so every value reflects whatever was last set. Because userExams is a plain field, the
 * adapter only expands children that were also added through the inherited sub-item methods.
 */
package cn.pribetra.app.entity.learn;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The generic argument ties the inherited sub-item list to UserExamsBean, so only those beans can
 * be added as children of this row.
 */
public class CollectExercisesMany extends AbstractExpandableItem<CollectExercisesMany.UserExamsBean> implements MultiItemEntity{

    private int allCount;
    private int allQuestionNum;
    private String courseCategoryId;
    private String courseId;
    private String deviceId;
    private int doneCount;
    private int doneQuestionNum;
    private String examId;
    private String id;
    private int incorrectQuestionCount;
    /**
     * A primitive boolean, so an unset value reads as false; it is separate from the expanded
     * state kept by AbstractExpandableItem, and changing one leaves the other as it was.
     */
    private boolean isSpread;
    private int isStudying;
    /**
     * Stored as an int, unlike the double rightRate in FreeExamMany, so a fractional rate cannot
     * be held here.
     */
    private int rightRate;
    private int status;
    private String title;
    private int undoCount;
    private String userId;
    /**
     * setUserExams stores the given list reference, so later changes to that list show through
     * getUserExams.
     */
    private List<UserExamsBean> userExams;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getAllQuestionNum() {
        return allQuestionNum;
    }

    public void setAllQuestionNum(int allQuestionNum) {
        this.allQuestionNum = allQuestionNum;
    }

    public String getCourseCategoryId() {
        return courseCategoryId;
    }

    public void setCourseCategoryId(String courseCategoryId) {
        this.courseCategoryId = courseCategoryId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public int getDoneQuestionNum() {
        return doneQuestionNum;
    }

    public void setDoneQuestionNum(int doneQuestionNum) {
        this.doneQuestionNum = doneQuestionNum;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIncorrectQuestionCount() {
        return incorrectQuestionCount;
    }

    public void setIncorrectQuestionCount(int incorrectQuestionCount) {
        this.incorrectQuestionCount = incorrectQuestionCount;
    }

    /**
     * Named with a doubled is-prefix because the field is itself called isSpread; under JavaBeans
     * naming this getter and setIsSpread describe a property called isSpread.
     */
    public boolean isIsSpread() {
        return isSpread;
    }

    public void setIsSpread(boolean isSpread) {
        this.isSpread = isSpread;
    }

    public int getIsStudying() {
        return isStudying;
    }

    public void setIsStudying(int isStudying) {
        this.isStudying = isStudying;
    }

    public int getRightRate() {
        return rightRate;
    }

    public void setRightRate(int rightRate) {
        this.rightRate = rightRate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUndoCount() {
        return undoCount;
    }

    public void setUndoCount(int undoCount) {
        this.undoCount = undoCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<UserExamsBean> getUserExams() {
        return userExams;
    }

    public void setUserExams(List<UserExamsBean> userExams) {
        this.userExams = userExams;
    }

    /**
     * Type 0 marks this bean as the parent row, so an adapter with layouts registered per type
     * gives it a different layout from the type-1 children.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 places the row at the top of the hierarchy, which the adapter uses when expanding or
     * collapsing groups.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * A single attempt shown as a child row; it implements only MultiItemEntity, not an expandable
     * interface, so it cannot hold children of its own and has no level.
     */
    public static class UserExamsBean implements MultiItemEntity{
        public boolean isLastOne() {
            return lastOne;
        }

        public void setLastOne(boolean lastOne) {
            this.lastOne = lastOne;
        }

        /**
         * Nothing in this class derives it from the position in the parent's list; it stays false
         * until setLastOne(true) is called.
         */
        private boolean lastOne;
        /**
         * completenNum, questionNum, rightQuestion, score and rightRate are independent ints, and
         * no rate is recomputed here: a questionNum of 10 with rightQuestion 7 still reads
         * rightRate 0 until it is set.
         */
        private int completenNum;
        private String courseId;
        private String createDate;
        private String deviceId;
        private String examId;
        private String examRecodeId;
        private String id;
        private int incorrectQuestionCount;
        private int isStudying;
        private int questionNum;
        private int rightQuestion;
        private int rightRate;
        private int score;
        private int status;
        private String title;
        private String userId;

        public int getCompletenNum() {
            return completenNum;
        }

        public void setCompletenNum(int completenNum) {
            this.completenNum = completenNum;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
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

        public String getExamRecodeId() {
            return examRecodeId;
        }

        public void setExamRecodeId(String examRecodeId) {
            this.examRecodeId = examRecodeId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIncorrectQuestionCount() {
            return incorrectQuestionCount;
        }

        public void setIncorrectQuestionCount(int incorrectQuestionCount) {
            this.incorrectQuestionCount = incorrectQuestionCount;
        }

        public int getIsStudying() {
            return isStudying;
        }

        public void setIsStudying(int isStudying) {
            this.isStudying = isStudying;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(int questionNum) {
            this.questionNum = questionNum;
        }

        public int getRightQuestion() {
            return rightQuestion;
        }

        public void setRightQuestion(int rightQuestion) {
            this.rightQuestion = rightQuestion;
        }

        public int getRightRate() {
            return rightRate;
        }

        public void setRightRate(int rightRate) {
            this.rightRate = rightRate;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


        /**
         * Type 1 keeps children distinct from parents, which return 0, when the adapter picks a
         * layout for each row.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
