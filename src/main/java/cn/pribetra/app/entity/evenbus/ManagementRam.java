package cn.pribetra.app.entity.evenbus;

/**
 * Event: the downloading list's management mode (1 = deleting, otherwise normal).
 */
public class ManagementRam {
    /**
     * No setter or constructor sets it, so a plain new instance reports 0, which means normal
     * mode.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
