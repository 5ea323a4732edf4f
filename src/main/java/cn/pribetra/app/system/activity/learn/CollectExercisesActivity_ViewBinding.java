/*
 * Looks up the three views by id in a view tree, stores them in the activity's fields, and clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails on a missing or wrongly typed view and names the field in its
 * message.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class CollectExercisesActivity_ViewBinding implements Unbinder {
    private CollectExercisesActivity target;

    public CollectExercisesActivity_ViewBinding(CollectExercisesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollectExercisesActivity_ViewBinding(CollectExercisesActivity target, View source) {
        this.target = target;

        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectExercisesActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, late callbacks can see that the views are gone instead of touching
        // detached ones.
        target.commonTitle = null;
        target.recycler = null;
        target.swipeRefresh = null;
    }
}
