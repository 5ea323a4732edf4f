package cn.pribetra.app.entity.learn;

/**
 * A kind of error a user can report on a question; check = chosen.
 */
public class ExamFeedbackBean {
    private String typeContent;
    /**
     * Defaults to false, so every kind starts unchosen.
     */
    private boolean check;

    public String getTypeContent() {
        return typeContent;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
