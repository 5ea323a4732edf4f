/*
 * Binds NewsDetailActivity's view fields by looking up each id in a root view and casting it to
 * the field's type. unbind clears those same fields once the activity no longer needs them.
 */
package cn.pribetra.app.nursenews.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.nursenews.view.CircleBottomBar;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.WindowFalse;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Uses the window's decor view as the root, so each lookup searches the whole activity layout.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butterknife's findRequiredViewAsType throws, naming the field in its message, if an id is
   * absent or the view has the wrong type, so a layout change fails here rather than later.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.activity_news_detail, "field 'parentContainer'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", CircleBottomBar.class);
    target.mFalsePopupWindow = Utils.findRequiredViewAsType(source, R.id.false_popup_window, "field 'mFalsePopupWindow'", WindowFalse.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    // stateView is bound as a plain View with no cast, so any view type under state_view is
    // accepted.
    target.stateView = Utils.findRequiredView(source, R.id.state_view, "field 'stateView'");
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.mTitleBar = null;
    target.parentContainer = null;
    target.mWebView = null;
    target.mBottomBar = null;
    target.mFalsePopupWindow = null;
    target.cardView = null;
    target.tvBuy = null;
    target.stateView = null;
  }
}
