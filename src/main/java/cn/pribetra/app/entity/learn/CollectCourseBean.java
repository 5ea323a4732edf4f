/*
 * Holds a page of collected-course rows, each read-only apart from a check flag. The getter
 * returns the list itself, so toggling check on a row reached through it changes the row inside
 * this page.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

/**
 * One page of the user's collected courses.
 */
public class CollectCourseBean {
    private List<CollectCourseList> records;

    public List<CollectCourseList> getRecords() {
        return records;
    }

    /**
     * check marks a row chosen for removal.
     */
    public static class CollectCourseList {
        private String courseName;
        private String discount;
        /**
         * A String here, whereas HotCourseBean rows keep displayType as an int, so the two row
         * types need different comparisons.
         */
        private String displayType;
        private String id;
        private String imgUrl;
        /**
         * Int flag that reads as 0 when absent.
         */
        private int isBuy;
        private int kgCount;
        private String price;
        private int questionCount;
        private String sale;
        private int type;
        /**
         * Held apart from id, so each row carries two identifiers and callers must pick the one
         * their request expects.
         */
        private String userCollectCourseId;
        private int videoCount;
        /**
         * Defaults to false, so a freshly loaded page starts with no rows chosen.
         */
        private boolean check;

        public String getCourseName() {
            return courseName;
        }

        public String getDiscount() {
            return discount;
        }

        public String getDisplayType() {
            return displayType;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public int getKgCount() {
            return kgCount;
        }

        public String getPrice() {
            return price;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public String getSale() {
            return sale;
        }

        public int getType() {
            return type;
        }

        public String getUserCollectCourseId() {
            return userCollectCourseId;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * The only mutator on the row; setting every row back to false clears a selection.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
