/*
 * Mutable holder for a list of NewHotSearch records, read through getRecords and replaced through
 * setRecords.
 */
package cn.pribetra.app.nursecircle.bean;

import java.util.List;

public class NewHotSearchParent {
    List<NewHotSearch> records;

    public List<NewHotSearch> getRecords() {
        return records;
    }

    public void setRecords(List<NewHotSearch> records) {
        this.records = records;
    }
}
