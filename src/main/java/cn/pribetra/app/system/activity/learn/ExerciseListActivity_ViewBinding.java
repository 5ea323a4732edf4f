/*
 * Looks up the four ExerciseListActivity views by id in a root view and assigns them to the
 * activity's fields. unbind clears them again. Each lookup fails if its view is missing or has
 * another type.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class ExerciseListActivity_ViewBinding implements Unbinder {
    private ExerciseListActivity target;

    /**
     * With no explicit root, the lookups search the activity window's decor view.
     */
    public ExerciseListActivity_ViewBinding(ExerciseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExerciseListActivity_ViewBinding(ExerciseListActivity target, View source) {
        this.target = target;

        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
        target.recyclerTitle = Utils.findRequiredViewAsType(source, R.id.recycler_h, "field 'recyclerTitle'", RecyclerView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ExerciseListActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitle = null;
        target.recyclerTitle = null;
        target.recycler = null;
        target.swipeRefresh = null;
    }
}
