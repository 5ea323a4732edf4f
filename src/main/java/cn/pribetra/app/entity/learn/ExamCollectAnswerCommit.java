/*
 * Holds the outcome of one exam run as plain data: exam and user ids, the question count, right
 * answers and score, a flag, and a list of per-class records. There is no logic and no library
 * base class; each field is null, false or 0 until set.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

public class ExamCollectAnswerCommit
{

    private String examId;
    private String incorrectAnswers;
    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean qeustionClass;
    /**
     * questionCount, rightQuestion and score are kept as text rather than numbers, so callers must
     * parse them before any arithmetic, and a value such as "10" is stored exactly as given with
     * no range check.
     */
    private String questionCount;
    private String rightQuestion;
    private String score;
    private String userExamId;
    private String userId;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * edits through either are shared.
     */
    private List<LstUserExamClassRecodeBean> lstUserExamClassRecode;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getIncorrectAnswers() {
        return incorrectAnswers;
    }

    public void setIncorrectAnswers(String incorrectAnswers) {
        this.incorrectAnswers = incorrectAnswers;
    }

    public boolean isQeustionClass() {
        return qeustionClass;
    }

    public void setQeustionClass(boolean qeustionClass) {
        this.qeustionClass = qeustionClass;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public String getRightQuestion() {
        return rightQuestion;
    }

    public void setRightQuestion(String rightQuestion) {
        this.rightQuestion = rightQuestion;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserExamId() {
        return userExamId;
    }

    public void setUserExamId(String userExamId) {
        this.userExamId = userExamId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<LstUserExamClassRecodeBean> getLstUserExamClassRecode() {
        return lstUserExamClassRecode;
    }

    public void setLstUserExamClassRecode(List<LstUserExamClassRecodeBean> lstUserExamClassRecode) {
        this.lstUserExamClassRecode = lstUserExamClassRecode;
    }

    public static class LstUserExamClassRecodeBean {

        private String createTime;
        private String examClassId;
        private String examLogId;
        private String id;
        /**
         * An int here, whereas the parent's counts are strings, so this value needs no parsing but
         * cannot hold a fraction.
         */
        private int rightRate;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getExamClassId() {
            return examClassId;
        }

        public void setExamClassId(String examClassId) {
            this.examClassId = examClassId;
        }

        public String getExamLogId() {
            return examLogId;
        }

        public void setExamLogId(String examLogId) {
            this.examLogId = examLogId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getRightRate() {
            return rightRate;
        }

        public void setRightRate(int rightRate) {
            this.rightRate = rightRate;
        }
    }
}
