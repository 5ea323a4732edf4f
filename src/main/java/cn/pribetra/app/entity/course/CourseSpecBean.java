/*
 * Holds one buyable spec of a course; being Serializable, it can be passed to the order screen as
 * a whole.
 */
package cn.pribetra.app.entity.course;

import java.io.Serializable;

/**
 * One buyable spec of a course (handed on to the order screen).
 */
public class CourseSpecBean implements Serializable {
    private String id;
    private String name;
    private String img;
    /**
     * Both prices are strings as parsed, while stock and isDelivery are ints.
     */
    private String price;
    private String cutoffPrice;
    private int stock;
    private int isDelivery;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getCutoffPrice() {
        return cutoffPrice;
    }

    public int getStock() {
        return stock;
    }

    public int getIsDelivery() {
        return isDelivery;
    }
}
