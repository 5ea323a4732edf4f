package cn.pribetra.app.nursenews.bean;

import java.util.List;

/**
 * Check-in state: the per-day check-in log (last entry is today, above zero when signed) and the
 * time of the last check-in.
 */
public class SignSate {
    private List<Integer> checkin_log;
    private String last_checkin;

    /**
     * Hands out the list itself, and null when it was never filled.
     */
    public List<Integer> getCheckin_log() {
        return checkin_log;
    }

    public String getLast_checkin() {
        return last_checkin;
    }
}
