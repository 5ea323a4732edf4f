package cn.pribetra.app.entity.base;

/**
 * Answer of the daily-open check.
 */
public class EveryOpenBean {
    /**
     * Stays false when the answer carries no flag.
     */
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
