/*
 * Mutable, Serializable medium entry used in the medias lists of Topic, QuestionListCircle and
 * QuestionAnswer. The url and thumbnail are kept as separate strings, and mediaType is a free
 * string compared by value.
 */
package cn.pribetra.app.nursecircle.bean;

import java.io.Serializable;

/**
 * One medium of a post: its url, a thumbnail, and mediaType (e.g. "image").
 */
public class ThumbnailBean implements Serializable {
    private String mediaType;
    private String url;
    private String thumbnail;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
