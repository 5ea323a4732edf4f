/*
 * Posts a reply built from the topic_id, content and reply_to extras of an intent, and when the
 * request fails asks the user in the current activity whether to retry. A confirmed retry reuses
 * the same intent, so it can repeat until the request succeeds or the user cancels.
 */
package cn.pribetra.app.nursecircle.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.uilts.CommonUtil;

import io.reactivex.disposables.Disposable;

/**
 * Describe : 发表回复的网络工具类
 */
public class ReplyUtil {


    public void sendDataToCicle(final Intent intent) {
        String topicId = intent.getStringExtra("topic_id");
        String content = intent.getStringExtra("content");
        String replyTo = intent.getStringExtra("reply_to");

        ApiFactory.getInstance()
                .createComment(topicId, content, replyTo)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<BEAN>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BEAN bean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent handler runs first; the retry dialog is offered afterwards,
                        // with the original intent kept in the closure.
                        super.onError(e);
                        notifyDialog(intent);
                    }
                });
    }

    private void notifyDialog(final Intent intent) {
        Activity activity = CommonUtil.getAppContext().getCurrentActivity();
        // With no current activity, or one that is finishing, there is nothing to attach the
        // dialog to, so the failed reply is dropped without a retry prompt.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("回复失败，是否重试");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resends with the same extras, which may open this dialog again.
                        sendDataToCicle(intent);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
