/*
 * Wraps a list of tracking steps, each a description with its time split into separate month and
 * hours text fields.
 */
package cn.pribetra.app.entity.course;

import java.util.List;

/**
 * Parcel tracking: the steps of the route.
 */
public class LogsisticInfo {
    /**
     * Null rather than empty when no steps were filled in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String context;
        private String month;
        private String hours;

        public String getContext() {
            return context;
        }

        public String getMonth() {
            return month;
        }

        public String getHours() {
            return hours;
        }
    }
}
