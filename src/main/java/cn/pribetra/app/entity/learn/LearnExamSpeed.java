/*
 * Holds two int counts and two double rates as plain mutable properties, each read and written
 * through its own getter and setter with no checks, so unset fields read as 0 or 0.0.
 */
package cn.pribetra.app.entity.learn;

public class LearnExamSpeed {

    private int doneQuestCount;
    /**
     * Rates are stored exactly as passed; nothing ties them to the two counts.
     */
    private double rightRate;
    private int questCount;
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
