package cn.pribetra.app.entity.min;

/**
 * About-us page: the address of the page to show.
 */
public class AboutUsBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
