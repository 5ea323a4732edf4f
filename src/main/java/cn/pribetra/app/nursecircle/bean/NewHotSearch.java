package cn.pribetra.app.nursecircle.bean;

/**
 * One hot search keyword.
 */
public class NewHotSearch {
    /**
     * Stays null unless filled by parsing.
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
