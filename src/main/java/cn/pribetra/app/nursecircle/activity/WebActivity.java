/*
 * Shows a web page inside the app. Callers build an Intent that carries a URL and an optional
 * title, and initUiAndListener reads both back, sets up the title bar and loads the page with
 * shared WebUtil settings and headers. The back key walks the WebView history before it closes the
 * screen. Activity results are forwarded to the UMeng share API, and the WebView cache is cleared
 * when the activity is destroyed.
 */
package cn.pribetra.app.nursecircle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.WebUtil;
import cn.pribetra.app.view.CommonTitleBar;

import com.umeng.socialize.UMShareAPI;

public class WebActivity extends BaseActivity {
    private WebView web_view;
    private String url, title;
    private CommonTitleBar titleBar;

    /**
     * The argument order here is title then url, while getStartIntent takes url then title; both
     * write the same two extra keys.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("share_title", title);
        intent.putExtra("share_url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initUiAndListener() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up and no page is loaded.
        if (bundle == null) {
            return;
        }
        url = bundle.getString("share_url");
        title = bundle.getString("share_title");
        web_view = findViewById(R.id.web_view);
        titleBar = findViewById(R.id.title_bar);
        // A null or empty title hides the title bar entirely instead of showing a blank one.
        if (TextUtils.isEmpty(title)) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setmTitle(title);
        }
        getData();
    }

    private void getData() {
        WebUtil.webSetting(web_view, this);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        web_view.loadUrl(url, WebUtil.getMapHeader());
    }

    public static Intent getStartIntent(String url, String title) {
        Intent intent = new Intent(CommonUtil.getAppContext(), WebActivity.class);
        intent.putExtra("share_url", url);
        intent.putExtra("share_title", title);
        return intent;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first, and only when there is no history left
        // does the activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void net() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebUtil.clearWebViewCache(web_view);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public String getActivityTitle() {
        return "扫码跳转的界面";
    }
}
