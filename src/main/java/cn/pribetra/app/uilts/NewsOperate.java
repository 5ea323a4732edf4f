/*
 * Static helpers that send share and comment requests for an article. Each request is subscribed
 * through RxSchedulers.io_main, and its Disposable is handed to the calling BaseActivity, which
 * holds it. Results are reported by toast and EventBus.
 */
package cn.pribetra.app.uilts;

import android.content.Intent;
import android.text.TextUtils;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.eventbus.NewsRefresh;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.view.WindowFalse;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class NewsOperate {

    public static void share(BaseActivity activity, String id) {
        if (CommonUtil.checkLogin()) {		//没登录的弹出登录
            // When checkLogin returns true, LoginActivity is opened with login_tag set and no
            // share request is sent.
            Intent intent = new Intent();
            intent.putExtra("login_tag", true);
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {	//登录
            // The share is recorded with isCancel "0" for the stored user; the server reply is
            // ignored.
            final HashMap<String, String> map = new HashMap<>();
            map.put("articleId", id);
            map.put("method", "share");
            map.put("isCancel", String.valueOf(0));
            map.put("userId", SPUtils.getIntance().getUserId());

            ApiFactory.getInstance().operate(map).compose(RxSchedulers
                    .<Data>io_main()).subscribe(new ComObserver<Data>() {
                @Override
                public void onSubscribe(Disposable d) {
                    activity.addDisposables(d);
                }

                @Override
                public void onNext(Data value) {
                }
            });
        }
    }

    public static void comment(String NewsId, String content, String userId,
			   final BaseActivity tag,final  WindowFalse window){
		// Without an article id the user gets a toast and no request is made.
		if (TextUtils.isEmpty(NewsId)) {
			CommonUtil.showSingleToast("未获取到文章的唯一标识");
			return ;
		}
		ApiFactory.getInstance().comment(NewsId,userId,content).compose(RxSchedulers
				.<Data>io_main()).subscribe(new ComObserver<Data>() {
			@Override
			public void onSubscribe(Disposable d) {
				tag.addDisposables(d);
			}
			@Override
			public void onNext(Data value) {
				// On success the input box is cleared, the window restored, and a NewsRefresh
				// event posted so subscribers can reload.
				CommonUtil.showSingleToast("评论成功");
				window.getEdit().setText("");
				window.restore();
				EventBus.getDefault().post(new NewsRefresh());
			}
		});
	}
}
