/*
 * Event carrying a comment id and an is_cancel flag, both as strings.
 */
package cn.pribetra.app.eventbus;

public class NewsUp {
    String is_cancel;
    String comment_Id;

    /**
     * Takes comment_Id first and is_cancel second, the reverse of the field order. Because both
     * are strings, passing them swapped still compiles.
     */
    public NewsUp(String comment_Id, String is_cancel) {
        this.comment_Id = comment_Id;
        this.is_cancel = is_cancel;
    }

    public String getComment_Id() {
        return comment_Id;
    }

    public void setComment_Id(String comment_Id) {
        this.comment_Id = comment_Id;
    }

    public String getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }
}
