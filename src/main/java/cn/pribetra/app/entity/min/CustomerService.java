/*
 * Two read-only contact strings, phone and wx, with getters and no setters.
 */
package cn.pribetra.app.entity.min;

/**
 * Customer service contacts.
 */
public class CustomerService {
    private String phone;
    private String wx;

    public String getPhone() {
        return phone;
    }

    public String getWx() {
        return wx;
    }
}
