package cn.pribetra.app.nursecircle.bean;

/**
 * One uploaded medium as sent (as JSON) to create its media record.
 */
public class UpMedias {
    /**
     * Write-only: the values are only read when this object is serialized to JSON. size is a
     * string, not a number.
     */
    private String mediaType;
    private String size;
    private String type;
    private String url;

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
