package cn.pribetra.app.eventbus;

/**
 * Event from the news page reporting a comment.
 */
public class NewsReport {
    /**
     * Snake-case names kept; both values are fixed once constructed, with no setters.
     */
    String comment_id;
    String user_id;

    public NewsReport(String comment_id, String user_id) {
        this.comment_id = comment_id;
        this.user_id = user_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
