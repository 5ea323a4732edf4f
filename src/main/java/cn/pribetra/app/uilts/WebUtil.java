/*
 * Configures the WebView that shows the app's pages and supplies what loading them needs.
 * webSetting turns on JavaScript, DOM storage and wide-viewport layout, and registers an
 * AllWebInterface bound to the given activity. clearWebViewCache empties the cache only while a
 * view is still attached. getMapHeader builds the request headers from the stored user id and
 * token.
 */
package cn.pribetra.app.uilts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.pribetra.app.api.AllWebInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView 的统一设置。
 */
public class WebUtil {

    /**
     * 页面调用原生的桥对象名：页面里用 window.android.nativeCallback(msg, data)。
     */
    public static final String JS_BRIDGE_NAME = "android";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void webSetting(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pages reach the bridge under JS_BRIDGE_NAME, and the tests read it back from the WebView
        // by that same name, so both sides must use the same string.
        webView.addJavascriptInterface(new AllWebInterface(activity), JS_BRIDGE_NAME);
    }

    /**
     * 清除页面缓存；界面销毁时视图可能已解绑（null），此时跳过。
     */
    public static void clearWebViewCache(WebView webView) {
        if (webView != null) {
            webView.clearCache(true);
        }
    }

    /**
     * 加载页面时附带的请求头：当前用户。
     */
    public static Map<String, String> getMapHeader() {
        Map<String, String> header = new HashMap<>();
        // Both values are read from SPUtils on each call, so a map built before a login or logout
        // keeps the old user; build a new map for each load.
        header.put("userId", SPUtils.getIntance().getString("user_id"));
        header.put("token", SPUtils.getIntance().getString("token"));
        return header;
    }
}
