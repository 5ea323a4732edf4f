/*
 * Runs one lifecycle for each subclass: onCreate prepares content, bindings, EventBus and the
 * disposable set before any subclass hook runs, and onDestroy tears them down again. Each page is
 * registered with HjApplication while it is alive. LoginHint events raise at most one dialog at a
 * time, and onResume and onPause report page start and end by title.
 */
package cn.pribetra.app.nursecircle.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.app.HjApplication;
import cn.pribetra.app.entity.evenbus.LoginHint;
import cn.pribetra.app.view.dialog.LoginHintDialog;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 圈子详情类页面的基类：设置布局、绑定ButterKnife、注册EventBus，先initUiAndListener再refreshData；
 * 分页参数page（从1开始）和每页条数num，订阅交给addDisposables，页面销毁时一起取消。
 */
public abstract class BaseAct2 extends AppCompatActivity {
    public int page = 1;
    public int num = 15;
    private CompositeDisposable disposables;
    private Unbinder bind;
    private LoginHintDialog loginHintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before ButterKnife.bind, which looks up the views inside it.
        setContentView(getLayoutId());
        HjApplication.addActivity(this);
        bind = ButterKnife.bind(this);
        // Guarded because registering a subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created before the hooks, since initUiAndListener and refreshData may already subscribe
        // and call addDisposables.
        disposables = new CompositeDisposable();
        initUiAndListener();
        refreshData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initUiAndListener();

    protected abstract void refreshData(Bundle savedInstanceState);

    public abstract String getActivityTitle();

    public Activity getActivity() {
        return this;
    }

    public void addDisposables(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 账号在其他设备登录，弹出重新登录提示（只弹一个）。
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginHint(LoginHint loginHint) {
        // Created on the first event and reused; a later event shows it again only after it was
        // dismissed.
        if (loginHintDialog == null) {
            loginHintDialog = new LoginHintDialog(this);
        }
        if (!loginHintDialog.isShowing()) {
            loginHintDialog.show();
        }
    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        String title = getActivityTitle();
        // Untitled pages skip page tracking but still report the session through onResume.
        if (!TextUtils.isEmpty(title)) {
            MobclickAgent.onPageStart(title);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        String title = getActivityTitle();
        if (!TextUtils.isEmpty(title)) {
            MobclickAgent.onPageEnd(title);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HjApplication.removeActivity(this);
        // Pending requests are cancelled here, so their callbacks cannot run against views that
        // unbind() is about to clear.
        disposables.clear();
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }
}
