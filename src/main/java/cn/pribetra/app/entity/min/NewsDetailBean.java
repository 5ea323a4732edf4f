package cn.pribetra.app.entity.min;

/**
 * Article detail: its url and the like/comment figures of the user.
 */
public class NewsDetailBean {
    private int commentCount;
    /**
     * An int flag rather than a boolean; upCount and commentCount are separate counts.
     */
    private int isUp;
    private int upCount;
    private String url;

    public int getCommentCount() {
        return commentCount;
    }

    public int getIsUp() {
        return isUp;
    }

    public int getUpCount() {
        return upCount;
    }

    public String getUrl() {
        return url;
    }
}
