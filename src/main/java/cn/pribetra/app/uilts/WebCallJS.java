/*
 * Calls named JavaScript functions in the page loaded in a WebView; the result of getData is
 * handed back to the hosting NewsDetailActivity.
 */
package cn.pribetra.app.uilts;

import android.webkit.WebView;

import cn.pribetra.app.nursenews.activity.NewsDetailActivity;

/**
 * 原生调用资讯页面里的 JS 函数。
 */
public class WebCallJS {

    /**
     * 告诉页面原生端已就绪。
     */
    public static void initComplete(WebView webView) {
        // loadUrl with a javascript: URL runs the call in the current page and discards any
        // result.
        webView.loadUrl("javascript:initComplete()");
    }

    /**
     * 向页面取分享数据（JSON），交给 NewsDetailActivity.setNews。
     */
    public static void getData(final WebView webView) {
        // The callback receives the function's result as a JSON-encoded string and drops it unless
        // the WebView's context is a NewsDetailActivity.
        webView.evaluateJavascript("javascript:getData()", value -> {
            if (webView.getContext() instanceof NewsDetailActivity) {
                ((NewsDetailActivity) webView.getContext()).setNews(value);
            }
        });
    }

    public static void doShare(WebView webView) {
        webView.loadUrl("javascript:doShare()");
    }

    public static void doUp(WebView webView) {
        webView.loadUrl("javascript:doUp()");
    }

    public static void doCommentList(WebView webView) {
        webView.loadUrl("javascript:doCommentList()");
    }
}
