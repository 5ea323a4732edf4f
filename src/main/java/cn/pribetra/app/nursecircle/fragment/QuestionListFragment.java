/*
 * Shows a paged list of circle questions in a RecyclerView, optionally limited to one user.
 * newInstance stores the user id in the arguments and onCreate reads it back, so the fragment
 * expects to be built through newInstance. Both refreshData and the adapter's load-more callback
 * call netRequest, which asks for page number page with num items. On success it clears the list
 * on page 1, appends the results and advances page. Returning from the detail screen with result
 * code 54541 copies updated counts and follow state back into the loaded items.
 */
package cn.pribetra.app.nursecircle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.nursecircle.activity.QuestionDetailActivity;
import cn.pribetra.app.nursecircle.adapter.CircleQuestionAdapter;
import cn.pribetra.app.nursecircle.bean.QuestionListCircle;
import cn.pribetra.app.nursenews.base.BaseFragment1;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionListFragment extends BaseFragment1 implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private String userId;
    List<QuestionListCircle> data = new ArrayList<>();
    CircleQuestionAdapter adapter;
    /**
     * Page size sent with each request; a response shorter than this does not end loading, only an
     * empty or null one does.
     */
    int num = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("user_id");
    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {
        netRequest();
    }

    @Override
    protected void initUiAndListener() {
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CircleQuestionAdapter(getActivity(), data);
        recycler.setAdapter(adapter);
        // Load-more callbacks come back through onLoadMoreRequested, which reuses netRequest with
        // the page already advanced by the last success.
        adapter.setOnLoadMoreListener(this, recycler);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        netRequest();
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is taken from the adapter and cast to QuestionListCircle, and context
        // is cast to Activity to open the detail screen.
        QuestionListCircle questionListCircle = (QuestionListCircle) adapter.getItem(position);
        QuestionDetailActivity.start(((Activity) context), questionListCircle);
    }

    private void netRequest() {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("pageNo", page);
        params.put("pageSize", num);
        // userId is sent only when non-empty, so an instance created with a null or empty id
        // requests questions without a user filter.
        if (!TextUtils.isEmpty(userId))
            params.put("userId", userId);
        ApiFactory.getInstance().questionList(params).compose(RxSchedulers.<ArrayList<QuestionListCircle>>io_main())
                .subscribe(new ComObserver2<ArrayList<QuestionListCircle>>() {
                    @Override
                    public void onSuccess(ArrayList<QuestionListCircle> data) {
                        // Page 1 replaces the list instead of appending, so reloading from page 1
                        // does not duplicate rows; the callback parameter named data shadows the
                        // field, hence the qualified QuestionListFragment.this.data.
                        if (page == 1)
                            QuestionListFragment.this.data.clear();
                        if (data != null)
                            QuestionListFragment.this.data.addAll(data);
                        adapterNotify();
                        // A null or empty response marks the end so no more load-more calls come;
                        // otherwise the adapter is told this page is done and may ask for the
                        // next.
                        if (adapter != null)
                            if (data == null || data.isEmpty())
                                adapter.loadMoreEnd();
                            else
                                adapter.loadMoreComplete();
                        // page advances even after an empty response, e.g. page 3 returning
                        // nothing leaves page at 4.
                        page++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // page is not advanced on failure, so a retry from the adapter asks for
                        // the same page again.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; results other than 54541 are
        // ignored.
        switch (resultCode) {
            case 54541:
                doBackForQuestionDetailActivity(data);
                break;
        }
    }

    private void doBackForQuestionDetailActivity(Intent data) {
        // A missing or null "one_question" extra leaves the list unchanged.
        QuestionListCircle detailQuestion = ((QuestionListCircle) data.getSerializableExtra("one_question"));
        if (detailQuestion == null)
            return;
        for (QuestionListCircle questionListCircle : this.data) {
            String new_id = detailQuestion.getId();
            String old_id = questionListCircle.getId();
            // Counts are copied only onto the item whose id matches.
            if (new_id.equals(old_id)) {
                questionListCircle.setCommentCount(detailQuestion.getCommentCount());
                questionListCircle.setShareCount(detailQuestion.getShareCount());
                questionListCircle.setUpCount(detailQuestion.getUpCount());
            }
            // Follow state is checked apart from the id match, so every loaded question by the
            // same author takes the returned flag, e.g. following a user from one question also
            // updates their other questions in the list.
            if (questionListCircle.getUserId().equals(detailQuestion.getUserId())) {
                questionListCircle.setIsFollow(detailQuestion.getIsFollow());
            }
        }
        adapterNotify();
    }

    /**
     * adapter is null until initUiAndListener runs, so updates before then skip the notify.
     */
    private void adapterNotify() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_list;
    }

    /**
     * The only shown way to pass the user id; a null id is stored as is and leads to an unfiltered
     * request.
     */
    public static Fragment newInstance(String userId) {
        QuestionListFragment listFragment = new QuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public String getFragmentTitle() {
        return "提问动态";
    }

}
