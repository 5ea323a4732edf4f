/*
 * Holds a flat list of knowledge rows together with the id and title of the last studied point,
 * with every field read-only. Unfilled text fields stay null and watchCount stays 0.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

/**
 * Knowledge points as a flat list, with the point last studied.
 */
public class KnowledgeSingle {
    /**
     * Separate from knowledgeId, so the wrapper carries its own id besides the id of the last
     * studied point.
     */
    private String id;
    private String knowledgeId;
    private String knowledgeTitle;
    private List<LstKnowledgeBean> lstKnowledge;

    public String getId() {
        return id;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }

    public List<LstKnowledgeBean> getLstKnowledge() {
        return lstKnowledge;
    }

    /**
     * Each row holds both its own id and a knowledgeId, and the outer class also has a
     * knowledgeId, so callers must say which of the three they match on.
     */
    public static class LstKnowledgeBean {
        private String id;
        /**
         * isWatch and status are text while watchCount is an int, so only the count supports
         * arithmetic.
         */
        private String isWatch;
        private String knowledgeId;
        private String status;
        private String title;
        private int watchCount;

        public String getId() {
            return id;
        }

        public String getIsWatch() {
            return isWatch;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getWatchCount() {
            return watchCount;
        }
    }
}
