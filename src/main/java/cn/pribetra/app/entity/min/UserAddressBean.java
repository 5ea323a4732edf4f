/*
 * Read-only address record; Serializable so a whole address can be put into an intent or bundle.
 */
package cn.pribetra.app.entity.min;

import java.io.Serializable;

/**
 * A delivery address of the user; isDefault 1 = the default one.
 */
public class UserAddressBean implements Serializable {
    private String id;
    private String consignee;
    private String phone;
    /**
     * Kept apart from detailAddress; this class never joins the two.
     */
    private String area;
    private String detailAddress;
    /**
     * An int, not a boolean; values other than 1 get no meaning here.
     */
    private int isDefault;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
