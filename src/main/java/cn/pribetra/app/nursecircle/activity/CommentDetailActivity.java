/*
 * Shows one answer and its replies. The answer detail is fetched by id and shown in a header
 * widget, while replies are fetched page by page into the shared data list behind the adapter.
 * Both requests run on first load and on pull-to-refresh, and the inherited page counter decides
 * whether a reply response replaces the list or extends it. Tapping the bottom bar opens a reply
 * editor for the answer, and a reply returned from it is put at the top. Long-pressing a reply
 * opens an action dialog, and finishing hands the loaded answer back to the caller.
 */
package cn.pribetra.app.nursecircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.adapter.CommentCommentListAdapter;
import cn.pribetra.app.nursecircle.base.BaseAct2;
import cn.pribetra.app.nursecircle.bean.QuestionAnswer;
import cn.pribetra.app.nursecircle.cache.AnswerUpCache;
import cn.pribetra.app.nursecircle.util.AnswerUtil;
import cn.pribetra.app.nursecircle.view.AnswerWidget;
import cn.pribetra.app.uilts.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDetailActivity extends BaseAct2 implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Result code used in finish() when the loaded answer is returned under "one_comment".
     */
    public static final int RESULT = 56165;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    /**
     * Backing list handed to the adapter; every update changes it in place and then notifies the
     * adapter.
     */
    List<QuestionAnswer> data = new ArrayList<>();
    private CommentCommentListAdapter adapter;
    private String answerId;
    private AnswerWidget answerWidget;
    private QuestionAnswer item;
    private AnswerUtil answer;
    /**
     * Cache list from AnswerUpCache, shared by the adapter and the header widget, and saved
     * through the adapter in onPause.
     */
    private ArrayList<String> cacheUp;

    @Override
    protected void refreshData(Bundle savedInstanceState) {
        netTop();
        net();
    }

    private void netTop() {
        ApiFactory.getInstance().answerDetail(answerId).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<QuestionAnswer>() {
            @Override
            public void onSuccess(QuestionAnswer questionAnswer) {
                item = questionAnswer;
                header();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }
        });
    }

    private void net() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(num));
        map.put("pageNo", String.valueOf(page));
        map.put("answer_id", answerId);
        ApiFactory.getInstance().repayList(map).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<ArrayList<QuestionAnswer>>() {
            @Override
            public void onSuccess(ArrayList<QuestionAnswer> questionAnswers) {
                // A null or empty page ends load-more; any other page only completes the current
                // load, so more can be requested.
                if (questionAnswers == null || questionAnswers.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // Page 1 replaces the list instead of appending to it, which is how a refresh
                // discards the old replies.
                if (page == 1) {
                    data.clear();
                }
                if (questionAnswers != null) {
                    data.addAll(questionAnswers);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The page advances on every successful response, empty ones included.
                page++;
            }

            @Override
            public void onFinal() {
                // Runs when the request ends and stops the refresh spinner that initUiAndListener
                // turned on.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }
        });
    }

    @Override
    protected void initUiAndListener() {
        answer = new AnswerUtil();
        // The id arrives under "comment_id" from both start overloads and is used for both the
        // detail request and the reply request.
        answerId = getIntent().getStringExtra("comment_id");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentCommentListAdapter(this, data);
        cacheUp = AnswerUpCache.getData();
        adapter.setCache(cacheUp);
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycler);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_main_theme));
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(this);
        bottomView.setOnClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    private void header() {
        // The widget is created and added as a header only once; later refreshes just rebind it to
        // the new answer.
        if (answerWidget == null) {
            answerWidget = new AnswerWidget(this);
            adapter.addHeaderView(answerWidget);
            answerWidget.setShowAllAnswer(false);
        }
        answerWidget.setData(item, cacheUp, 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.saveCache();
    }

    @Override
    public void finish() {
        // Returns the answer only if the detail request succeeded, so callers get no result data
        // before then.
        if (item != null) {
            Intent d = new Intent();
            d.putExtra("one_comment", item);
            setResult(RESULT, d);
        }
        super.finish();
    }

    public static void start(Activity activity, QuestionAnswer item) {
        Intent d = new Intent(activity, CommentDetailActivity.class);
        d.putExtra("comment_id", item.getId());
        activity.startActivityForResult(d, 3332);
    }

    public static void start(Activity activity, String id) {
        Intent d = new Intent(activity, CommentDetailActivity.class);
        d.putExtra("comment_id", id);
        activity.startActivityForResult(d, 3332);
    }

    @Override
    public void onLoadMoreRequested() {
        net();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next reply response clear the list first.
        page = 1;
        net();
        netTop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only results with this code are handled; they carry a new reply under "one_answer",
        // which is inserted as the first row.
        if (resultCode == 59877) {
            doBackForReleaseDynamicActivity(data);
        }
    }

    private void doBackForReleaseDynamicActivity(Intent data) {
        QuestionAnswer item = (QuestionAnswer) data.getSerializableExtra("one_answer");
        this.data.add(0, item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (CommonUtil.checkLogin()) return;
        // Replying needs the loaded answer, because its id and author are passed to the editor;
        // the same id is sent as both question_id and answer_id.
        if (item == null) return;
        Intent d = ReleaseDynamicActivity.getIntent(getActivity(), 4);
        d.putExtra("question_id", item.getId());
        d.putExtra("answer_id", item.getId());
        d.putExtra("user_id", item.getUserId());
        d.putExtra("user_name", item.getUserNickname());
        startActivityForResult(d, 102);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        QuestionAnswer item = data.get(position);
        if (item == null) return false;
        if (TextUtils.isEmpty(item.getId())) return false;
        // Rows without an id are ignored, as is a true result from checkLogin or an answer not yet
        // loaded; the dialog gets the loaded answer's id as the parent id.
        if (CommonUtil.checkLogin()) return false;
        if (this.item == null) return false;
        answer.showDialog(getActivity(), item, this.item.getId(),"wenda_answer");
        // Every branch returns false, so the long click is never reported as consumed.
        return false;
    }

    @Override
    public String getActivityTitle() {
        return "评论详情";
    }
}
