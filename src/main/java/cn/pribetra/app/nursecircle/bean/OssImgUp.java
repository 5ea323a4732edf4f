package cn.pribetra.app.nursecircle.bean;

/**
 * A media record created for an uploaded image.
 */
public class OssImgUp {
    /**
     * Both fields are only read here and are filled by parsing.
     */
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
