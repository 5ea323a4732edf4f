/*
 * Looks up the title bar, list and refresh layout by id and assigns them to the fields of
 * FreeCourseManyDetails, then clears those fields again on unbind.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class FreeCourseManyDetails_ViewBinding implements Unbinder {
    private FreeCourseManyDetails target;

    public FreeCourseManyDetails_ViewBinding(FreeCourseManyDetails target) {
        // With no explicit root, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FreeCourseManyDetails_ViewBinding(FreeCourseManyDetails target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from the layout or the view has a
        // different type.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FreeCourseManyDetails target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitle = null;
        target.recycler = null;
        target.refreshLayout = null;
    }
}
