/*
 * Wraps the list of detail pages of one knowledge point, each an id with its detail text.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

/**
 * Pages of one knowledge point.
 */
public class KnowledgeDetails {
    private List<LstKnowledgeDetailBean> lstKnowledgeDetail;

    public List<LstKnowledgeDetailBean> getLstKnowledgeDetail() {
        return lstKnowledgeDetail;
    }

    public static class LstKnowledgeDetailBean {
        private String id;
        /**
         * A plain text field; any markup inside it is not interpreted here.
         */
        private String detail;

        public String getId() {
            return id;
        }

        public String getDetail() {
            return detail;
        }
    }
}
