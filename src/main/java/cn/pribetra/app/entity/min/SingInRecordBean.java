package cn.pribetra.app.entity.min;

import java.util.List;

/**
 * Sign-in record: days signed and the dates signed.
 */
public class SingInRecordBean {
    private String cumulative;
    /**
     * Dates kept as plain strings; their format is not fixed here.
     */
    private List<String> time;

    public String getCumulative() {
        return cumulative;
    }

    public List<String> getTime() {
        return time;
    }
}
