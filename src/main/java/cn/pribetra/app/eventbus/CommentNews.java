package cn.pribetra.app.eventbus;

/**
 * Event from the news page asking to reply to a comment.
 */
public class CommentNews {
    /**
     * Package-private with no setters, so outside this package the values are fixed at
     * construction.
     */
    String id;
    String commentId;
    String nickName;

    public CommentNews(String id, String commentId, String nickName) {
        this.id = id;
        this.commentId = commentId;
        this.nickName = nickName;
    }

    public String getId() {
        return id;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getNickName() {
        return nickName;
    }
}
