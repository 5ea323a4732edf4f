/*
 * Shows one page of the news pager: a paged list of news for one category, or the hot list when no
 * category id is given, with a top-story banner above the list on the first three pages.
 * NewsFragment supplies the "id" and "position" arguments. On first load the list is filled from
 * NewsCache and is requested from the server only when the cache is empty, and each non-empty
 * server page is saved back to the cache. Pull-to-refresh, load-more and the MyNewsRefresh event
 * share the page counter, which is reset to 1 and then advanced after each non-empty page. From
 * onCreate to onDestroy the fragment is registered on EventBus for refresh events and favourite
 * updates.
 */
package cn.pribetra.app.nursenews.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.evenbus.MyNewsRefresh;
import cn.pribetra.app.entity.mian.Banner;
import cn.pribetra.app.nursecircle.util.SwipeUtil;
import cn.pribetra.app.nursenews.activity.NewsDetailActivity;
import cn.pribetra.app.nursenews.adapter.NewsRecyclerAdapter;
import cn.pribetra.app.nursenews.base.BaseFragment1;
import cn.pribetra.app.nursenews.bean.News;
import cn.pribetra.app.nursenews.bean.NewsListBean;
import cn.pribetra.app.nursenews.db.NewsCache;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.RecyclerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsIntoFragment extends BaseFragment1 implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private NewsRecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Page size sent to the server.
     */
    private int num = 8;
    /**
     * Stays null on pages without a banner, so the banner helpers do nothing there.
     */
    private Banner<News> banner;
    private String id;
    private int position;
    /**
     * Passed to the adapter as its data list, and filled first from the cache.
     */
    ArrayList<News> newsList = new ArrayList<>();
    /**
     * The banner's data provider returns this list directly, so refilling it changes what the
     * banner shows.
     */
    ArrayList<News> topList = new ArrayList<>();
    /**
     * Both maps are reused across requests, so each call overwrites keys such as pageNo. The id
     * never changes after onCreate, so each map holds only one of categoryId or hot.
     */
    HashMap<String, String> paramsList = new HashMap<>();
    HashMap<String, String> paramsBanner = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // NewsFragment sets these arguments when it builds each page.
        id = arguments.getString("id");
        position = arguments.getInt("position");
    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {
        // The list comes from the cache when it can, but banner pages always fetch their top
        // stories from the server.
        initListFromCache();
        if (hasBanner()) {
            getTopData();
        }
    }

    /**
     * Cached rows are appended. The server is called only when this category has nothing cached,
     * so cached news stays on screen until the user pulls to refresh.
     */
    private void initListFromCache() {
        List<News> list = NewsCache.getInstance().getCache(id);
        newsList.addAll(list);
        if (list.isEmpty())
            getData();
    }

    private void initBannerFromCache() {
        List<News> list = NewsCache.getInstance().getTopCache(id);
        topList.clear();
        topList.addAll(list);
        notifyBanner();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_into;
    }

    @Override
    protected void initUiAndListener() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        adapter = new NewsRecyclerAdapter(context, newsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerItemDecoration(1, 0));
        SwipeUtil.init(swipeRefresh);
        swipeRefresh.setRefreshing(false);

        // The header is added after the adapter exists, because the banner is attached to the
        // adapter.
        addHead();
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // When the list reaches its end, the adapter calls onLoadMoreRequested, which fetches the
        // current page.
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void MyNewsRefresh(MyNewsRefresh refresh) {
        page = 1;
        getData();
        getTopData();
    }

    @Override
    public String getFragmentTitle() {

        return null;
    }

    // Only the first three tabs show a banner
    protected boolean hasBanner() {
        return position == 0|| position == 1|| position == 2;
    }

    /**
     * Asks the server for top stories in this category, or in the hot list when there is no id,
     * and puts them in the banner.
     */
    private void getTopData() {
        if (!TextUtils.isEmpty(id)) {
            paramsBanner.put("categoryId", id);
        } else {
            paramsBanner.put("hot", String.valueOf(1));
        }
        paramsBanner.put("top", String.valueOf(1));
        ApiFactory.getInstance().newsList(paramsBanner).compose(RxSchedulers.io_main())
                .subscribe(new Observer<Data<NewsListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data<NewsListBean> value) {
                        // A response without data or records leaves the banner as it is.
                        if (value == null || value.data == null || value.data.getRecords() == null)
                            return;
                        NewsListBean data = value.data;
                        ArrayList<News> records = data.getRecords();
                        topList.clear();
                        topList.addAll(records);
                        notifyBanner();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Hands the banner a provider that reads topList at the moment it is asked, with rounded
     * images, then restarts the banner.
     */
    protected void notifyBanner() {
        if(banner==null)
            return;
        banner.setDataProvider(new Banner.DataProvider<News>() {
            @Override
            public List<News> getData() {
                return topList;

            }

            @Override
            public String getTitle(News data) {
                return data.getTitle();
            }

            @Override
            public Object getImage(News data) {
                return data.getThumbnail();
            }

            @Override
            public boolean isRadius() {
                return true;
            }
        });
        banner.start();
    }

    /**
     * The header is created at most once, and only on banner pages. A tap on the banner opens the
     * story at that index in topList.
     */
    private void addHead() {
        if (banner == null&&hasBanner()) {
            View headView = LayoutInflater.from(context).inflate(R.layout.news_head_banner, null);
            banner = headView.findViewById(R.id.banner);
            adapter.addHeaderView(headView);
            banner.setOnItemBannerClickListener((view, position) -> {
                Intent intent = new Intent(context,NewsDetailActivity.class);
                intent.putExtra("one_news",topList.get(position));
                startActivity(intent);
            });
        }

    }

    /**
     * Handles each list response. A null or empty page ends load-more. Otherwise the page is saved
     * to the cache, page 1 replaces the adapter data, later pages are appended, and the counter
     * moves on. For example, a refresh sends pageNo 1, replaces the list and leaves page at 2, so
     * the next load-more asks for pageNo 2.
     */
    ComObserver2 observer2 = new ComObserver2<NewsListBean>() {

        @Override
        public void onSuccess(NewsListBean newsListBean) {
            // The adapter is null until initUiAndListener has run, and then the response is
            // dropped.
            if (adapter == null)
                return;
            ArrayList<News> data = newsListBean.getRecords();

            if (data == null || data.isEmpty()) {
                adapter.loadMoreEnd(true);
            }else {
                NewsCache.getInstance().save(data);
                adapter.loadMoreComplete();
                if (page == 1) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
                page++;
            }
        }

        @Override
        public void onFinal() {
            // Stops the pull-to-refresh spinner when the request ends.
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposables(d);
        }
    };

    /**
     * Sends the page size, the current page number and the stored user id, plus the category id,
     * or hot = 1 when there is no id.
     */
    private void getData() {
        paramsList.put("pageSize", String.valueOf(num));
        paramsList.put("pageNo", String.valueOf(page));
        paramsList.put("userId", SPUtils.getIntance().getUserId());
        if (!TextUtils.isEmpty(id)) {
            paramsList.put("categoryId", id);
        } else {
            paramsList.put("hot", "1");
        }
        ApiFactory.getInstance().newsList(paramsList).compose(RxSchedulers.io_main()).subscribe(observer2);
    }

    @Override
    public void onStart() {
        super.onStart();
        startBanner();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startBanner();
        } else {
            if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            stopBanner();
        }
    }

    @Subscribe
    public void lastActivityForResult(News news) {
        for (News news1 : newsList) {
            if(news1.getId().equals(news.getId())){
                news1.setIsFavorite(news.getIsFavorite());
                break;
            }
        }
        for (News news1 : topList) {
            if(news1.getId().equals(news.getId())){
                news1.setIsFavorite(news.getIsFavorite());
                break;
            }
        }
    }

    protected void stopBanner() {
        if (banner != null) {
            banner.stop();
        }
    }

    protected void startBanner() {
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        News news = (News) adapter.getItem(position);
        if (news.getIsLogin() == 1) {
            boolean b = CommonUtil.checkLogin();
            if(b){
                Intent intent = new Intent();
                intent.putExtra("login_tag", true);
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }else{
                NewsDetailActivity.start(context, news);
            }
        } else {
            NewsDetailActivity.start(context, news);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    @Override
    public void onRefresh() {
        page=1;
        getData();
        getTopData();
    }
}
