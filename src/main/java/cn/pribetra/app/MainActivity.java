/*
 * Hosts the main screen's five tab fragments and switches between them through a bottom
 * RadioGroup. The starting tab comes from the "homeTag" intent extra, both on create and whenever
 * the activity receives a new intent, and a GoHome event returns the user to the first tab. A
 * freeze state stored at login, or a FreezeUser event, opens a freeze dialog, and only one such
 * dialog is shown at a time. net() loads the customer service contact used by that dialog.
 */
package cn.pribetra.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.GoHome;
import cn.pribetra.app.entity.evenbus.FreezeUser;
import cn.pribetra.app.nursecircle.fragment.CircleFragment;
import cn.pribetra.app.nursenews.fragment.NewsFragment;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.fragment.learn.LearnFragment;
import cn.pribetra.app.system.fragment.min.MinFragment;
import cn.pribetra.app.system.fragment.one.HomeFragment;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.dialog.FreezeUserDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

/**
 * 主界面：选课、学习、资讯、护士圈、我的 五个底部标签。
 */
public class MainActivity extends BaseActivity {
    /**
     * Values for the "homeTag" extra; they index tabIds and fragments, so 3 selects the circle tab
     * and 4 the mine tab.
     */
    public static final int HOME_TAG_CIRCLE = 3;
    public static final int HOME_TAG_MINE = 4;

    /**
     * fragments and tabIds are parallel arrays: index i of one belongs to index i of the other, so
     * both must be reordered together. Each fragment is created once and reused whenever its tab
     * is checked again.
     */
    private final Fragment[] fragments = {new HomeFragment(), new LearnFragment(), new NewsFragment(),
            new CircleFragment(), new MinFragment()};
    private final int[] tabIds = {R.id.rb_main_home, R.id.rb_main_learn, R.id.rb_main_news,
            R.id.rb_main_circle, R.id.rb_main_mine};
    private RadioGroup rgMain;
    /**
     * Starts at -1, which matches no index, so the first check always shows a fragment.
     */
    private int currentTab = -1;
    private FreezeUserDialog freezeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUiAndListener() {
        rgMain = findViewById(R.id.rg_main);
        // RadioGroup.check() reports the same change twice; a tab is shown once.
        rgMain.setOnCheckedChangeListener((group, checkedId) -> {
            // Finds the index of the checked button; the i != currentTab test is what drops the
            // duplicate callback.
            for (int i = 0; i < tabIds.length; i++) {
                if (tabIds[i] == checkedId && i != currentTab) {
                    currentTab = i;
                    addFragment(fragments[i], R.id.fl_main_content);
                }
            }
        });
        // Must run after the listener is set, or the initial check would show no fragment; without
        // the extra, tab 0 is chosen.
        showTab(getIntent());
        // 登录时记录的冻结状态：-1 永久冻结，-2 限时冻结
        int status = SPUtils.getIntance().getInt("status");
        if (status == -1 || status == -2) {
            // A permanent freeze passes 0 as the time; a limited freeze passes the stored
            // lockTime.
            showFreeze(status == -1 ? 0 : SPUtils.getIntance().getLong("lockTime"));
        }
    }

    /**
     * 一次只显示一个冻结提示，再来的冻结消息不会叠出第二个。
     */
    private void showFreeze(long times) {
        if (freezeDialog == null || !freezeDialog.isShowing()) {
            freezeDialog = new FreezeUserDialog(this, times);
            freezeDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Selecting through the RadioGroup swaps the fragment only when the requested tab differs
        // from the current one.
        showTab(intent);
    }

    private void showTab(Intent intent) {
        // The extra indexes tabIds directly, so it must lie between 0 and 4.
        rgMain.check(tabIds[intent.getIntExtra("homeTag", 0)]);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void goHome(GoHome goHome) {
        // Goes through the same listener, so nothing is re-added if the first tab is already
        // showing.
        rgMain.check(tabIds[0]);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void freezeUser(FreezeUser freezeUser) {
        showFreeze(freezeUser.getTimes());
    }

    /**
     * 客服电话和微信，冻结提示的"联系客服"要用（冻结时"我的"标签打不开）。
     */
    @Override
    protected void net() {
        ApiFactory.getInstance().customerService("0").compose(RxSchedulers.io_main())
                .subscribe(new MinFragment.ServiceContactObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to addDisposables so the activity keeps track of
                        // this request.
                        addDisposables(d);
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "首页";
    }
}
