/*
 * Static helpers that send the user back to the login screen after a failed or missing login, and
 * one that adds a user to the block list. Each login redirect shows a toast, blanks the stored
 * "user_code" and starts LoginActivity. The overloads differ only in whether the launch clears the
 * stack into a new task. blackList checks login first and closes the caller's dialog on both
 * paths.
 */
package cn.pribetra.app.nursenews.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;

import io.reactivex.disposables.Disposable;

public class ComStartActivity {

    /**
     * Delegates to the String overload, so this path also launches login with the new-task flags.
     */
    public static void errorToLogin(Context context) {
        errorToLogin(context,"");
    }

    /**
     * Uses startActivityNewTask, so it works from a non-Activity context such as an Application
     * context.
     */
    public static void errorToLogin(Context context, String sss) {
        CommonUtil.showSingleToast("此账号未登录或登录凭证失败");
        SPUtils.getIntance().putShareData("user_code", "", false);//清空USER_CODE
        startActivityNewTask(context, new Intent(context, LoginActivity.class));
    }

    /**
     * Starts LoginActivity with a plain startActivity and no task flags, so the caller's context
     * must be able to start an activity directly.
     */
    public static void errorToLogin(Context context,int i) {
        CommonUtil.showSingleToast("此账号未登录或登录凭证失败");
        SPUtils.getIntance().putShareData("user_code", "", false);//清空USER_CODE
        context.startActivity(new Intent(context, LoginActivity.class));
    }
    /**
     * 开启新的task
     *
     * @param context 上下文
     * @param intent  意图
     */
    public static void startActivityNewTask(Context context, Intent intent) {
        // 如果存在就清空
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 如果task不存在，就会新创建一个
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * When CommonUtil.checkLogin() returns true, the user is sent to login and the dialog is
     * closed without making the request.
     */
    public static void blackList(Context context, String followeeId, Dialog dialog) {
        if(CommonUtil.checkLogin()){
            errorToLogin(context);
            CommonUtil.closeDialog(dialog);
            return;
        }

        // RxSchedulers.io_main runs the request off the main thread and delivers callbacks on it,
        // so toasting and closing the dialog here touch the UI safely.
        ApiFactory.getInstance().addBlackList(followeeId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Object res) {
                        CommonUtil.showSingleToast("屏蔽成功");
                    }

                    @Override
                    public void onFinal() {
                        CommonUtil.closeDialog(dialog);
                    }
                });
    }

}
