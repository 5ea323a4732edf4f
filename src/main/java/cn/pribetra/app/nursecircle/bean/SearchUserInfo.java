/*
 * Read-only search result of id, nickname and avatar. The field is spelled nickName here, and the
 * getter follows it.
 */
package cn.pribetra.app.nursecircle.bean;

/**
 * A user found by search.
 */
public class SearchUserInfo {
    private String id;
    private String nickName;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
