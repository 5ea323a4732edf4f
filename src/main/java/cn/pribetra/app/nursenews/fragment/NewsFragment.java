/*
 * Runs the home news screen: a title bar, a horizontal tab strip (NewsNavBar) and a ViewPager with
 * one NewsIntoFragment per news category. When the view is created it wires the listeners, shows a
 * sign-in dialog once a day to a logged-in user, and asks the server for the newest app version,
 * offering an optional or forced download. The category list comes back from NewsFragmentPresenter
 * through notifyChangeByNewsType, which rebuilds the tabs and pages. CacheInit asks for that list
 * on every resume or visibility change until the list holds something. A tap on a tab moves the
 * pager, and each page change scrolls the strip so the selected tab sits at the centre of the
 * screen.
 */
package cn.pribetra.app.nursenews.fragment;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.CheckVersion;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.nursecircle.util.ObjUtils;
import cn.pribetra.app.nursenews.activity.SearchActivity;
import cn.pribetra.app.nursenews.adapter.SmallFragmentPagerAdapter;
import cn.pribetra.app.nursenews.base.RxBaseFragment;
import cn.pribetra.app.nursenews.bean.SignSate;
import cn.pribetra.app.nursenews.bean.TitleType;
import cn.pribetra.app.nursenews.util.HomeTitleBar;
import cn.pribetra.app.nursenews.util.IViewNewsFragment;
import cn.pribetra.app.nursenews.util.NewsFragmentPresenter;
import cn.pribetra.app.nursenews.view.NewsNavBar;
import cn.pribetra.app.nursenews.view.StatesBarView;
import cn.pribetra.app.uilts.AndroidDeviceInfo;
import cn.pribetra.app.uilts.DateUtils;
import cn.pribetra.app.uilts.DownloadAppTask;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SystemUtils;
import cn.pribetra.app.view.CommonProgressDialog;
import cn.pribetra.app.view.UpdateVersionDialog;
import cn.pribetra.app.view.dialog.SignDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewsFragment extends RxBaseFragment implements IViewNewsFragment {
    @BindView(R.id.title_bar)
    HomeTitleBar mTitleBar;
    @BindView(R.id.news_nav_bar)
    NewsNavBar mNewsNavBar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    NewsFragmentPresenter presenter;
    /**
     * Last computed scroll offset for the tab strip, reused when the selected tab's view is not
     * laid out.
     */
    private int tempMoveDistance;
    private boolean isSign = false;
    /**
     * Epoch millis at which the sign-in dialog was last shown, read back from preferences.
     */
    private long sysTimes = 0;
    private String userId;
    List<CheckBox> checkBoxes = new ArrayList<>();
    List<TextView> textViews = new ArrayList<>();
    /**
     * Category list, filled only by notifyChangeByNewsType. While it is empty, CacheInit asks the
     * presenter again.
     */
    List<TitleType> list = new ArrayList<>();
    /**
     * One page per entry of list, in the same order, rebuilt by setViewPageData.
     */
    List<Fragment> fragments = new ArrayList<>();
    private ObjectAnimator objectAnimator;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter must exist before onResume calls CacheInit. onViewCreated runs first, so
        // creating it here meets that order.
        presenter = new NewsFragmentPresenter(this, context);
        setListener();
        // The value is saved as a decimal string when the dialog is shown, so it is parsed back to
        // a long here. It defaults to "0" when nothing has been saved.
        sysTimes = Long.parseLong(SPUtils.getIntance().getString("user_singn_time", "0"));
        isSign = SPUtils.getIntance().getBoolean("user_is_sign", false);
        userId = SPUtils.getIntance().getString("user_id", "");
        // Show the sign-in dialog once per day for a logged-in user
        if (!DateUtils.isToday(sysTimes) && !userId.equals("") && signDialog == null) {
            signDialog = new SignDialog(context, 0);
            signDialog.show();
            // The time is saved as soon as the dialog is shown, not when the user signs in, so
            // closing the dialog still keeps it hidden for the rest of the day.
            SPUtils.getIntance().setString("user_singn_time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        }
        checkVersion();
    }

    private void initStatsBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            StatesBarView statsbar = new StatesBarView(context);
            LinearLayout parent = (LinearLayout) findViewById(R.id.parent);
            parent.addView(statsbar, 0);
        }
    }

    /**
     * mNewsNavBar is null when no view is bound, and then nothing is updated. The pages are
     * rebuilt only when there is at least one category.
     */
    private void notifyData() {
        if (mNewsNavBar != null) {
            mNewsNavBar.setData(list);
            if (!list.isEmpty()) {
                setViewPageData();
            }
        }
    }

    /**
     * Builds a new NewsIntoFragment for every category and sets a new adapter on the child
     * fragment manager. The index goes in as "position", which decides whether the page shows a
     * banner. The category id selects which news the page loads.
     */
    private void setViewPageData() {
        fragments.clear();
        for (int i = 0; i < list.size(); i++) {
            TitleType typeBean = list.get(i);
            NewsIntoFragment fragment = new NewsIntoFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("position", i);
            arguments.putString("id",typeBean.getId());
            fragment.setArguments(arguments);
            fragments.add(fragment);
        }
        viewpager.setAdapter(new SmallFragmentPagerAdapter(getChildFragmentManager(), fragments));

    }

    private void setListener() {
        mTitleBar.getLeftTv().setVisibility(View.GONE);
        mTitleBar.setOnLeftImageClickListener(v -> {
        });
        mTitleBar.setOnRightImage1ClickListener(v -> {
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
        });
        // A tab tap jumps to its page without animation. onPageSelected then fires and recentres
        // the strip, so the strip does not need to be scrolled here.
        mNewsNavBar.setOnItemClickListener((position, item) -> viewpager.setCurrentItem(position, false));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mNewsNavBar.setCurrentPosition(position);
                // The distance is stored so that a later page whose tab view is off screen can
                // reuse it.
                int moveDistance = getMoveDistance(position);
                tempMoveDistance = moveDistance;
                mNewsNavBar.smoothScrollBy(moveDistance, 0);
            }
        });
    }

    // Distance needed to center the selected tab on screen
    private int getMoveDistance(int position) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mNewsNavBar.getLayoutManager());
        View view = layoutManager.findViewByPosition(position);
        // findViewByPosition returns null when the tab is not laid out, for example when it is
        // scrolled off screen.
        if (view == null) {
            return tempMoveDistance;
        }
        int right = layoutManager.getDecoratedRight(view);
        int left = layoutManager.getDecoratedLeft(view);
        int width = SystemUtils.getScreenWidth(getActivity()) / 2;
        // Example: a tab with left 600 and right 800 has its centre at 700. On a 1080-pixel-wide
        // screen, half the width is 540, so the method returns 160, and smoothScrollBy(160, 0)
        // moves the strip so that the tab is centred.
        return (right + left) / 2 - width;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    /**
     * This runs when a transaction shows or hides the fragment. CacheInit is called whether hidden
     * is true or false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CacheInit();
    }

    /**
     * Asks the presenter for the categories only while none are loaded. Once the list is filled,
     * later resumes and visibility changes do nothing.
     */
    public void CacheInit() {
        if (!list.isEmpty()) {
            return;
        }
        presenter.getNewsType();
    }

    @Override
    public void onResume() {
        super.onResume();
        CacheInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending requests when the fragment is destroyed.
        presenter.unSubscribe();
    }

    private SignDialog signDialog;

    /**
     * A null or empty result is ignored, so the tabs already shown stay in place. Otherwise the
     * contents of the shared list are replaced in place and the tabs and pages are rebuilt.
     */
    @Override
    public void notifyChangeByNewsType(List<TitleType> list) {
        if (list == null || list.isEmpty()) {
            return;
        } else {
            if (this.list != null) {
                this.list.clear();
                this.list.addAll(list);
                notifyData();
            }
        }

    }

    SignSate value;
    boolean nowIsSign;

    /**
     * Keeps the whole sign-in state. nowIsSign becomes true when the last entry of checkin_log is
     * positive, and this method never sets it back to false. The first ten characters of
     * last_checkin are stored in preferences under "today".
     */
    @Override
    public void notifyChangeBySign(SignSate value) {
        this.value = value;
        if (value == null)
            return;
        List<Integer> checkin_log = value.getCheckin_log();
        if (checkin_log.get(checkin_log.size()-1)>0)
        {
            nowIsSign=true;
        }
        String last_checkin = value.getLast_checkin();
        if (last_checkin != null)
            SPUtils.getIntance().putShareData("today", last_checkin.substring(0, 10), true);
    }

    boolean is_show_sign_window;

    /**
     * Sends the installed version name to the server, or "0" when it cannot be read.
     */
    private void checkVersion() {
        String androidVersion;
        if (ObjUtils.isEmpty(AndroidDeviceInfo.getAppVersionName())) {
            androidVersion = "0";
        } else {
            androidVersion = AndroidDeviceInfo.getAppVersionName();
        }
        ApiFactory.getInstance().checkVersion(androidVersion, "").compose(RxSchedulers.io_main()).
                subscribe(new Observer<Data<CheckVersion>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Data<CheckVersion> value) {
                        if (value == null) {
                            return;
                        }
                        // Any failure while reading the response or building the dialogs, such as
                        // a null value.data, is caught and printed, so the fragment stays open.
                        try {
                            LogFactory.test("当前版本号:" + androidVersion + "后台返回版本号：" + value.data.getVersion() + "，更新方式 " + value.data.getIsUpdate());
                            int isUpdate = value.data.getIsUpdate();
                            UpdateVersionDialog dialog = new UpdateVersionDialog(getActivity(), value.data.getVersion());
                            // A tap on update closes an optional-update dialog but leaves a forced
                            // one open. The download progress dialog can be cancelled only for an
                            // optional update, and cancelling it cancels the download task.
                            dialog.setOnUpdatelickListener(() -> {
                                if (isUpdate == 0) {
                                    dialog.dismiss();
                                }
                                final CommonProgressDialog progressDialog = new CommonProgressDialog(getActivity());
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setTitle("正在下载");
                                progressDialog.setMessage("正在下载");
                                progressDialog.setIndeterminate(true);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialog.setCancelable(isUpdate == 0);
                                final DownloadAppTask downloadTask = new DownloadAppTask(getActivity(), progressDialog);
                                downloadTask.execute(value.data.getApkUrl());
                                progressDialog.setOnCancelListener(dialog1 -> downloadTask.cancel(true));
                            });
                            // isUpdate 0 shows an optional update and 1 shows a forced one. Any
                            // other value shows no dialog.
                            if (isUpdate == 0) {
                                dialog.show();
                                dialog.setForceUpdate(false);
                            } else if (isUpdate == 1) {
                                dialog.show();
                                dialog.setForceUpdate(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed version check is ignored and shows nothing.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void setAllCheckBoxNotEnabled() {
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setEnabled(false);
        }
    }

    @Override
    public String getPageTitle() {
        // The page title is whatever text the title bar currently shows.
        return mTitleBar.getTitle();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
