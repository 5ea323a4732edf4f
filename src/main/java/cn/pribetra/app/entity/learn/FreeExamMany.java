/*
 * Models a free-exam chapter as a parent row for the BaseRecyclerViewAdapterHelper expandable
 * adapter, with nested UserExamsBean objects as its type-1 children. The parent carries ids,
 * question and attempt counts, a status, an isSpread flag and a double rightRate, and reports item
 * type 0 at level 0. The child adds null-tolerant getters for two nullable counts, so callers
 * reading them through the getters get 0 instead of null. The userExams field is kept apart from
 * the inherited sub-item list, so children appear under the row only once added as sub-items.
 */
package cn.pribetra.app.entity.learn;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FreeExamMany extends AbstractExpandableItem<FreeExamMany.UserExamsBean> implements MultiItemEntity{

    private String id;
    private String userId;
    private String examId;
    private String courseId;
    private String courseCategoryId;
    private int allQuestionNum;
    private int doneQuestionNum;
    private int doneCount;
    private int undoCount;
    private int allCount;
    private int isStudying;
    private int incorrectQuestionCount;
    private String title;
    private int status;
    /**
     * Separate from the inherited expanded state; reading or writing it through isIsSpread and
     * setIsSpread does not expand or collapse the row.
     */
    private boolean isSpread;
    /**
     * A double, so a partial percentage such as 66.7 is kept rather than truncated as it would be
     * in an int.
     */
    private double rightRate;
    /**
     * setUserExams stores the given reference without copying, so the caller's list and this field
     * are the same object.
     */
    private List<UserExamsBean> userExams;

    public double getRightRate() {
        return rightRate;
    }

    public void setRightRate(double rightRate) {
        this.rightRate = rightRate;
    }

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

    public boolean isIsSpread() {
        return isSpread;
    }

    public void setIsSpread(boolean isSpread) {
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

    public List<UserExamsBean> getUserExams() {
        return userExams;
    }

    public void setUserExams(List<UserExamsBean> userExams) {
        this.userExams = userExams;
    }

    /**
     * Type 0 lets the adapter tell this parent row apart from its type-1 children when choosing
     * layouts.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * One attempt under a chapter; it implements only MultiItemEntity, so it cannot expand
     * further.
     */
    public static class UserExamsBean implements MultiItemEntity{

        private String id;
        private String userId;
        private String deviceId;
        private String examId;
        private String courseId;
        private int status;
        private double rightRate;
        /**
         * Integer rather than int, so an absent value can be held as null; the getter hides this
         * by mapping null to 0.
         */
        private Integer rightQuestion;
        private int isStudying;
        private String createDate;
        private int questionNum;
        private Integer incorrectQuestionCount;
        private String title;
        /**
         * Set only through setOver; nothing here computes it from status or counts, so it reads
         * false until assigned.
         */
        private boolean over;

        public boolean isOver() {
            return over;
        }

        public void setOver(boolean over) {
            this.over = over;
        }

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Independent of rightQuestion and questionNum and never recomputed from them, so
         * questionNum 10 with rightQuestion 7 still reads 0.0 until set.
         */
        public double getRightRate() {
            return rightRate;
        }

        public void setRightRate(double rightRate) {
            this.rightRate = rightRate;
        }

        /**
         * Never returns null despite the Integer return type: an unset or null value yields 0,
         * while a stored 7 yields 7, so unboxing the result cannot throw.
         */
        public Integer getRightQuestion() {
            if (rightQuestion == null) {
                return 0;
            } else {
                return rightQuestion;
            }
        }

        public void setRightQuestion(Integer rightQuestion) {
            this.rightQuestion = rightQuestion;
        }

        public int getIsStudying() {
            return isStudying;
        }

        public void setIsStudying(int isStudying) {
            this.isStudying = isStudying;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(int questionNum) {
            this.questionNum = questionNum;
        }

        /**
         * Same fallback as getRightQuestion: null becomes 0, so an unset count reads 0 and
         * unboxing it never throws.
         */
        public Integer getIncorrectQuestionCount() {
            if (incorrectQuestionCount == null) {
                return 0;
            } else {
                return incorrectQuestionCount;
            }
        }

        /**
         * Accepts null, which the getter later reports as 0.
         */
        public void setIncorrectQuestionCount(Integer incorrectQuestionCount) {
            this.incorrectQuestionCount = incorrectQuestionCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Type 1 marks this as a child row, so the adapter gives it the layout registered for type
         * 1.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
