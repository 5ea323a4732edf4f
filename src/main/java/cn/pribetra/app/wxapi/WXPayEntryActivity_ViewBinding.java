/*
 * Connects WXPayEntryActivity's view fields to layout views by id and routes clicks on five of
 * them to its onViewClicked. The two-argument constructor finds each required view in source,
 * casts it, stores it on the target and, for the clickable ones, keeps a reference and installs a
 * DebouncingOnClickListener. unbind undoes this once by clearing the target's fields and the
 * listeners. A second call to unbind throws.
 */
package cn.pribetra.app.wxapi;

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
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private WXPayEntryActivity target;

  /**
   * A reference is kept here so that unbind can still detach the listener after the target's own
   * fields have been nulled.
   */
  private View imgBackView;

  private View tvToLearnView;

  private View tvBuyAgainView;

  private View imgBack2View;

  private View tvPayAgainView;

  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // The window's decor view is used as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and this description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_learn, "field 'tvToLearn' and method 'onViewClicked'");
    target.tvToLearn = Utils.castView(view, R.id.tv_to_learn, "field 'tvToLearn'", TextView.class);
    tvToLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_again, "field 'tvBuyAgain' and method 'onViewClicked'");
    target.tvBuyAgain = Utils.castView(view, R.id.tv_buy_again, "field 'tvBuyAgain'", TextView.class);
    tvBuyAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both panels are bound without a listener because they are only shown or hidden, never
    // clicked.
    target.llPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'llPaySuccess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back2, "field 'imgBack2' and method 'onViewClicked'");
    target.imgBack2 = Utils.castView(view, R.id.img_back2, "field 'imgBack2'", ImageView.class);
    imgBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_again, "field 'tvPayAgain' and method 'onViewClicked'");
    target.tvPayAgain = Utils.castView(view, R.id.tv_pay_again, "field 'tvPayAgain'", TextView.class);
    tvPayAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPayFail = Utils.findRequiredViewAsType(source, R.id.ll_pay_fail, "field 'llPayFail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // This check makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvToLearn = null;
    target.tvBuyAgain = null;
    target.llPaySuccess = null;
    target.imgBack2 = null;
    target.tvPayAgain = null;
    target.llPayFail = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener classes.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvToLearnView.setOnClickListener(null);
    tvToLearnView = null;
    tvBuyAgainView.setOnClickListener(null);
    tvBuyAgainView = null;
    imgBack2View.setOnClickListener(null);
    imgBack2View = null;
    tvPayAgainView.setOnClickListener(null);
    tvPayAgainView = null;
  }
}
