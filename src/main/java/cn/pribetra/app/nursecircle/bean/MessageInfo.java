/*
 * Carries one push message as plain strings, including the type, the link and the details of the
 * user it concerns. Every field has a getter only, except isRead, which also has a setter, so the
 * read flag is the one value this class lets callers change after parsing.
 */
package cn.pribetra.app.nursecircle.bean;

import java.io.Serializable;

/**
 * A push message, parsed from the push payload and kept in the local message list. isRead is "1"
 * once opened, "0" when new.
 */
public class MessageInfo implements Serializable {
    private String type;
    private String title;
    private String content;
    private String time;
    private String url;
    /**
     * Stored as a String, so compare it with "1" or "0" by value. It stays null if the payload
     * never set it.
     */
    private String isRead;
    private String user_id;
    private String user_nickname;
    private String user_avatar;
    private String user_phone;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_phone() {
        return user_phone;
    }
}
