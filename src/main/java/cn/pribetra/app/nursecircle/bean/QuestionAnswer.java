/*
 * Mutable answer holder: most fields have setters, so an answer can be built or edited locally as
 * well as parsed. Answers nest, because replys holds more QuestionAnswer objects of the same type,
 * forming a tree whose depth the class does not limit. reply_userId has a setter but no getter, so
 * it can be written but not read back through this class. The class and its media and reply lists
 * are Serializable types.
 */
package cn.pribetra.app.nursecircle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An answer to a question, or a reply to an answer (then replyAnswerId and the reply_user fields
 * are set). isBestAnswer is 1 for the chosen best answer. loadMore is local view state of the
 * answer text, not server data.
 */
public class QuestionAnswer implements Serializable {
    private String id;
    private String questionId;
    private String content;
    private String createTime;
    private String userId;
    private String userNickname;
    private String userPhoto;
    /**
     * Null for a top-level answer until a value is set.
     */
    private String replyAnswerId;
    private String reply_userId;
    private String reply_userNickname;
    /**
     * Attached media, or null when none were set, so check before iterating.
     */
    private List<ThumbnailBean> medias;
    /**
     * Nested replies of the same type; null until set, so callers must handle a missing list.
     */
    private List<QuestionAnswer> replys;
    /**
     * Defaults to 0 when the data carries no count.
     */
    private int upCount;
    /**
     * Only 1 marks the best answer, so the default 0 and any other value read as not best.
     */
    private int isBestAnswer;
    /**
     * Not transient, so this view flag is serialized along with the server data and starts false
     * on every new instance.
     */
    private boolean loadMore;

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getReplyAnswerId() {
        return replyAnswerId;
    }

    public void setReplyAnswerId(String replyAnswerId) {
        this.replyAnswerId = replyAnswerId;
    }

    /**
     * Write-only: there is no matching getter.
     */
    public void setReply_userId(String reply_userId) {
        this.reply_userId = reply_userId;
    }

    public String getReply_userNickname() {
        return reply_userNickname;
    }

    public void setReply_userNickname(String reply_userNickname) {
        this.reply_userNickname = reply_userNickname;
    }

    public List<ThumbnailBean> getMedias() {
        return medias;
    }

    public void setMedias(List<ThumbnailBean> medias) {
        this.medias = medias;
    }

    public List<QuestionAnswer> getReplys() {
        return replys;
    }

    public void setReplys(List<QuestionAnswer> replys) {
        this.replys = replys;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getIsBestAnswer() {
        return isBestAnswer;
    }

    public void setIsBestAnswer(int isBestAnswer) {
        this.isBestAnswer = isBestAnswer;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
