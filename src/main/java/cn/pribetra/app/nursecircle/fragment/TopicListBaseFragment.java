/*
 * Base fragment for a paged list of posts. The list is filled from the topicList endpoint, with
 * extra request parameters supplied by the creator through the "circle_params" argument.
 * initUiAndListener finds the views, lets subclasses hook the title bar, status bar, search layout
 * and list header, then starts the first load and attaches listeners. getData shares page and
 * currentPage with the pull handlers: pull down resets to page 1, pull up fetches the next page,
 * and a failed request rolls page back. Posts opened from the list, and profiles opened through
 * EventBus, return results that onActivityResult merges back into list in place.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;
import cn.pribetra.app.nursecircle.activity.UserInfoCircleActivity;
import cn.pribetra.app.nursecircle.adapter.TopicListAdapter;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.bean.TopicParent;
import cn.pribetra.app.nursecircle.eventbus.CircleForResult;
import cn.pribetra.app.nursecircle.view.CircleTitleBar;
import cn.pribetra.app.nursecircle.view.SearchLayout;
import cn.pribetra.app.nursenews.util.PullToRefreshUtil;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.SPUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 帖子列表基类
 */
public class TopicListBaseFragment extends BaseFragment implements  AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private View stateBar;
    /**
     * Creator-supplied filters. getData copies them over its defaults, and addParams copies them
     * into form builders.
     */
    private HashMap<String, String> map;
    private CircleTitleBar title_bar;
    private SearchLayout search_layout;
    /**
     * Rows shown by the adapter; onActivityResult replaces or edits entries here in place.
     */
    public ArrayList<Topic> list = new ArrayList<Topic>();
    public PullToRefreshListView lv;
    public TopicListAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_nurse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            map = (HashMap) arguments.getSerializable("circle_params");
        }
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    protected void net() {

    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {
    }

    @Override
    protected void initUiAndListener() {
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
        // initView must run first because the hooks and getData use the views it looks up. addHead
        // runs before initData sets the adapter, since older Android versions reject list headers
        // added after setAdapter.
        initView();
        doTitleBar(title_bar);
        initStateViewAndSearch(stateBar, search_layout);
        getData();
        addHead(lv.getRefreshableView());
        initData();
        listener();
    }

    /**
     * Hook for subclasses to add header views to the inner ListView; it does nothing here.
     */
    protected void addHead(ListView lv) {
    }

    protected void listener() {
        lv.setOnItemClickListener(this);
        lv.setOnRefreshListener(this);
    }

    /**
     * Hook for subclasses to set up the title bar, which initView hides by default.
     */
    protected void doTitleBar(CircleTitleBar titleBar) {
    }

    protected void initData() {
        PullToRefreshUtil.init(lv, PullToRefreshBase.Mode.BOTH);
        // getTypeText and the circle tag label the adapter rows; the base class passes an empty
        // type.
        adapter = new TopicListAdapter(context, list,getTypeText(), MainActivity.HOME_TAG_CIRCLE);
        lv.setAdapter(adapter);
    }

    private void getData() {
        // A fresh map is built on each call, so page is read when the request is made.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(num));
        map.put("pageNo", String.valueOf(page));
        map.put("userId", SPUtils.getIntance().getUserId());
        if (this.map != null)
            map.putAll(this.map);
        ApiFactory.getInstance().topicList(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<TopicParent>() {
                    @Override
                    public void onSuccess(TopicParent topicParent) {
                        ArrayList<Topic> topics = topicParent.getRecords();
                        // A null record list leaves list, page and currentPage unchanged.
                        if (topics == null) return;
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(topics);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        page++;
                        // currentPage records the next page to ask for after a success, e.g. 3
                        // after pages 1 and 2.
                        currentPage = page;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base fragment's disposable tracking.
                        addDisposables(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // If a pull down set page to 1 and that request fails, page goes back to
                        // the last successful next-page value, so a later pull-up continues from
                        // where the list really is. While currentPage is 0 or less, page is left
                        // unchanged.
                        if (currentPage > 0) page = currentPage;
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                        if (lv != null)
                            if (lv.isRefreshing()) {
                                lv.onRefreshComplete();
                            }
                    }
                });

    }

    /**
     * Hook that receives the status bar view and search layout; it is empty here.
     */
    public void initStateViewAndSearch(View stateBar, SearchLayout searchLayout) {

    }

    private void initView() {
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        title_bar = (CircleTitleBar) findViewById(R.id.title_bar);
        title_bar.setVisibility(View.GONE);
        stateBar = findViewById(R.id.status_bar);
        search_layout = (SearchLayout) findViewById(R.id.search_layout);
    }

    /**
     * Type label passed to the adapter and to the detail screen; subclasses override it.
     */
    protected String getTypeText() {
        return "";
    }

    /**
     * Copies the creator's params into a form builder, and returns the builder unchanged when
     * there are none.
     */
    public PostFormBuilder addParams(PostFormBuilder builder) {
        if (map != null)
            builder.params(map);
        return builder;
    }

    public static TopicListBaseFragment newInstance(HashMap<String, String> map) {
        TopicListBaseFragment topicListFragment = new TopicListBaseFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle is always set. Without the map, onCreate leaves map null and only
        // the default parameters are sent.
        if (map != null)
            bundle.putSerializable("circle_params", map);
        topicListFragment.setArguments(bundle);
        return topicListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without an adapter id, such as ListView header views, report a negative id and are
        // ignored.
        if (id < 0) return;
        // id, not position, is used as the index into list.
        Topic topic = list.get((int) id);
        // Posts without an id cannot be opened.
        if (TextUtils.isEmpty(topic.getId())) return;
        // Constant.BACK identifies the detail screen's reply in onActivityResult.
        startActivityForResult(DynamicDetailActivity.getIntent(getActivity(), getTypeText(), topic, MainActivity.HOME_TAG_CIRCLE), Constant.BACK);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 1 makes getData clear list on success; refreshTodo then lets subclasses reload
        // their own extra content.
        page = 1;
        getData();
        refreshTodo();
    }

    /**
     * Hook called after each pull down; it is empty here.
     */
    public void refreshTodo() {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so startForResult fires only while the
        // fragment is started. The paired unregister keeps the same instance from being registered
        // twice, which EventBus rejects.
        EventBus.getDefault().register(this);
        // Redraws the rows whenever the fragment starts again.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Opens the author's profile on request from a list row. Code 40 is never checked below, but
     * the Constant.CIRCLE_BACK_ATTENTION result code is checked regardless of request code.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void startForResult(CircleForResult circleForResult) {
        String user_id = circleForResult.getUser_id();
        Intent intent = new Intent(context, UserInfoCircleActivity.class);
        intent.putExtra("user_id", user_id);
        startActivityForResult(intent, 40);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both result branches read extras, so a result with no Intent is ignored completely.
        if (data == null)
            return;
        if (requestCode == Constant.BACK) {
            // Expects the detail screen to return the updated post under "topic".
            Topic returnTopic = (Topic) data.getSerializableExtra("topic");
            String viewId = returnTopic.getId();
            // The matching post is replaced at the same index, e.g. with ids [a, b, c] and b
            // returned, the new b goes to index 1. The loop breaks right after the change, because
            // continuing a for-each over a modified ArrayList throws
            // ConcurrentModificationException.
            for (Topic topic : list) {
                String messageId = topic.getId();
                if (messageId != null && messageId.equals(viewId)) {
                    int index = list.indexOf(topic);
                    list.remove(index);
                    list.add(index, returnTopic);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Result code Constant.CIRCLE_BACK_ATTENTION carries a follow state for one user. It is applied to every post by
        // that user, and a missing user id stops the loop without refreshing the list.
        if (resultCode == Constant.CIRCLE_BACK_ATTENTION) {
            String user_id = data.getStringExtra("user_id");
            // is_follow falls back to 0 when the extra is missing.
            int is_follow = data.getIntExtra("is_follow", 0);
            for (Topic topic : list) {
                // Posts without an id are skipped but do not end the loop.
                if (TextUtils.isEmpty(topic.getId())) {
                    continue;
                } else {
                    if (!TextUtils.isEmpty(user_id)) {
                        if (user_id.equals(topic.getCreateBy())) {
                            topic.setIs_follow(is_follow);
                        }
                    } else {
                        return;
                    }

                }
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

}
