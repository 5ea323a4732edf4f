/*
 * Hosts the circle screen: a gallery of subjects, a banner, a search box, a publish button and
 * three tabbed CircleTopicFragment lists. Pull-to-refresh, the Refrsh event and returning from the
 * publish screen all route through onRefresh to whichever tab is selected. refreshData reloads the
 * gallery from the network, falling back to an ACache copy on error. The fragment listens on
 * EventBus only between onStart and onStop.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.RefrshControler;
import cn.pribetra.app.minterface.AppBarStateChangeListener;
import cn.pribetra.app.nursecircle.activity.NewSearchActivity;
import cn.pribetra.app.nursecircle.activity.PublishDynamicActivity;
import cn.pribetra.app.nursecircle.adapter.SharePagerAdapter;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.SubjectParent;
import cn.pribetra.app.nursecircle.eventbus.Refrsh;
import cn.pribetra.app.nursecircle.util.SwipeUtil;
import cn.pribetra.app.nursecircle.view.CircleBanner;
import cn.pribetra.app.nursecircle.view.CircleTitleBar;
import cn.pribetra.app.nursecircle.view.HomeNurseGallery;
import cn.pribetra.app.nursecircle.view.MessageNotify;
import cn.pribetra.app.nursecircle.view.SearchLayout;
import cn.pribetra.app.nursenews.base.BaseFragment1;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.ACache;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.TabUitl;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用途 : 圈子
 */

public class CircleFragment extends BaseFragment1 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Children in tab order; index i must match titles[i], because onRefresh and onActivityResult
     * look fragments up by the selected tab position.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    String[] titles = new String[]{"最新", "榜单", "同城"};
    @BindView(R.id.banner)
    CircleBanner banner;
    @BindView(R.id.gallery)
    HomeNurseGallery gallery;
    private SharePagerAdapter adapter;
    @BindView(R.id.title_bar)
    CircleTitleBar titleBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.search_layout)
    SearchLayout searchLayout;
    @BindView(R.id.message_notify)
    MessageNotify messageNotify;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private ACache aCache;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    /**
     * 用于刷新数据
     */
    @Override
    protected void refreshData(Bundle data) {
        // The gallery is reloaded from the network and the banner is refreshed; the tab lists are
        // not touched here.
        galleryData();
        banner.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initUiAndListener() {
        aCache = ACache.get(context);
        SwipeUtil.init(swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        // Pull-to-refresh is enabled only while the app bar is fully expanded, so the swipe
        // gesture does not fight with collapsing or expanding the header.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });

        // Parameters for the second tab: hot=1 and position=102.
        HashMap<String, String> params_state = new HashMap<>();
        params_state.put("hot", String.valueOf(1));
        params_state.put("position", String.valueOf(102));

        // Parameters for the third tab. The city is read once here, but CircleTopicFragment
        // replaces it with the stored location on each request when position is 103.
        HashMap<String, String> params_city = new HashMap<>();
        params_city.put("city", SPUtils.getIntance().getShareData("location", false));
        params_city.put("circle", String.valueOf(1));
        params_city.put("position", String.valueOf(103));


        // The first tab is created without arguments, so it requests with no extra params.
        CircleTopicFragment fragment_origin = CircleTopicFragment.newInstance();
        CircleTopicFragment fragment_today = CircleTopicFragment.newInstance(params_state);
        CircleTopicFragment fragment_city = CircleTopicFragment.newInstance(params_city);
        fragments.add(fragment_origin);
        fragments.add(fragment_today);
        fragments.add(fragment_city);
        adapter = new SharePagerAdapter(getChildFragmentManager(), fragments, titles);
        TabUitl.showTabTextAdapteIndicator(tabLayout);
        // A limit equal to the title count (3) keeps every tab page alive, so switching tabs does
        // not recreate the lists.
        viewpager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewpager);
        viewpager.setAdapter(adapter);
        titleBar.getBack().setVisibility(View.GONE);

        // Publish button. When CommonUtil.checkLogin() returns true, the login screen opens and
        // publishing stops there.
        titleBar.setOnClickImage_1_Listener(v -> {

            if (CommonUtil.checkLogin()) {
                Intent data = new Intent();
                data.putExtra("login_tag", false);
                data.setClass(context, LoginActivity.class);
                startActivity(data);
                return;
            }
            // Publishing is throttled to once per 60,000 ms. If the last publish was at t and now
            // is t + 30 s, the difference is below the limit, so a toast is shown instead.
            long miles = SPUtils.getIntance().getLongShareData("last_public_time",0L,true);
            if (System.currentTimeMillis() - miles < 1000 * 60) {
                CommonUtil.showSingleToast("发布速度太快啦，休息一下再来哦~");
                return;
            }
            Intent intent = PublishDynamicActivity.getIntent(getActivity(), 1);
            // The result comes back through onActivityResult with request code 0x17.
            startActivityForResult(intent, 0x17);
        });

        searchLayout.setSeachListener(v -> {
            startActivity(new Intent(context, NewSearchActivity.class));
        });
    }



    /**
     * The null check skips the call when the swipe view has not been bound.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshController(RefrshControler controler) {
        boolean refresh = controler.isRefresh();
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(refresh);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refresh(Refrsh numBuy) {
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the currently selected tab, and that tab is then refreshed;
        // the other tabs do not see it.
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        Fragment fragment = fragments.get(selectedTabPosition);
        fragment.onActivityResult(requestCode, resultCode, data);
        onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
        initMessageShow();
    }

    /**
     * An empty hook, called on start and whenever the fragment becomes unhidden.
     */
    protected void initMessageShow() {
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }


    @Override
    public void onRefresh() {
        // The cast holds because every entry added in initUiAndListener is a CircleTopicFragment.
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        CircleTopicFragment fragment = (CircleTopicFragment) fragments.get(selectedTabPosition);
        fragment.onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            initMessageShow();

    }

    /**
     * This map is reused on every gallery request; it only ever holds pageSize=6.
     */
    HashMap<String, String> hashMap = new HashMap<>();

    private void galleryData() {
        hashMap.put("pageSize", "6");
        ApiFactory.getInstance().subjectList(hashMap)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<SubjectParent>() {
                    @Override
                    public void onSuccess(SubjectParent t) {
                        if (t == null)
                            return;
                        ArrayList<Subject> subjects = new ArrayList<>(t.getRecords());
                        // The successful list is saved under the key that onError reads, so a
                        // later failed request can still fill the gallery.
                        aCache.put("subjetc_hot", subjects);
                        gallery.setData(t.getRecords());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If nothing was ever cached, the gallery keeps whatever it already shows.
                        ArrayList<Subject> subjects_cache = (ArrayList<Subject>) aCache.getAsObject("subjetc_hot");
                        if (subjects_cache != null)
                            gallery.setData(subjects_cache);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base class so it can be disposed with
                        // the fragment.
                        addDisposables(d);
                    }
                });
    }
}
