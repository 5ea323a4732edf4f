package cn.pribetra.app.nursecircle.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * SwipeMenuListView的适配器基类，子类照常实现getCount/getItem/getItemId/getView。
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {
}
