/*
 * Exposes just the picture's server id, with no setter.
 */
package cn.pribetra.app.nursecircle.bean;

/**
 * An uploaded picture.
 */
public class PicBean {
    private String id;

    public String getId() {
        return id;
    }
}
