/*
 * Carries one report's figures as mutable properties: int counts, double values, two String fields
 * and a list of per-week entries held in the nested StudyWeekQuestionRightRateTrendBean. Every
 * accessor reads or writes its field directly, with no validation or conversion. The object
 * therefore holds whatever a caller or deserializer sets, and unset numbers read as 0 or 0.0.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

public class LearnReportBean {

    /**
     * Kept as a String, unlike the int day counts below, so it is returned verbatim and never
     * parsed or summed here.
     */
    private String allStudyDay;
    private String courseTypeName;
    /**
     * Primitive int fields default to 0, so a report built without these values reads as zero
     * rather than missing, and a caller cannot tell the two apart.
     */
    private int dayMasterKnowledge;
    private int dayStudyQuestion;
    private int dayStudyVideoTime;
    private int masterKnowledge;
    /**
     * Double fields likewise default to 0.0 and are stored without rounding or range checks.
     */
    private double studyCurrentRightRate;
    private double studyKnowledgeFaultUser;
    private int studyQuestion;
    private int studyQuestionDay;
    private double studyQuestionFaultUser;
    private int studyVideoDay;
    private double studyVideoFaultUser;
    private int studyVideoTime;
    /**
     * Null until setStudyWeekQuestionRightRateTrend is called, so code that iterates it must allow
     * for null.
     */
    private List<StudyWeekQuestionRightRateTrendBean> studyWeekQuestionRightRateTrend;

    public String getAllStudyDay() {
        return allStudyDay;
    }

    public void setAllStudyDay(String allStudyDay) {
        this.allStudyDay = allStudyDay;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public int getDayMasterKnowledge() {
        return dayMasterKnowledge;
    }

    public void setDayMasterKnowledge(int dayMasterKnowledge) {
        this.dayMasterKnowledge = dayMasterKnowledge;
    }

    public int getDayStudyQuestion() {
        return dayStudyQuestion;
    }

    public void setDayStudyQuestion(int dayStudyQuestion) {
        this.dayStudyQuestion = dayStudyQuestion;
    }

    public int getDayStudyVideoTime() {
        return dayStudyVideoTime;
    }

    public void setDayStudyVideoTime(int dayStudyVideoTime) {
        this.dayStudyVideoTime = dayStudyVideoTime;
    }

    public int getMasterKnowledge() {
        return masterKnowledge;
    }

    public void setMasterKnowledge(int masterKnowledge) {
        this.masterKnowledge = masterKnowledge;
    }

    public double getStudyCurrentRightRate() {
        return studyCurrentRightRate;
    }

    public void setStudyCurrentRightRate(double studyCurrentRightRate) {
        this.studyCurrentRightRate = studyCurrentRightRate;
    }

    public double getStudyKnowledgeFaultUser() {
        return studyKnowledgeFaultUser;
    }

    public void setStudyKnowledgeFaultUser(double studyKnowledgeFaultUser) {
        this.studyKnowledgeFaultUser = studyKnowledgeFaultUser;
    }

    public int getStudyQuestion() {
        return studyQuestion;
    }

    public void setStudyQuestion(int studyQuestion) {
        this.studyQuestion = studyQuestion;
    }

    public int getStudyQuestionDay() {
        return studyQuestionDay;
    }

    public void setStudyQuestionDay(int studyQuestionDay) {
        this.studyQuestionDay = studyQuestionDay;
    }

    public double getStudyQuestionFaultUser() {
        return studyQuestionFaultUser;
    }

    public void setStudyQuestionFaultUser(double studyQuestionFaultUser) {
        this.studyQuestionFaultUser = studyQuestionFaultUser;
    }

    public int getStudyVideoDay() {
        return studyVideoDay;
    }

    public void setStudyVideoDay(int studyVideoDay) {
        this.studyVideoDay = studyVideoDay;
    }

    public double getStudyVideoFaultUser() {
        return studyVideoFaultUser;
    }

    public void setStudyVideoFaultUser(double studyVideoFaultUser) {
        this.studyVideoFaultUser = studyVideoFaultUser;
    }

    public int getStudyVideoTime() {
        return studyVideoTime;
    }

    public void setStudyVideoTime(int studyVideoTime) {
        this.studyVideoTime = studyVideoTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this report.
     */
    public List<StudyWeekQuestionRightRateTrendBean> getStudyWeekQuestionRightRateTrend() {
        return studyWeekQuestionRightRateTrend;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up through the getter.
     */
    public void setStudyWeekQuestionRightRateTrend(List<StudyWeekQuestionRightRateTrendBean>
                                                           studyWeekQuestionRightRateTrend) {
        this.studyWeekQuestionRightRateTrend = studyWeekQuestionRightRateTrend;
    }

    /**
     * Declared static, so entries can be created on their own, without an enclosing
     * LearnReportBean instance.
     */
    public static class StudyWeekQuestionRightRateTrendBean {

        /**
         * Uses float, unlike the double values in the outer class, so a caller holding a double
         * must narrow it to float before storing it here.
         */
        private float weekRightRate;
        /**
         * Held as text and never parsed or compared here.
         */
        private String weekTime;

        public String getWeekTime() {
            return weekTime;
        }

        public void setWeekTime(String weekTime) {
            this.weekTime = weekTime;
        }

        public float getWeekRightRate() {
            return weekRightRate;
        }

        public void setWeekRightRate(float weekRightRate) {
            this.weekRightRate = weekRightRate;
        }
    }
}
