package cn.pribetra.app.entity.course;

/**
 * Event: whether pull-to-refresh is allowed (posted by the inner lists).
 */
public class RefrshControler {
    /**
     * Fixed at construction. No setter exists, so each change needs a new event.
     */
    private boolean refresh;

    public RefrshControler(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
