package cn.pribetra.app.entity.learn;

/**
 * A category tab of the videos; listType "1" = chapters, otherwise a flat list.
 */
public class LearnVideoTitle {
    private String id;
    /**
     * Compared as text; only the exact string "1" picks the chapter layout.
     */
    private String listType;
    private String name;

    public String getId() {
        return id;
    }

    public String getListType() {
        return listType;
    }

    public String getName() {
        return name;
    }
}
