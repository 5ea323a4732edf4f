package cn.pribetra.app.entity.evenbus;

/**
 * Event: play this video in the course detail player.
 */
public class VideoPlaye {
    /**
     * Fixed at construction and never checked for null or empty.
     */
    private String url;

    public VideoPlaye(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
