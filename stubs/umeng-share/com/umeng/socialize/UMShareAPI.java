// Stand-in for Umeng Share's UMShareAPI: third-party login and the share result hand-off.
// There is no QQ/WeChat/Weibo here: getPlatformInfo answers onStart and then onError (no
// identity), unless a test has given the platform an identity with setTestIdentity, in which case
// onComplete receives that map (keys as the app reads them: openid, unionid, uid, name, iconurl,
// gender, access_token). Answers are posted on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {

    /** The action code passed to UMAuthListener for getPlatformInfo. */
    public static final int ACTION_GET_PROFILE = 2;

    private static final Map<SHARE_MEDIA, Map<String, String>> IDENTITIES = new EnumMap<>(SHARE_MEDIA.class);
    private static UMShareAPI instance;

    /** Test hook: the identity getPlatformInfo returns for a platform; null removes it. */
    public static void setTestIdentity(SHARE_MEDIA platform, Map<String, String> identity) {
        if (identity == null) {
            IDENTITIES.remove(platform);
        } else {
            IDENTITIES.put(platform, identity);
        }
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> identity = IDENTITIES.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identity != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, identity);
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("没有可用的" + platform.getShowWord() + "账号"));
                }
            }
        });
    }

    /** Results of the platform apps come back here; shares are answered directly, so nothing is waiting. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
