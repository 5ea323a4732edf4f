/*
 * Connects WXPayEntryActivity's annotated fields to views found by id under a root view, and
 * routes clicks on five of them to its onViewClicked through debounced listeners that drop rapid
 * repeat taps. The two panel layouts get fields only, with no listener. Each clickable view is
 * also kept in its own field so that unbind can detach its listener; unbind then nulls every bound
 * field and can run only once.
 */
package cn.pribetra.app.jiankang.wxapi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private WXPayEntryActivity target;

  /**
   * Clickable views kept only so that unbind can remove their listeners.
   */
  private View view2131296634;

  private View view2131296635;

  private View view2131297483;

  private View view2131297423;

  private View view2131297246;

  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the id is absent, and
    // castView fails when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296634 = view;
    // Every listener forwards to the same onViewClicked, which then switches on the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_learn, "field 'tvToLearn' and method 'onViewClicked'");
    target.tvToLearn = Utils.castView(view, R.id.tv_to_learn, "field 'tvToLearn'", TextView.class);
    view2131297483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_again, "field 'tvBuyAgain' and method 'onViewClicked'");
    target.tvBuyAgain = Utils.castView(view, R.id.tv_buy_again, "field 'tvBuyAgain'", TextView.class);
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The panels are found and type-checked in one call because they take no click listener.
    target.llPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'llPaySuccess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back2, "field 'imgBack2' and method 'onViewClicked'");
    target.imgBack2 = Utils.castView(view, R.id.img_back2, "field 'imgBack2'", ImageView.class);
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_again, "field 'tvPayAgain' and method 'onViewClicked'");
    target.tvPayAgain = Utils.castView(view, R.id.tv_pay_again, "field 'tvPayAgain'", TextView.class);
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llPayFail = Utils.findRequiredViewAsType(source, R.id.ll_pay_fail, "field 'llPayFail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no references to the view tree after unbinding.
    target.imgBack = null;
    target.tvToLearn = null;
    target.tvBuyAgain = null;
    target.llPaySuccess = null;
    target.imgBack2 = null;
    target.tvPayAgain = null;
    target.llPayFail = null;

    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131297483.setOnClickListener(null);
    view2131297483 = null;
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
  }
}
