/*
 * Finds QuestionDetailActivity's four required views under the given root and stores them in its
 * fields. unbind() nulls those fields and the target, so it works once and throws
 * IllegalStateException on a second call.
 */
package cn.pribetra.app.nursecircle.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.view.CircleTitleBar;
import cn.pribetra.app.nursecircle.view.NewThreeInOne;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
    private QuestionDetailActivity target;

    /**
     * Searches from the window's decor view, so each id must be in the activity's inflated layout;
     * a missing id or a view of the wrong class throws during binding.
     */
    public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CircleTitleBar.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.newThreeInOne = Utils.findRequiredViewAsType(source, R.id.new_three_in_one, "field 'newThreeInOne'", NewThreeInOne.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the views can still be released
        // while a repeated call fails the null check.
        QuestionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.titleBar = null;
        target.swipeRefresh = null;
        target.newThreeInOne = null;
    }
}
