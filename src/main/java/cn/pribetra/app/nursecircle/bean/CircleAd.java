package cn.pribetra.app.nursecircle.bean;

import java.io.Serializable;

/**
 * One circle banner ad: its image (mediaSrc) and the page it opens (url). Serializable because
 * the banner list is cached with ACache.
 */
public class CircleAd implements Serializable {
    /**
     * No explicit serialVersionUID, so changing the fields can make earlier cached lists
     * unreadable.
     */
    private String mediaSrc;
    private String url;

    public String getMediaSrc() {
        return mediaSrc;
    }

    public String getUrl() {
        return url;
    }
}
