/*
 * Shows one user's nurse-circle posts in a paged, pull-to-refresh list and opens a post's detail
 * screen on tap. The fragment's own data list is handed to TopicAdapter, so every network result
 * and every returned edit goes into that list and then triggers notifyDataSetChanged. netRequest
 * is the single loader used by first display, load-more and refresh; the inherited page counter
 * decides whether a result replaces the list or is appended to it. Detail screens are opened with
 * request code 3333, and their result updates or removes the matching post in place.
 */
package cn.lanrezo.app.nursecircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.lanrezo.app.R;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.nursecircle.activity.DynamicDetailActivity;
import cn.lanrezo.app.nursecircle.adapter.TopicAdapter;
import cn.lanrezo.app.nursecircle.bean.Topic;
import cn.lanrezo.app.nursecircle.bean.TopicParent;
import cn.lanrezo.app.nursecircle.util.SwipeUtil;
import cn.lanrezo.app.nursenews.base.RxBaseFragment;
import cn.lanrezo.app.uilts.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 护士圈动态列表
 */
public class CircleTopicListFragment extends RxBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Argument key for the user whose posts are listed; it is sent to the server as toUserId.
     */
    private static final String KEY = "user_id";
    List<Topic> data = new ArrayList<>();
    /**
     * Page size, sent as pageSize on every request.
     */
    int num = 10;
    private String user_id;
    /**
     * Passed unchanged to the adapter and to the detail screen.
     */
    private int homeTag;
    private TopicAdapter quickAdapter;
    private RecyclerView recycler;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Factory that packs both values into the arguments Bundle so onCreate can read them back.
     */
    public static CircleTopicListFragment newInstance(String user_id, int homeTag) {
        CircleTopicListFragment fragment = new CircleTopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, user_id);
        bundle.putInt("homeTag", homeTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, user_id stays null and homeTag stays 0.
        if (arguments != null) {
            user_id = arguments.getString(KEY);
            homeTag = arguments.getInt("homeTag");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same data list instance, so changes to data show up after a notify
        // call.
        quickAdapter = new TopicAdapter(context, data, homeTag);
        quickAdapter.setHiden(true);
        recycler.setAdapter(quickAdapter);
        quickAdapter.setOnLoadMoreListener(this, recycler);

        // The first page is requested before the refresh listener is attached, so this first load
        // does not go through onRefresh.
        netRequest();
        SwipeUtil.init(swipeRefresh);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(this);
        quickAdapter.setOnItemClickListener(this);
    }

    //联网加载护士圈

    private void netRequest() {

        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(num));
        map.put("pageNo", String.valueOf(page));
        map.put("userId", SPUtils.getIntance().getUserId());

        // toUserId may be null when the fragment was created without arguments.
        map.put("toUserId", user_id);

        ApiFactory.getInstance().topicList(map)
                .compose(RxSchedulers.<TopicParent>io_main())
                .subscribe(new ComObserver2<TopicParent>() {
                    @Override
                    public void onSuccess(TopicParent topicParent) {
                        List<Topic> d_data = topicParent.getRecords();
                        // An empty or missing page marks load-more as finished and leaves page
                        // unchanged.
                        if( d_data == null || d_data.isEmpty() ){
                            quickAdapter.loadMoreEnd();
                        }else{
                            quickAdapter.loadMoreComplete();
                            // A result for page 1 replaces the list, and later pages are appended.
                            // For example, after onRefresh sets page to 1, ten records replace the
                            // list, page becomes 2, and the next load-more asks for pageNo 2.
                            if (page == 1)
                                data.clear();
                            data.addAll(d_data);
                            quickAdapter.notifyDataSetChanged();
                            page++;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addRxDestroy(d);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Clears the refresh spinner from the request's final callback; the null
                        // check covers a view that is not there.
                        if (swipeRefresh != null)
                            swipeRefresh.setRefreshing(false);
                    }
                });
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Intent parameter hides the data field, which is why the list is reached through
        // this.data below.
        if (data == null)
            return;
        switch (requestCode) {
            // Matches the request code used in onItemClick.
            case 3333:
                Topic topic = (Topic) data.getSerializableExtra("topic");
                // A missing flag counts as 0, meaning the post is kept and replaced, not deleted.
                int is_delete = data.getIntExtra("is_delete", 0);
                if (topic == null)
                    return;
                String tid = topic.getId();
                //已有删除 更新状态
                for (Topic dtopic : this.data) {
                    String _tid = dtopic.getId();
                    // Only the first post whose id equals the returned post's id is changed.
                    if (_tid != null && _tid.equals(tid)) {
                        int index = this.data.indexOf(dtopic);
                        // The old entry is removed. If the post was not deleted, the returned copy
                        // is put back at the same index so its position in the list holds. The
                        // return right after this stops the for-each loop from going on over a
                        // list that has changed.
                        this.data.remove(index);
                        if (is_delete == 0)
                            this.data.add(index, topic);
                        if (quickAdapter != null)
                            quickAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        netRequest();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the success callback clear the list before adding the new
        // results.
        page = 1;
        netRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Click positions are used directly as indexes into data.
        Topic topic = data.get(position);
        String id = topic.getId();
        // Posts with no id do not open a detail screen.
        if (TextUtils.isEmpty(id))
            return;
        startActivityForResult(DynamicDetailActivity.getIntent(getActivity(), null, topic, homeTag), 3333);
    }

}
