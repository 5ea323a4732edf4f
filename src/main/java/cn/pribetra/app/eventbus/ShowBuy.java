package cn.pribetra.app.eventbus;

/**
 * Event parsed by Gson from the page's "show_buy" data; summary becomes the page title.
 */
public class ShowBuy {
    /**
     * The only field Gson fills; other keys in the data are skipped.
     */
    private String summary;

    public String getSummary() {
        return summary;
    }
}
