/*
 * Holds a course detail response as parsed: texts, prices, counts, flags, status and type, plus
 * the tab list. Each getter returns its field unchanged, with no conversion or checks.
 */
package cn.pribetra.app.entity.course;

import java.util.List;

/**
 * Course detail: texts, prices, counts, the intro video and the tabs (info types) of the course.
 * Status: 1 learn, 2 choose a spec, 3 order the first spec, 4 sold out; type 8 = goods without tabs.
 */
public class CourseInfo {
    private String courseName;
    private String courseModelId;
    private String detail;
    /**
     * The discount, price and sale values are strings exactly as parsed; no arithmetic is done on
     * them here.
     */
    private String discount;
    private String price;
    private String sale;
    /**
     * The int fields below keep their numeric codes as parsed; this class gives meaning only to
     * status and type.
     */
    private int displayType;
    private String imgUrl;
    /**
     * Each tab has an id and a name; a course of type 8 comes without tabs.
     */
    private List<InfoTypesBean> infoTypes;
    /**
     * These are int flags rather than booleans, so comparisons are against numbers.
     */
    private int isCollection;
    private int isUndercarriage;
    /**
     * These three counts are plain ints, so any field missing from the response reads as 0.
     */
    private int kgCount;
    private int questionCount;
    private int videoCount;
    private String preferentialTips;
    /**
     * Kept as given, next to the other URL fields imgUrl and videoUrl.
     */
    private String shareUrl;
    private int status;
    private int type;
    private String videoUrl;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseModelId() {
        return courseModelId;
    }

    public String getDetail() {
        return detail;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPrice() {
        return price;
    }

    public String getSale() {
        return sale;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<InfoTypesBean> getInfoTypes() {
        return infoTypes;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsUndercarriage() {
        return isUndercarriage;
    }

    public int getKgCount() {
        return kgCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getPreferentialTips() {
        return preferentialTips;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public static class InfoTypesBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
