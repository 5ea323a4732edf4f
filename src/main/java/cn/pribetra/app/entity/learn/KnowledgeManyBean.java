/*
 * Holds the chapter list and the id and title of the last studied point as three read-only fields.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

/**
 * Knowledge points by chapter, with the point last studied.
 */
public class KnowledgeManyBean {
    private List<ChapterKnowledgeBean> chapterKnowledge;
    /**
     * Null when not filled in, so check it before using it to reopen a point.
     */
    private String knowledgeId;
    private String knowledgeTitle;

    public List<ChapterKnowledgeBean> getChapterKnowledge() {
        return chapterKnowledge;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }
}
