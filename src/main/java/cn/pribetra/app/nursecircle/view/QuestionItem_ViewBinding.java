/*
 * Binds the nine view fields of a QuestionItem by id and clears them again. The two-argument
 * constructor looks up each id under the given root and assigns the view to the matching field.
 * unbind sets those fields and its own target to null. ButterKnife.bind(this) in QuestionItem
 * returns an instance of this class as its Unbinder.
 */
package cn.pribetra.app.nursecircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class QuestionItem_ViewBinding implements Unbinder {
  private QuestionItem target;

  public QuestionItem_ViewBinding(QuestionItem target) {
    // The item is its own view root, so ids are searched among its own children.
    this(target, target);
  }

  public QuestionItem_ViewBinding(QuestionItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when an id is missing
    // or the view has another type.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", CustomWidgetTextView.class);
    target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nine_grid_view, "field 'nineGridView'", NineGridImageView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.alreadyGiveHatRb = Utils.findRequiredViewAsType(source, R.id.already_give_hat_rb, "field 'alreadyGiveHatRb'", RadioButton.class);
    target.topTextTv = Utils.findRequiredViewAsType(source, R.id.top_text_tv, "field 'topTextTv'", TextView.class);
    target.showHideTop = Utils.findRequiredViewAsType(source, R.id.show_hide_top, "field 'showHideTop'", LinearLayout.class);
    target.attention = Utils.findRequiredViewAsType(source, R.id.attention, "field 'attention'", Attention.class);
  }

  @Override
  public void unbind() {
    QuestionItem target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.nickName = null;
    target.contentTv = null;
    target.nineGridView = null;
    target.dateTv = null;
    target.alreadyGiveHatRb = null;
    target.topTextTv = null;
    target.showHideTop = null;
    target.attention = null;
  }
}
