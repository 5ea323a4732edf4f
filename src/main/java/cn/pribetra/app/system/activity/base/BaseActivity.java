/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, adds the activity to the
 * application's list, binds views, enables left-edge swipe-back, registers on EventBus and styles
 * the status bar. It then creates the disposable container and calls initUiAndListener and net, in
 * that order, so subclass setup runs after views are bound and before network work. onResume and
 * onPause report page start and end to Umeng and keep isVisible current, and onDestroy undoes the
 * registrations and disposes tracked subscriptions. A touch outside a focused input hides the
 * keyboard, and addFragment shows one fragment at a time in a container.
 */
package cn.pribetra.app.system.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pribetra.app.R;
import cn.pribetra.app.app.HjApplication;
import cn.pribetra.app.entity.evenbus.FreezeUser;
import cn.pribetra.app.entity.evenbus.LoginHint;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.StatusBarUtil;
import cn.pribetra.app.uilts.SystemUtils;
import cn.pribetra.app.view.dialog.LoginHintDialog;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public abstract class BaseActivity extends PermissionActivity {
    /**
     * 网络请求标志
     */
    public int page;
    /**
     * Subclasses may set this. If it exists at onResume, cancelling it clears every tracked
     * disposable, so backing out of the dialog abandons all in-flight requests.
     */
    public Dialog loadDialog;
    public int pageNo = 1;
    public int pageSize = 10;
    public int num = 15;
    /**
     * Set true in onResume and false in onStop rather than onPause, so it stays true while the
     * activity is paused but still visible.
     */
    public boolean isVisible = false;
    public boolean isNetFuctionRequested = false;
    public Context mContext;
    /**
     * 控制上下文管理器
     */
    private CompositeDisposable disposables;
    protected SwipeBackLayout mSwipeBackLayout;
    /**
     * fragment 管理器
     */
    private FragmentManager fragmentManager;
    /**
     * Fragments passed to addFragment. The list is created lazily on the first call and dropped in
     * onDestroy, and a fragment is appended only when it is not yet added.
     */
    private ArrayList<Fragment> mFragments;
    private HashMap<String, Fragment> fragmentHashMap;
    /**
     * 控制弹窗
     */
    private LoginHintDialog dialog;
    /**
     * Binding made in onCreate and released in onDestroy; onDestroy calls unbind without a null
     * check, so it relies on onCreate having reached the bind call.
     */
    private Unbinder bind;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would not exist yet.
        setContentView(getLayoutId());
        mContext = this;
        // Paired with HjApplication.removeActivity in onDestroy.
        HjApplication.addActivity(this);
        bind = ButterKnife.bind(this);

        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        fragmentManager = getSupportFragmentManager();

        // The guard avoids a second register call for the same subscriber, which greenrobot
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Translucency and root-view fitting are applied first; only then are the status bar icons
        // switched to dark.
        setStatusBar();
        changStatusIconColor(true);

        // Must exist before initUiAndListener and net run, because subclasses call addDisposables
        // from them (FlashScreenActivity's net does).
        disposables = new CompositeDisposable();
        initUiAndListener();
        net();
    }



    /**
     * 冻结消息
     * @param freezeUser //冻结user
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void freezeUser(FreezeUser freezeUser) {
        freezeUser.getTimes();
    }


    /**
     * 重新登录
     * @param loginHint //重新登录提醒
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginHint(LoginHint loginHint) {
        LogFactory.test("重新登录弹出框被调用");
        // The dialog is created once and reused, and the isShowing check means repeated LoginHint
        // events still show only one dialog.
        if (dialog == null) {
            dialog = new LoginHintDialog(mContext);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        LogFactory.test("重新登录弹出框只调用了一次=====>");
    }



    protected abstract void initUiAndListener();
    protected abstract void net();
    protected abstract int getLayoutId();
    public abstract String getActivityTitle();




    /**
     * 启动Activity for result
     * @param targetActivity
     * @param requestCode
     */
    public void startActivityForResult(Class<?> targetActivity, int requestCode){
        // Plain explicit intent with no extra flags, unlike startActivity(Class), which goes
        // through the single-top path.
        Intent intent = new Intent();
        intent.setClass(this,targetActivity);
        startActivityForResult(intent,requestCode);
    }
    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * 启动Activity
     * @param targetActivity
     * @param bundle
     */
    public void startActivity(Class<?> targetActivity, Bundle bundle){
        Intent intent = new Intent();
        intent.setClass(this,targetActivity);
        // A null bundle is allowed and simply adds no extras.
        if (bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 启动 Activity
     *
     * @param targetActivity
     */
    public void startActivity(Class<?> targetActivity) {
        // Unlike the two-argument overload, this adds FLAG_ACTIVITY_SINGLE_TOP, so if the target
        // is already on top it receives onNewIntent instead of a new instance being created.
        Intent intent = new Intent(this, targetActivity);
        startActivitySingleTop(intent);
    }

    /**
     * 启动 SingleTop Activity.
     *
     * @param intent the intent
     */
    public void startActivitySingleTop(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Calls super directly so the flagged intent goes straight to the framework's
        // startActivity.
        super.startActivity(intent);
    }

    public Context getContext() {
        return this;
    }

    /**
     * Disposables.
     */
    public void addDisposables(Disposable disposable) {
        // Subscriptions registered here are disposed by onDestroy and by cancelling loadDialog.
        disposables.add(disposable);
    }

    public void removeDisposables(Disposable disposable) {
        // CompositeDisposable.remove also disposes the subscription; it does not just stop
        // tracking it.
        disposables.remove(disposable);
    }

    public void clearDisposables() {
        // clear disposes everything held but leaves the container usable, so addDisposables keeps
        // working after a cancelled dialog.
        disposables.clear();
    }




    /**
     * Umeng 页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        // A null or empty title skips Umeng page tracking, and onPause checks the same title, so
        // page start and end stay paired.
        String title = getActivityTitle();
        if (!TextUtils.isEmpty(title)){
            MobclickAgent.onPageStart(title);
        }
        MobclickAgent.onResume(this);
        Log.d("BaseActivity",getClass().getSimpleName() +"");
        if (loadDialog != null) {
            // The listener is reattached on every resume. Cancelling clears all tracked
            // disposables, not only the request the dialog was shown for.
            loadDialog.setOnCancelListener(dialog -> {
                try {
                    clearDisposables();
                } catch (Exception e) {
                  LogFactory.test(e.toString());
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String title = getActivityTitle();
        if (!TextUtils.isEmpty(title)){
            MobclickAgent.onPageEnd(title);
        }
        MobclickAgent.onPause(this);
    }

    //activity
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HjApplication.removeActivity(this);
        // Pending subscriptions are disposed before views are unbound, so callbacks arriving later
        // do not reach bound views.
        clearDisposables();
        bind.unbind();
        EventBus.getDefault().unregister(this);
        fragmentHashMap = null;
        mFragments = null;
    }


    /**
     * dispatchTouchEvent在 Activity 时里进行事件的分发。
     * Activity 的 dispatchTouchEvent源码如下
     *     public boolean dispatchTouchEvent(MotionEvent ev) {
     *           if (ev.getAction() == MotionEvent.ACTION_DOWN) {
     *                 onUserInteraction();
     *            }
     *            if (getWindow().superDispatchTouchEvent(ev)) {//将事件传递给window,如果window 继续将事件传递给ViewGroup;否则继续执行当前的逻辑
     *                     return true;
     *             }
     *            return onTouchEvent(ev);
     *     }
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. If the keyboard is hidden, returning true consumes that
        // touch, so the tap that dismisses the keyboard does not also reach the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (SystemUtils.isShouldHideKeyboard(v,ev)){
                if (SystemUtils.hideKeyboard(v.getWindowToken(),mContext)){
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 默认通过该方法初始化状态栏，子类可重写该方法，更改状态栏颜色.
     *
     */
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentStatus(this);//布局的顶部将延伸到状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);// activity的布局根View设置 android:fitsSystemWindows 属性
        StatusBarUtil.setStatusBarDarkTheme(this, true);//设置状态栏深色主题
    }
    /**
     * 处理修改 状态栏字体颜色
     */
    public void changStatusIconColor(boolean darkmode) {
        // From Android 6.0 the light-status-bar bit on the decor view controls icon colour; other
        // visibility bits are preserved by OR-ing it in or masking it out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            final View decorView = getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // 修改安卓6.0以上状态栏字体颜色
            if (darkmode) {
                vis |= option;
            } else {
                vis &= ~option;
            }
            decorView.setSystemUiVisibility(vis);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 修改6.0以下状态栏字体颜色
            if (MIUISetStatusBarLightMode(this, darkmode)
                    || FlymeSetStatusBarLightMode(this, darkmode)) {
                // Translucency is reapplied only when a vendor hook succeeded. Because of ||, the
                // Flyme hook runs only if the MIUI hook returned false.
                StatusBarUtil.setTranslucentStatus(this);
            }
            // In dark mode the bar is set to white on every pre-6.0 device, whether or not a
            // vendor hook succeeded.
            if (darkmode) {
                StatusBarUtil.setStatusBarColor(this,R.color.white);
            }
        }
    }
    /**
     * 修改小米的状态栏字体颜色
     * @param activity
     * @param darkmode
     * @return
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        // Stays false unless every reflective step succeeds; any exception, such as the class
        // being absent on other ROMs, is swallowed and reported as false.
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams
                        .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The static flag value is read through reflection, since the class is not in the
                // public SDK.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags",
                        int.class, int.class);
                if (darkmode) {
                    // Both calls pass the flag as the second argument and either the flag or 0 as
                    // the first, turning that one bit on or off.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }
    /**
     * 修改魅族状态栏字体颜色
     * @param activity
     * @param darkmode
     * @return
     */
    private static boolean FlymeSetStatusBarLightMode(Activity activity,
                                                      boolean darkmode) {
        // Same pattern as the MIUI hook: false unless the hidden fields exist and the updated
        // attributes are written back.
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow()
                        .getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is a static field, so it is read with a null instance; meizuFlags is
                // read from this window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the params back is what makes the window apply the changed flags;
                // editing lp alone has no effect.
                activity.getWindow().setAttributes((lp));
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }



    /***
     * fragment
     */
    public synchronized void addFragment(Fragment fragment,int layoutId){
        if (mFragments == null){
            mFragments = new ArrayList<>();
        }
        // Every tracked fragment that is added gets hidden, including the requested one; null
        // entries are skipped.
        for (Fragment fragment1 : mFragments) {
            if (fragment1 == null) {
                continue;
            }
            if (fragment1.isAdded()) {
                // commitAllowingStateLoss lets the change run even after onSaveInstanceState, at
                // the cost of the change being lost if state is later restored.
                fragmentManager.beginTransaction().hide(fragment1).commitAllowingStateLoss();
            }
        }
        // A new fragment is tracked and added into the layoutId container; an already added one is
        // just shown again, which undoes the hide above.
        if (!fragment.isAdded()){
            mFragments.add(fragment);
            fragmentManager.beginTransaction().add(layoutId,fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

}
