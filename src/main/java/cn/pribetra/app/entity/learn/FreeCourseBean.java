/*
 * Holds a course name and its list of exercise categories, each a read-only row with progress
 * counts and status codes kept as text.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

/**
 * Free exercise categories of the chosen course.
 */
public class FreeCourseBean {
    private List<LstFreeExamCategoryBean> lstFreeExamCategory;
    private String name;

    public List<LstFreeExamCategoryBean> getLstFreeExamCategory() {
        return lstFreeExamCategory;
    }

    public String getName() {
        return name;
    }

    /**
     * doStatus: "0" not done, "1" started, "2" finished.
     */
    public static class LstFreeExamCategoryBean {
        private String courseTypeId;
        /**
         * A String, so compare it with equals rather than ==.
         */
        private String doStatus;
        /**
         * Both counts are ints that default to 0. A caller turning them into a share, such as 12
         * of 40 giving 30 percent, must first guard questionCount 0 to avoid division by zero.
         */
        private int doneQuestion;
        private String id;
        private String imageUrl;
        private String listType;
        private String name;
        private int questionCount;
        /**
         * Text, not a number, so it is shown as given.
         */
        private String rightQuestionRate;

        public String getCourseTypeId() {
            return courseTypeId;
        }

        public String getDoStatus() {
            return doStatus;
        }

        public int getDoneQuestion() {
            return doneQuestion;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getListType() {
            return listType;
        }

        public String getName() {
            return name;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public String getRightQuestionRate() {
            return rightQuestionRate;
        }
    }
}
