/*
 * Mutable post holder with author details, media, counters and two int flags, isUp and is_follow.
 * id, createBy, createTime and subjectTitle have getters only, while content, address, media,
 * counters and flags also have setters, so a post can be updated in place. userId has a setter but
 * no getter, so the author id can only be read back through createBy.
 */
package cn.pribetra.app.nursecircle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A circle post. address holds a GaoDeLocation as JSON; createBy is the author's user id.
 */
public class Topic implements Serializable {
    private String id;
    private String content;
    /**
     * A JSON string, not readable text: parse it into GaoDeLocation before use. It is null if
     * never set.
     */
    private String address;
    private String createBy;
    private String createTime;
    private String subjectTitle;
    private String userId;
    private String userNickname;
    private String userPhoto;
    /**
     * Null until set; check it before iterating.
     */
    private List<ThumbnailBean> medias;
    private int commentCount;
    private int shareCount;
    private int upCount;
    /**
     * Int flag with a setter. Like the counters, it defaults to 0.
     */
    private int isUp;
    /**
     * The underscore name is kept in both the getter and the setter.
     */
    private int is_follow;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    /**
     * Write-only: there is no getUserId, so the value cannot be read back through this class.
     */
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

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
