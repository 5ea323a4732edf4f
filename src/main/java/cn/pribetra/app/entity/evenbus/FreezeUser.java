package cn.pribetra.app.entity.evenbus;

/**
 * Event: the account is frozen (code 40000); times is the value the server sent in msg.
 */
public class FreezeUser {
    /**
     * A long taken as is from the server's msg. No unit or range is checked here.
     */
    private long times;

    public FreezeUser(long times) {
        this.times = times;
    }

    public long getTimes() {
        return times;
    }
}
