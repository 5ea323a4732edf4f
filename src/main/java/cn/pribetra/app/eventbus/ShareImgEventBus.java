/*
 * Carries the same share fields as ShareEventBus plus three flags, all set at once by the
 * constructor.
 */
package cn.pribetra.app.eventbus;

/**
 * Event carrying the share details of a news page; shareType "image" means an image share.
 */
public class ShareImgEventBus {
    String id;
    String url;
    String title;
    String thumbnail;
    String summary;
    /**
     * canComment and canShare are stored but have no getters, so only code in this package can
     * read them.
     */
    String canComment;
    String canShare;
    String shareType;

    /**
     * All eight arguments are strings, so the compiler cannot catch a swapped order; keep to the
     * declared order.
     */
    public ShareImgEventBus(String id, String url, String title, String thumbnail, String summary,
                            String canComment, String canShare, String shareType) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.thumbnail = thumbnail;
        this.summary = summary;
        this.canComment = canComment;
        this.canShare = canShare;
        this.shareType = shareType;
    }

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

    public String getShareType() {
        return shareType;
    }
}
