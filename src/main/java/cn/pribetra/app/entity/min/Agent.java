/*
 * Serializable so a whole agent can travel as an intent extra, as AgentInfoActivity.start does
 * with putExtra.
 */
package cn.pribetra.app.entity.min;

import java.io.Serializable;

/**
 * A user as shown in the circle (also the referrer of a message).
 */
public class Agent implements Serializable {
    /**
     * id and mobilePhone have setters only; nothing in this class reads them back.
     */
    private String id;
    private String nickName;
    private String avatar;
    private String mobilePhone;
    /**
     * Read-only: a getter and no setter.
     */
    private int gender;

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getGender() {
        return gender;
    }
}
