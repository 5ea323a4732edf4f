/*
 * Shows one topic with its comments. topic2Detail fills the CommonHead header and its action bar,
 * while commentList pages comments into a list whose first page starts with a "最新评论" label row.
 * Both requests run on first load and on pull-to-refresh, and the refresh resets page to 1 so the
 * list is rebuilt. A comment posted here arrives as a Comment event without an id and is kept in
 * falseData, so a page-1 rebuild puts it back under the label. The title bar menu deletes the
 * topic for its creator or opens a report popup for anyone else, and a back press returns the
 * topic and the delete flag.
 */
package cn.pribetra.app.nursecircle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.base.BaseAct2;
import cn.pribetra.app.nursecircle.bean.Comment;
import cn.pribetra.app.nursecircle.bean.CommentParent;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.eventbus.CircleForResult;
import cn.pribetra.app.nursecircle.impl.DialogListener;
import cn.pribetra.app.nursecircle.util.CircleUtil;
import cn.pribetra.app.nursecircle.util.CommentBar;
import cn.pribetra.app.nursecircle.util.SwipeUtil;
import cn.pribetra.app.nursecircle.view.AccusationPop;
import cn.pribetra.app.nursecircle.view.AttentionDialog;
import cn.pribetra.app.nursecircle.view.CircleTitleBar;
import cn.pribetra.app.nursecircle.view.CommonHead;
import cn.pribetra.app.nursecircle.view.ListDialog;
import cn.pribetra.app.nursecircle.view.NewCommentAdapter;
import cn.pribetra.app.nursecircle.view.NewThreeInOne;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子详情
 */
public class DynamicDetailActivity extends BaseAct2 implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Mixed rows: the label row, then the optional pending comment, then the server records in
     * page order.
     */
    List<Comment> list = new ArrayList<>();
    NewCommentAdapter adapter;
    CommonHead head;
    /**
     * Reused for every comment request; each call overwrites all four keys.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Locally posted comment with no id; it stays across refreshes until a Comment event with
     * empty content clears it.
     */
    Comment falseData;
    private String topicId;
    private RecyclerView recycler;
    private SwipeRefreshLayout swipe_refresh;
    private CommentBar commentBar;
    private CircleTitleBar titleBar;

    /**
     * 主贴
     */
    private Topic topic;
    private int homeTag;
    private String typeText;
    /**
     * 标志是否删除了主贴
     */
    int isDelete = 0;


    @Override
    protected void refreshData(Bundle savedInstanceState) {
        refreshTop();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initUiAndListener() {
        // Paging starts at 1 before the intent extras are read and before any request is made.
        page = 1;
        receive();
        titleBar = findViewById(R.id.title_bar);
        commentBar = findViewById(R.id.comment_bar);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler = findViewById(R.id.recycler);


        SwipeUtil.init(swipe_refresh);
        adapter = new NewCommentAdapter(getActivity(), list);
        head = new CommonHead(getActivity());
        adapter.addHeaderView(head);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycler);

        swipe_refresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        titleBar.setOnClickImage_1_Listener(v -> {
            // Clicks before the topic loads do nothing; the creator id is compared with the stored
            // user id to choose between delete and report.
            if (topic == null) return;
            if (topic.getCreateBy().equals(SPUtils.getIntance().getUserId())) {
                ListDialog alertDialog = new ListDialog(getActivity(), new String[]{"删除", "取消"});
                alertDialog.show();
                alertDialog.setOnitemClickListener((parent, view, position, id) -> {
                    alertDialog.dismiss();
                    // Position 0 is the delete entry; the cancel entry only closes the list.
                    if (position == 0) {
                        //删除
                        deleteTopic();
                    }
                });
            } else {
                AccusationPop accusationPop = new AccusationPop(getActivity(), topic.getCreateBy(), topic.getId(), "topic",titleBar,homeTag);
                accusationPop.showPop();

            }
        });
    }

    /**
     * 删除动态
     */
    protected void deleteTopic() {
        AttentionDialog attentionDialog = new AttentionDialog(getActivity());
        attentionDialog.setMessage("要删除这条动态吗?");
        attentionDialog.show();
        attentionDialog.setDialogListener(new DialogListener() {
            @Override
            public void positiveListener(Dialog dialog) {
                // The dialog closes as soon as the request starts; success only sets the flag and
                // shows a toast, and the page stays open.
                CircleUtil.deleteTopic2(topicId, new ComObserver2() {
                    @Override
                    public void onSuccess(Object o) {
                        isDelete = 1;
                        CommonUtil.showSingleToast("删除成功");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                });
                attentionDialog.dismiss();
            }

            @Override
            public void negativeListener(Dialog dialog) {
                attentionDialog.dismiss();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public String getActivityTitle() {
        // The title comes from the title bar that initUiAndListener looks up.
        return titleBar.getTitle();
    }

    /**
     * 处理事件
     */
    private void threeInOneListener() {
        NewThreeInOne new_three_in_one = head.getNew_three_in_one();
        TextView tvAnima = head.getTvAnima();
        new_three_in_one.setData(topic, tvAnima);
        // Each time the topic is rebound, the comment bar is reset to target the topic itself and
        // stay closed.
        setCommentBarData(null, false);

        // Only an isUp value of 1 checks the up control.
        new_three_in_one.setUpChecked(topic.getIsUp() == 1);
        // The comment action in the bar also points the comment bar back at the topic.
        new_three_in_one.setCommonListener(v -> {
            setCommentBarData(null, false);
        });

    }

    /**
     * Handled on the main thread: opens the profile for the event's user_id with request code 40.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void startForResult(CircleForResult event) {
        String user_id = event.getUser_id();
        Intent d = new Intent(this, UserInfoCircleActivity.class);
        d.putExtra("user_id", user_id);
        startActivityForResult(d, 40);
    }

    /**
     * 获取评论列表
     */
    private void getData() {
        hashMap.put("pageNo", String.valueOf(page));
        hashMap.put("pageSize", String.valueOf(num));
        hashMap.put("topicId", topicId);
        hashMap.put("userId", SPUtils.getIntance().getUserId());
        ApiFactory.getInstance().commentList(hashMap)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<CommentParent>() {

                    @Override
                    public void onSuccess(CommentParent commentParent) {
                        // A null response ends load-more without touching the list or the page
                        // counter.
                        if (commentParent == null) {
                            adapter.loadMoreEnd();
                            return;
                        }
                        List<Comment> records = commentParent.getData().getRecords();
                        if (records == null || records.isEmpty()) {
                            adapter.loadMoreEnd();
                        } else {
                            // The first page rebuilds the list as the label row, then falseData if
                            // set, then the records; for example, 10 records plus a pending
                            // comment give 12 rows.
                            if (page == 1) {
                                list.clear();

                                Comment comment = new Comment("最新评论");
                                list.add(comment);
                                if (falseData != null) {
                                    list.add(falseData);
                                }
                            }

                            list.addAll(records);
                            adapter.loadMoreComplete();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Only a non-empty page advances the counter, so after an empty result
                            // the next request asks for the same page again.
                            page++;
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Stops the refresh spinner when the request ends.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                });

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void doComment(Comment event) {
        // An event with empty content drops the pending comment; rows already shown stay until the
        // next page-1 rebuild.
        if (TextUtils.isEmpty(event.getContent())) {
            falseData = null;
            return;
        }
        // Only events without an id are inserted; events that carry an id do nothing here.
        if (TextUtils.isEmpty(event.getId())) {
            falseData = event;

            // A label row is created if the list is still empty, so the comment has a place to go.
            if (list.isEmpty()) {
                Comment comment = new Comment("最新评论");
                list.add(comment);
            }
            // Inserts right after the first label row; the break is needed because continuing the
            // for-each loop after adding to the list would throw ConcurrentModificationException.
            for (Comment comment : list) {
                if ("最新评论".equals(comment.getTextType())) {
                    int indexOf = list.indexOf(comment);
                    list.add(indexOf + 1, falseData);
                    break;
                }

            }

            // The count is raised locally and the header rebound, so the new total shows without a
            // refetch.
            topic.setCommentCount(topic.getCommentCount() + 1);
            if (head != null) {
                this.head.setData(topic);
            }
            adapter.notifyDataSetChanged();
            return;
        }
    }


    private void receive() {
        typeText = getIntent().getStringExtra("type");
        topicId = getIntent().getStringExtra("topicId");
        // Defaults to -1 when the caller passed no homeTag, as with the String start overload.
        homeTag = getIntent().getIntExtra("homeTag", -1);
    }

    public static void start(Context context, String typeText, Topic topicId, int homeTag) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("type", typeText);
        // Only the topic id is passed; refreshTop fetches the topic again.
        intent.putExtra("topicId", topicId.getId());
        intent.putExtra("homeTag", homeTag);
        context.startActivity(intent);
    }

    public static void start(Context context, String typeText, String topicId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("type", typeText);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    /**
     * Same extras as the first start overload, returned so the caller can launch the activity
     * itself.
     */
    public static Intent getIntent(Context context, String typeText, Topic topicId, int homeTag) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("type", typeText);
        intent.putExtra("topicId", topicId.getId());
        intent.putExtra("homeTag", homeTag);
        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the rows each time the activity becomes visible again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set only on back press, and topic is null here if the detail request never
        // succeeded.
        intent.putExtra("topic", topic);
        intent.putExtra("is_delete", isDelete);
        setResult(400, intent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result to the Umeng share API so its share callbacks are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    private void refreshTop() {
        ApiFactory.getInstance().topic2Detail(topicId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<Topic>() {
                    @Override
                    public void onSuccess(Topic topic2) {
                        // The topic is stored before notifyChange, because the header, the action
                        // bar and the comment bar all read it.
                        topic = topic2;
                        notifyChange();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                });

    }

    /**
     * 装数据
     */
    private void notifyChange() {
        head.setData(topic);
        // The header title is the "type" extra, not a field of the topic.
        head.setTitle(typeText);
        threeInOneListener();
    }


    public void setCommentBarData(Comment data, boolean isOpen) {
        // isOpen is passed through as given: true from item clicks, false when the topic is
        // rebound.
        commentBar.setDataToComment(topic, data, isOpen);
    }

    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    @Override
    public void onRefresh() {
        // Resetting the page makes the next comment response rebuild the list from scratch.
        page = 1;
        getData();
        refreshTop();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Comment comment = list.get(position);
        // Rows without an id, such as the pending local comment, are ignored; any other row opens
        // the comment bar on that comment.
        if (TextUtils.isEmpty(comment.getId())) return;
        setCommentBarData(comment, true);
    }
}
