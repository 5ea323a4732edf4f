/*
 * Binds CircleFragment's view fields to their views by id, and clears them on unbind. The
 * constructor fills each annotated field from the source view. unbind nulls the same fields and
 * detaches the target, so the binding can be released only once.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.view.CircleBanner;
import cn.pribetra.app.nursecircle.view.CircleTitleBar;
import cn.pribetra.app.nursecircle.view.HomeNurseGallery;
import cn.pribetra.app.nursecircle.view.MessageNotify;
import cn.pribetra.app.nursecircle.view.SearchLayout;

public class CircleFragment_ViewBinding implements Unbinder {

    private CircleFragment target;

    /**
     * findRequiredViewAsType looks up each id in source and casts it to the field's type. The
     * string argument names the field for the error it raises when a view is missing or of the
     * wrong type.
     */
    public CircleFragment_ViewBinding(CircleFragment target, View source) {
        this.target = target;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CircleBanner.class);
        target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", HomeNurseGallery.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CircleTitleBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", SearchLayout.class);
        target.messageNotify = Utils.findRequiredViewAsType(source, R.id.message_notify, "field 'messageNotify'", MessageNotify.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        CircleFragment target = this.target;
        // A second unbind on the same binding throws, because the target was nulled by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target reference here keeps the binding from holding on to the fragment.
        this.target = null;

        target.banner = null;
        target.gallery = null;
        target.titleBar = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.searchLayout = null;
        target.messageNotify = null;
        target.swipeRefresh = null;
        target.appBar = null;
    }
}
