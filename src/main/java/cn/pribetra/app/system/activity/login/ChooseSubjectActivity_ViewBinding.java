/*
 * Connects ChooseSubjectActivity's view fields and click handler to its layout through ButterKnife
 * helpers. The constructor looks up each required view by id under the source view and assigns it
 * to the target's field. On the three clickable views it installs a debouncing listener that
 * forwards to onViewClicked, and it keeps those views. unbind clears the target's fields and
 * detaches those listeners; calling it twice throws IllegalStateException.
 */
package cn.pribetra.app.system.activity.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class ChooseSubjectActivity_ViewBinding implements Unbinder {
  private ChooseSubjectActivity target;

  /**
   * Each kept view is held only so unbind can remove its click listener.
   */
  private View view7f090185;

  private View view7f0903e6;

  private View view7f090451;

  public ChooseSubjectActivity_ViewBinding(ChooseSubjectActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseSubjectActivity_ViewBinding(final ChooseSubjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.img_close_subject, "field 'imgCloseSubject' and method 'onViewClicked'");
    target.imgCloseSubject = Utils.castView(view, R.id.img_close_subject, "field 'imgCloseSubject'", ImageView.class);
    view7f090185 = view;
    // The debouncing listener ignores rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler has no click handler, so it is looked up and cast in one call and is not kept.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_ok, "field 'tvChooseOk' and method 'onViewClicked'");
    target.tvChooseOk = Utils.castView(view, R.id.tv_choose_ok, "field 'tvChooseOk'", TextView.class);
    view7f0903e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_choose, "field 'tvJumpChoose' and method 'onViewClicked'");
    target.tvJumpChoose = Utils.castView(view, R.id.tv_jump_choose, "field 'tvJumpChoose'", TextView.class);
    view7f090451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.imgCloseSubject = null;
    target.recycler = null;
    target.tvChooseOk = null;
    target.tvJumpChoose = null;

    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
    view7f090451.setOnClickListener(null);
    view7f090451 = null;
  }
}
