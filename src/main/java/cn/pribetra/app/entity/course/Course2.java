package cn.pribetra.app.entity.course;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Placeholder section row under a Course1 chapter.
 */
public class Course2 implements MultiItemEntity {
    private String title;

    public Course2(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // Type 1 is the section row. It has no level because it does not expand.
        return 1;
    }
}
