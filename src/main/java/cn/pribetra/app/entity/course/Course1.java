/*
 * Group row of a two-level expandable list, holding Course2 children through
 * AbstractExpandableItem.
 */
package cn.pribetra.app.entity.course;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Placeholder chapter row (group) with Course2 sections under it.
 */
public class Course1 extends AbstractExpandableItem<Course2> implements MultiItemEntity {
    private String title;

    public Course1(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // Type 0 marks the group row, and Course2 returns 1 for its children.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 is the top level of the expansion.
        return 0;
    }
}
