/*
 * Mutable holder for a list of SearchUserInfo records, read through getRecords and replaced
 * through setRecords.
 */
package cn.pribetra.app.nursecircle.bean;

import java.util.List;

public class SearchUserInfoParent {
    List<SearchUserInfo> records;

    public List<SearchUserInfo> getRecords() {
        return records;
    }

    public void setRecords(List<SearchUserInfo> records) {
        this.records = records;
    }
}
