/*
 * Shows one question with its paged answers. netTop() fetches the question into item and builds
 * the header and bottom bar, while net() fetches pages of answers into data, which the adapter
 * shows below that header. page is reset to 1 on pull-to-refresh and advanced after each answer
 * response, and load-more calls net() for the following page. Results from the compose screen come
 * back through onActivityResult, which puts a new answer at the top or a new reply under its
 * parent answer. On finish the possibly updated question goes back to the caller with result
 * 54541.
 */
package cn.pribetra.app.nursecircle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.eventbus.BestAnswer;
import cn.pribetra.app.nursecircle.adapter.DialogAdapter;
import cn.pribetra.app.nursecircle.adapter.QuestionAnswerAdapter;
import cn.pribetra.app.nursecircle.bean.QuestionAnswer;
import cn.pribetra.app.nursecircle.bean.QuestionListCircle;
import cn.pribetra.app.nursecircle.view.AccusationPop;
import cn.pribetra.app.nursecircle.view.CircleTitleBar;
import cn.pribetra.app.nursecircle.view.NewThreeInOne;
import cn.pribetra.app.nursecircle.view.QuestionItem;
import cn.pribetra.app.nursenews.activity.ComStartActivity;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.DialogUtil;
import cn.pribetra.app.uilts.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own load-more, refresh and long-press listener; the long-press opens a per-answer
 * action menu.
 */
public class QuestionDetailActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.title_bar)
    CircleTitleBar titleBar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.new_three_in_one)
    NewThreeInOne newThreeInOne;
    /**
     * Read from the "question_id" extra. It is sent with both requests and passed on to the
     * compose screen.
     */
    private String questionId;
    QuestionAnswerAdapter adapter;
    /**
     * The adapter's backing list, changed in place and followed by notifyDataSetChanged, so the
     * adapter keeps this same instance.
     */
    List<QuestionAnswer> data = new ArrayList<>();
    /**
     * Created on the first successful netTop() and added to the adapter as a header once; null
     * until then.
     */
    private QuestionItem questionItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    /**
     * Latest question detail. It stays null until netTop() succeeds, which is why several handlers
     * check it before use.
     */
    QuestionListCircle item;

    /**
     * On success the detail is stored in item and the header is redrawn. onFinal clears the
     * refresh indicator, so it stops as soon as either this request or the answer request ends.
     */
    private void netTop() {
        ApiFactory.getInstance().questionDetail(questionId)
                .compose(RxSchedulers.io_main()).subscribe(new ComObserver2<QuestionListCircle>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(QuestionListCircle o) {
                item = o;
                notifyHeader();
            }

            @Override
            public void onFinal() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * The answer posted from this screen, kept so that a page-1 reload can put it back at the top.
     */
    QuestionAnswer falseData;

    /**
     * Inserts the kept answer at index 0. Once the question has loaded, it also pushes item into
     * the bottom bar and header so a changed comment count shows. The adapter is not notified
     * here; callers do that.
     */
    protected void notifyFalseData() {

        data.add(0, falseData);
        if (item != null) {
            newThreeInOne.setData(item, new ArrayList<>(), null);
            questionItem.setData(item);
        }
    }


    @Override
    protected void initUiAndListener() {
        final Intent intent = getIntent();
        if (intent != null) {
            questionId = intent.getStringExtra("question_id");
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionAnswerAdapter(this, data);
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycler);
        adapter.setOnItemLongClickListener(this);
        // Shows the indicator at launch; netTop()'s onFinal turns it off.
        swipeRefresh.setRefreshing(true);
        // The lambda registered just below replaces this listener, so onRefresh() is not what runs
        // on swipe; the lambda sets page back to 1 before reloading.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_main_theme));
        // Example: pulling while page is 3 sets page to 1 and reloads the question, and net() then
        // clears data and refills it from the first page.
        swipeRefresh.setOnRefreshListener(() -> {
                    page = 1;
                    netTop();
                    net();
                }
        );
        // The report popup needs the asker's id and the question id, so taps before the question
        // has loaded are ignored.
        titleBar.setOnClickImage_1_Listener(view -> {
            if (item == null) return;
            new AccusationPop(QuestionDetailActivity.this, item.getUserId(), item.getId(), "wenda_question", titleBar, 4).showPop();

        });
        newThreeInOne.setCommonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentForAnswer();
            }
        });
        // Only the question is requested here; this method does not call net() for the answers.
        netTop();
    }

    @Override
    protected void net() {
        // Asks for page number page, with num answers per page, for this question.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(num));
        map.put("pageNo", String.valueOf(page));
        map.put("question_id", questionId);
        ApiFactory.getInstance().questionAnswerList(map)
                .compose(RxSchedulers.io_main()).subscribe(new ComObserver2<ArrayList<QuestionAnswer>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }


            @Override
            public void onSuccess(ArrayList<QuestionAnswer> o) {

                // A first page replaces the list. Example: after an answer is posted, falseData
                // holds it. If the stored "one_comment" flag is false (it defaults to true when
                // unset), the refresh puts that answer back at index 0, and the page-1 answers
                // from the server follow it.
                if (page == 1) {
                    data.clear();
                    if (!(falseData == null ||SPUtils.getIntance().getBoolean("one_comment", true))) {
                        notifyFalseData();
                    }
                }
                // page advances before the empty check, so an empty page still moves the counter
                // on; loadMoreEnd then ends the load-more footer.
                page++;
                if (o == null || o.isEmpty()) {
                    adapter.loadMoreEnd();
                    return;
                }
                // Example: page 2 returning eight answers appends them after the current items,
                // marks the load complete and leaves page at 3.
                adapter.loadMoreComplete();
                data.addAll(o);

                adapterNotify();
            }

            @Override
            public void onFinal() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Hides the report image when the signed-in user is the one who asked, so users cannot report
     * their own question.
     */
    private void notifyHeader() {
        if (item.getUserId().equals(SPUtils.getIntance().getUserId())) {
            titleBar.setImage_1_Gone();
        }
        ;
        // The header is created only once, so later refreshes update the same QuestionItem instead
        // of adding another header.
        if (questionItem == null) {
            questionItem = new QuestionItem(this);
            adapter.addHeaderView(questionItem);
        }

        adapter.setBestType(item.isBest());
        // The answers may have arrived first, before the asker was known.
        adapter.setIsAuthor(SPUtils.getIntance().getUserId().equals(item.getUserId()));
        adapter.notifyDataSetChanged();
        newThreeInOne.setData(item, new ArrayList<>(), null);
        questionItem.setData(item);
    }

    /**
     * When checkLogin() returns true, the user goes to LoginActivity with login_tag set. Otherwise
     * ReleaseDynamicActivity opens in mode 3 for this question, and its result returns under
     * request code 101.
     */
    protected void commentForAnswer() {
        if (CommonUtil.checkLogin()) {
            Intent intent = new Intent();
            intent.putExtra("login_tag", true);
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {

            Intent intent = ReleaseDynamicActivity.getIntent(this, 3);
            intent.putExtra("question_id", questionId);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * Both start variants use request code 10 and rely on finish() to return the question under
     * "one_question" with result 54541.
     */
    public static void start(Activity activity, QuestionListCircle item) {
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra("question_id", item.getId());
        activity.startActivityForResult(intent, 10);
    }

    public static void start(Activity activity, String questionId) {
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra("question_id", questionId);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handlers below read extras from the result Intent, so a result without one is
        // ignored.
        if (data == null) {
            return;
        }
        // Result 32154 for request 101 brings back a new answer. 59877 is checked for any request
        // code and carries a reply to an answer already in the list.
        if (resultCode == 32154 && requestCode == 101) {
            doBackForResult(data);
        }
        if (resultCode == 59877) {
            doBackForReleaseDynamicActivity(data);
        }
    }

    /**
     * Finds the first loaded answer whose id equals the reply's getReplyAnswerId(). It puts the
     * reply at the head of that answer's replies, creating the list if it was null, and redraws.
     * If no answer matches, nothing changes.
     */
    private void doBackForReleaseDynamicActivity(Intent data) {
        QuestionAnswer answer = (QuestionAnswer) data.getSerializableExtra("one_answer");
        String answerId = answer.getReplyAnswerId();
        for (QuestionAnswer answer1 : this.data) {
            if (answer1.getId().equals(answerId)) {
                List<QuestionAnswer> replys = answer1.getReplys();
                if (replys == null) {
                    replys = new ArrayList<>();
                }
                replys.add(0, answer);
                answer1.setReplys(replys);
                adapterNotify();
                return;
            }
        }
    }

    private void doBackForCommentDetailActivity(Intent data) {
        QuestionAnswer answer = (QuestionAnswer) data.getSerializableExtra("one_comment");
        for (QuestionAnswer one : this.data) {
            if (one.getId().equals(answer.getId())) {
                one.setUpCount(answer.getUpCount());
                break;
            }
        }
        adapterNotify();
    }

    /**
     * 刷新上个页面的数据
     */
    @Override
    public void finish() {
        // If the detail never loaded, item is null and the caller receives a null "one_question"
        // extra. The result code equals RESULT.
        Intent intent = new Intent();
        intent.putExtra("one_question", item);//这里Intent传值
        setResult(54541, intent);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Keeps the posted answer from the "one_comment" extra so page-1 reloads can restore it, then
     * inserts it at the top and redraws.
     */
    private void doBackForResult(Intent data) {
        falseData = (QuestionAnswer) data.getSerializableExtra("one_comment");
        // The comment count is incremented on item directly, so only once it has loaded.
        if (item != null) {
            item.setCommentCount(item.getCommentCount() + 1);
        }
        notifyFalseData();

        adapterNotify();

    }

    /**
     * 更新answer adapter，包括头布局
     */
    private void adapterNotify() {

        // isAuthor is recomputed from item on each call, because the answers can be redrawn before
        // the question has loaded.
        adapter.notifyDataSetChanged();
        if (adapter != null) {
            if (item != null) {
                adapter.setIsAuthor(SPUtils.getIntance().getUserId().equals(item.getUserId()));
            }


            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Result code that finish() sets for callers of start().
     */
    static final public int RESULT = 54541;

    /**
     * Runs on the main thread when a BestAnswer event is delivered. It marks the question as
     * having a chosen best answer, redraws the header and switches the adapter's best-answer mode.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void bestAnswerSuccess(BestAnswer answer) {
        item.setIsChooseBestAnswer(1);
        questionItem.setData(item);
        if (adapter != null) {

            adapter.setBestType(item.isBest());
            if (item != null) {
                adapter.setIsAuthor(SPUtils.getIntance().getUserId().equals(item.getUserId()));

            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        net();
    }

    @Override
    public void onRefresh() {
        page = 1;
        net();
        netTop();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final QuestionAnswer answer = data.get(position);

        // Entries whose id is empty get no menu. False is returned in every case.
        if (TextUtils.isEmpty(answer.getId())) {
            return false;
        }
        final String[] s = new String[]{"评论", "屏蔽", "举报", "取消"};
        final String[] s1 = new String[]{"评论", "取消"};
        View inflate = LayoutInflater.from(QuestionDetailActivity.this).inflate(R.layout.dialog_list, null);
        final Dialog dialog = DialogUtil.createDialog(inflate, R.style.choose_dialog_style, Gravity.BOTTOM, true);
        dialog.setCanceledOnTouchOutside(true);
        ListView viewById = inflate.findViewById(R.id.lv);
        viewById.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
        //设置分割线的高度
        viewById.setDividerHeight(CommonUtil.dip2px(QuestionDetailActivity.this, 1));
        List<String> strings;
        // The user's own answers get the two-item list (comment, cancel); other users' answers
        // also offer block and report.
        if (answer.getUserId().equals(SPUtils.getIntance().getUserId())) {
            strings = Arrays.asList(s1);
        } else {
            strings = Arrays.asList(s);
        }
        viewById.setAdapter(new DialogAdapter(QuestionDetailActivity.this, strings));
        viewById.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                dialog.dismiss();
                // The indexes follow the four-item list. For the user's own answer, index 1 is
                // cancel, so the ownership check in case 1 turns it into a plain dismiss; index 3
                // (cancel) matches no case.
                switch (position) {
                    case 0:
                        commentForAnswerComment();
                        break;
                    case 1:
                        if (answer.getUserId().equals(SPUtils.getIntance().getUserId())) {
                            return;
                        }
                        // Shows a progress dialog and passes it, along with the answer author's
                        // id, to ComStartActivity.blackList.
                        ProgressDialog pb = ProgressDialog.show(QuestionDetailActivity.this, "提示", "正在加入黑名单，请稍后...");
                        ComStartActivity.blackList(QuestionDetailActivity.this, answer.getUserId(), pb);
                        break;
                    case 2:
                        if (answer.getUserId().equals(SPUtils.getIntance().getUserId())) {
                            return;
                        }

                        Intent intent = AccusationActivity.getIntent(answer.getUserId(), answer.getId(), "wenda_answer");
                        // SINGLE_TOP reuses an AccusationActivity already at the top of the task
                        // instead of stacking another one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        break;

                }
            }

            // Uses the same login gate as commentForAnswer, but opens the composer in mode 4 with
            // the answer's question id, id, author id and nickname, under request code 102.
            private void commentForAnswerComment() {
                if (CommonUtil.checkLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("login_tag", true);
                    intent.setClass(QuestionDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = ReleaseDynamicActivity.getIntent(QuestionDetailActivity.this, 4);
                    intent.putExtra("question_id", answer.getQuestionId());
                    intent.putExtra("answer_id", answer.getId());
                    intent.putExtra("user_id", answer.getUserId());
                    intent.putExtra("user_name", answer.getUserNickname());
                    startActivityForResult(intent, 102);
                }
            }
        });
        return false;
    }

    @Override
    public String getActivityTitle() {
        return "提问详情";
    }
}
