/*
 * Binds PayResultActivity's four views with Butter Knife from a given root and releases them in
 * unbind(). The back image, the "to learn" text and the "buy again" text each get a debounced
 * listener that forwards to target.onViewClicked, which branches on the view id. Those three views
 * are also held in fields so their listeners can be removed. imgPayOk is only looked up and typed.
 */
package cn.pribetra.app.system.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    private PayResultActivity target;

    private View imgBackView;
    private View tvToLearnView;
    private View tvBuyAgainView;

    public PayResultActivity_ViewBinding(PayResultActivity target) {
        // Defaults the root to the window's decor view, which requires the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // The debouncing listener ignores a repeat click that lands before the first is handled,
        // so a double tap does not start the learn or home screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.tv_buy_again, "field 'tvBuyAgain' and method 'onViewClicked'");
        target.tvBuyAgain = Utils.castView(view, R.id.tv_buy_again, "field 'tvBuyAgain'", TextView.class);
        tvBuyAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PayResultActivity target = this.target;
        // Throws on a second call because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.imgPayOk = null;
        target.tvToLearn = null;
        target.tvBuyAgain = null;

        // Listeners are removed because each one captures target; leaving them in place would keep
        // the activity reachable from the views.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvToLearnView.setOnClickListener(null);
        tvToLearnView = null;
        tvBuyAgainView.setOnClickListener(null);
        tvBuyAgainView = null;
    }
}
