/*
 * Holds a user profile as serializable public fields, plus an extended-info payload and a nested
 * response type that carries it. toString prints most fields but leaves out agent, level,
 * type_role, shield, type_role_of_percent and userExt.
 */
package cn.pribetra.app.entity.min;

import java.io.Serializable;

public class User implements Serializable {

    public String id;
    public String sign_code;
    public String nick_name;
    public String gender;
    public String avatar;
    public String mobile_phone;
    public String agent_id;
    public String birthday;
    public int point;
    public String last_login;
    public String last_ip;
    public String role_name;
    public String user_sig;
    public String username;
    public String exam_city;
    public int status;

    public Agent agent;
    public String level_cn;
    public int level;
    public String type_role;

    public int wechat;
    public int qq;
    public int shield;
    public int sina;
    public String login_type;
    public double type_role_of_percent;
    /**
     * Private and reached only through its accessors. UserExt itself implements Serializable.
     */
    private UserExtInfo.UserExt userExt;

    public UserExtInfo.UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExtInfo.UserExt userExt) {
        this.userExt = userExt;
    }

    @Override
    public String toString() {
        // Quoting differs by field: fields up to birthday are wrapped in single quotes, while
        // exam_city onward are printed bare, so a null shows as 'null' in the first group and as
        // null in the second.
        return "User{" +
                "id='" + id + '\'' +
                ", sign_code='" + sign_code + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", gender='" + gender + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mobile_phone='" + mobile_phone + '\'' +
                ", agent_id='" + agent_id + '\'' +
                ", point='" + point + '\'' +
                ", last_login='" + last_login + '\'' +
                ", last_ip='" + last_ip + '\'' +
                ", role_name='" + role_name + '\'' +
                ", user_sig='" + user_sig + '\'' +
                ", username='" + username + '\'' +
                ", birthday='" + birthday + '\'' +
                ", exam_city=" + exam_city +
                ", status=" + status +
                ", wechat=" + wechat +
                ", qq=" + qq +
                ", level_cn=" + level_cn +
                ", sina=" + sina +
                ", login_type=" + login_type +
                '}';
    }


    /**
     * Response wrapper whose getRecords narrows BEAN's Object return to UserExt through a
     * covariant override and returns the value field.
     */
    public static class UserExtInfo extends BEAN {
        private UserExtInfo.UserExt value;

        @Override
        public UserExtInfo.UserExt getRecords() {
            return value;
        }

        /**
         * qq, phone and email are arrays, so each can hold several entries, while wechat is a
         * single string.
         */
        public static class UserExt implements Serializable {
            public String id;
            public String id_card;
            public String address;
            public String wechat;
            public int is_this_year;
            public String[] qq;
            public String[] phone;
            public String[] email;

        }
    }
}
