/*
 * Describes one order as a flat set of read-only text fields, plus a course list and one int flag.
 * Amount, freight and every time field are kept as text, so formatting or sums need parsing by the
 * caller. Fields never filled stay null, and isDelivery stays 0.
 */
package cn.pribetra.app.entity.course;

import java.util.List;

/**
 * One order in full (status "1".."4" as in CourseOrderList).
 */
public class OrderDetailsBean {
    private String amount;
    private String completeTime;
    /**
     * The getter returns this list itself; it is null when the order carries no course list.
     */
    private List<CourseInfosBean> courseInfos;
    private String deliveryTime;
    private String expressId;
    private String expressName;
    private String expressNo;
    private String expressUrl;
    private String freight;
    /**
     * The only int field, so absent data reads as 0 and cannot be told apart from an explicit 0.
     */
    private int isDelivery;
    private String orderNo;
    private String payTime;
    private String postId;
    private String receiverAddress;
    private String receiverName;
    private String receiverPhone;
    /**
     * A String, so checks against the status codes must use equals, not ==.
     */
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public List<CourseInfosBean> getCourseInfos() {
        return courseInfos;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressUrl() {
        return expressUrl;
    }

    public String getFreight() {
        return freight;
    }

    public int getIsDelivery() {
        return isDelivery;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPostId() {
        return postId;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getStatus() {
        return status;
    }
}
