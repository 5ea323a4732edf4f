/*
 * Carries a score report as mutable, Serializable properties: int scores, double rates and a list
 * of per-type entries modeled by the inner TypeListBean. Accessors read and write fields directly
 * without checks, so unset numbers read as 0 or 0.0 and the list stays null until set.
 */
package cn.pribetra.app.entity.learn;

import java.io.Serializable;
import java.util.List;

public class UserReportBean implements Serializable {

    private double allRightRate;
    private double averageScore;
    private double beatUserRate;
    private double rightRate;
    private int score;
    private int totalScore;
    /**
     * The getter and setter pass this list by reference, and neither copies it.
     */
    private List<TypeListBean> typeList;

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

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    /**
     * Not static, so each TypeListBean holds a hidden reference to the UserReportBean that created
     * it and can only be constructed through one. Java serialization writes that enclosing object
     * along with the entry, which succeeds only because UserReportBean is Serializable too.
     */
    public class TypeListBean implements Serializable {

        /**
         * Each entry pairs a type name with two double rates stored as given.
         */
        private double allTypeRightRate;
        private String typeName;
        private double typeRightRate;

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
