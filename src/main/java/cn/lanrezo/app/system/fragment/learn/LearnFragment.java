/*
 * Shows the learning home page: the signed-in user's courses and the free question categories for
 * the chosen subject, both loaded from the server. net() asks for the user's courses only when a
 * user id is stored, and its onFinal callback then calls queryFreeCourse(). queryFreeCourse() ends
 * each load: it closes the loading dialog and stops the pull-to-refresh spinner. userId is read
 * again from SPUtils in several lifecycle callbacks, and an empty string means logged out. The
 * course list swaps between a short list of at most three entries and the full list when the
 * show-more and show-less views are clicked.
 */
package cn.lanrezo.app.system.fragment.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.learn.FreeQuestionAdapter;
import cn.lanrezo.app.adapter.learn.UserCourseAdapter;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.entity.learn.ErrorExercisesBean;
import cn.lanrezo.app.entity.learn.FreeCourseBean;
import cn.lanrezo.app.entity.learn.UserCourseBean;
import cn.lanrezo.app.nursecircle.util.ObjUtils;
import cn.lanrezo.app.system.activity.learn.CollectExercisesActivity;
import cn.lanrezo.app.system.activity.learn.ErrorExerciseListActivity;
import cn.lanrezo.app.system.activity.learn.ErrorExercisesActivity;
import cn.lanrezo.app.system.activity.learn.FreeCourseDetails;
import cn.lanrezo.app.system.activity.learn.FreeCourseManyDetails;
import cn.lanrezo.app.system.activity.learn.LearnDetailsActivity;
import cn.lanrezo.app.system.activity.learn.LearnReportActivity;
import cn.lanrezo.app.system.activity.learn.OfflineVideoActivity;
import cn.lanrezo.app.system.activity.learn.OverdueCourseActivity;
import cn.lanrezo.app.system.activity.login.ChooseSubjectActivity;
import cn.lanrezo.app.system.activity.login.LoginActivity;
import cn.lanrezo.app.system.fragment.base.BaseFragment;
import cn.lanrezo.app.uilts.CommonUtil;
import cn.lanrezo.app.uilts.LoadingDialogUtils;
import cn.lanrezo.app.uilts.SPUtils;
import cn.lanrezo.app.uilts.SwipeRefreshUtil;
import cn.lanrezo.app.view.mindownload.LoadDownService;
import cn.lanrezo.app.view.mindownload.VideoLoadDownBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 学习页
 *
 */
public class LearnFragment extends BaseFragment {

    @BindView(R.id.rl_user_no_course)
    RelativeLayout rlUserNoCourse;
    @BindView(R.id.rl_user_login)
    RelativeLayout rlUserLogin;
    @BindView(R.id.rlv_have_course)
    RecyclerView rlvHaveCourse;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.tv_report_learn)
    TextView tveeportLearn;
    @BindView(R.id.rlv_free)
    RecyclerView rlvFree;
    @BindView(R.id.tv_no_info)
    TextView tvNoInfo;
    @BindView(R.id.tv_collect_exercises)
    TextView tvCollectExercises;
    @BindView(R.id.tv_error_set)
    TextView tvErrorSet;
    @BindView(R.id.tv_course_expired)
    TextView tvCourseExpired;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_learn_left)
    TextView tvLearnLeft;
    @BindView(R.id.tv_learn_center)
    TextView tvLearnCenter;
    @BindView(R.id.nsc_view)
    NestedScrollView nscView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_display_more)
    TextView tvDisplayMore;
    @BindView(R.id.tv_close_more)
    TextView tvCloseMore;
    @BindView(R.id.learn_fragment_free_title)
    RelativeLayout layoutFreeCourseTitle;
    @BindView(R.id.tv_offline_video)
    TextView tvOfflineVideo;
    /**
     * Holds what the course adapter shows in the collapsed state: every course when there are
     * three or fewer, otherwise only the first three.
     */
    private List<UserCourseBean> courseList;
    /**
     * Full course list, filled only when the server returns more than three courses; for three or
     * fewer it stays empty.
     */
    private List<UserCourseBean> courseList2;
    private UserCourseAdapter courseAdapter;
    private FreeQuestionAdapter freeQuestionAdapter;
    /**
     * Subject name shown in tvChooseType, taken from the "user_course" preference or replaced by
     * the name in the free-course response.
     */
    private String userCourse;
    /**
     * Subject id read from the "user_choose_course" preference in onStart and passed as the "ID"
     * extra to ChooseSubjectActivity.
     */
    private String userChooseCourse;
    /**
     * Logged-in user id from preferences, or "" when logged out; the click listeners read this
     * field at click time, so it must be kept current.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn;
    }

    /**
     * Left empty; loading is started by onStart, onHiddenChanged and pull-to-refresh instead.
     */
    @Override
    protected void refreshData(Bundle savedInstanceState) {

    }

    @Override
    protected void initUiAndListener() {
        userId = SPUtils.getIntance().getString("user_id", "");
        courseList = new ArrayList<>();
        courseList2 = new ArrayList<>();
        // Starts empty; queryFreeCourse replaces the adapter data with the server's category list.
        List<FreeCourseBean.LstFreeExamCategoryBean> freeCategoryBeans = new ArrayList<>();

        // Created once here, shown in onStart before a reload, and closed either by the logged-out
        // branch of net() or in queryFreeCourse's onFinal.
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rlvHaveCourse.setLayoutManager(linearLayoutManager);
        // The adapter starts with courseList itself, so later setNewData(courseList) calls hand
        // back the same list object.
        courseAdapter = new UserCourseAdapter(context, courseList, 0);
        rlvHaveCourse.setAdapter(courseAdapter);


        rlvFree.setLayoutManager(new LinearLayoutManager(context));
        freeQuestionAdapter = new FreeQuestionAdapter(context, freeCategoryBeans);
        rlvFree.setAdapter(freeQuestionAdapter);
        // Swaps the page title: the left-aligned title at scroll offset 0, the centred title once
        // the page has scrolled at all.
        nscView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //滚动到顶部的时候
            if (scrollY == 0) {
                tvLearnCenter.setVisibility(View.GONE);
                tvLearnLeft.setVisibility(View.VISIBLE);
            } else {
                tvLearnCenter.setVisibility(View.VISIBLE);
                tvLearnLeft.setVisibility(View.GONE);
            }

        });
        // Tapping a whole course row opens the details screen with an empty tab string; the child
        // buttons below pass a specific tab label.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserCourseBean courseBean = (UserCourseBean) adapter.getItem(position);
            if (courseBean != null && courseBean.getDisplayType() != null) {
                LearnDetailsActivity.Start(context, courseBean.getDisplayType(),
                        courseBean.getCourseId(), "", position, courseBean.getTitle(),
                        courseBean.getCourseModelId(),courseBean.getImageUrl());
            }
        });
        // Each of the three buttons opens the same details screen with a different tab label
        // string; clicks on any other child view are ignored.
        courseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserCourseBean courseBean = (UserCourseBean) adapter.getItem(position);
            if (courseBean != null && courseBean.getDisplayType() != null) {
                switch (view.getId()) {
                    case R.id.tv_look_video:
                        LearnDetailsActivity.Start(context, courseBean.getDisplayType(),
                                courseBean.getCourseId(), "视频", position,
                                courseBean.getTitle(), courseBean.getCourseModelId(),courseBean.getImageUrl());
                        break;
                    case R.id.tv_look_point:
                        LearnDetailsActivity.Start(context, courseBean.getDisplayType(),
                                courseBean.getCourseId(), "知识点", position,
                                courseBean.getTitle(), courseBean.getCourseModelId(),courseBean.getImageUrl());
                        break;
                    case R.id.tv_do_exercise:
                        LearnDetailsActivity.Start(context, courseBean.getDisplayType(),
                                courseBean.getCourseId(), "习题", position,
                                courseBean.getTitle(), courseBean.getCourseModelId(),courseBean.getImageUrl());
                        break;
                }
            }
        });

        // The login check runs before the null check, so a logged-out user is always sent to
        // login, even for a null item.
        freeQuestionAdapter.setOnItemClickListener((adapter, view, position) -> {
            FreeCourseBean.LstFreeExamCategoryBean freeExamCategoryBean = (FreeCourseBean.LstFreeExamCategoryBean) adapter.getItem(position);

            if (!(userId != null && !userId.equals(""))) {
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            if (freeExamCategoryBean == null) return;
            // A listType of "1" opens the single-list detail screen with mode 1; any other
            // non-null value opens the multi-list screen with mode 2.
            if (freeExamCategoryBean.getListType().equals("1")) {
                FreeCourseDetails.Start(context, freeExamCategoryBean.getCourseTypeId(), freeExamCategoryBean.getId(), 1, freeExamCategoryBean.getName());
            } else {
                FreeCourseManyDetails.Start(context, freeExamCategoryBean.getCourseTypeId(), freeExamCategoryBean.getId(), 2, freeExamCategoryBean.getName());
            }

        });

        setSwipeRefreshLayout();
    }

    private void setSwipeRefreshLayout() {
        // The spinner is forced off after setup; a pull calls net(), and the spinner is stopped at
        // the end of that chain in queryFreeCourse.
        SwipeRefreshUtil.init(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> net());
    }


    @Override
    public void onStart() {
        super.onStart();
        // Preferences are read again on every start because login and subject choice can change in
        // other screens while this fragment is stopped.
        userId = SPUtils.getIntance().getString("user_id", "");
        userCourse = SPUtils.getIntance().getString("user_course", "");
        userChooseCourse = SPUtils.getIntance().getString("user_choose_course", "");
        if (!userCourse.equals(""))
            tvChooseType.setText(userCourse);
        // Logged out: show the login banner and hide the show-more view, since there is no course
        // list to expand.
        if (userId.equals("")) {
            rlUserLogin.setVisibility(View.VISIBLE);
            tvDisplayMore.setVisibility(View.GONE);
        } else rlUserLogin.setVisibility(View.GONE);
        // updateData starts false, so the first onStart does not reload; every later onStart shows
        // the dialog and runs net().
        if (updateData) {
            LoadingDialogUtils.showDialog(loadDialog);
            net();
        }

        updateData = true;

    }


    /**
     * Sends the subject id read fresh from preferences, not the userChooseCourse field, together
     * with the current userId.
     */
    private void queryFreeCourse() {
        ApiFactory.getInstance().queryFreeCourse(SPUtils.getIntance().getString("user_choose_course", ""),
                userId).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<FreeCourseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(FreeCourseBean freeCourseBean) {
                // A null body returns before any view is touched; onFinal below still restores the
                // title, dialog and spinner.
                if (freeCourseBean == null) return;
                if (freeCourseBean.getName() != null) {
                    userCourse = freeCourseBean.getName();
                    tvChooseType.setText(userCourse);
                }
                // The adapter gets the list even when it is null or empty; the visibility check
                // below then chooses between the list and the no-data text.
                freeQuestionAdapter.setNewData(freeCourseBean.getLstFreeExamCategory());
                if (freeCourseBean.getLstFreeExamCategory() != null && freeCourseBean.getLstFreeExamCategory().size() > 0) {
                    rlvFree.setVisibility(View.VISIBLE);
                    tvNoInfo.setVisibility(View.GONE);
                } else {
                    rlvFree.setVisibility(View.GONE);
                    tvNoInfo.setVisibility(View.VISIBLE);
                }
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFinal() {
                // Runs at the end of every load chain, so this is where the free-course header
                // appears and the dialog and spinner are cleared.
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
        // Checks SPUtils.getUserId() rather than the userId field; with no id, the user-course
        // request is skipped and only free courses load.
        if (ObjUtils.isEmpty(SPUtils.getIntance().getUserId())) {
            LoadingDialogUtils.closeDialog(loadDialog);
            queryFreeCourse();
            return;
        }
        ApiFactory.getInstance().queryUserCourse(userId).compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<UserCourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<UserCourseBean> userCourseBeans) {
                        // Example: with 5 courses, courseList gets indexes 0–2, courseList2 gets
                        // all 5, and show-more is displayed; with 2 courses, courseList gets both
                        // and courseList2 stays empty.
                        if (userCourseBeans != null && userCourseBeans.size() > 0) {
                            courseList.clear();
                            courseList2.clear();
                            rlUserNoCourse.setVisibility(View.GONE);
                            if (userCourseBeans.size() > 3) {
                                tvDisplayMore.setVisibility(View.VISIBLE);
                                tvCloseMore.setVisibility(View.GONE);
                                courseList2.addAll(userCourseBeans);
                                for (int i = 0; i < 3; i++) {
                                    courseList.add(userCourseBeans.get(i));
                                }
                            } else {
                                tvDisplayMore.setVisibility(View.GONE);
                                courseList.addAll(userCourseBeans);
                            }

                            courseAdapter.setNewData(courseList);
                        } else {
                            courseList.clear();
                            courseList2.clear();
                            courseAdapter.setNewData(courseList);
                            rlUserNoCourse.setVisibility(View.VISIBLE);
                            tvDisplayMore.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinal() {
                        // Free courses load only after the course request finishes, so the two
                        // requests never run at the same time.
                        queryFreeCourse();
                    }
                });
    }

    @OnClick({R.id.rl_user_login, R.id.tv_choose_type, R.id.tv_report_learn, R.id.tv_collect_exercises,
            R.id.tv_error_set, R.id.tv_course_expired, R.id.tv_display_more, R.id.tv_close_more,R.id.tv_offline_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user_login:
                context.startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.tv_choose_type:
                // "choose_type" 2 and the current subject id go to the picker; onActivityResult
                // reloads free courses when the result code is 1013, whatever the request code.
                Intent intent = new Intent(context, ChooseSubjectActivity.class);
                intent.putExtra("choose_type", 2);
                intent.putExtra("ID", userChooseCourse);
                startActivityForResult(intent, 1013);
                break;
            case R.id.tv_offline_video:
                // Same login gate as the other buttons: logged-out users go to login and the rest
                // of the case is skipped through return.
                if (!(userId != null && !userId.equals(""))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Reads every stored download record from the LitePal database.
                List<VideoLoadDownBean> downBeans = LitePal.findAll(VideoLoadDownBean.class);
                Log.i(TAG, "数据库: " + downBeans.size());
                //先把downBeans 里重复的视频去掉 id 重复也要去掉
                for (int i = 0; i < downBeans.size() - 1; i++) {
                    for (int j = downBeans.size() - 1; j > i; j--) {
                        if (downBeans.get(j).getVideoId().equals(downBeans.get(i).getVideoId())) {
                            downBeans.remove(j);
                        }
                    }
                }
                // Starts LoadDownService once for each remaining unique video, using the
                // application context, with the URL, the fixed type and wait flags, and the record
                // itself as extras.
                for (int i = 0; i < downBeans.size(); i++) {
                    Context application = CommonUtil.getAppContext();
                    Intent loadDownService = new Intent(application, LoadDownService.class);
                    loadDownService.putExtra("video_url", downBeans.get(i).getUrl());
                    loadDownService.putExtra("video_type", 8);
                    loadDownService.putExtra("last_wait_video", 1);
                    loadDownService.putExtra("video_download_bean", downBeans.get(i));
                    application.startService(loadDownService);
                }
                Log.e(TAG, "onViewClicked: " + downBeans.size());
                // Opens the offline video screen with argument 0 after the services have been
                // started.
                OfflineVideoActivity.Start(context,0);
                break;
            case R.id.tv_report_learn:
                if (!(userId != null && !userId.equals(""))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                context.startActivity(new Intent(context, LearnReportActivity.class));
                break;
            case R.id.tv_collect_exercises:
                if (!(userId != null && !userId.equals(""))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                context.startActivity(new Intent(context, CollectExercisesActivity.class));
                break;
            case R.id.tv_error_set:
                if (!(userId != null && !userId.equals(""))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                netError();
                break;
            case R.id.tv_course_expired:
                if (!(userId != null && !userId.equals(""))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                context.startActivity(new Intent(context, OverdueCourseActivity.class));
                break;
            // Show-more points the adapter at the full list; show-less points it back at the first
            // three.
            case R.id.tv_display_more:
                tvDisplayMore.setVisibility(View.GONE);
                tvCloseMore.setVisibility(View.VISIBLE);
                courseAdapter.setNewData(courseList2);
                break;
            case R.id.tv_close_more:
                courseAdapter.setNewData(courseList);
                tvDisplayMore.setVisibility(View.VISIBLE);
                tvCloseMore.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the wrong-answer screens: exactly one course with errors goes straight to that
     * course's exercise list, while zero or several go to the overall list.
     */
    protected void netError() {
        ApiFactory.getInstance().queryErrorExercises(userId).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<ArrayList<ErrorExercisesBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(ArrayList<ErrorExercisesBean> errorExercisesBean) {
                if (errorExercisesBean != null && errorExercisesBean.size() > 0) {
                    if (errorExercisesBean.size() == 1) {
                        ErrorExerciseListActivity.Start(context, errorExercisesBean.get(0).getCourseId(), errorExercisesBean.get(0).getTitle());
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

            // A network error still opens the overall wrong-answer screen, so the tap always leads
            // somewhere.
            @Override
            public void onNetError(int code, String info) {
                super.onNetError(code, info);
                context.startActivity(new Intent(context, ErrorExercisesActivity.class));

            }
        });
    }

    /**
     * Runs when the fragment is shown or hidden with show/hide; userId is refreshed either way,
     * and data reloads only when the fragment becomes visible.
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
     * Set true at the end of the first onStart so that only later starts trigger a reload.
     */
    private boolean updateData = false;

    /**
     * No network call here; when logged out it only clears the course adapter and shows the login
     * banner, so a previous user's courses are not left on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        userId = SPUtils.getIntance().getString("user_id", "");
        if (userId == null || userId.equals("")) {
            rlUserLogin.setVisibility(View.VISIBLE);
            tvDisplayMore.setVisibility(View.GONE);
            // A new empty list is passed, so courseList and courseList2 keep their contents until
            // the next successful net() call.
            courseAdapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1013 triggers a reload of the free-course section; other results just
        // go to the superclass.
        if (resultCode == 1013) {

            queryFreeCourse();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Title "学习" is returned for whatever container shows this fragment by title.
     */
    @Override
    public String getFragmentTitle() {
        return "学习";
    }

}
