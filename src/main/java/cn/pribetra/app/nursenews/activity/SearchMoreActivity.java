/*
 * Course search screen that switches between a server-side history panel and a paged result list.
 * net() loads the history for the stored user_id and shows it as tags. A keyboard search, a tag
 * tap, pull-to-refresh and load-more all go through searchMore, which requests the inherited
 * pageNo at pageSize with the field's trimmed text. Non-empty pages replace or extend the adapter
 * data and advance pageNo. Clearing the text empties the results and reloads history.
 */
package cn.pribetra.app.nursenews.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.home.HotCourseAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.course.HistorySearchBean;
import cn.pribetra.app.entity.course.HotCourseBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.uilts.SystemUtils;
import cn.pribetra.app.view.EmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ed_search_content)
    EditText edSearchContent;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.flow_history)
    TagFlowLayout flowHistory;
    @BindView(R.id.tv_delete_history)
    TextView tvDeleteHistory;
    @BindView(R.id.fl_history)
    LinearLayout flHistory;
    @BindView(R.id.rlv_search)
    RecyclerView rlvSearch;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.img_delete_content)
    ImageView imgDeleteContent;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Backing list handed to the adapter; later pages reach the adapter through setNewData and
     * addData.
     */
    private List<HotCourseBean.RecordsBean> hotList;
    private HotCourseAdapter adapter;
    /**
     * Mirrors the tags currently shown, so a tag tap can map its position back to the full
     * keyword.
     */
    private List<HistorySearchBean> historyList;
    /**
     * Read once at setup; it falls back to an empty string when nothing is stored.
     */
    private String userId;

    @Override
    protected void initUiAndListener() {
        userId = SPUtils.getIntance().getString("user_id", "");
        hotList = new ArrayList<>();
        historyList = new ArrayList<>();
        rlvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HotCourseAdapter(mContext, hotList);
        rlvSearch.setAdapter(adapter);
        // The bound empty_view is replaced by a new EmptyView, and this instance is what the
        // adapter shows for empty or failed searches.
        emptyView = new EmptyView(mContext);
        emptyView.setText("暂无相关课程记录，换个关键词试试");
        SwipeRefreshUtil.init(refreshLayout);
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(this);
        // The adapter calls onLoadMoreRequested when the list nears its end, which fetches the
        // current pageNo.
        adapter.setOnLoadMoreListener(this, rlvSearch);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotCourseBean.RecordsBean item = (HotCourseBean.RecordsBean) adapter.getItem(position);
                // Type 1 records open learning details with displayType passed as a string; every
                // other type opens course details by id.
                if (item.getType() == 1) {
                    LearnDetailsActivity.Start(mContext, item.getDisplayType() + "", item.getId(), "", 0, item.getCourseName(), null, item.getImgUrl());
                } else {
                    CourseDetailsActivity.start(mContext, item.getId());
                }
            }
        });
        edSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Resetting pageNo to 1 makes the new results replace the list instead of
                // extending it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNo = 1;
                    searchMore();
                    SystemUtils.hideSoftInput(edSearchContent);
                    return true;
                }
                return false;
            }
        });
        edSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Untrimmed length is checked, so whitespace alone is enough to show the delete
                // icon.
                if (edSearchContent != null && edSearchContent.getText().toString().length() > 0) {
                    imgDeleteContent.setVisibility(View.VISIBLE);
                } else {
                    imgDeleteContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies the tags into historyList before building the adapter, so taps and rendered tags
     * share the same order.
     */
    private void initFlow(ArrayList<HistorySearchBean> tag) {
        historyList.clear();
        historyList.addAll(tag);
        flowHistory.setAdapter(new TagAdapter<HistorySearchBean>(tag) {
            @Override
            public View getView(FlowLayout parent, int position, HistorySearchBean historySearchBean) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.adapter_history_search, flowHistory, false);
                // Keywords longer than ten characters are cut for display; a 12-character keyword
                // shows its first 10 plus "...".
                if (historySearchBean.getKeyWord().length() > 10) {
                    view.setText(historySearchBean.getKeyWord().substring(0, 10) + "...");
                } else {
                    view.setText(historySearchBean.getKeyWord());
                }
                return view;
            }
        });
        flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The field gets the full keyword rather than the truncated label, and the search
                // restarts at page 1.
                if (historyList.get(position) != null) {
                    edSearchContent.setText(historyList.get(position).getKeyWord());
                    pageNo = 1;
                    searchMore();
                }

                return false;
            }
        });
    }

    /**
     * Hides the history panel and shows results first; an empty field sends an empty keyword for
     * whichever pageNo is current.
     */
    private void searchMore() {
        flHistory.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        String content = "";
        if (!edSearchContent.getText().toString().trim().equals("")) {
            content = edSearchContent.getText().toString().trim();
        }
        ApiFactory.getInstance().homeCourseSearch(content, pageNo, pageSize, userId)
                .compose(RxSchedulers.<HotCourseBean>io_main())
                .subscribe(new ComObserver2<HotCourseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(HotCourseBean res) {
                        // Guards against a response that arrives after the adapter is gone.
                        if (adapter == null) return;
                        // A total of 0 installs the empty view, so a search with no matches shows
                        // the prompt.
                        if (res.getTotal() == 0)
                            adapter.setEmptyView(emptyView);
                        // An empty page ends load-more. On page 1 the list is also replaced with
                        // the returned records, so stale results from an earlier search disappear.
                        if (res.getRecords() == null || res.getRecords().isEmpty()) {
                            adapter.loadMoreEnd();
                            if (pageNo == 1)
                                adapter.setNewData(res.getRecords());
                        } else {
                            adapter.loadMoreComplete();
                            // pageNo advances only after a non-empty page. For example, a search
                            // at 1 that returns records moves to 2, a load-more then appends page
                            // 2 and moves to 3, and an empty page leaves pageNo unchanged.
                            if (pageNo == 1) {
                                adapter.setNewData(res.getRecords());
                            } else {
                                adapter.addData(res.getRecords());
                            }
                            pageNo++;
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // The null check covers a request that finishes after the views were
                        // unbound; the refresh spinner stops however the request ended.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNetError(int code, String str) {
                        // Marking load-more as failed lets the adapter offer a retry, and the
                        // empty view covers a failed first page.
                        super.onNetError(code, str);
                        adapter.loadMoreFail();
                        adapter.setEmptyView(emptyView);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_more;
    }

    @Override
    protected void net() {
        // With history present, the history panel is shown and results are hidden; with none, both
        // are hidden.
        ApiFactory.getInstance().courseHistorySearch(userId)
                .compose(RxSchedulers.<ArrayList<HistorySearchBean>>io_main())
                .subscribe(new ComObserver2<ArrayList<HistorySearchBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<HistorySearchBean> res) {
                        if (res != null && res.size() > 0) {
                            flHistory.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            initFlow(res);
                        } else {
                            flHistory.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_search_cancel, R.id.tv_delete_history, R.id.img_delete_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.tv_delete_history:
                deleteHistory();
                break;
            case R.id.img_delete_content:
                edSearchContent.setText("");
                // Clearing the text also empties the results and refetches history, returning the
                // screen to its starting state.
                adapter.setNewData(new ArrayList<HotCourseBean.RecordsBean>());
                net();
                break;
        }
    }

    private void deleteHistory() {
        // Once the call reports success, both panels are hidden, leaving neither history nor
        // results on screen.
        ApiFactory.getInstance().deleteHistorySearch(userId, "")
                .compose(RxSchedulers.<Data>io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data t) {
                        // A code of 0 is treated as success; the server's message is toasted in
                        // both branches.
                        if (t.getCode() == 0) {
                            flHistory.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            CommonUtil.showSingleToast(t.getMsg().toString());
                        } else {
                            CommonUtil.showSingleToast(t.getMsg().toString());
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page 1 so the list is replaced.
        pageNo = 1;
        searchMore();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more leaves pageNo as the last non-empty page advanced it, so it requests the next
        // page.
        searchMore();
    }

    @Override
    public String getActivityTitle() {
        return "搜索";
    }
}
