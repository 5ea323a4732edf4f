/*
 * Looks up the title bar, three radio buttons, radio group, ViewPager and sliding tab strip by id
 * and assigns them to the fields of LearnDetailsActivity, then clears those fields on unbind so
 * the activity stops referencing them.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

import com.flyco.tablayout.SlidingTabLayout;

public class LearnDetailsActivity_ViewBinding implements Unbinder {
    private LearnDetailsActivity target;

    public LearnDetailsActivity_ViewBinding(LearnDetailsActivity target) {
        // This constructor uses the window's decor view as the search root, so it only works once
        // the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public LearnDetailsActivity_ViewBinding(LearnDetailsActivity target, View source) {
        this.target = target;

        // Each lookup is required: the binding fails if an id is missing from the layout or its
        // view has a different type than the field.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
        target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
        target.rbExercise = Utils.findRequiredViewAsType(source, R.id.rb_exercise, "field 'rbExercise'", RadioButton.class);
        target.rbPoint = Utils.findRequiredViewAsType(source, R.id.rb_point, "field 'rbPoint'", RadioButton.class);
        target.radGroup = Utils.findRequiredViewAsType(source, R.id.rad_group, "field 'radGroup'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpg_details, "field 'viewPager'", ViewPager.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slid_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        LearnDetailsActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitle = null;
        target.rbVideo = null;
        target.rbExercise = null;
        target.rbPoint = null;
        target.radGroup = null;
        target.viewPager = null;
        target.slidingTabLayout = null;
    }
}
