/*
 * Umeng share listener that reports the outcome with toasts: success on onResult, failure on
 * onError, and nothing on start or cancel. The int constants name type codes that callers can
 * pass; the activity, id and type are kept from the constructor.
 */
package cn.pribetra.app.minterface.um;

import android.app.Activity;

import cn.pribetra.app.uilts.CommonUtil;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MyUMShareListener implements UMShareListener {

    public final static int SIGNE = 1111;
    public final static int NEWS = 1;
    public final static int TOPIC = 2;
    public final static int TOPIC2 = 3;
    public final static int DOINGS = 1125;
    public final static int VIDEO = 1225;
    public final static int NULL = 0;

    private final String id_;
    private final Activity activity;
    private final int type;

    public MyUMShareListener(Activity activity, String id_, int type) {
        this.id_ = id_;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        //分享开始的回调
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if(type == 2){

        }
        // The success toast appears for every type.
        CommonUtil.showSingleToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // An error with a null Throwable shows no toast.
        if (t != null) {
            CommonUtil.showSingleToast(activity,"分享失败");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
