package cn.pribetra.app.nursemine.bean;

import cn.pribetra.app.nursenews.bean.News;

import java.util.List;

/**
 * One page of the user's collected news.
 */
public class NewsList {
    /**
     * No setter or constructor fills this, so it stays null unless set reflectively.
     */
    private List<News> records;

    public List<News> getRecords() {
        return records;
    }
}
