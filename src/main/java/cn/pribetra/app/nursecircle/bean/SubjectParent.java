/*
 * Holds a list of Subject in records; setValue writes that field, and the getRecords override from
 * BEAN returns it.
 */
package cn.pribetra.app.nursecircle.bean;

import cn.pribetra.app.entity.min.BEAN;

import java.util.List;

public class SubjectParent extends BEAN {
    List<Subject> records;

    @Override
    public List<Subject> getRecords() {
        return records;
    }

    public void setValue(List<Subject> records) {
        this.records = records;
    }
}
