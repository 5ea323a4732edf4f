/*
 * Connects an OrderCourseActivity to its layout with Butter Knife: the constructor looks up each
 * required view under a root view, casts it to the field's type and stores it on the activity, and
 * unbind() undoes that. Four clickable views all forward their clicks to the single
 * target.onViewClicked: the add-address text, the user-address row, the order image and the
 * confirm-order text. That method must tell them apart by view id. Each of those four views is
 * also kept in its own field so unbind() can detach its listener later.
 */
package cn.pribetra.app.system.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class OrderCourseActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind(); it is null afterwards, which is how unbind()
     * detects a second call.
     */
    private OrderCourseActivity target;

    /**
     * The four View fields keep the clickable views so unbind() can remove the listeners, each of
     * which references target.
     */
    private View tvAddAddressView;
    private View rlUserAddressView;
    private View imgOrderView;
    private View tvConfirmOrderView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public OrderCourseActivity_ViewBinding(OrderCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderCourseActivity_ViewBinding(final OrderCourseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw IllegalStateException when the id is
        // absent or the view has another type, and the quoted description is put into that error
        // message.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
        view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
        target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
        tvAddAddressView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgOrderAddress = Utils.findRequiredViewAsType(source, R.id.img_order_address, "field 'imgOrderAddress'", ImageView.class);
        target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tv_order_user, "field 'tvOrderUser'", TextView.class);
        target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
        target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
        // Same pattern as tv_add_address: one lookup yields both the typed field and the
        // listener's view, and the local view variable is reused for each clickable element.
        view = Utils.findRequiredView(source, R.id.rl_user_address, "field 'rlUserAddress' and method 'onViewClicked'");
        target.rlUserAddress = Utils.castView(view, R.id.rl_user_address, "field 'rlUserAddress'", RelativeLayout.class);
        rlUserAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_order, "field 'imgOrder' and method 'onViewClicked'");
        target.imgOrder = Utils.castView(view, R.id.img_order, "field 'imgOrder'", ImageView.class);
        imgOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvOrderCourseName = Utils.findRequiredViewAsType(source, R.id.tv_order_course_name, "field 'tvOrderCourseName'", TextView.class);
        target.tvOrderCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_order_course_price, "field 'tvOrderCoursePrice'", TextView.class);
        target.tvOrderFare = Utils.findRequiredViewAsType(source, R.id.tv_order_fare, "field 'tvOrderFare'", TextView.class);
        target.tvAmountPayable = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable, "field 'tvAmountPayable'", TextView.class);
        target.imgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'imgWx'", ImageView.class);
        target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
        target.imgAl = Utils.findRequiredViewAsType(source, R.id.img_al, "field 'imgAl'", ImageView.class);
        target.cbAl = Utils.findRequiredViewAsType(source, R.id.cb_al, "field 'cbAl'", CheckBox.class);
        target.tvOrderPayable = Utils.findRequiredViewAsType(source, R.id.tv_order_payable, "field 'tvOrderPayable'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm_order, "field 'tvConfirmOrder' and method 'onViewClicked'");
        target.tvConfirmOrder = Utils.castView(view, R.id.tv_confirm_order, "field 'tvConfirmOrder'", TextView.class);
        tvConfirmOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlFreight = Utils.findRequiredViewAsType(source, R.id.rl_freight, "field 'rlFreight'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OrderCourseActivity target = this.target;
        // A repeated unbind() finds target already null and throws instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the activity from holding views after its layout is
        // gone; code that touches these fields after unbind gets null.
        target.commonTitle = null;
        target.tvAddAddress = null;
        target.imgOrderAddress = null;
        target.tvOrderUser = null;
        target.tvOrderPhone = null;
        target.tvOrderAddress = null;
        target.rlUserAddress = null;
        target.imgOrder = null;
        target.tvOrderCourseName = null;
        target.tvOrderCoursePrice = null;
        target.tvOrderFare = null;
        target.tvAmountPayable = null;
        target.imgWx = null;
        target.cbWx = null;
        target.imgAl = null;
        target.cbAl = null;
        target.tvOrderPayable = null;
        target.tvConfirmOrder = null;
        target.rlFreight = null;

        // Removing each listener breaks the link from the view to the anonymous listener that
        // captures target; the view fields are then dropped as well.
        tvAddAddressView.setOnClickListener(null);
        tvAddAddressView = null;
        rlUserAddressView.setOnClickListener(null);
        rlUserAddressView = null;
        imgOrderView.setOnClickListener(null);
        imgOrderView = null;
        tvConfirmOrderView.setOnClickListener(null);
        tvConfirmOrderView = null;
    }
}
