/*
 * Mutable holder that passes an exam's details between components. It carries an id, url, title
 * and description, plus exam time, question count, exam title, exam id and event id, all as
 * strings. The constructor takes all nine in that order, and each field has a getter and setter
 * pair.
 */
package cn.pribetra.app.eventbus;

/**
 * 本期序言
 */
public class DoingExam {
    private String id;
    private String url;
    private String title;
    private String desc;

    private String exam_time;
    /**
     * Kept as a string; any caller needing a number has to parse it.
     */
    private String question_num;
    private String exam_title;
    private String exam_id;
    private String event_id;

    /**
     * Every argument is a positional string, so swapping two, such as exam_id and event_id, still
     * compiles. Callers must keep this order.
     */
    public DoingExam(String id, String url, String title, String desc, String exam_time, String question_num, String exam_title, String exam_id, String event_id) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.exam_time = exam_time;
        this.question_num = question_num;
        this.exam_title = exam_title;
        this.exam_id = exam_id;
        this.event_id = event_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(String question_num) {
        this.question_num = question_num;
    }

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
}
