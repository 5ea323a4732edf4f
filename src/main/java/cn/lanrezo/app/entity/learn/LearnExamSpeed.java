/*
 * Carries four exam-progress figures (questions done, total questions, correct rate and rank rate)
 * as plain mutable fields with paired getters and setters, and nothing validates or links them.
 */
package cn.lanrezo.app.entity.learn;

public class LearnExamSpeed {
    //已做

    private int doneQuestCount;
    //正确率

    private double rightRate;
    //总数

    private int questCount;
    //排名百分比

    private double rankRate;

    public int getDoneQuestCount() {
        return doneQuestCount;
    }

    public void setDoneQuestCount(int doneQuestCount) {
        this.doneQuestCount = doneQuestCount;
    }

    public double getRightRate() {
        return rightRate;
    }

    public void setRightRate(double rightRate) {
        this.rightRate = rightRate;
    }

    public int getQuestCount() {
        return questCount;
    }

    /**
     * The total is stored independently of doneQuestCount, and no check keeps the done count at or
     * below it.
     */
    public void setQuestCount(int questCount) {
        this.questCount = questCount;
    }

    public double getRankRate() {
        return rankRate;
    }

    public void setRankRate(double rankRate) {
        this.rankRate = rankRate;
    }
}
