/*
 * Mutable question holder with author details, media, a reward and counters. Setters let the
 * counts and flags be adjusted in place on an existing object. isBest turns the best-answer flag
 * into the label state that answers use. The class is Serializable, and so is its ThumbnailBean
 * media element type.
 */
package cn.pribetra.app.nursecircle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A question in the circle. score is the reward in nurse caps; isChooseBestAnswer is 1 once the
 * asker has chosen a best answer.
 */
public class QuestionListCircle implements Serializable {
    private String id;
    private String type;
    private String content;
    private String createTime;
    private String userId;
    private String userNickname;
    private String userPhoto;
    private List<ThumbnailBean> medias;
    /**
     * Whole-number reward; 0 when never set.
     */
    private int score;
    /**
     * Only the value 1 counts as chosen; isBest depends on that exact comparison.
     */
    private int isChooseBestAnswer;
    private int isFollow;
    /**
     * These counters default to 0 and can be changed through their setters.
     */
    private int commentCount;
    private int shareCount;
    private int upCount;

    /**
     * State for the answers' best-answer label: 1 while a best answer can still be chosen, 2 once
     * one has been chosen.
     */
    public int isBest() {
        // Worked cases: isChooseBestAnswer 1 gives 2; 0 gives 1; an unexpected value such as 3
        // also gives 1.
        return isChooseBestAnswer == 1 ? 2 : 1;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public List<ThumbnailBean> getMedias() {
        return medias;
    }

    public void setMedias(List<ThumbnailBean> medias) {
        this.medias = medias;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsChooseBestAnswer() {
        return isChooseBestAnswer;
    }

    public void setIsChooseBestAnswer(int isChooseBestAnswer) {
        this.isChooseBestAnswer = isChooseBestAnswer;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }
}
