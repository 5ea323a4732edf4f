/*
 * Holds a flat list of exercise-set rows plus the id and title of the last studied set, all
 * read-only. Its rows carry the same data fields as LearnExamManyChild, but they do not implement
 * MultiItemEntity and have no lastOne flag, so they cannot be used where a MultiItemEntity is
 * required.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

/**
 * Exercise sets as a flat list, with the set last studied.
 */
public class LearnExamSingleBean {
    private List<SingleExamBean> lstExam;
    /**
     * Null when not filled in, so check it before reopening the last set.
     */
    private String userExamId;
    private String userExamTitle;

    public List<SingleExamBean> getLstExam() {
        return lstExam;
    }

    public String getUserExamId() {
        return userExamId;
    }

    public String getUserExamTitle() {
        return userExamTitle;
    }

    public static class SingleExamBean {
        private String id;
        private int isStudying;
        private String questionNum;
        private String rightQuestion;
        private String rightRate;
        /**
         * An int status that reads as 0 when absent and cannot be told apart from an explicit 0.
         */
        private int status;
        private String title;

        public String getId() {
            return id;
        }

        public int getIsStudying() {
            return isStudying;
        }

        public String getQuestionNum() {
            return questionNum;
        }

        public String getRightQuestion() {
            return rightQuestion;
        }

        public String getRightRate() {
            return rightRate;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }
    }
}
