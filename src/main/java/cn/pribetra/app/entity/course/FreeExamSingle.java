/*
 * Holds the free exercise sets of one category as a flat list, each with its id, title, question
 * count, right rate, status and an in-progress flag.
 */
package cn.pribetra.app.entity.course;

import java.util.List;

/**
 * Free exercise sets of one category (flat list).
 */
public class FreeExamSingle {
    private List<LstExamBean> lstExam;

    public List<LstExamBean> getLstExam() {
        return lstExam;
    }

    public static class LstExamBean {
        private String id;
        /**
         * The two int fields are numeric codes kept as parsed; the question count and right rate
         * stay strings.
         */
        private int isStudying;
        private String questionNum;
        private String rightRate;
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
