/*
 * Shows one subject: a header view filled first from the Subject in the intent and then from a
 * fresh subjectGet response, above a paged list of posts whose subjectTitle equals the intent's
 * title. That title is the key for both requests and also the title bar text. Posts come from
 * getTopics(), called once from net() and again whenever the adapter asks for more; the shared
 * pageNo decides whether a response replaces or extends data. Tapping a post opens
 * DynamicDetailActivity with that post and the current homeTag.
 */
package cn.pribetra.app.nursecircle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.adapter.TopicAdapter;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.bean.TopicParent;
import cn.pribetra.app.nursecircle.view.TopicDetailHead;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A subject (topic tag): TopicDetailHead with its image, counts, description and follow toggle,
 * then the posts under it, newest first.
 */
public class SubjectDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private CommonTitleBar titleBar;
    private TopicDetailHead head;
    private TopicAdapter adapter;
    /**
     * The list given to TopicAdapter; getTopics() clears or appends to it and then calls
     * notifyDataSetChanged.
     */
    private final List<Topic> data = new ArrayList<>();
    private String title;
    /**
     * Falls back to MainActivity.HOME_TAG_CIRCLE when the intent has no homeTag, as with
     * getIntent(context, subject); passed on to the adapter and to the post detail screen.
     */
    private int homeTag;

    public static void start(Context context, Subject subject) {
        context.startActivity(getIntent(context, subject));
    }

    public static void start(Context context, String title, String userId, int homeTag) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("user_id", userId);
        intent.putExtra("homeTag", homeTag);
        context.startActivity(intent);
    }

    /**
     * Puts both the Subject and its title, because the requests are keyed by the title while the
     * Subject only prefills the header.
     */
    public static Intent getIntent(Context context, Subject subject) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra("subject", subject);
        intent.putExtra("title", subject.getTitle());
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject_detail;
    }

    @Override
    protected void initUiAndListener() {
        title = getIntent().getStringExtra("title");
        homeTag = getIntent().getIntExtra("homeTag", MainActivity.HOME_TAG_CIRCLE);
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setmTitle(title);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicAdapter(this, data, homeTag);
        head = new TopicDetailHead(this);
        // When started through the four-argument start(), there is no subject extra,
        // getSerializableExtra returns null, and the header's real data comes only from net().
        head.setData((Subject) getIntent().getSerializableExtra("subject"));
        adapter.addHeaderView(head);
        recycler.setAdapter(adapter);
        // Registers this activity for this RecyclerView, so reaching the end of the list calls
        // onLoadMoreRequested() and with it getTopics().
        adapter.setOnLoadMoreListener(this, recycler);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void net() {
        // Fetches the subject by title for the current user and overwrites the header's intent
        // data with the answer; it runs alongside the first page request below.
        ApiFactory.getInstance().subjectGet(title, SPUtils.getIntance().getUserId())
                .compose(RxSchedulers.<Subject>io_main())
                .subscribe(new ComObserver2<Subject>() {
                    @Override
                    public void onSuccess(Subject subject) {
                        head.setData(subject);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                });
        getTopics();
    }

    private void getTopics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("userId", SPUtils.getIntance().getUserId());
        map.put("subjectTitle", title);
        ApiFactory.getInstance().topicList(map)
                .compose(RxSchedulers.<TopicParent>io_main())
                .subscribe(new ComObserver2<TopicParent>() {
                    @Override
                    public void onSuccess(TopicParent t) {
                        // A null page, null records or empty records all mean there is nothing
                        // more: loadMoreEnd() marks the list as ended and pageNo stays unchanged.
                        if (t == null || t.getRecords() == null || t.getRecords().isEmpty()) {
                            adapter.loadMoreEnd();
                            return;
                        }
                        adapter.loadMoreComplete();
                        // Page 1 replaces the list and later pages append. Example: with pageNo 1,
                        // a response of ten records clears data, adds ten and sets pageNo to 2, so
                        // the next load-more asks for page 2 and appends.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        data.addAll(t.getRecords());
                        adapter.notifyDataSetChanged();
                        // Advanced only after a non-empty page has been stored.
                        pageNo++;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        getTopics();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as an index into data; the second argument is passed as null.
        DynamicDetailActivity.start(this, null, data.get(position), homeTag);
    }

    @Override
    public String getActivityTitle() {
        return "话题详情";
    }
}
