/*
 * Paged list of news items that match one keyword. The keyword comes from the fragment arguments.
 * net() loads the first page, pull-to-refresh reloads from page 1, and the adapter's load-more
 * callback fetches the next page; all three go through getData, which keeps the counter in page.
 * Each page that arrives is saved to NewsCache and shown in a RecyclerView, and a header text
 * gives the keyword and the total hit count. Tapping an item opens NewsDetailActivity with that
 * item.
 */
package cn.pribetra.app.nursenews.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.base.ComRecyclerAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.util.SwipeUtil;
import cn.pribetra.app.nursenews.activity.NewsDetailActivity;
import cn.pribetra.app.nursenews.bean.News;
import cn.pribetra.app.nursenews.bean.SearchResult;
import cn.pribetra.app.nursenews.db.NewsCache;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.view.RecyclerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private SearchNewsAdapter adapter;
    private List<News> list = new ArrayList<>();
    private String text;
    /**
     * Next page to request, starting at 1; getData advances it only after a non-empty page
     * arrives, and a refresh resets it to 1.
     */
    int page = 1;
    /**
     * Page size sent with every request.
     */
    int num = 20;

    public SearchResultFragment() {

    }

    /**
     * Stores the keyword under "keyword"; onCreate reads it back into text, which stays null when
     * the fragment has no arguments.
     */
    public static SearchResultFragment newInstance(String keyWord) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            text = arguments.getString("keyword");
        }
    }

    @BindView(R.id.result_tv)
    TextView mResultTv;

    @Override
    protected void initUiAndListener() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        swipeRefresh = ((SwipeRefreshLayout) findViewById(R.id.swipe_refresh));
        // The adapter starts with the list field as its data; later pages are set through
        // setNewData and added through addData.
        adapter = new SearchNewsAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerItemDecoration(1, 0));

        SwipeUtil.init(swipeRefresh);

        // The spinner is reset here; onSuccess stops it again once a response arrives.
        swipeRefresh.setRefreshing(false);

        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // Registers this fragment as the load-more handler for the recycler, so scrolling to the
        // end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void net() {
        getData(false);
    }

    /**
     * page and num are sent as strings. Trace: the first call uses page 1, replaces the adapter
     * data and sets page to 2. Load-more then asks for page 2, appends the records and sets page
     * to 3. A refresh sets page back to 1 before the request, so its result replaces the list.
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }

        ApiFactory.getInstance()
                .searchHot(text, "" + page, "" + num)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<SearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(SearchResult news) {
                        // Leaves everything unchanged if the list UI was never built.
                        if (adapter == null) {
                            return;
                        }
                        // The spinner and the count text are updated before the records check, so
                        // they change even when the page is empty.
                        swipeRefresh.setRefreshing(false);
                        int total = news.getTotal();
                        mResultTv.setText(new StringBuilder("当前共有与 '")
                                .append(text).append("' 相关").append(total).append("个搜索结果"));
                        List<News> records = news.getRecords();
                        // An empty or missing page ends load-more, so scrolling requests no more
                        // pages, and page keeps its value.
                        if (records == null || records.isEmpty()) {
                            adapter.loadMoreEnd(true);
                            return;
                        }
                        // Records are cached before they are shown; loadMoreComplete resets the
                        // load-more footer so the next scroll to the end can request another page.
                        NewsCache.getInstance().save(records);
                        adapter.loadMoreComplete();
                        if (page == 1) {
                            adapter.setNewData(records);
                        } else {
                            adapter.addData(records);
                        }
                        page++;
                    }
                });
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.text_listview;
    }

    @Override
    protected void refreshData(Bundle bundle) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // The clicked item is cast to Parcelable and sent under "one_news", so items that are not
        // Parcelable would throw ClassCastException here.
        bundle.putParcelable("one_news", (Parcelable) adapter.getItem(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        getData(false);
    }


    class SearchNewsAdapter extends ComRecyclerAdapter<News> {

        public SearchNewsAdapter(Context context, List<News> data) {
            super(context, R.layout.item_news, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, News item) {
            image(helper, item);
            titleTv(helper, item);
            timeTv(helper, item);
            is_hot(helper, item);
            viewCount(helper, item);
        }

        private void image(BaseViewHolder helper, News item) {
            String thumbnail = item.getThumbnail();
            ImageView image_iv = helper.getView(R.id.image_iv);
            // A null or empty thumbnail shows default_pic2; otherwise Glide loads the URL with
            // centre crop.
            if (TextUtils.isEmpty(thumbnail)) {
                image_iv.setImageResource(R.drawable.default_pic2);
                image_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                RequestOptions requestOptions = new RequestOptions().centerCrop();
                Glide.with(context).load(thumbnail).apply(requestOptions).into(image_iv);
            }
        }

        private void timeTv(BaseViewHolder helper, News item) {
            TextView time_tv = helper.getView(R.id.time_tv);
            // Shows the first 11 characters of createTime; a shorter value throws
            // StringIndexOutOfBoundsException, and a null value throws NullPointerException.
            time_tv.setText(item.getCreateTime().substring(0, 11));
        }

        private void titleTv(BaseViewHolder helper, News item) {
            TextView title_tv = helper.getView(R.id.title_tv);
            title_tv.setText(item.getTitle());
        }

        private void is_hot(BaseViewHolder helper, News item) {
            ImageView best_hot_iv = helper.getView(R.id.best_hot_iv);
            // isHot 0 hides the badge with INVISIBLE, which keeps its layout space; any other
            // value shows it.
            if (item.getIsHot() == 0) {
                best_hot_iv.setVisibility(View.INVISIBLE);
            } else {
                best_hot_iv.setVisibility(View.VISIBLE);
            }
        }

        private void viewCount(BaseViewHolder helper, News item) {
            TextView scan_tv = helper.getView(R.id.scan_tv);
            int viewCount = item.getViewCount();
            // Counts above 100000 are capped in the text, e.g. 250000 shows "100000+", while
            // exactly 100000 shows "100000".
            if (viewCount > 100000) {
                scan_tv.setText("100000+");
            } else {
                scan_tv.setText(String.valueOf(viewCount));
            }
        }
    }


}
