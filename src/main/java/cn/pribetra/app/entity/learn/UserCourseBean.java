/*
 * Holds one course record as mutable properties: counts as nullable Integer and everything else as
 * String. Getters for the String fields return the stored value, which may be null. Getters for
 * the count fields replace a null with 0, so callers reading counts never see null even when the
 * source left a count out. Setters store values unchanged, with no validation.
 */
package cn.pribetra.app.entity.learn;

public class UserCourseBean {

    /**
     * No String field is parsed or checked, so any text, including null, is accepted for isAuto
     * and isForever as for the rest.
     */
    private String courseId;
    private String courseModelId;
    private String courseType;
    private String createTime;
    private String creatorBy;
    private String displayType;
    private String id;
    private String imageUrl;
    private String isAuto;
    private String isForever;
    /**
     * Integer rather than int, so an absent value can be stored as null; the getters below turn
     * that null into 0.
     */
    private Integer kgCount;
    private Integer kgedCount;
    private String orderId;
    private Integer questionCount;
    private Integer questionedCount;
    private Integer rightQuestionedCount;
    private Integer saleed;
    private String title;
    private String userId;
    private String validityCloseTime;
    private String validityOpenTime;
    private Integer videoCount;
    private Integer videoedCount;

    public String getIsForever() {
        return isForever;
    }

    public void setIsForever(String isForever) {
        this.isForever = isForever;
    }

    /**
     * Overloaded with the int version further down: Java picks this one for an Integer or null
     * argument and the int one for a primitive argument, and both store into the same field.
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
     * Example: with kgCount never set or set to null this returns 0; after setKgCount(7) it
     * returns 7.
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
     * Returns int rather than Integer; the null test runs before unboxing, so an unset field
     * yields 0 instead of throwing a NullPointerException.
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
     * Like the other count getters, reads null as 0, whichever setSaleed overload stored the
     * value.
     */
    public Integer getSaleed() {
        return saleed == null ? 0 : saleed;
    }

    /**
     * The int argument is boxed into the Integer field, so this overload can never store null.
     */
    public void setSaleed(int saleed) {
        this.saleed = saleed;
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

    /**
     * Open and close times are kept as separate Strings; nothing here parses them or checks that
     * one comes before the other.
     */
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
