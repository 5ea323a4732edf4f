/*
 * Links SearchInitFragment's annotated view fields to the views in its layout. The constructor
 * looks up each id in the given root view and stores the view on the fragment, and unbind sets
 * those fields back to null. Each binding can be unbound only once.
 */
package cn.pribetra.app.nursenews.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.view.NoScrollGridView;

public class SearchInitFragment_ViewBinding implements Unbinder {
    private SearchInitFragment target;

    public SearchInitFragment_ViewBinding(SearchInitFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different class; the quoted field name appears in that error.
        target.mGv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'mGv'", NoScrollGridView.class);
        target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", NoScrollGridView.class);
        target.history_tv = Utils.findRequiredViewAsType(source, R.id.history_tv, "field 'history_tv'", TextView.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.txt_search_clear, "field 'tvClear'", TextView.class);
        target.layoutSearchHistory = Utils.findRequiredViewAsType(source, R.id.layout_history_search, "field 'layoutSearchHistory'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchInitFragment target = this.target;
        // Clearing target first makes a second unbind fail at once rather than nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGv = null;
        target.mLv = null;
        target.history_tv = null;
        target.tvClear = null;
        target.layoutSearchHistory = null;
    }
}
