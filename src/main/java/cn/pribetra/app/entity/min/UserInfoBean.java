/*
 * Read-only profile fields; birthday and sex are kept as strings, so any parsing or formatting
 * happens outside this class.
 */
package cn.pribetra.app.entity.min;

/**
 * Profile of the user.
 */
public class UserInfoBean {
    private String avatar;
    private String birthday;
    private String nickName;
    private String sex;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }
}
