/*
 * Describes one course a user holds: identifiers, title, image URL, validity window and flags as
 * Strings, plus progress counters for knowledge points, questions, videos and sales as nullable
 * Integers. Every counter getter turns a null field into 0, so callers can do arithmetic without
 * null checks but cannot tell a missing count from a real zero. String getters apply no such
 * default and return null when unset.
 */
package cn.lanrezo.app.entity.learn;

public class UserCourseBean {

    private String displayType;
    private String courseId;
    private String courseModelId;
    private String courseType;
    private String createTime;
    private String creatorBy;
    private String id;
    private String imageUrl;
    private String isAuto;

    private Integer kgCount;
    private Integer kgedCount;
    private String orderId;
    private Integer questionCount;
    private Integer questionedCount;
    private Integer rightQuestionedCount;
    private Integer saleed;
    private String title;
    private String userId;
    /**
     * The validity times are kept as raw Strings; nothing here parses or compares them.
     */
    private String validityCloseTime;
    private String validityOpenTime;
    private Integer videoCount;
    private Integer videoedCount;
    private String isForever; // 是否永久有效

    public String getIsForever() {
        return isForever;
    }

    public void setIsForever(String isForever) {
        this.isForever = isForever;
    }

    /**
     * Two setSaleed overloads exist. A call with an int literal, such as setSaleed(5), binds to
     * setSaleed(int) by exact match. A call with an Integer, including setSaleed(null), binds
     * here, and after a null the getter still reads 0.
     */
    public void setSaleed(Integer saleed) {
        this.saleed = saleed;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseModelId() {
        return courseModelId;
    }

    public void setCourseModelId(String courseModelId) {
        this.courseModelId = courseModelId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorBy() {
        return creatorBy;
    }

    public void setCreatorBy(String creatorBy) {
        this.creatorBy = creatorBy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    /**
     * The conditional has an int branch and an Integer branch, so its type is int. A non-null
     * kgCount is unboxed, then boxed again for the Integer return, and a null yields 0 rather than
     * a NullPointerException.
     */
    public Integer getKgCount() {
        return kgCount == null ? 0 : kgCount;
    }

    public void setKgCount(Integer kgCount) {
        this.kgCount = kgCount;
    }

    public Integer getKgedCount() {
        return kgedCount == null ? 0 : kgedCount;
    }

    public void setKgedCount(Integer kgedCount) {
        this.kgedCount = kgedCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getQuestionCount() {
        return questionCount == null ? 0 : questionCount;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    /**
     * Unlike the neighbouring Integer getters, this returns primitive int, so a caller never
     * receives null. An unset questionedCount reads 0, the same as in getRightQuestionedCount
     * below.
     */
    public int getQuestionedCount() {
        return questionedCount == null ? 0 : questionedCount;
    }

    public void setQuestionedCount(Integer questionedCount) {
        this.questionedCount = questionedCount;
    }

    public int getRightQuestionedCount() {
        return rightQuestionedCount == null ? 0 : rightQuestionedCount;
    }

    public void setRightQuestionedCount(Integer rightQuestionedCount) {
        this.rightQuestionedCount = rightQuestionedCount;
    }

    /**
     * Returns 0 when saleed is null, whichever setSaleed overload last stored the value.
     */
    public Integer getSaleed() {
        return saleed == null ? 0 : saleed;
    }

    public void setSaleed(int i) {
        saleed = i;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValidityCloseTime() {
        return validityCloseTime;
    }

    public void setValidityCloseTime(String validityCloseTime) {
        this.validityCloseTime = validityCloseTime;
    }

    public String getValidityOpenTime() {
        return validityOpenTime;
    }

    public void setValidityOpenTime(String validityOpenTime) {
        this.validityOpenTime = validityOpenTime;
    }

    /**
     * The video counters follow the same rule: with videoCount unset and videoedCount 3, the
     * getters return 0 and 3.
     */
    public Integer getVideoCount() {
        return videoCount == null ? 0 : videoCount;
    }

    public void setVideoCount(Integer videoCount) {
        this.videoCount = videoCount;
    }

    public Integer getVideoedCount() {
        return videoedCount == null ? 0 : videoedCount;
    }

    public void setVideoedCount(Integer videoedCount) {
        this.videoedCount = videoedCount;
    }
}
