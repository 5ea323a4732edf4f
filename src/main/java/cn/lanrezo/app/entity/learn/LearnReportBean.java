/*
 * Gathers one learning report into a single mutable object. It holds the course name, chapter and
 * section summaries as ReportChapterEntity, today's and cumulative study counts, percentages of
 * users beaten, one recommended course record and a list of weekly correct-rate points. Every
 * field is set and read directly through its accessor pair, and no method computes one figure from
 * another. Daily and cumulative values, or counts and rates, can therefore disagree unless whoever
 * fills the bean keeps them in step. Unset object fields stay null and numeric ones stay 0.
 */
package cn.lanrezo.app.entity.learn;

import cn.lanrezo.app.entity.course.HotCourseBean;

import java.util.List;

public class LearnReportBean {


    /**
     * 课程名
     */
    private String courseTypeName;
    /**
     * studyVideoDay and studyQuestionDay are int, but this day total is kept as a String and
     * returned unchanged, so any arithmetic on it needs a null check and a parse first.
     */
    private String allStudyDay;
    /**
     * 章的具体信息
     */
    private ReportChapterEntity zhangInfo;
    /**
     * 节的具体信息
     */
    private ReportChapterEntity jieInfo;
    /**
     * 今日掌握的知识点数量
     */
    private int dayMasterKnowledge;
    /**
     * 刷题数量
     */
    private int dayStudyQuestion;
    /**
     * 学习时长
     */
    private int dayStudyVideoTime;
    /**
     * 掌握的知识点数量
     */
    private int masterKnowledge;
    /**
     * 累计刷题正确率
     */
    private double studyCurrentRightRate;

    /**
     * 知识点掌握打败的用户
     */
    private double studyKnowledgeFaultUser;
    /**
     * 累计刷题数量
     */
    private int studyQuestion;
    /**
     * 累计刷题天数
     */
    private int studyQuestionDay;
    /**
     * 刷题打败的用户
     */
    private double studyQuestionFaultUser;
    /**
     * 累计学习天数
     */
    private int studyVideoDay;
    /**
     * 视频学习打败的用户
     */
    private double studyVideoFaultUser;
    /**
     * 累计视频播放时间
     */
    private int studyVideoTime;
    /**
     * 热门课程推荐
     */
    private HotCourseBean.RecordsBean hotsCourse;
    /**
     * 每周刷题正确率趋势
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
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this report; it is null until set.
     */
    public List<StudyWeekQuestionRightRateTrendBean> getStudyWeekQuestionRightRateTrend() {
        return studyWeekQuestionRightRateTrend;
    }

    public void setStudyWeekQuestionRightRateTrend(List<StudyWeekQuestionRightRateTrendBean> studyWeekQuestionRightRateTrend) {
        this.studyWeekQuestionRightRateTrend = studyWeekQuestionRightRateTrend;
    }

    public void setZhangInfo(ReportChapterEntity zhangInfo) {
        this.zhangInfo = zhangInfo;
    }

    public ReportChapterEntity getZhangInfo() {
        return zhangInfo;
    }

    public void setJieInfo(ReportChapterEntity jieInfo) {
        this.jieInfo = jieInfo;
    }

    public ReportChapterEntity getJieInfo() {
        return jieInfo;
    }

    /**
     * Declared static, so a ReportChapterEntity can be created without an enclosing
     * LearnReportBean; it holds only a title and an error rate.
     */
    public static class ReportChapterEntity {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * errorRate is a String, not a number like the other rates in this file, so it is returned
         * exactly as stored and any comparison or sum needs parsing first.
         */
        public String getErrorRate() {
            return errorRate;
        }

        public void setErrorRate(String errorRate) {
            this.errorRate = errorRate;
        }

        private String errorRate;
    }


    /**
     * Static like ReportChapterEntity; each instance is one point of the weekly trend, pairing a
     * week label with that week's correct rate.
     */
    public static class StudyWeekQuestionRightRateTrendBean {
        private String weekTime;
        private float weekRightRate;

        public String getWeekTime() {
            return weekTime;
        }

        public void setWeekTime(String weekTime) {
            this.weekTime = weekTime;
        }

        /**
         * weekRightRate is a float while the report's cumulative rates are double, so mixing them
         * widens the float and can show extra digits, e.g. 0.1f read as a double is about
         * 0.10000000149.
         */
        public float getWeekRightRate() {
            return weekRightRate;
        }

        public void setWeekRightRate(float weekRightRate) {
            this.weekRightRate = weekRightRate;
        }
    }

    /**
     * Stores the given HotCourseBean.RecordsBean reference without copying it, so later changes to
     * that record are seen through getHotsCourse.
     */
    public void setHotsCourse(HotCourseBean.RecordsBean hotsCourse) {
        this.hotsCourse = hotsCourse;
    }

    public HotCourseBean.RecordsBean getHotsCourse() {
        return hotsCourse;
    }
}
