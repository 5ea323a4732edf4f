/*
 * Holds one page of course rows and a total count as two independent fields. Rows are read-only
 * nested beans whose text fields stay null and int fields stay 0 when absent.
 */
package cn.pribetra.app.entity.course;

import java.util.List;

/**
 * One page of courses (hot courses, search results, all courses).
 */
public class HotCourseBean {
    /**
     * The getter hands back this list itself, not a copy.
     */
    private List<RecordsBean> records;
    /**
     * Stored apart from records, so nothing keeps it equal to records.size(). A paging caller can
     * compare the rows loaded so far against it to tell whether more remain.
     */
    private int total;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public static class RecordsBean {
        private String courseName;
        private String discount;
        private int displayType;
        private String id;
        private String imgUrl;
        private int kgCount;
        /**
         * Price, discount and sale are text while the three counts are ints, so only the counts
         * can be used in arithmetic without parsing.
         */
        private String price;
        private int questionCount;
        private String sale;
        private int type;
        private int videoCount;

        public String getCourseName() {
            return courseName;
        }

        public String getDiscount() {
            return discount;
        }

        public int getDisplayType() {
            return displayType;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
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

        public int getVideoCount() {
            return videoCount;
        }
    }
}
