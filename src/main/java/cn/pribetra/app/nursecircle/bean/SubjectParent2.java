/*
 * Wraps a single Subject rather than a list; setValue stores it and the getRecords override from
 * BEAN returns it.
 */
package cn.pribetra.app.nursecircle.bean;

import cn.pribetra.app.entity.min.BEAN;

public class SubjectParent2 extends BEAN {
    Subject value;

    @Override
    public Subject getRecords() {
        return value;
    }

    public void setValue(Subject value) {
        this.value = value;
    }
}
