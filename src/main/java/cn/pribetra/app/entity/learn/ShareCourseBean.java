package cn.pribetra.app.entity.learn;

/**
 * Course figures used in the share text.
 */
public class ShareCourseBean {
    /**
     * Text, unlike questionCount, so it must be parsed before any arithmetic.
     */
    private String cutoffPrice;
    private int questionCount;

    public String getCutoffPrice() {
        return cutoffPrice;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
