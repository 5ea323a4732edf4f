/*
 * Empty subclass of the Umeng WeChat callback activity; all handling is inherited.
 */
package cn.pribetra.app.jiankang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
