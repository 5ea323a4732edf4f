package cn.pribetra.app.entity.learn;

/**
 * Exam to open: its questions as JSON, title, ids, time allowed, index in the course and
 * whether the analysis may be shown (isDisplay 1).
 */
public class ExamInfoBean {
    private String courseId;
    /**
     * Time allowed is kept as text and is not parsed here.
     */
    private String examTime;
    private String id;
    private int index;
    /**
     * Only 1 allows the analysis. An unset int reads 0, which hides it.
     */
    private int isDisplay;
    /**
     * The questions as one raw JSON string, decoded elsewhere.
     */
    private String json;
    private String title;

    public String getCourseId() {
        return courseId;
    }

    public String getExamTime() {
        return examTime;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public String getJson() {
        return json;
    }

    public String getTitle() {
        return title;
    }
}
