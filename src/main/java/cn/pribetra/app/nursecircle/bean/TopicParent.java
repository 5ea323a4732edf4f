/*
 * Holds an ArrayList of Topic in records; setValue writes it, and the getRecords override from
 * BEAN returns the same list.
 */
package cn.pribetra.app.nursecircle.bean;

import cn.pribetra.app.entity.min.BEAN;

import java.util.ArrayList;

public class TopicParent extends BEAN {
    ArrayList<Topic> records;

    @Override
    public ArrayList<Topic> getRecords() {
        return records;
    }

    public void setValue(ArrayList<Topic> records) {
        this.records = records;
    }
}
