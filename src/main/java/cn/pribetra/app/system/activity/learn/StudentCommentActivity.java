/*
 * Lists the comments of the course id given in the intent, loading one page at a time as the list
 * scrolls to its end. pageNo, inherited together with pageSize, is the shared cursor:
 * initUiAndListener sets it to 1, net() requests that page, and only a non-empty response advances
 * it. That lets onLoadMoreRequested simply call net() again, while page 1 replaces the adapter
 * data and later pages append to it.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.comment.CourseCommentAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.CommentCourseBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.EmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员评价：课程的评论，上拉分页加载（extra course_id）。
 */
public class StudentCommentActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private CourseCommentAdapter adapter;
    private String courseId;
    private String userId;

    @Override
    protected void initUiAndListener() {
        courseId = getIntent().getStringExtra("course_id");
        userId = SPUtils.getIntance().getString("user_id", "");
        CommonTitleBar commonTitle = findViewById(R.id.common_title);
        commonTitle.setmTitle("学员评价");
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CourseCommentAdapter(mContext, new ArrayList<>());
        recycler.setAdapter(adapter);
        // Registers this activity as the adapter's load-more listener on this recycler, which is
        // how onLoadMoreRequested gets called.
        adapter.setOnLoadMoreListener(this, recycler);
        // Paging starts at 1; net() treats page 1 as a replace and every later page as an append.
        pageNo = 1;
    }

    @Override
    protected void net() {
        ApiFactory.getInstance().courseComment(courseId, userId, pageNo, pageSize)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<CommentCourseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(CommentCourseBean bean) {
                        // A null bean, null comments or null records all collapse to null and are
                        // handled like an empty page.
                        List<CommentCourseBean.CommentsBean.RecordsBean> records = bean == null || bean.getComments() == null
                                ? null : bean.getComments().getRecords();
                        if (records == null || records.isEmpty()) {
                            // loadMoreEnd tells the adapter there is nothing more to load, and
                            // pageNo is left unchanged.
                            adapter.loadMoreEnd();
                            // The empty view is set only when the very first page has no records,
                            // so an empty later page keeps the rows already shown.
                            if (pageNo == 1) {
                                EmptyView emptyView = new EmptyView(mContext);
                                emptyView.setText("暂无评价");
                                adapter.setEmptyView(emptyView);
                            }
                            return;
                        }
                        adapter.loadMoreComplete();
                        if (pageNo == 1) {
                            adapter.setNewData(records);
                        } else {
                            adapter.addData(records);
                        }
                        // Advances only after a page that had records; after pages 1 and 2 load,
                        // pageNo is 3 and the next scroll to the end asks for page 3.
                        pageNo++;
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        net();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_comment;
    }

    @Override
    public String getActivityTitle() {
        return "学员评价";
    }
}
