/*
 * Connects an OrderDetailsActivity to its inflated views: the constructor copies each view into
 * the activity's fields and wires three click listeners, and unbind() reverses both. The
 * one-argument constructor searches the window's decor view, while the two-argument form takes any
 * root view. target links the two phases: it is set once at construction and cleared by unbind(),
 * so the binder supports a single bind followed by a single unbind.
 */
package cn.pribetra.app.system.activity.min;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

/**
 * Binds the views of OrderDetailsActivity and routes the three action buttons to onViewClicked; every
 * lookup is required, so a missing id or wrong view type fails at construction.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and it also marks whether unbinding has already
   * happened.
   */
  private OrderDetailsActivity target;

  /**
   * Click views are kept apart from the target's fields so unbind() can detach their listeners.
   */
  private View tvClickOneClick;
  private View tvClickTwoClick;
  private View tvClickThreeClick;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // A single local is reused for the three clickable views, each found first as a plain View,
    // then cast, kept and given a listener.
    View view;
    // The quoted description names the field in the error thrown when the id is missing or the
    // view has another type.
    target.imgOrderState = Utils.findRequiredViewAsType(source, R.id.img_order_state, "field 'imgOrderState'", ImageView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'imgGoods'", ImageView.class);
    target.tvOrderHint = Utils.findRequiredViewAsType(source, R.id.tv_order_hint, "field 'tvOrderHint'", TextView.class);
    target.tvOrderNumberInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_number_info, "field 'tvOrderNumberInfo'", TextView.class);
    target.tvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'", TextView.class);
    target.tvOrderShipTime = Utils.findRequiredViewAsType(source, R.id.tv_order_ship_time, "field 'tvOrderShipTime'", TextView.class);
    target.tvOrderOverTime = Utils.findRequiredViewAsType(source, R.id.tv_order_over_time, "field 'tvOrderOverTime'", TextView.class);
    target.tvGoodsTimes = Utils.findRequiredViewAsType(source, R.id.tv_goods_times, "field 'tvGoodsTimes'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsContent = Utils.findRequiredViewAsType(source, R.id.tv_goods_content, "field 'tvGoodsContent'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tv_order_user, "field 'tvOrderUser'", TextView.class);
    target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.tvOrderFare = Utils.findRequiredViewAsType(source, R.id.tv_order_fare, "field 'tvOrderFare'", TextView.class);
    target.tvRealPayable = Utils.findRequiredViewAsType(source, R.id.tv_real_payable, "field 'tvRealPayable'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.rlGoodsFare = Utils.findRequiredViewAsType(source, R.id.rl_goods_fare, "field 'rlGoodsFare'", RelativeLayout.class);
    // The id rl_order_after_sale binds to the field orderAfterSale, so the field name does not
    // follow the id here.
    target.orderAfterSale = Utils.findRequiredViewAsType(source, R.id.rl_order_after_sale, "field 'orderAfterSale'", RelativeLayout.class);
    target.rlOrderTimeShip = Utils.findRequiredViewAsType(source, R.id.rl_order_time_ship, "field 'rlOrderTimeShip'", RelativeLayout.class);
    target.rlOrderTimeOver = Utils.findRequiredViewAsType(source, R.id.rl_order_time_over, "field 'rlOrderTimeOver'", RelativeLayout.class);
    target.rlUserAddress = Utils.findRequiredViewAsType(source, R.id.rl_user_address, "field 'rlUserAddress'", RelativeLayout.class);
    // findRequiredView and a separate castView are used instead of findRequiredViewAsType because
    // the untyped view is also needed for the listener and for unbind().
    view = Utils.findRequiredView(source, R.id.tv_click_one, "field 'tvClickOne' and method 'onViewClicked'");
    target.tvClickOne = Utils.castView(view, R.id.tv_click_one, "field 'tvClickOne'", TextView.class);
    tvClickOneClick = view;
    // Every clickable view routes to the single onViewClicked, which tells them apart by id; the
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // clicked is the tapped view, so onViewClicked can tell the three buttons apart by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_two, "field 'tvClickTwo' and method 'onViewClicked'");
    target.tvClickTwo = Utils.castView(view, R.id.tv_click_two, "field 'tvClickTwo'", TextView.class);
    tvClickTwoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_three, "field 'tvClickThree' and method 'onViewClicked'");
    target.tvClickThree = Utils.castView(view, R.id.tv_click_three, "field 'tvClickThree'", TextView.class);
    tvClickThreeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be cleared first; a second call finds it null and
    // throws.
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest means the binder counts as unbound from this point on.
    this.target = null;

    // Nulls every bound field, so the activity holds no view references afterwards and any later
    // use of them sees null.
    target.imgOrderState = null;
    target.tvOrderState = null;
    target.imgGoods = null;
    target.tvOrderHint = null;
    target.tvOrderNumberInfo = null;
    target.tvOrderStartTime = null;
    target.tvOrderShipTime = null;
    target.tvOrderOverTime = null;
    target.tvGoodsTimes = null;
    target.tvGoodsName = null;
    target.tvGoodsContent = null;
    target.tvGoodsPrice = null;
    target.tvOrderUser = null;
    target.tvOrderPhone = null;
    target.tvOrderAddress = null;
    target.tvOrderFare = null;
    target.tvRealPayable = null;
    target.tvOrderNumber = null;
    target.rlGoodsFare = null;
    target.orderAfterSale = null;
    target.rlOrderTimeShip = null;
    target.rlOrderTimeOver = null;
    target.rlUserAddress = null;
    target.tvClickOne = null;
    target.tvClickTwo = null;
    target.tvClickThree = null;

    // Each listener captures target, so removing them stops the views from calling into the
    // activity after unbinding.
    tvClickOneClick.setOnClickListener(null);
    tvClickOneClick = null;
    tvClickTwoClick.setOnClickListener(null);
    tvClickTwoClick = null;
    tvClickThreeClick.setOnClickListener(null);
    tvClickThreeClick = null;
  }
}
