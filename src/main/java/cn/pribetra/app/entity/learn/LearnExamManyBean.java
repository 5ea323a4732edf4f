/*
 * Wraps a list of LearnExamManyChapter rows with an int isSpread flag and a user-exam title and
 * id. Each setter stores its value unchanged and each getter returns it. The chapter list is held
 * by reference, so changes to the caller's list show through getLstExamChapter.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

public class LearnExamManyBean {

    private int isSpread;
    private String userExamTitle;
    private String userExamId;
    private List<LearnExamManyChapter> lstExamChapter;

    public int getIsSpread() {
        return isSpread;
    }

    public void setIsSpread(int isSpread) {
        this.isSpread = isSpread;
    }

    public String getUserExamTitle() {
        return userExamTitle;
    }

    public void setUserExamTitle(String userExamTitle) {
        this.userExamTitle = userExamTitle;
    }

    public String getUserExamId() {
        return userExamId;
    }

    public void setUserExamId(String userExamId) {
        this.userExamId = userExamId;
    }

    public List<LearnExamManyChapter> getLstExamChapter() {
        return lstExamChapter;
    }

    public void setLstExamChapter(List<LearnExamManyChapter> lstExamChapter) {
        this.lstExamChapter = lstExamChapter;
    }

}
