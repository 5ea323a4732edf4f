/*
 * Shows a web page whose address and title-bar text come from the launching intent's "share_url"
 * and "share_title" extras.
 */
package cn.pribetra.app.system.activity.login;

import android.webkit.WebView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.view.CommonTitleBar;

/**
 * 用户协议界面
 */
public class UserRulesWebActivity extends BaseActivity {

    @BindView(R.id.wb_user_rule)
    WebView        webview;
    @BindView(R.id.common_title)
    CommonTitleBar title_bar;

    private String title;
    private String url;

    @Override
    protected void initUiAndListener() {
        // Both extras are read as they are, and the title bar's right element is hidden before the
        // page loads.
        url=getIntent().getStringExtra("share_url");
        title=getIntent().getStringExtra("share_title");
        title_bar.setRightShowOrHide(false);
        title_bar.setmTitle(title);
        webview.loadUrl(url);
    }

    @Override
    protected void net() {

    }

    @Override
    public String getActivityTitle() {
        return "用户协议";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_rules;
    }
}
