/*
 * Holds one course line of an order; being Serializable, it can be passed to another screen as a
 * whole.
 */
package cn.pribetra.app.entity.course;

import java.io.Serializable;

/**
 * One course of an order (passed on to the review screen).
 */
public class CourseInfosBean implements Serializable {
    private String courseId;
    private String courseName;
    private String imgUrl;
    /**
     * All fields are strings, including the price and the validity start and end times, which are
     * kept as parsed.
     */
    private String price;
    private String specName;
    private String validStartTime;
    private String validEndTime;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getSpecName() {
        return specName;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }
}
