/*
 * Carries the logged-in account as received; only getters are exposed, so no caller can change a
 * field through this class.
 */
package cn.pribetra.app.entity.login;

/**
 * The logged-in user: ids, token, profile, bound accounts and the freeze state (status, lockTime).
 */
public class LoginBean {
    private String avatar;
    /**
     * A long, while status is an int; this class gives neither value a meaning.
     */
    private long lockTime;
    private String nickname;
    private String openId;
    private String phone;
    private int status;
    private String token;
    private String userId;
    private boolean bindPhone;
    private boolean bindPwd;
    private boolean bindQq;
    private boolean bindWx;

    public String getAvatar() {
        return avatar;
    }

    public long getLockTime() {
        return lockTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public boolean isBindPwd() {
        return bindPwd;
    }

    public boolean isBindQq() {
        return bindQq;
    }

    public boolean isBindWx() {
        return bindWx;
    }

    /**
     * Prints userId, nickname, phone and status only; token, openId, avatar, lockTime and the bind
     * flags stay out of the text, so logging the object does not print the token.
     */
    @Override
    public String toString() {
        return "LoginBean{userId=" + userId + ", nickname=" + nickname + ", phone=" + phone + ", status=" + status + "}";
    }
}
