/*
 * Wraps one User in value; the getRecords override from BEAN returns it, typed as User.
 */
package cn.pribetra.app.nursecircle.bean;

import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.entity.min.User;

public class UserJsonInfo extends BEAN {
    private User value;

    @Override
    public User getRecords() {
        return value;
    }
}
