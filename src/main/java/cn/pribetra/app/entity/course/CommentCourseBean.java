/*
 * Holds a course's review summary as parsed: the average score, the total number of reviews and
 * one page of review records with the reviewer name, avatar, text, score and time.
 */
package cn.pribetra.app.entity.course;

import java.util.List;

/**
 * Course reviews: average score, review count and one page of reviews.
 */
public class CommentCourseBean {
    /**
     * The average is kept as the string it arrives as, while the count is an int.
     */
    private String avgComment;
    private int commentNum;
    private CommentsBean comments;

    public String getAvgComment() {
        return avgComment;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public CommentsBean getComments() {
        return comments;
    }

    public static class CommentsBean {
        /**
         * Holds only this page's records, so its size can be smaller than commentNum.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String nickName;
            private String headImg;
            private String comment;
            /**
             * A float, so a score can include fractions.
             */
            private float scoreLevel;
            private String time;

            public String getNickName() {
                return nickName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getComment() {
                return comment;
            }

            public float getScoreLevel() {
                return scoreLevel;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
