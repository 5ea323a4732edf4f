package cn.pribetra.app.eventbus;

/**
 * Event hiding the comment bar; share is "1" when the share icon stays visible.
 */
public class HiddenComment {
    /**
     * Kept as text, so it must be compared with equals, not ==.
     */
    String share;

    public HiddenComment(String share) {
        this.share = share;
    }

    public String getShare() {
        return share;
    }
}
