/*
 * Holds a circle user's fan, follow and topic counts, a follow flag and the Agent user, exposed
 * through getters only; the class itself never assigns them, so they stay zero or null unless set
 * reflectively.
 */
package cn.pribetra.app.nursecircle.bean;

import cn.pribetra.app.entity.min.Agent;

public class CircleUserInfo {

    private int fansCount;
    private int followCount;
    private int follow;
    private int topicCount;
    private Agent user;

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFollow() {
        return follow;
    }

    public Agent getUser() {
        return user;
    }


    public int getTopicCount() {
        return topicCount;
    }
}
