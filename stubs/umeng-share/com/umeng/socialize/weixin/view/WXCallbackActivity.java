// Stand-in for Umeng Share's WXCallbackActivity, the activity WeChat returns to after a share or
// login. With no WeChat here there is nothing to hand on, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
