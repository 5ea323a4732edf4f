package cn.pribetra.app.nursenews.bean;

import java.io.Serializable;

/**
 * A news category. Serializable because the category list is cached with ACache.
 */
public class TitleType implements Serializable {
    /**
     * With no serialVersionUID, changing these fields makes older cached category lists
     * unreadable.
     */
    private String id;
    private String title;

    public TitleType(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
