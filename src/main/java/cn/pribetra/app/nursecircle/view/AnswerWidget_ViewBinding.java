/*
 * Finds each view of an AnswerWidget by id and assigns it to the matching field, and unbind clears
 * those fields again. findRequiredViewAsType throws an exception naming the field when an id is
 * missing or the view has another type. The layout ids and field types must therefore stay in
 * step.
 */
package cn.pribetra.app.nursecircle.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class AnswerWidget_ViewBinding implements Unbinder {
  private AnswerWidget target;

  public AnswerWidget_ViewBinding(AnswerWidget target) {
    // Using the widget as both target and source makes the lookups search its own inflated
    // children.
    this(target, target);
  }

  public AnswerWidget_ViewBinding(AnswerWidget target, View source) {
    this.target = target;

    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.cbUp = Utils.findRequiredViewAsType(source, R.id.cb_up, "field 'cbUp'", CheckBox.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", CustomWidgetTextView.class);
    target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nine_grid_view, "field 'nineGridView'", NineGridImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAllAnswer = Utils.findRequiredViewAsType(source, R.id.tv_all_answer, "field 'tvAllAnswer'", TextView.class);
    target.tvBestAnswer = Utils.findRequiredViewAsType(source, R.id.tv_best_answer, "field 'tvBestAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerWidget target = this.target;
    // unbind may run only once. A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvNickName = null;
    target.cbUp = null;
    target.tvContent = null;
    target.nineGridView = null;
    target.tvTime = null;
    target.tvAllAnswer = null;
    target.tvBestAnswer = null;
  }
}
