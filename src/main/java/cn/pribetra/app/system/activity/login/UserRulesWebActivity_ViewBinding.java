/*
 * Fills UserRulesWebActivity's WebView and title bar fields from its layout, with no click
 * handlers, and clears them again in unbind(), which throws if called a second time.
 */
package cn.pribetra.app.system.activity.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

/**
 * ButterKnife (黄油刀) 绑定 UserRulesWebActivity
 */
public class UserRulesWebActivity_ViewBinding implements Unbinder {
  private UserRulesWebActivity target;

  /**
   * The decor view is the search root, so the activity's content view must already be set, or the
   * lookups throw.
   */
  public UserRulesWebActivity_ViewBinding(UserRulesWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserRulesWebActivity_ViewBinding(UserRulesWebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.wb_user_rule, "field 'webview'", WebView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'title_bar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    UserRulesWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails the check above.
    this.target = null;

    target.webview = null;
    target.title_bar = null;
  }
}
