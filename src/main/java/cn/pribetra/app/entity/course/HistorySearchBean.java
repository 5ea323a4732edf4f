package cn.pribetra.app.entity.course;

/**
 * One search word of the user's history.
 */
public class HistorySearchBean {
    /**
     * Null until filled. Nothing here trims or checks the word for emptiness.
     */
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }
}
