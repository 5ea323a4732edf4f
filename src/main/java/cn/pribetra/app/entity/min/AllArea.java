package cn.pribetra.app.entity.min;

import java.util.List;

/**
 * One area of the area picker (a province with its cities as children).
 */
public class AllArea {
    private String name;
    /**
     * Same type nests, so a city is an AllArea too; depth is not bounded here.
     */
    private List<AllArea> children;

    public String getName() {
        return name;
    }

    public List<AllArea> getChildren() {
        return children;
    }
}
