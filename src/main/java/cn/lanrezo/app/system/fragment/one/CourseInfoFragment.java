/*
 * Shows a course's detail and a paged list of its comments in one RecyclerView. A header holds the
 * detail (as HTML text or a web page), the overall rating and the comment count, and a footer
 * shows a hint when there are no comments. onCreate reads the course data from the arguments, and
 * initUiAndListener builds the adapter, header and footer and renders the detail. net, onRefresh
 * and onLoadMoreRequested all call netComment, which reads and advances the inherited pageNo and
 * uses the inherited pageSize. Each request ends by posting a RefrshControler event on EventBus.
 */
package cn.lanrezo.app.system.fragment.one;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.comment.CourseCommentAdapter;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.entity.course.CommentCourseBean;
import cn.lanrezo.app.entity.course.RefrshControler;
import cn.lanrezo.app.system.fragment.base.BaseFragment;
import cn.lanrezo.app.uilts.SPUtils;
import cn.lanrezo.app.uilts.WebUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
  @BindView(R.id.recycler)
  RecyclerView recyclerView;

  //view
  private TextView fraction,num;
  private TextView hintError;
  private CourseCommentAdapter adapter;
  private View footView;
  private WebView mWebView;
  private TextView tvDetail;
  //data
  private List<CommentCourseBean.CommentsBean.RecordsBean> strings;
  private int position;


  private String tabId, courseId;
  private String detailUrl;
  private String userId;


  /**
   * getArguments must not return null here, or the first getString throws. Of the values read,
   * only courseId and detailUrl are used later in this class.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    courseId = arguments.getString("course_id");
    tabId = arguments.getString("tab_id");
    position = arguments.getInt("position_tab");
    detailUrl = arguments.getString("detail");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_course_info;
  }

  @Override
  protected void initUiAndListener() {
    // userId falls back to an empty string when none is stored, and it is sent with every comment
    // request.
    userId = SPUtils.getIntance().getString("user_id", "");
    strings = new ArrayList<>();
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new CourseCommentAdapter(context, strings);
    recyclerView.setAdapter(adapter);
    // When the list is scrolled to its end, the adapter calls onLoadMoreRequested, which fetches
    // the next page.
    adapter.setOnLoadMoreListener(this, recyclerView);

    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View view = layoutInflater.inflate(R.layout.layout_header_course_info, null);
    footView = layoutInflater.inflate(R.layout.view_empyt_text, null);
    hintError = footView.findViewById(R.id.tv_hint_error);
    mWebView = view.findViewById(R.id.webView);
    tvDetail = view.findViewById(R.id.course_detail_tv);
    WebUtil.webSetting(mWebView, getActivity());
    //详情布局控件
    fraction = view.findViewById(R.id.tv_course_rat);
    num=view.findViewById(R.id.tv_comment_num);
    adapter.addHeaderView(view);
    adapter.addFooterView(footView);
    // Starting at page 1 makes the first netComment call replace the list instead of appending to
    // it.
    pageNo = 1;
    initDetail();
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void refreshData(Bundle bundle) {

  }

  @Override
  protected void net() {
    netComment();
  }


  private void netComment() {
    ApiFactory.getInstance()
        .courseComment(courseId, userId, pageNo, pageSize)
        .compose(RxSchedulers.io_main())
        .subscribe(new ComObserver2<CommentCourseBean>() {
          @Override
          public void onSubscribe(Disposable disposable) {
            addDisposables(disposable);
          }

          // When the average is missing, the score shows a fixed 5.0. A comment count of 0 on page
          // 1 hides the count and shows the footer hint; a count of 12 shows "(12评论)" and hides
          // the hint.
          @Override
          public void onSuccess(CommentCourseBean commentCourseBean) {
            if (commentCourseBean != null) {

              if (commentCourseBean.getAvgComment() != null) {
                fraction.setText("综合评分" + commentCourseBean.getAvgComment());
              } else {
                fraction.setText("综合评分5.0");
              }
              if (commentCourseBean.getCommentNum() == 0 && pageNo == 1) {
                num.setVisibility(View.GONE);
                hintError.setVisibility(View.VISIBLE);
              } else {
                num.setVisibility(View.VISIBLE);
                hintError.setVisibility(View.GONE);
                num.setText("(" + commentCourseBean.getCommentNum() + "评论)");
              }
              if (adapter == null) {
                return;
              }
              // Page 1 replaces the rows, whether this is the first load or a refresh. Later pages
              // are appended only when records exist.
              if (pageNo == 1) {
                adapter.setNewData(commentCourseBean.getComments().getRecords());
              } else if (commentCourseBean.getComments().getRecords() != null) {
                adapter.addData(commentCourseBean.getComments().getRecords());
              }
              // Example with pageSize 10: a page of 10 records calls loadMoreComplete and moves
              // pageNo to 2, while a page of 7 calls loadMoreEnd and leaves pageNo unchanged.
              if (commentCourseBean.getComments().getRecords() == null || commentCourseBean.getComments().getRecords().isEmpty() || commentCourseBean.getComments().getRecords().size() < pageSize) {
                adapter.loadMoreEnd();
              } else {
                adapter.loadMoreComplete();
                pageNo++;
              }

            }
          }

          @Override
          public void onFinal() {
            super.onFinal();
            // A RefrshControler carrying false is posted from onFinal, so EventBus subscribers
            // hear about every request this method makes.
            EventBus.getDefault().post(new RefrshControler(false));
          }
        });

  }

  private void initDetail() {
    // A null or empty detail leaves both the web view and the detail text blank.
    if (detailUrl == null || detailUrl.length() <= 0) {
      return;
    }

    // A value that does not begin with "http" is treated as HTML markup and shown in the TextView.
    // A value beginning "https" or "http" is loaded as a page in the WebView.
    if (!detailUrl.startsWith("http")) {
      tvDetail.setText(Html.fromHtml(detailUrl));
    } else {
      mWebView.loadUrl(detailUrl);
    }

  }


  /**
   * Resetting pageNo makes the reply replace the current rows rather than add to them.
   */
  public void onRefresh() {
    pageNo = 1;
    netComment();
  }

  @Override
  public void onLoadMoreRequested() {
    // This reuses the pageNo that the last full page advanced, so it fetches the next page.
    netComment();
  }

  @Override
  public String getFragmentTitle() {
    return null;
  }
}
