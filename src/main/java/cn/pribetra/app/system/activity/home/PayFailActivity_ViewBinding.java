/*
 * Binds PayFailActivity's three views from a root view with Butter Knife and clears them again in
 * unbind(). The back image and the "to learn" text get debounced listeners that both call
 * target.onViewClicked. Those two views are kept in fields so unbind() can remove the listeners.
 * imgPayOk is bound without a listener.
 */
package cn.pribetra.app.system.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class PayFailActivity_ViewBinding implements Unbinder {
    private PayFailActivity target;

    private View imgBackView;
    private View tvToLearnView;

    public PayFailActivity_ViewBinding(PayFailActivity target) {
        // Searches from the decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PayFailActivity_ViewBinding(final PayFailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // A missing id or a wrong view type makes these lookups throw IllegalStateException naming
        // the field.
        target.imgPayOk = Utils.findRequiredViewAsType(source, R.id.img_pay_ok, "field 'imgPayOk'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_to_learn, "field 'tvToLearn' and method 'onViewClicked'");
        target.tvToLearn = Utils.castView(view, R.id.tv_to_learn, "field 'tvToLearn'", TextView.class);
        tvToLearnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PayFailActivity target = this.target;
        // A second unbind() finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.imgPayOk = null;
        target.tvToLearn = null;

        // Detaching the listeners drops their captured reference to the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvToLearnView.setOnClickListener(null);
        tvToLearnView = null;
    }
}
