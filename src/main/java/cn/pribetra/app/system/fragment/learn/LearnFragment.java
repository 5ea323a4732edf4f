/*
 * Shows a learning tab with the signed-in user's own courses, a list of free question categories,
 * and shortcuts to downloaded videos, saved exercises, wrong answers, study reports and expired
 * courses. Login state comes from the preference key "user_id", which is re-read into a cached
 * field on setup, start, resume and unhide; shortcut taps use that cached value to decide between
 * the target screen and LoginActivity. net() loads the user's courses and, once that request
 * reaches onFinal, chains queryFreeCourse(); a guest skips straight to the free query. User
 * courses are kept twice, as a collapsed list of at most three entries and a full list, and the
 * show-more and hide-more labels swap which list the adapter displays. Each request's Disposable
 * is handed to addDisposables.
 */
package cn.pribetra.app.system.fragment.learn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.FreeQuestionAdapter;
import cn.pribetra.app.adapter.learn.UserCourseAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.learn.ErrorExercisesBean;
import cn.pribetra.app.entity.learn.FreeCourseBean;
import cn.pribetra.app.entity.learn.UserCourseBean;
import cn.pribetra.app.nursecircle.util.ObjUtils;
import cn.pribetra.app.system.activity.learn.CollectExercisesActivity;
import cn.pribetra.app.system.activity.learn.ErrorExerciseListActivity;
import cn.pribetra.app.system.activity.learn.ErrorExercisesActivity;
import cn.pribetra.app.system.activity.learn.FreeCourseDetails;
import cn.pribetra.app.system.activity.learn.FreeCourseManyDetails;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.system.activity.learn.LearnReportActivity;
import cn.pribetra.app.system.activity.learn.OfflineVideoActivity;
import cn.pribetra.app.system.activity.learn.OverdueCourseActivity;
import cn.pribetra.app.system.activity.login.ChooseSubjectActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习页面
 */
public class LearnFragment extends BaseFragment {

    @BindView(R.id.rlv_have_course)
    RecyclerView rlvHaveCourse;//正式课数据列表
    /**
     * Built over courseList; later setNewData calls point it at courseList or courseList2, so the
     * list it holds changes with the more and less toggles.
     */
    private UserCourseAdapter courseAdapter;
    @BindView(R.id.rlv_free)
    RecyclerView rlvFree;//免费课数据列表
    @BindView(R.id.rl_user_no_course)
    RelativeLayout rlUserNoCourse;//没有课程
    @BindView(R.id.rl_user_login)
    RelativeLayout rlUserLogin;//没有登录
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;//选择课程类型
    @BindView(R.id.tv_display_more)
    TextView tvDisplayMore;//显示更多
    @BindView(R.id.tv_close_more)
    TextView tvCloseMore;//隐藏更多
    @BindView(R.id.tv_offline_video)
    TextView tvOfflineVideo;//下载的视频
    @BindView(R.id.tv_collect_exercises)
    TextView tvCollectExercises;//收藏的题目
    @BindView(R.id.tv_error_set)
    TextView tvErrorSet;//错题集
    @BindView(R.id.tv_learn_center)
    TextView tvLearnCenter;//中间的学习
    @BindView(R.id.tv_learn_left)
    TextView tvLearnLeft;//左边的学习
    @BindView(R.id.nsc_view)
    NestedScrollView nscView;//滚动视图
    @BindView(R.id.tv_login)
    TextView tvLogin;//去登录
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    @BindView(R.id.tv_no_info)
    TextView tvNoInfo;//暂无数据
    @BindView(R.id.learn_fragment_free_title)
    RelativeLayout layoutFreeCourseTitle;
    @BindView(R.id.tv_course_expired)
    TextView tvCourseExpired;//课程过期
    @BindView(R.id.tv_report_learn)
    TextView tveeportLearn;//学习报告

    /**
     * With more than three courses this holds only the first three; with three or fewer it holds
     * all of them.
     */
    private List<UserCourseBean> courseList; //缩减显示的课程
    /**
     * Filled only when the server returns more than three courses, otherwise left empty after a
     * reload.
     */
    private List<UserCourseBean> courseList2;//全部显示的课程
    private FreeQuestionAdapter freeQuestionAdapter;//免费题库适配器
    /**
     * Cached copy of the "user_id" preference, refreshed in initUiAndListener, onStart,
     * onHiddenChanged and onResume; an empty string means no one is signed in.
     */
    private String userId;//用户ID
    private String userCourse;//用户的考试类型
    /**
     * Sent to the subject chooser as its "ID" extra; the free-course query reads the same
     * preference directly instead of this field.
     */
    private String userChooseCourse;//用户选择时的课程类型

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn;
    }

    @Override
    public String getFragmentTitle() {
        return "学习";
    }

    @Override
    protected void initUiAndListener() {
        // Read before the listeners below are attached, because the free-item click handler checks
        // this field.
        userId = SPUtils.getIntance().getString("user_id", "");
        courseList = new ArrayList();
        courseList2 = new ArrayList();
        // Free categories start empty; queryFreeCourse later replaces them through setNewData.
        List<FreeCourseBean.LstFreeExamCategoryBean> freeExamCategoryBeans = new ArrayList();

        // loadDialog is inherited; it is closed in queryFreeCourse's onFinal, or directly in net()
        // for guests.
        loadDialog= LoadingDialogUtils.createLoadingDialog(getActivity());//加载框

        //通用课列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rlvHaveCourse.setLayoutManager(layoutManager);
        courseAdapter = new UserCourseAdapter(context, courseList, 0);
        rlvHaveCourse.setAdapter(courseAdapter);

        //免费课列表
        rlvFree.setLayoutManager(new LinearLayoutManager(context));
        freeQuestionAdapter = new FreeQuestionAdapter(context, freeExamCategoryBeans);
        rlvFree.setAdapter(freeQuestionAdapter);

        // At the very top (scrollY 0) the left-aligned title shows; any scroll offset swaps in the
        // centred title instead.
        nscView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    tvLearnCenter.setVisibility(View.GONE);
                    tvLearnLeft.setVisibility(View.VISIBLE);
                } else {
                    tvLearnCenter.setVisibility(View.VISIBLE);
                    tvLearnLeft.setVisibility(View.GONE);
                }
            }


        });
        //item点击事件
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping a whole row opens the details screen with an empty tab label; rows with no
            // display type do nothing.
            UserCourseBean bean = (UserCourseBean) adapter.getItem(position);
            if (bean != null && bean.getDisplayType() != null) {
                LearnDetailsActivity.Start(context, bean.getDisplayType(), bean.getCourseId(), "", position, bean.getTitle(),bean.getCourseModelId(),bean.getImageUrl());
            }
        });
        //item子控件点击事件
        courseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Each child button opens the same details screen, differing only in the tab label
            // passed: video, knowledge point or exercises.
            UserCourseBean bean = (UserCourseBean) adapter.getItem(position);
            if (bean != null && bean.getDisplayType() != null) {
                switch (view.getId()) {
                    case R.id.tv_look_video:
                        LearnDetailsActivity.Start(context, bean.getDisplayType(), bean.getCourseId(), "视频", position, bean.getTitle(),bean.getCourseModelId(),bean.getImageUrl());
                        break;
                    case R.id.tv_look_point:
                        LearnDetailsActivity.Start(context, bean.getDisplayType(), bean.getCourseId(), "知识点", position, bean.getTitle(),bean.getCourseModelId(),bean.getImageUrl());
                        break;
                    case R.id.tv_do_exercise:
                        LearnDetailsActivity.Start(context, bean.getDisplayType(), bean.getCourseId(), "习题", position, bean.getTitle(),bean.getCourseModelId(),bean.getImageUrl());
                        break;
                }
            }

        });
        // Free categories need a signed-in user; guests are sent to the login screen instead of a
        // detail page.
        freeQuestionAdapter.setOnItemClickListener((adapter, view, position) -> {
            String userId = this.userId;
            FreeCourseBean.LstFreeExamCategoryBean bean = (FreeCourseBean.LstFreeExamCategoryBean) adapter.getItem(position);
            if (userId != null && !userId.equals("")) {
                if (bean == null) {
                    return;
                }
                // A list type of "1" opens the single-level detail page with level 1; any other
                // value opens the two-level page with level 2.
                if ((bean.getListType()).equals("1")) {
                    //一级页面
                    FreeCourseDetails.Start(context, bean.getCourseTypeId(), bean.getId(), 1, bean.getName());
                } else {
                    //有2级页面
                    FreeCourseManyDetails.Start(context, bean.getCourseTypeId(), bean.getId(), 2, bean.getName());
                }
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });

        // Set up last, after both adapters exist, since a refresh feeds them data.
        setSwipeRefreshLayout();
    }

    /**
     * 下拉刷新控件的相关设置
     */
    private void setSwipeRefreshLayout() {
        // Refreshing is switched off at once so the spinner only appears when the user pulls.
        SwipeRefreshUtil.init(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        // A pull runs net() and queryFreeCourse() together; net() also reaches queryFreeCourse, so
        // the free list is requested along both paths.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            net();
            queryFreeCourse();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The three values are re-read on every start so a login or subject change made on another
        // screen is picked up.
        userId = SPUtils.getIntance().getString("user_id", "");
        userCourse = SPUtils.getIntance().getString("user_course", "");
        userChooseCourse = SPUtils.getIntance().getString("user_choose_course", "");
        // An empty saved exam type leaves the label's current text unchanged.
        if (!userCourse.equals("")) {
            //设置考试类型
            tvChooseType.setText(userCourse);
        }
        // Only visibility changes here; the course lists themselves are filled by net().
        if (userId.equals("")) {
            rlUserLogin.setVisibility(View.VISIBLE);//未登录
            tvDisplayMore.setVisibility(View.GONE);//显示更多
        } else {
            rlUserLogin.setVisibility(View.GONE);//已登录
        }
    }


    /**
     * 查询免费课程
     */
    private void queryFreeCourse() {
        // Sends the chosen course preference and the cached user id, which is empty for a guest.
        ApiFactory.getInstance()
                .queryFreeCourse(SPUtils.getIntance().getString("user_choose_course", ""), userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<FreeCourseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);

                    }

                    @Override
                    public void onSuccess(FreeCourseBean data) {
                        if (data == null) {
                            return;
                        }
                        // A name returned by the server overrides the exam type label and the
                        // cached userCourse.
                        if (data.getName() != null) {
                            userCourse = data.getName();
                            tvChooseType.setText(userCourse);
                        }

                        // The adapter takes the list as returned; the visibility check below
                        // handles a null or empty result.
                        freeQuestionAdapter.setNewData(data.getLstFreeExamCategory());
                        // Null or zero categories hide the list and show the no-data text; one or
                        // more do the reverse.
                        if (data.getLstFreeExamCategory() == null || data.getLstFreeExamCategory().size() <= 0) {
                            rlvFree.setVisibility(View.GONE);
                            tvNoInfo.setVisibility(View.VISIBLE);

                        } else {
                            rlvFree.setVisibility(View.VISIBLE);
                            tvNoInfo.setVisibility(View.GONE);
                        }
                        // Guarded because the callback can arrive after the view is gone.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFinal() {
                        // Shows the free section title and closes the loading dialog; the spinner
                        // is stopped only while the layout is on screen.
                        layoutFreeCourseTitle.setVisibility(View.VISIBLE);
                        LoadingDialogUtils.closeDialog(loadDialog);
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }


    @Override
    protected void net() {

        // Checks the id through getUserId() rather than the cached userId field.
        if (ObjUtils.isEmpty(SPUtils.getIntance().getUserId())) {
            //未登录直接查询免费课程
            LoadingDialogUtils.closeDialog(loadDialog);
            queryFreeCourse();
            return;
        }

        // Queries the signed-in user's courses using the cached userId.
        ApiFactory.getInstance().queryUserCourse(userId).compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<UserCourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<UserCourseBean> beans) {
                        // Both lists are cleared before refilling so repeated refreshes do not
                        // pile up duplicates.
                        if (beans != null && beans.size() > 0) {
                            courseList.clear();
                            courseList2.clear();
                            rlUserNoCourse.setVisibility(View.GONE);
                            // Example: five courses put all five in courseList2 and the first
                            // three in courseList, and show the more label; three courses go
                            // straight into courseList with the label hidden.
                            if (beans.size() > 3) {
                                tvDisplayMore.setVisibility(View.VISIBLE);
                                //大于三条课程显示，显示更多
                                tvCloseMore.setVisibility(View.GONE);//隐藏关闭更多
                                courseList2.addAll(beans);//先添加所有数据
                                //再添加得到数据里的前三个到显示列表
                                for (int i = 0; i < 3; i++) {
                                    courseList.add(beans.get(i));
                                }
                            } else {
                                tvDisplayMore.setVisibility(View.GONE);
                                courseList.addAll(beans);
                            }
                            // Always resets to the collapsed list, so an expanded view collapses
                            // after each reload.
                            courseAdapter.setNewData(courseList);
                        } else {
                            //没有数据
                            courseList.clear();
                            courseList2.clear();
                            // An empty or null result clears the adapter and shows the no-course
                            // panel.
                            courseAdapter.setNewData(courseList);
                            rlUserNoCourse.setVisibility(View.VISIBLE);
                            tvDisplayMore.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinal() {
                        // Chains the free-course query after the user-course call finishes, so the
                        // two load in sequence.
                        queryFreeCourse();
                    }
                });
    }


    /**
     * Every shortcut except the more, less, subject and login targets first checks the cached
     * userId and sends guests to LoginActivity.
     */
    @OnClick({R.id.tv_offline_video, R.id.tv_collect_exercises, R.id.tv_error_set, R.id.rl_user_login, R.id.tv_choose_type, R.id.tv_close_more, R.id.tv_display_more, R.id.tv_course_expired, R.id.tv_report_learn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_offline_video:
                String userId = this.userId;
                if (userId == null || userId.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                //离线视频
                OfflineVideoActivity.Start(context, 0);
                break;
            case R.id.tv_collect_exercises:
                String userId2 = this.userId;
                if (userId2 == null || userId2.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                //收藏题目
                context.startActivity(new Intent(context, CollectExercisesActivity.class));
                break;
            case R.id.tv_report_learn:
                String userId4 = this.userId;
                if (userId4 == null || userId4.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                //学习报告
                context.startActivity(new Intent(context, LearnReportActivity.class));
                break;
            case R.id.tv_course_expired:
                String userId3 = this.userId;
                if (userId3 == null || userId3.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                //逾期课程
                context.startActivity(new Intent(context, OverdueCourseActivity.class));
                break;
            case R.id.tv_error_set:
                String userId1 = this.userId;
                if (userId1 == null || userId1.equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                //错题集
                netError();
                break;
            // Returns the adapter to the three-item list kept in courseList.
            case R.id.tv_close_more:
                //隐藏更多
                courseAdapter.setNewData(courseList);
                tvDisplayMore.setVisibility(View.VISIBLE);
                tvCloseMore.setVisibility(View.GONE);
                break;
            // Shows the full list held in courseList2, which is filled only when there are more
            // than three courses.
            case R.id.tv_display_more:
                //显示更多
                tvDisplayMore.setVisibility(View.GONE);
                tvCloseMore.setVisibility(View.VISIBLE);
                courseAdapter.setNewData(courseList2);
                break;
            case R.id.tv_choose_type:
                //选择课程类型
                Intent intent2 = new Intent(context, ChooseSubjectActivity.class);
                // Opens the chooser with mode 2 and the current choice; its result is handled in
                // onActivityResult.
                intent2.putExtra("choose_type", 2);
                intent2.putExtra("ID", userChooseCourse);
                startActivityForResult(intent2, 1013);
                break;

            case R.id.rl_user_login:
                context.startActivity(new Intent(context, LoginActivity.class));
                break;
        }
    }


    /**
     * Opens the wrong-answer screen that fits the data: exactly one course goes straight to that
     * course's list, while zero or several open the overview screen.
     */
    protected void netError() {
        ApiFactory.getInstance().queryErrorExercises(userId).compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<ErrorExercisesBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<ErrorExercisesBean> errorExercisesBeans) {
                        if (errorExercisesBeans != null && errorExercisesBeans.size() > 0) {
                            // With a single course its id and title come from index 0, skipping
                            // the overview page.
                            if (errorExercisesBeans.size() == 1) {
                                ErrorExerciseListActivity.Start(context, errorExercisesBeans.get(0).getCourseId(), errorExercisesBeans.get(0).getTitle());
                            } else {
                                context.startActivity(new Intent(context, ErrorExercisesActivity.class));
                            }
                        } else {
                            context.startActivity(new Intent(context, ErrorExercisesActivity.class));
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }

                    // On a network error the overview screen still opens, so the tap is never
                    // silently dropped.
                    @Override
                    public void onNetError(int code, String msg) {
                        super.onNetError(code, msg);
                        context.startActivity(new Intent(context, ErrorExercisesActivity.class));
                    }
                });
    }

    /**
     * Left empty, so data passed through this hook is ignored.
     */
    @Override
    protected void refreshData(Bundle data) {

    }

    /**
     * The id is re-read whether hiding or showing, and a full reload through net() runs only when
     * the tab becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        userId = SPUtils.getIntance().getString("user_id", "");
        if (!hidden) {
            net();
        }
    }

    /**
     * For a guest the adapter gets a fresh empty list; courseList and courseList2 keep their
     * contents until the next net() call.
     */
    @Override
    public void onResume() {
        super.onResume();
        userId = SPUtils.getIntance().getString("user_id", "");
        if (userId == null || userId.equals("")) {
            rlUserLogin.setVisibility(View.VISIBLE);//未登录
            tvDisplayMore.setVisibility(View.GONE);//显示更多
            courseAdapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the free courses when the result code is 1013, whatever the request code, before
        // passing the event to the superclass.
        if (resultCode == 1013) {
            queryFreeCourse();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
