/*
 * Holds a list of CircleAd in the field value; setValue stores it and the getRecords override from
 * BEAN returns it.
 */
package cn.pribetra.app.nursecircle.bean;

import cn.pribetra.app.entity.min.BEAN;

import java.util.List;

public class CircleAdParent extends BEAN {
    List<CircleAd> value;

    @Override
    public List<CircleAd> getRecords() {
        return value;
    }

    public void setValue(List<CircleAd> value) {
        this.value = value;
    }
}
