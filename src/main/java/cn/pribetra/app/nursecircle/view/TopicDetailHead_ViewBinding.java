/*
 * Finds the six child views of a TopicDetailHead by id and assigns them to its package-visible
 * fields. unbind clears those fields again. findRequiredViewAsType throws if a view is missing or
 * has the wrong type, and the quoted text names the field in that error.
 */
package cn.pribetra.app.nursecircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class TopicDetailHead_ViewBinding implements Unbinder {
  private TopicDetailHead target;

  public TopicDetailHead_ViewBinding(TopicDetailHead target) {
    // The header itself is the root that the views are searched under.
    this(target, target);
  }

  public TopicDetailHead_ViewBinding(TopicDetailHead target, View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.atentionTv = Utils.findRequiredViewAsType(source, R.id.atention_tv, "field 'atentionTv'", TextView.class);
    target.takePartInTv = Utils.findRequiredViewAsType(source, R.id.take_part_in_tv, "field 'takePartInTv'", TextView.class);
    target.atention = Utils.findRequiredViewAsType(source, R.id.atention, "field 'atention'", Attention.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicDetailHead target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.titleTv = null;
    target.atentionTv = null;
    target.takePartInTv = null;
    target.atention = null;
    target.contentTv = null;
  }
}
