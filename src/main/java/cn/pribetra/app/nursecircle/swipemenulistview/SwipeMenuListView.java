/*
 * Wraps the caller's ListAdapter so that every row becomes a SwipeMenuLayout: the original row
 * view plus a menu strip laid out just past its right edge. Swiping moves the row's scrollX
 * between 0 and the menu width. The touch methods share state across events: startTouch records
 * the down point, the touched row and its starting scroll, and later MOVE and UP events work from
 * those values. openRow names the single open row and is cleared when another row is touched, when
 * that row is rebound, or when a menu click closes it. Menus are built only for new row views, so
 * set the creator before rows are created.
 */
package cn.pribetra.app.nursecircle.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可侧滑的ListView：每行向左滑动露出由SwipeMenuCreator创建的菜单，滑过菜单宽度一半松手即展开，否则收回；
 * 点菜单项回调OnMenuItemClickListener，返回false时收回该行。同一时间只展开一行。
 */
public class SwipeMenuListView extends ListView {
    /**
     * Platform's scaled touch slop in pixels: the minimum horizontal travel before a move counts
     * as a swipe.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Down position of the current gesture; each MOVE offset is measured from it.
     */
    private float downX;
    private float downY;
    /**
     * True once the current gesture is claimed as a horizontal swipe. It is reset on every DOWN
     * and on UP or CANCEL.
     */
    private boolean swiping;
    /**
     * Row scrollX at DOWN, so dragging an already open row continues from its current offset
     * instead of jumping back to 0.
     */
    private int startOffset;
    /**
     * Null when the touch lands outside any row or on a child that is not a SwipeMenuLayout, such
     * as a header view.
     */
    private SwipeMenuLayout touchRow;
    private SwipeMenuLayout openRow;

    /**
     * position is the adapter position the row was last bound to; index is the item's place in
     * menu order.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * 每行外面包一层SwipeMenuLayout，原适配器的数据变化照常刷新列表。
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must be non-null, because MenuAdapter registers an observer on it at once.
        // getAdapter no longer returns the caller's object itself.
        super.setAdapter(new MenuAdapter(adapter));
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // gives the child index. For example, first visible 10 and touched position 12 give child
        // 2.
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // Touching another row or empty space closes the open row at once. Touching the open row
        // itself keeps it open, so it can be dragged closed.
        if (openRow != null && openRow != touchRow) {
            openRow.setOffset(0);
            openRow = null;
        }
        startOffset = touchRow == null ? 0 : touchRow.getScrollX();
    }

    private boolean isHorizontalMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Example with a slop of 16: dx 30 and dy 10 qualifies; dx 30 and dy 40 does not.
        return touchRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN is recorded here because a child may consume it, and then onTouchEvent never sees
        // it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalMove(ev)) {
            // Returning true takes the gesture from the row's children, so the following moves
            // reach onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When no child took the DOWN, startTouch runs a second time for the same event.
                // The second call gives the same result.
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalMove(ev)) {
                    swiping = true;
                    // 取消列表自己的点击/滚动
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The copied event is also recycled, since obtain allocated it.
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // The offset grows as the finger moves left. For example, startOffset 0, downX
                    // 300 and x 220 give 80, which setOffset then clamps to the range 0 to the
                    // menu width.
                    touchRow.setOffset((int) (startOffset + downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Example with a menu width of 200: releasing at scrollX 120, which is over
                    // 100, opens fully to 200. Releasing at 100 or less snaps back to 0.
                    if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                        touchRow.setOffset(touchRow.getMenuWidth());
                        openRow = touchRow;
                    } else {
                        touchRow.setOffset(0);
                        openRow = null;
                    }
                    // Consuming the release stops ListView from treating it as an item click.
                    return true;
                }
                break;
        }
        // Events that are not part of a swipe keep normal ListView scrolling and item clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * 包装原适配器，给每行加上菜单。
     */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the caller's change and invalidate notifications, so the wrapper's list
            // refreshes too.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            // The creator runs only for new views; recycled rows keep the menu they were built
            // with.
            if (convertView == null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), menu);
                row.setContent(adapter.getView(position, null, parent));
            } else {
                row = (SwipeMenuLayout) convertView;
                // The previous content is offered back as convertView. If the adapter returns that
                // same view, setContent leaves it in place.
                row.setContent(adapter.getView(position, row.getContent(), parent));
            }
            // A rebound row now shows another position, so it stops being the open row and is
            // reset to closed.
            if (row == openRow) {
                openRow = null;
            }
            row.setOffset(0);
            // Read by the menu click listener when a button is clicked.
            row.position = position;
            return row;
        }
    }

    /**
     * 一行：内容铺满宽度，菜单排在内容右侧，通过scrollX露出菜单。
     */
    private class SwipeMenuLayout extends ViewGroup {
        private final SwipeMenu menu;
        /**
         * Horizontal LinearLayout with one TextView per item.
         */
        private final LinearLayout menuView;
        private View content;
        private int position;

        SwipeMenuLayout(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView tv = new TextView(context);
                tv.setText(item.getTitle());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                tv.setTextColor(item.getTitleColor());
                tv.setBackground(item.getBackground());
                // Copied into a final local so each listener reports its own item.
                final int index = i;
                tv.setOnClickListener(v -> {
                    // position is read at click time, so it reflects this row's latest binding.
                    // With no listener, a click just closes the row.
                    if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, this.menu, index)) {
                        setOffset(0);
                        if (openRow == this) {
                            openRow = null;
                        }
                    }
                });
                menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // The menu is added first. setContent later inserts the content at index 0, ahead of
            // the menu.
            addView(menuView);
        }

        View getContent() {
            return content;
        }

        void setContent(View view) {
            // Nothing to swap, which avoids removing and re-adding the same view.
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            // The content always fills the row width. It keeps its own height when it already had
            // layout params, and wraps its content otherwise.
            LayoutParams contentLp = content.getLayoutParams();
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    contentLp == null ? LayoutParams.WRAP_CONTENT : contentLp.height));
        }

        int getMenuWidth() {
            // Recomputed from the items on every call. For example, items of 150 and 120 px give
            // 270.
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void setOffset(int offset) {
            // Example with a menu width of 270: -40 becomes 0 and 400 becomes 270. A menu with no
            // items can never scroll.
            scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The content is measured at exactly the list's width, and its height sets the row
            // height, which the menu strip then fills.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu starts at x = width, so it is hidden at scrollX 0 and fully shown at
            // scrollX equal to the menu width.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }
}
