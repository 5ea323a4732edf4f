/*
 * Read-only share details: no constructor arguments and no setters, only getters over
 * package-private fields.
 */
package cn.pribetra.app.eventbus;

/**
 * Event carrying the share details of a news page.
 */
public class ShareEventBus {
    String id;
    String url;
    String title;
    String thumbnail;
    String summary;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSummary() {
        return summary;
    }
}
