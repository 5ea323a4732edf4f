/*
 * Attaches SearchResultFragment's result-count text view from its layout and detaches it in
 * unbind. A missing or wrongly typed result_tv makes the constructor throw, and a second unbind
 * throws IllegalStateException.
 */
package cn.pribetra.app.nursenews.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
    private SearchResultFragment target;

    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        this.target = target;

        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mResultTv = null;
    }
}
