package cn.pribetra.app.entity.course;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Chapter row of a course tab; its lessons arrive in data and are added as sub-items by the caller.
 */
public class OutlineRepsParent extends AbstractExpandableItem<OutlineRepsChild> implements MultiItemEntity {
    /**
     * Kept apart from the expandable sub-items. Filling data alone adds no children to the tree.
     */
    private List<OutlineRepsChild> data;
    private int isTry;
    private String name;

    public List<OutlineRepsChild> getData() {
        return data;
    }

    public int getIsTry() {
        return isTry;
    }

    public String getName() {
        return name;
    }

    /**
     * Must differ from the lesson row's 1 so the adapter picks the chapter layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Fixed at 0, so every chapter sits at the top of the expandable tree.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
