/*
 * Wraps one page of news; getRecords returns the stored list itself.
 */
package cn.pribetra.app.nursenews.bean;

import java.util.ArrayList;

/**
 * One page of news.
 */
public class NewsListBean {
    private ArrayList<News> records;

    public ArrayList<News> getRecords() {
        return records;
    }
}
