package cn.pribetra.app.entity.learn;

/**
 * Answer statistics of one question: counts and right rates of all users and of this user.
 */
public class AnswerStatic {
    /**
     * Counts and rates are all strings as sent. Nothing here parses them or checks that a rate
     * matches its count.
     */
    private String allCount;
    private String allRightRate;
    private String userCount;
    private String userRightRate;

    public String getAllCount() {
        return allCount;
    }

    public String getAllRightRate() {
        return allRightRate;
    }

    public String getUserCount() {
        return userCount;
    }

    public String getUserRightRate() {
        return userRightRate;
    }
}
