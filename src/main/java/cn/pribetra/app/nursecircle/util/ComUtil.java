/*
 * Submits user reports and checks whether a user code is stored. Report sends the reason, content,
 * state, data id and url. On success it shows a toast and closes the calling Activity, and it
 * dismisses the progress dialog in onFinal. Both checkLogin methods treat an empty user_code as
 * logged out, and the Context version also opens the login flow.
 */
package cn.pribetra.app.nursecircle.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.nursenews.activity.ComStartActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;

import io.reactivex.disposables.Disposable;

public class ComUtil {

    public static void Report(final Activity context, String reason, String content, String state, String dataId, String url, final ProgressDialog dialog) {
        ApiFactory.getInstance().postPeople(reason, content, state, dataId,url)
                .compose(RxSchedulers.<BEAN>io_main())
                .subscribe(new ComObserver2<BEAN>() {

                    @Override
                    public void onSuccess(BEAN beanBean) {
                        CommonUtil.showSingleToast("举报成功");
                        // The report screen closes only on success; after a failure the user stays
                        // on it.
                        context.finish();
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // The dialog is dismissed here in onFinal rather than in onSuccess, so the
                        // caller should already have shown it.
                        dialog.dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    public static boolean checkLogin() {
        String user_code = SPUtils.getIntance().getShareData("user_code",false);
        // Returns true when no user_code is stored, meaning the user is not logged in.
        return TextUtils.isEmpty(user_code);
    }
    public static boolean checkLogin(Context context){
        String user_code = SPUtils.getIntance().getShareData("user_code",false);
        if (TextUtils.isEmpty(user_code)) {
            // Sends the user to login before returning true, so callers only need to return.
            ComStartActivity.errorToLogin(context);
            return true;
        }
        return false;
    }
}
