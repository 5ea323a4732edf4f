/*
 * Read-only row holding who acted (id, nickname, avatar), the notification text, and its creation
 * time as an unparsed string.
 */
package cn.pribetra.app.nursecircle.bean;

/**
 * One circle notification row.
 */
public class PushMessage {
    private String userId;
    private String nickname;
    private String userAvatar;
    private String content;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
