/*
 * Contract for sharing a string map to a Umeng platform from an Activity, optionally with an int
 * type.
 */
package cn.pribetra.app.minterface.um;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public interface IUMShare {
    void share(Activity act, SHARE_MEDIA shareMedia, HashMap<String, String> map);

    void share(Activity act, SHARE_MEDIA shareMedia, HashMap<String, String> map, int type);
}
