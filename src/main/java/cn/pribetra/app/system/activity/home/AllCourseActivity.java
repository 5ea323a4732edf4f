/*
 * Lists courses for a course-type tree: a top tab row, an optional second-level row, and a paged
 * list with pull-to-refresh and load-more. The fields courseTypeId, level, isTotal and pageNo are
 * the shared filter state. Tab clicks, second-level clicks and the type-tree reply all set this
 * state, and netCourse reads it to request one page. courseClass fetches the tree for the current
 * id and level, builds the tabs once, selects the tab matching the parent type name, and fills the
 * second-level row. netCourse either replaces the list (page 1) or appends to it.
 */
package cn.pribetra.app.system.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.course.AllCouserAdapter;
import cn.pribetra.app.adapter.home.AllCourseTitleAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.CourseTypeClass;
import cn.pribetra.app.entity.course.HotCourseBean;
import cn.pribetra.app.nursenews.activity.SearchMoreActivity;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.EmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 课程分类 课程复用
 */
public class AllCourseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.common_title)
    CommonTitleBar commonTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rlv_two_recycler)
    RecyclerView rlvTwoRecycler;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    private String userId;
    private List<String> tabTitle;
    private AllCouserAdapter courseAdapter;

    /**
     * Current type filter. It is "" for all courses, and set from the launch extra, tab,
     * second-level item or type-tree reply.
     */
    private String courseTypeId;
    private String level = "1";

    /**
     * Lets only the first type-tree reply start the all-courses list request. It is cleared after
     * the first reply that has types.
     */
    private boolean isFirstReqeust = true;

    /**
     * "1" requests all courses of the current level. "0" is used for any tab or second-level item
     * other than the first.
     */
    private String isTotal = "1";
    private List<HotCourseBean.RecordsBean> courseList;
    private EmptyView emptyView;
    private AllCourseTitleAdapter secondTitleAdapter;
    private List<CourseTypeClass.CourseTypesBean> titleList;

    @Override
    protected void initUiAndListener() {
        userId = SPUtils.getIntance().getString("user_id", "");
        // requireNonNull throws when the activity was started without extras, so callers should go
        // through Start.
        courseTypeId = Objects.requireNonNull(getIntent().getExtras()).getString("course_type_id", "");
        // An absent "level" extra replaces the default "1" with "".
        level = getIntent().getExtras().getString("level", "");
        getIntent().getExtras().getString("couser_title", "");
        commonTitle.setmTitle("全部课程");
        titleList = new ArrayList<>();
        tabTitle = new ArrayList<>();
        courseList = new ArrayList<>();
        loadDialog = LoadingDialogUtils.createLoadingDialog(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvTwoRecycler.setLayoutManager(linearLayoutManager);
        secondTitleAdapter = new AllCourseTitleAdapter(mContext, titleList);
        rlvTwoRecycler.setAdapter(secondTitleAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        courseAdapter = new AllCouserAdapter(mContext, courseList);
        recyclerView.setAdapter(courseAdapter);
        emptyView = new EmptyView(mContext);
        emptyView.setText("暂无相关课程记录");
        courseAdapter.setEmptyView(emptyView);
        SwipeRefreshUtil.init(refreshLayout);
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(this);
        courseAdapter.setOnLoadMoreListener(this, recyclerView);

        // A second-level click always switches to level "2" with that item's id. Position 0 also
        // sets isTotal to "1", and the list restarts at page 1.
        secondTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            secondTitleAdapter.setCheckIndex(position);
            courseTypeId = titleList.get(position).getId();
            level = "2";
            if (position != 0) {
                isTotal = "0";
            } else {
                isTotal = "1";
            }
            pageNo = 1;
            if (refreshLayout != null){
                refreshLayout.setRefreshing(true);
            }
            netCourse(1);
        });

        //进入搜好多页
        commonTitle.getmImgRight().setOnClickListener(view -> startActivity(SearchMoreActivity.class));

        //进入详情页
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            final HotCourseBean.RecordsBean entity = (HotCourseBean.RecordsBean) adapter.getItem(position);
            // Type 1 items open LearnDetailsActivity with their display type, name and image. Any
            // other type opens CourseDetailsActivity by id.
            if (Objects.requireNonNull(entity).getType() == 1){
                LearnDetailsActivity.Start(mContext, String.valueOf(entity.getDisplayType()), entity.getId(), "", 0, entity.getCourseName(),null,entity.getImgUrl());
            }else {
                CourseDetailsActivity.start(mContext, entity.getId());
            }

        });
    }


    /**
     * Builds the tab row from the top-level types the first time. Later replies with the same
     * count return early, so tabs and listener are not added twice. A reply with a different count
     * appends more titles and adds another listener.
     */
    private void initTab(final List<CourseTypeClass.CourseTypesBean> courseTypes) {
        tabLayout.setTabRippleColor(ColorStateList.valueOf(mContext.getResources().getColor(R.color.white)));
        if (tabTitle.size() == courseTypes.size()) {
            return;
        }
        for (int i = 0; i < courseTypes.size(); i++) {
            tabTitle.add(courseTypes.get(i).getName());
        }
        for (int i = 0; i < tabTitle.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle.get(i)), i);
        }
        // Because the listener is added after the tabs, adding them selects the first tab without
        // firing a request.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 means all courses: empty id, level "1", isTotal "1". Other tabs take their
                // type's id and level. Both restart at page 1.
                if (tab.getPosition() == 0) {
                    isTotal = "1";
                    courseTypeId = "";
                    level = "1";
                    pageNo = 1;
                } else {
                    isTotal = "0";
                    courseTypeId = courseTypes.get(tab.getPosition()).getId();
                    level = String.valueOf(courseTypes.get(tab.getPosition()).getLevel());
                    pageNo = 1;
                }
                // Resets the second-level highlight, then refetches the type tree for the new tab
                // (for its second-level row) and the first page of courses.
                secondTitleAdapter.setCheckIndex(0);
                rlvTwoRecycler.smoothScrollToPosition(0);
                courseClass(courseTypeId, level);
                netCourse(2);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Fetches the type tree for id and level. The reply builds tabs, selects the tab whose name
     * equals the parent type name, and shows the second-level row. On the first reply with no
     * parent name, it also loads all courses.
     */
    private void courseClass(String id, String type) {
        LogFactory.test("请求netCourse courseClass " + " id + " + id + " , type" + type);
        ApiFactory.getInstance().courseTypeClass(id, type).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<CourseTypeClass>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(CourseTypeClass typeClass) {
                if (typeClass != null) {
                    if (typeClass.getCourseTypes() != null && typeClass.getCourseTypes().size() > 0) {
                        initTab(typeClass.getCourseTypes());
                        for (int i = 0; i < typeClass.getCourseTypes().size(); i++) {
                            //选中课程分类
                            if (typeClass.getCourseTypes().get(i).getName().equals(typeClass.getParentCourseTypeName())) {
                                courseTypeId = typeClass.getCourseTypes().get(i).getId();
                                level = String.valueOf(typeClass.getCourseTypes().get(i).getLevel());
                                // Selecting a tab other than the current one runs the tab
                                // listener, which makes another courseClass and netCourse request.
                                Objects.requireNonNull(tabLayout.getTabAt(i)).select();
                            }
                        }
                        //选中全部的课程，保证第一次或者返回全部时 id 为空
                        if (typeClass.getParentCourseTypeName() == null || typeClass.getParentCourseTypeName().equals("null")){
                            courseTypeId = "";
                            if (isFirstReqeust) {
                                netCourse(0);
                            }
                        }
                        isFirstReqeust = false;
                    }
                    // The second-level row is shown only for more than two entries. For example,
                    // three entries are shown and two are hidden.
                    if (typeClass.getCourseTwoTypes() != null && typeClass.getCourseTwoTypes().size() > 2) {
                        rlvTwoRecycler.setVisibility(View.VISIBLE);
                        titleList.clear();
                        titleList.addAll(typeClass.getCourseTwoTypes());
                        secondTitleAdapter.setNewData(titleList);
                        for (int i = 0; i < titleList.size(); i++) {
                            // Highlights and scrolls to the entry whose name equals the reply's
                            // course type name. If several match, the last one wins.
                            if (titleList.get(i).getName().equals(typeClass.getCourseTypeName())){
                                secondTitleAdapter.setCheckIndex(i);
                                rlvTwoRecycler.smoothScrollToPosition(i);
                            }
                        }
                    } else {
                        rlvTwoRecycler.setVisibility(View.GONE);
                    }
                } else {
                    // onFinal closes the dialog as well, so this close only matters if onFinal
                    // does not run.
                    LoadingDialogUtils.closeDialog(loadDialog);
                }
            }

            @Override
            public void onFinal() {
                LoadingDialogUtils.closeDialog(loadDialog);
            }
        });
    }

    @Override
    protected void net() {
        // First load fetches the type tree; course lists load from tab selection, or from that reply
        // when all courses are shown.
        courseClass(courseTypeId, level);
    }

    /**
     * Requests page pageNo of courses for the current courseTypeId, level, userId and isTotal. f
     * only tags the log line: 0 first tree reply, 1 second-level click, 2 tab, 5 refresh, 6 load
     * more.
     */
    private void netCourse(int f) {
        if (refreshLayout!= null){
            refreshLayout.setRefreshing(true);
        }
        LogFactory.test("请求netCourse" + f);
        ApiFactory.getInstance().courseClassList(courseTypeId, level, userId, isTotal, pageNo, pageSize).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<HotCourseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(HotCourseBean recordsBean) {
                if (courseAdapter == null) {
                    LoadingDialogUtils.closeDialog(loadDialog);
                    return;
                }
                // An empty or null page ends load-more. On page 1 it also clears the list, so the
                // empty view shows.
                if (recordsBean.getRecords() == null || recordsBean.getRecords().isEmpty()) {
                    courseAdapter.loadMoreEnd();
                    if (pageNo == 1) {
                        courseAdapter.setNewData(recordsBean.getRecords());
                    }
                    LoadingDialogUtils.closeDialog(loadDialog);
                } else {
                    courseAdapter.loadMoreComplete();
                    // Page 1 replaces the list, and later pages are appended. pageNo then
                    // advances, so after page 1 it is 2 and the next load-more asks for page 2.
                    if (pageNo == 1 && courseList != null) {
                        courseAdapter.setNewData(recordsBean.getRecords());
                    } else {
                        courseAdapter.addData(recordsBean.getRecords());
                        courseList = recordsBean.getRecords();
                    }
                    pageNo++;
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                // Always stops the loading dialog and the refresh spinner, whatever the outcome.
                LoadingDialogUtils.closeDialog(loadDialog);
                if (refreshLayout!= null){
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onNetError(int errorCode, String desc) {
                super.onNetError(errorCode, desc);

                LoadingDialogUtils.closeDialog(loadDialog);
                // Marks load-more as failed so the adapter can retry, and reattaches the empty
                // view for an empty list.
                courseAdapter.loadMoreFail();
                courseAdapter.setEmptyView(emptyView);
            }
        });
    }


    /**
     * The extras are read back in initUiAndListener: id as course_type_id, type as level.
     */
    public static void Start(Context context, String id, String type, String title) {
        Intent intent = new Intent(context, AllCourseActivity.class);
        intent.putExtra("course_type_id", id);
        intent.putExtra("level", type);
        intent.putExtra("couser_title", title);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_course;
    }


    @Override
    public void onRefresh() {
        // Restarts at page 1 and resets the second-level highlight. The request uses the current
        // type, level and isTotal fields, which this method leaves unchanged.
        pageNo = 1;
        secondTitleAdapter.setCheckIndex(0);
        rlvTwoRecycler.smoothScrollToPosition(0);
        netCourse(5);
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads pageNo, which the last successful non-empty page already advanced.
        netCourse(6);
    }

    @Override
    public String getActivityTitle() {
        return "全部课程";
    }
}
