/*
 * Carries two int knowledge counts and a rankRate kept as a string; no ratio is derived here, so
 * any percentage must be computed by the caller, and an unset rankRate reads null.
 */
package cn.pribetra.app.entity.learn;

public class KnowledgeSpeed {

    private int knowledgeMasterCount;
    private int knowledgeCount;
    private String rankRate;

    public int getKnowledgeMasterCount() {
        return knowledgeMasterCount;
    }

    public void setKnowledgeMasterCount(int knowledgeMasterCount) {
        this.knowledgeMasterCount = knowledgeMasterCount;
    }

    public String getRankRate() {
        return rankRate;
    }

    public void setRankRate(String rankRate) {
        this.rankRate = rankRate;
    }

    public int getKnowledgeCount() {
        return knowledgeCount;
    }

    public void setKnowledgeCount(int knowledgeCount) {
        this.knowledgeCount = knowledgeCount;
    }
}
