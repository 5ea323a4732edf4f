/*
 * Holds one page's comments in records, read through getRecords only.
 */
package cn.pribetra.app.nursecircle.bean;

import java.util.List;

/**
 * One page of comments.
 */
public class CommentMiddleBean {
    private List<Comment> records;

    public List<Comment> getRecords() {
        return records;
    }
}
