/*
 * Finds the views of a UserDetailHeader by id, assigns them to its fields, and attaches click
 * listeners to tv_attention, tv_fans and attention that forward to the header's onClick. The three
 * clickable views are also kept in this binding, so unbind can remove their listeners after it
 * clears the header's fields. A missing view or a view of the wrong type throws, and the quoted
 * text names the field or method in the error.
 */
package cn.pribetra.app.nursecircle.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class UserDetailHeader_ViewBinding implements Unbinder {
  private UserDetailHeader target;

  private View tvAttentionView;
  private View tvFansView;
  private View attentionView;

  public UserDetailHeader_ViewBinding(UserDetailHeader target) {
    this(target, target);
  }

  public UserDetailHeader_ViewBinding(final UserDetailHeader target, View source) {
    this.target = target;

    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", CheckBox.class);
    View view;
    // The same view is both stored in a field and given a click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    tvAttentionView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeated click that arrives in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClick'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.maxHeight = Utils.findRequiredViewAsType(source, R.id.max_height, "field 'maxHeight'", RelativeLayout.class);
    // The attention view only gets a click handler and is not stored in any header field.
    view = Utils.findRequiredView(source, R.id.attention, "method 'onClick'");
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailHeader target = this.target;
    // A second unbind throws. The target reference is dropped before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.userNick = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.maxHeight = null;

    // The listeners are removed so these views no longer forward clicks to the header.
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    tvFansView.setOnClickListener(null);
    tvFansView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
  }
}
