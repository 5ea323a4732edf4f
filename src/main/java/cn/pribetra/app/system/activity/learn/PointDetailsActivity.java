/*
 * Shows the detail pages of one knowledge point in a ViewPager, with a current/total counter and a
 * button that marks the page on screen as mastered. Start() packs the course, knowledge, title and
 * user-knowledge values into the intent; initUiAndListener reads them back together with the
 * stored user id, and both net() and master() send those ids. pointList is shared by the pager
 * adapter, the page counter and the mastery button, and it is filled when the details response
 * arrives.
 */
package cn.pribetra.app.system.activity.learn;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.PointDetailsAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.learn.KnowledgeDetails;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点详情：一页一个网页，翻页显示页码，“掌握”标记当前页已掌握。
 */
public class PointDetailsActivity extends BaseActivity {
    private CommonTitleBar commonTitle;
    private ViewPager viewPager;
    private TextView tvPage;
    private TextView tvMaster;
    private String userId;
    private String courseId;
    private String knowledgeId;
    private String userKnowledgeId;
    private List<KnowledgeDetails.LstKnowledgeDetailBean> pointList = new ArrayList<>();

    /**
     * Callers should open the screen through this method, because initUiAndListener reads exactly
     * these four extra keys.
     */
    public static void Start(Context context, String courseId, String knowledgeId, String title, String userKnowledgeId) {
        Intent intent = new Intent(context, PointDetailsActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("knowledge_id", knowledgeId);
        intent.putExtra("knowledge_title", title);
        intent.putExtra("user_knowledge_id", userKnowledgeId);
        context.startActivity(intent);
    }

    @Override
    protected void initUiAndListener() {
        userId = SPUtils.getIntance().getString("user_id", "");
        courseId = getIntent().getStringExtra("course_id");
        knowledgeId = getIntent().getStringExtra("knowledge_id");
        userKnowledgeId = getIntent().getStringExtra("user_knowledge_id");
        commonTitle = findViewById(R.id.common_title);
        viewPager = findViewById(R.id.view_pager_point);
        tvPage = findViewById(R.id.tv_point_page);
        tvMaster = findViewById(R.id.tv_point_master);
        commonTitle.setmTitle(getIntent().getStringExtra("knowledge_title"));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Addition runs left to right, so position + 1 is summed as numbers before "/"
                // turns the rest into a string; with 5 pages, selecting zero-based position 2
                // shows "3/5".
                tvPage.setText(position + 1 + "/" + pointList.size());
            }
        });
        tvMaster.setOnClickListener(v -> {
            // Before the response arrives the list is empty and the tap does nothing; afterwards
            // getCurrentItem indexes the same list the adapter was built from.
            if (!pointList.isEmpty()) {
                master(pointList.get(viewPager.getCurrentItem()).getId());
            }
        });
    }

    @Override
    protected void net() {
        ApiFactory.getInstance().queryKnowledgeDetails(userId, knowledgeId, userKnowledgeId, courseId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<KnowledgeDetails>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(KnowledgeDetails bean) {
                        if (bean != null && bean.getLstKnowledgeDetail() != null) {
                            // addAll appends, so each successful response adds its pages after any
                            // already held.
                            pointList.addAll(bean.getLstKnowledgeDetail());
                            // The adapter gets the same list object, so the page count, the
                            // counter and the mastery lookup all read one source.
                            viewPager.setAdapter(new PointDetailsAdapter(PointDetailsActivity.this, pointList, userId, knowledgeId, userKnowledgeId));
                            // Sets the counter for the first page directly; an empty detail list
                            // leaves it blank instead of showing "1/0".
                            tvPage.setText(pointList.isEmpty() ? "" : "1/" + pointList.size());
                        }
                    }
                });
    }

    /**
     * Sends the detail id of the current page together with the screen's user, knowledge and
     * user-knowledge ids.
     */
    private void master(String detailId) {
        ApiFactory.getInstance().queryKnowledgeStatus(userId, knowledgeId, userKnowledgeId, detailId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onNext(Data data) {
                        if (data.getCode() == 0) {
                            // The label is shared by all pages and nothing resets it on swipe, so
                            // it keeps showing 已掌握 after moving to another page.
                            tvMaster.setText("已掌握");
                            CommonUtil.showSingleToast("已标记为掌握");
                        } else {
                            // On a non-zero code the server message is shown and the label stays
                            // as it was.
                            CommonUtil.showSingleToast(data.getMsg());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_details;
    }

    @Override
    public String getActivityTitle() {
        return "知识点详情";
    }
}
