package cn.pribetra.app.nursenews.bean;

import java.util.List;

/**
 * One page of news search results; total is the number of all matches.
 */
public class SearchResult {
    private List<News> records;
    /**
     * Counts every match, so it can exceed records, which hold one page.
     */
    private int total;

    public List<News> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
