package cn.pribetra.app.entity.evenbus;

/**
 * Free space of the storage, formatted for display (returned by CommonUtil.getSDInfo()).
 */
public class SDSize {
    /**
     * Already formatted for display. It holds text, not a byte count, so it cannot be compared
     * numerically.
     */
    private String free;

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }
}
