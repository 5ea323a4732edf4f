/*
 * Shows one course's description above a paged list of its comments, with an overall rating and a
 * comment count in the header. onCreate reads the course id and detail text from the fragment
 * arguments. initUiAndListener builds the list, inflates the header and footer, and fills in the
 * description. net, the load-more callback and onRefresh all go through netComment. pageNo, shared
 * by these calls, is the next page to request: it resets to 1 on setup and refresh and advances
 * only after a page that returned records.
 */
package cn.pribetra.app.system.fragment.one;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.comment.CourseCommentAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.CommentCourseBean;
import cn.pribetra.app.entity.course.RefrshControler;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.WebUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's load-more listener, so scrolling to the end of the list requests the
 * next page of comments.
 */
public class CourseInfoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private View footView;
    private CourseCommentAdapter adapter;
    /**
     * Backing list given to the adapter when it is created. Later pages reach the adapter through
     * setNewData and addData.
     */
    private List<CommentCourseBean.CommentsBean.RecordsBean> strings;

    private String tabId;
    private String courseId;
    private int position;
    private String userId;
    private TextView tvDetail;
    private WebView mWebView;
    /**
     * Holds either an http URL or an HTML fragment. initDetail chooses how to display it from its
     * prefix.
     */
    private String detailUrl;
    private TextView fraction;
    private TextView num;
    /**
     * Footer text shown only when the course has no comments on the first page.
     */
    private TextView hintError;

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. Without them getArguments returns
        // null and the next line throws.
        Bundle bundle = getArguments();
        courseId = bundle.getString("course_id");
        tabId = bundle.getString("tab_id");
        position = bundle.getInt("position_tab");
        detailUrl = bundle.getString("detail");
    }

    @Override
    protected void initUiAndListener() {
        // Falls back to an empty string when no user id is stored, and is still sent with every
        // comment request.
        userId = SPUtils.getIntance().getString("user_id", "");
        strings = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CourseCommentAdapter(context, strings);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent because the adapter attaches it as a header itself.
        View headView = layoutInflater.inflate(R.layout.layout_header_course_info, null);

        footView = layoutInflater.inflate(R.layout.view_empyt_text, null);
        hintError = footView.findViewById(R.id.tv_hint_error);
        mWebView = headView.findViewById(R.id.webView);
        tvDetail = headView.findViewById(R.id.course_detail_tv);
        // The WebView is configured before initDetail may load a URL into it.
        WebUtil.webSetting(mWebView, getActivity());
        fraction = headView.findViewById(R.id.tv_course_rat);
        num = headView.findViewById(R.id.tv_comment_num);
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        // pageNo and pageSize are paging state inherited from the base class. Starting at 1 makes
        // the first result replace the list.
        pageNo=1;
        initDetail();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void net() {
        netComment();
    }

    /**
     * Requests page pageNo of comments. On success it updates the header, then replaces the list
     * (page 1) or extends it. Example: a first page of 10 records becomes the list and pageNo
     * becomes 2. If page 2 comes back empty, loadMoreEnd stops further loading and pageNo stays at
     * 2.
     */
    private void netComment() {
        //星星评论
        ApiFactory.getInstance().courseComment(courseId, userId, pageNo, pageSize).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<CommentCourseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(CommentCourseBean o) {
                // A null result changes nothing on screen.
                if (o != null) {
                    //星星评分
                    if (o.getAvgComment() != null) {
                        fraction.setText("综合评分"+o.getAvgComment());
                    }else{
                        // Without an average, the label falls back to a fixed 5.0 instead of
                        // staying blank.
                        fraction.setText("综合评分5.0");
                    }
                    //右上角评论
                    if (o.getCommentNum() == 0 && pageNo == 1) {
                        num.setVisibility(View.GONE);
                        hintError.setVisibility(View.VISIBLE);
                    }else{
                        num.setVisibility(View.VISIBLE);
                        hintError.setVisibility(View.GONE);
                        num.setText("("+o.getCommentNum() + "评论)");
                    }
                    // Returns early without an adapter; the header views above have already been
                    // updated.
                    if (adapter == null) {
                        return;
                    }
                    // A null or empty page marks loading as finished. On page 1 it also replaces
                    // the list, so earlier comments are dropped.
                    if (o.getComments().getRecords() == null || o.getComments().getRecords().isEmpty()) {
                        adapter.loadMoreEnd();
                        if (pageNo == 1) {
                            adapter.setNewData(o.getComments().getRecords());
                        }
                    } else {
                        adapter.loadMoreComplete();
                        if (pageNo == 1) {
                            adapter.setNewData(o.getComments().getRecords());
                        } else {
                            adapter.addData(o.getComments().getRecords());
                        }
                        // Advances only after a non-empty page, so the next load-more asks for the
                        // following page.
                        pageNo++;
                    }
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                // After the base onFinal, posts RefrshControler(false) on the default EventBus.
                EventBus.getDefault().post(new RefrshControler(false));
            }
        });
    }


    /**
     * Shows the detail in one of two header views, and leaves both untouched if the detail is null
     * or empty. Text that does not start with http is parsed as HTML into the TextView, so a
     * paragraph tag becomes styled text. Anything starting with http, including https, is loaded
     * in the WebView.
     */
    private void initDetail() {
        if (detailUrl!=null && detailUrl.length()>0) {
            if(!detailUrl.startsWith("http")){//字符串
                tvDetail.setText(Html.fromHtml(detailUrl));
            }else {
                mWebView.loadUrl(detailUrl);
            }
        }
    }

    @Override
    protected void refreshData(Bundle bundle) {

    }

    /**
     * Resets to page 1 so the next success replaces the list instead of appending to it.
     */
    public void onRefresh() {
        pageNo = 1;
        netComment();
    }

    /**
     * Uses the current pageNo, which the last non-empty page has already advanced.
     */
    @Override
    public void onLoadMoreRequested() {
        netComment();
    }
}
