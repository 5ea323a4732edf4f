/*
 * Binds ModifyNameActivity's four view fields by id and routes clicks on the delete icon and the
 * commit button to its onViewClicked. The two clickable views are also kept in fields of this
 * binding so unbind can detach their listeners. A missing or wrongly typed view throws during
 * binding, and the message names the field.
 */
package cn.pribetra.app.system.activity.min;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  private View imgDeleteNameView;

  private View tvCommitView;

  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'edUserName'", EditText.class);
    View view;
    // Views that get a click listener are looked up untyped and then cast. This lets the binding
    // keep the plain view for unbind as well as setting the typed field.
    view = Utils.findRequiredView(source, R.id.img_delete_name, "field 'imgDeleteName' and method 'onViewClicked'");
    target.imgDeleteName = Utils.castView(view, R.id.img_delete_name, "field 'imgDeleteName'", ImageView.class);
    imgDeleteNameView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.edUserName = null;
    target.imgDeleteName = null;
    target.tvCommit = null;

    // Listeners are removed because each one holds the activity, which would otherwise stay
    // reachable from these views.
    imgDeleteNameView.setOnClickListener(null);
    imgDeleteNameView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
