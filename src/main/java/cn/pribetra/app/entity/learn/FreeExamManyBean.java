/*
 * Wraps a list of FreeExamMany chapter rows together with an int isSpread flag; both are stored as
 * given and returned unchanged, with no logic between them.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

public class FreeExamManyBean {

    private int isSpread;
    private List<FreeExamMany> lstExamChapter;

    public int getIsSpread() {
        return isSpread;
    }

    public void setIsSpread(int isSpread) {
        this.isSpread = isSpread;
    }

    public List<FreeExamMany> getLstExamChapter() {
        return lstExamChapter;
    }

    public void setLstExamChapter(List<FreeExamMany> lstExamChapter) {
        this.lstExamChapter = lstExamChapter;
    }

}
