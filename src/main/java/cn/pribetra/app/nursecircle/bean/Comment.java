/*
 * Carries one comment for a list that mixes section titles with comments. The String constructor
 * is the only way to set textType, and getItemType derives the row kind from it on each call. Only
 * content, the user fields, upCount and is_up have setters, so only these can change after
 * construction.
 */
package cn.pribetra.app.nursecircle.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A circle comment. A non-empty textType makes it a section title row (654) in NewCommentAdapter;
 * comments themselves have no textType and are comment rows (653).
 */
public class Comment implements MultiItemEntity {
    /**
     * No setter; fixed by the constructor and read by getItemType.
     */
    private String textType;
    private String id;
    private String content;
    private String createBy;
    private String userId;
    private String userNickname;
    private String userPhoto;
    private String replayCommentId;
    private String replayNickname;
    private int upCount;
    private int is_up;

    public Comment(String textType) {
        this.textType = textType;
    }

    @Override
    public int getItemType() {
        // Example: new Comment(null) gives 653, a comment row; a constructor argument with any
        // text gives 654, a title row.
        return TextUtils.isEmpty(textType) ? 653 : 654;
    }

    public String getTextType() {
        return textType;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateBy() {
        return createBy;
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

    public String getReplayCommentId() {
        return replayCommentId;
    }

    public String getReplayNickname() {
        return replayNickname;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getIs_up() {
        return is_up;
    }

    public void setIs_up(int is_up) {
        this.is_up = is_up;
    }
}
