/*
 * Holds one user's exam result next to group figures: own score and total score, average score,
 * share of users beaten, own and overall correct rates, and a list of per-type correct rates. It
 * implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape, and adding or removing fields changes it.
 */
package cn.lanrezo.app.entity.learn;

import java.io.Serializable;
import java.util.List;

public class UserReportBean implements Serializable {
    // 大家平均得分
    private double averageScore;
    // 超越了多少同学
    private double beatUserRate;
    // 分类
    private List<TypeListBean> typeList;
    // 总得分
    private int totalScore;
    // 得了多少分
    private int score;
    // 正确率
    private double rightRate;
    // 全体正确率
    private double allRightRate;

    public double getAllRightRate() {
        return allRightRate;
    }

    public void setAllRightRate(double allRightRate) {
        this.allRightRate = allRightRate;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public double getBeatUserRate() {
        return beatUserRate;
    }

    public void setBeatUserRate(double beatUserRate) {
        this.beatUserRate = beatUserRate;
    }

    public double getRightRate() {
        return rightRate;
    }

    public void setRightRate(double rightRate) {
        this.rightRate = rightRate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    /**
     * This class is not static, so each TypeListBean keeps a hidden reference to an enclosing
     * UserReportBean and must be created as report.new TypeListBean(). Java serialization of one
     * also writes that enclosing report.
     */
    public class TypeListBean implements Serializable {
        private String typeName;
        private double typeRightRate;
        private double allTypeRightRate;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getTypeRightRate() {
            return typeRightRate;
        }

        public void setTypeRightRate(double typeRightRate) {
            this.typeRightRate = typeRightRate;
        }

        public double getAllTypeRightRate() {
            return allTypeRightRate;
        }

        public void setAllTypeRightRate(double allTypeRightRate) {
            this.allTypeRightRate = allTypeRightRate;
        }
    }
}
