/*
 * Looks up the recycler and swipe_refresh views in the source view and stores them in the target
 * fragment's fields. unbind sets those fields back to null and drops the target.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class NewSearchResultQuestionFragment_ViewBinding implements Unbinder {
	private NewSearchResultQuestionFragment target;

	public NewSearchResultQuestionFragment_ViewBinding(NewSearchResultQuestionFragment target, View source) {
		this.target = target;

		// If the id is missing or the view has the wrong type, the lookup throws an exception that
		// names the field.
		target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
		target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		NewSearchResultQuestionFragment target = this.target;
		// A second unbind throws, because the target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before its fields, so any later unbind call is caught by the check
		// above.
		this.target = null;

		target.recycler = null;
		target.swipeRefresh = null;
	}
}
