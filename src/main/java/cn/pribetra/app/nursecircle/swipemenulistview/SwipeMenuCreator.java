/*
 * Called once for each newly created row view, never for recycled rows.
 */
package cn.pribetra.app.nursecircle.swipemenulistview;

/**
 * 为每一行创建侧滑菜单：往menu里添加SwipeMenuItem。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
