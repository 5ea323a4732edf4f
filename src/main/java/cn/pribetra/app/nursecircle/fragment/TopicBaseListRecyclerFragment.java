/*
 * Abstract base for a paged list of circle topics; subclasses supply a title, an optional header
 * and extra request parameters through initTitle, initHeader and addParams. The first page is
 * requested when the fragment becomes visible while page is still 1; later pages come through
 * load-more, and onRefresh resets to page 1. Each request merges the current user's id and the
 * paging values into the shared params map; page 1 replaces the list and other pages append.
 * Results from the detail screen replace, remove or re-flag topics, and onStart may insert a
 * pending topic at the head.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.RefrshControler;
import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;
import cn.pribetra.app.nursecircle.adapter.TopicAdapter;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.bean.TopicParent;
import cn.pribetra.app.nursecircle.view.CircleTitleBar;
import cn.pribetra.app.nursenews.base.BaseFragment1;
import cn.pribetra.app.uilts.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TopicBaseListRecyclerFragment extends BaseFragment1 implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recycler;
    /**
     * Passed to TopicAdapter and also indexed directly by onItemClick and onActivityResult.
     */
    public ArrayList<Topic> data = new ArrayList<>();
    private TopicAdapter adapter;
    Topic topic;
    private CircleTitleBar titleBar;
    /**
     * Shared across requests: entries from addParams stay for every later call, while userId,
     * pageNo and pageSize are written again by each netRequet, overriding any subclass value for
     * those keys.
     */
    HashMap<String, String> params = new HashMap<>();

    protected void netRequet() {
        params.put("userId", SPUtils.getIntance().getUserId());
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(num));
        ApiFactory.getInstance().topicList(params)
                .compose(RxSchedulers.<TopicParent>io_main())
                .subscribe(new ComObserver2<TopicParent>() {
                    @Override
                    public void onSuccess(TopicParent topicParent) {
                        ArrayList<Topic> records;
                        records = topicParent.getRecords();
                        if (adapter != null && (records == null || records.isEmpty())) {
                            // Skipped while the view, and so the adapter, is not yet created.
                            adapter.loadMoreEnd();
                        } else if (adapter != null) {
                            adapter.loadMoreComplete();
                        }

                        // Page 1 clears before adding so a refresh replaces rather than appends;
                        // page then advances, e.g. a first load leaves page at 2 and later
                        // visibility changes no longer reload.
                        if (page == 1)
                            data.clear();
                        if (records != null)
                            data.addAll(records);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        page++;
                    }


                    @Override
                    public void onFinal() {
                        // Signals the end of a refresh on the bus; subclasses may override
                        // refreshCompleted to do otherwise.
                        refreshCompleted();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                });
    }

    protected void refreshCompleted() {
        EventBus.getDefault().post(new RefrshControler(false));
    }

    @Override
    protected void initUiAndListener() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        titleBar = (CircleTitleBar) findViewById(R.id.title_bar);
        // initTitle runs before the adapter exists, and initHeader runs after it is built but
        // before it is attached to the RecyclerView.
        initTitle(titleBar);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TopicAdapter(context, this.data, MainActivity.HOME_TAG_CIRCLE);
        initHeader(adapter);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before the view exists, which is why netRequet checks the adapter for null; the
        // pageSize and pageNo put here are written again by netRequet.
        if (isVisibleToUser && page == 1) {
            params.put("pageSize", String.valueOf(num));
            params.put("pageNo", String.valueOf(page));
            netRequet();
        }
    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {

    }

    @Override
    public String getFragmentTitle() {
        // titleBar is set in initUiAndListener, so calling this earlier throws a
        // NullPointerException.
        return titleBar.getTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_list;
    }

    protected void initHeader(TopicAdapter adapter) {
    }

    protected void initTitle(CircleTitleBar titleBar) {
    }

    /**
     * Later calls add or overwrite keys; nothing removes them.
     */
    protected void addParams(HashMap<String, String> params) {
        this.params.putAll(params);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Topic topic = this.data.get(position);
        if (TextUtils.isEmpty(topic.getId()))
            return;
        Intent intent = DynamicDetailActivity.getIntent(getActivity(), null, topic, MainActivity.HOME_TAG_CIRCLE);
        startActivityForResult(intent, Constant.BACK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        if (requestCode == Constant.BACK) {
            Topic topic = (Topic) data.getSerializableExtra("topic");
            // is_delete defaults to 0, meaning keep: the updated topic goes back at its old index,
            // while any other value only removes it.
            int is_delete = data.getIntExtra("is_delete", 0);
            if (topic == null)
                return;
            String new_id = topic.getId();
            for (Topic topic_next : this.data) {
                String old_id = topic_next.getId();
                if (old_id != null && old_id.equals(new_id)) {
                    int old_index = this.data.indexOf(topic_next);
                    this.data.remove(old_index);
                    if (is_delete == 0) this.data.add(old_index, topic);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    // Stopping right after changing the list avoids a
                    // ConcurrentModificationException from the for-each.
                    break;
                }
            }
        }

        // Checked on resultCode alone and apart from the branch above, so one result can both
        // replace a topic and update follow flags.
        if (resultCode == Constant.CIRCLE_BACK_ATTENTION) {
            String uid = data.getStringExtra("user_id");
            int is_follow = data.getIntExtra("is_follow", 0);
            for (Topic topic : this.data) {
                if (TextUtils.isEmpty(topic.getId()))
                    continue;
                // An empty user id ends the handler before the adapter is notified; it is tested
                // only once the loop reaches a topic with an id.
                if (TextUtils.isEmpty(uid)) return;
                // Every topic created by that user gets the returned flag, not just the one
                // opened.
                if (uid.equals(topic.getCreateBy()))
                    topic.setIs_follow(is_follow);
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    public void addFalseData() {
        // Inserts topic at index 0 when topic is set and the shared "topicing" flag is true; each
        // onStart repeats the insert while both hold, with no check for a copy already in the
        // list.
        if (this.topic != null && SPUtils.getIntance().getBooleanShareData("topicing", false, true))
            data.add(0, this.topic);
    }

    @Override
    public void onStart() {
        super.onStart();
        addFalseData();
    }

    public boolean refreshEnable() {
        return true;
    }

    public void onRefresh() {
        // With page at 1 the next success clears the list, and onFinal then calls
        // refreshCompleted.
        page = 1;
        netRequet();
    }

    @Override
    public void onLoadMoreRequested() {
        netRequet();
    }
}
