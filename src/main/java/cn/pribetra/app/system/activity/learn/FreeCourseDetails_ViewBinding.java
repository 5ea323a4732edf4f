/*
 * Finds the title bar, recycler and refresh layout of FreeCourseDetails by id and stores them in
 * its fields. unbind nulls all three again. Each lookup fails if the view is missing or has the
 * wrong type.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class FreeCourseDetails_ViewBinding implements Unbinder {
    private FreeCourseDetails target;

    /**
     * Without an explicit root, the views are looked up in the activity window's decor view.
     */
    public FreeCourseDetails_ViewBinding(FreeCourseDetails target) {
        this(target, target.getWindow().getDecorView());
    }

    public FreeCourseDetails_ViewBinding(FreeCourseDetails target, View source) {
        this.target = target;

        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FreeCourseDetails target = this.target;
        // Calling unbind twice throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitle = null;
        target.recycler = null;
        target.refreshLayout = null;
    }
}
