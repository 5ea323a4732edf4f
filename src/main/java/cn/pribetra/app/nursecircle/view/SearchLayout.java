/*
 * Search bar view that inflates search_layout and exposes its location and search text views only
 * through click listeners and a text setter. The location view starts hidden.
 */
package cn.pribetra.app.nursecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.swipemenulistview.SwipeMenu;

public class SearchLayout extends FrameLayout {

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.search_layout, this, true);
        initView();
        listener();
    }

    public void setLocationListener(OnClickListener listener) {
        // location_tv and search_tv are assigned during construction, so these setters can be
        // called right after creation.
        location_tv.setOnClickListener(listener);
    }

    public void setSeachListener(OnClickListener listener) {
        search_tv.setOnClickListener(listener);
    }

    private TextView location_tv, search_tv;

    private void listener() {

    }

    private void initView() {
        location_tv = findViewById(R.id.location_tv);
        search_tv = findViewById(R.id.search_tv);
        // Because the view is hidden at creation, setText and the location listener have no
        // visible effect until location_tv is made visible.
        location_tv.setVisibility(GONE);
    }

    public void setText(String text) {
        location_tv.setText(text);
    }

    /**
     * Callback contract that hands a SwipeMenu to the implementer's create method.
     */
    public interface SwipeMenuCreator {
        void create(SwipeMenu menu);
    }
}
