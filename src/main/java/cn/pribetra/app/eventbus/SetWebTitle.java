package cn.pribetra.app.eventbus;

/**
 * Event carrying the title the web page wants shown in the title bar.
 */
public class SetWebTitle {
    /**
     * No setter; the title is fixed when the event is built.
     */
    String title;

    public SetWebTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
