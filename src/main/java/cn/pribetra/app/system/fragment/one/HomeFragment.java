/*
 * Shows the home screen as one scrolling list: a header holding banner, category, advert and
 * recommended-course views, followed by hot-course rows loaded page by page from homeIndex. Every
 * load goes through netHome. onStart and pull-to-refresh reset pageNo to 1 first, while load-more
 * sends the current pageNo, which netHome advances after each non-empty page. Each response also
 * sets the chosen subject, saves it through SPUtils and shows it in two subject labels. Scrolling
 * switches which of the two labels is visible, and tapping a row opens a detail screen chosen by
 * the row's type.
 */
package cn.pribetra.app.system.fragment.one;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.home.HotCourseAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.HomeCourse;
import cn.pribetra.app.entity.course.HotCourseBean;
import cn.pribetra.app.nursenews.activity.SearchMoreActivity;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.system.activity.login.ChooseSubjectActivity;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.home.AdvertView;
import cn.pribetra.app.view.home.RecommendCourseView;
import cn.pribetra.app.view.home.RoutineBanner;
import cn.pribetra.app.view.home.SmallTaxonomyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the pull-to-refresh listener and the adapter's load-more listener, so both
 * gestures end in netHome.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.img_search)
    ImageView search;
    @BindView(R.id.tv_subject_more)
    TextView subjectMore;
    @BindView(R.id.tv_subject_more_center)
    TextView subjectMoreCenter;

    /**
     * The four header views come from the inflated header layout in initUiAndListener, not from
     * ButterKnife bindings.
     */
    private RoutineBanner banner;
    private SmallTaxonomyView smallTaxonomyView;
    private AdvertView advertView;
    private RecommendCourseView recommendCourseView;
    LinearLayoutManager linearLayoutManager;
    private List<String> strings;
    /**
     * Holds the banners last passed to the banner view. It survives normal reloads and is cleared
     * only by pull-to-refresh, so netHome can skip resetting the banner.
     */
    private List<HomeCourse.BannersBean> bannerList;
    private List<HomeCourse.AdvertisementsBean> advList;
    private List<HomeCourse.CourseClassRecommendsBean> courseClassList;
    private List<HomeCourse.RecommendCourseBean.RecordsBeanX> recommendCourseList;
    /**
     * Handed to the adapter when the adapter is created.
     */
    private List<HotCourseBean.RecordsBean> hotCourseList;
    private HotCourseAdapter adapter;
    private boolean isSign = false;
    private String userId;
    /**
     * Read from SPUtils in onStart and overwritten by each response's course type id. It is sent
     * as the first argument of homeIndex and passed to ChooseSubjectActivity.
     */
    private String userChooseCourseId;
    private String userChooseCourse;


    @Override
    protected void initUiAndListener() {
        isSign = SPUtils.getIntance().getBoolean("user_is_sign", false);
        bannerList = new ArrayList<>();
        advList = new ArrayList<>();
        courseClassList = new ArrayList<>();
        recommendCourseList = new ArrayList<>();
        hotCourseList = new ArrayList<>();
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
        linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        // The adapter must exist before the load-more listener is attached and before the header
        // view is added further down.
        adapter = new HotCourseAdapter(context, hotCourseList);
        recycler.setAdapter(adapter);
        SwipeRefreshUtil.init(swipeRefresh);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(this);
        // Load-more is tied to this recycler and calls onLoadMoreRequested when the list end is
        // reached.
        adapter.setOnLoadMoreListener(this, recycler);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_header_home, null);
        banner = view.findViewById(R.id.v_banners);
        smallTaxonomyView = view.findViewById(R.id.v_small_taxonomy);
        advertView = view.findViewById(R.id.v_adv_home);
        recommendCourseView = view.findViewById(R.id.v_recommend);
        // The advert and recommendation sections start hidden and only appear once a response
        // carries enough data for them.
        advertView.setVisibility(View.GONE);
        recommendCourseView.setVisibility(View.GONE);
        adapter.addHeaderView(view);

        // selectItem runs both on scroll-state changes and on every scroll delta, so the visible
        // subject label follows the list position.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                selectItem();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                selectItem();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotCourseBean.RecordsBean bean = (HotCourseBean.RecordsBean) adapter.getItem(position);
                // Rows of type 1 open LearnDetailsActivity with the row's display type, id, name
                // and image. Every other type opens CourseDetailsActivity with just the id.
                if (bean.getType() == 1) {
                    LearnDetailsActivity.Start(context, String.valueOf(bean.getDisplayType()), bean.getId(), "", 0, bean.getCourseName(), null, bean.getImgUrl());
                } else {
                    CourseDetailsActivity.start(context, bean.getId());
                }
            }
        });

    }

    /**
     * Uses a 50 px threshold on the estimated scroll offset. At 50 or more the centre label is
     * shown, and below 50 the corner label is shown.
     */
    private void selectItem() {
        if (getScollYDistance() >= 50) {
            subjectMoreCenter.setVisibility(View.VISIBLE);
            subjectMore.setVisibility(View.GONE);
        } else {
            subjectMoreCenter.setVisibility(View.GONE);
            subjectMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Estimates the offset as the first visible position times that view's height, minus its top.
     * With the header at position 0 and top -30, the result is 0*h + 30 = 30. At position 2 with
     * height 200 and top -10, it is 400 + 10 = 410. If no view exists for the position, the result
     * is 0.
     */
    public int getScollYDistance() {
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void net() {
    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {

    }


    @Override
    public void onStart() {
        super.onStart();
        // These are reread every time the fragment starts, so values written to SPUtils while the
        // screen was away are used for the next request.
        userId = SPUtils.getIntance().getString("user_id", "");
        userChooseCourseId = SPUtils.getIntance().getString("user_choose_course", "");
        userChooseCourse = SPUtils.getIntance().getString("user_course", "");
        // Each return to the screen reloads from page one.
        pageNo = 1;
        netHome();
    }

    private void netHome() {
        // Requests the home data for the chosen course id, the current page, pageSize and the user
        // id.
        ApiFactory.getInstance().homeIndex(userChooseCourseId, pageNo, pageSize, userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<HomeCourse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the fragment through addDisposables.
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(HomeCourse homeCourse) {
                        // These are emptied before the null check, so a null response still leaves
                        // the section lists empty.
                        advList.clear();
                        courseClassList.clear();
                        recommendCourseList.clear();
                        hotCourseList.clear();
                        if (homeCourse == null) {
                            return;
                        }
                        // The banner is reset only when the new count differs from the held count.
                        // For example, a first load with 3 banners sets them, a later onStart with
                        // 3 skips the reset, and pull-to-refresh empties bannerList so 0 ≠ 3 and
                        // the banner is reset.
                        if (homeCourse.getBanners() != null && homeCourse.getBanners().size() > 0) {
                            if (bannerList.size() != homeCourse.getBanners().size()) {
                                bannerList.clear();
                                bannerList.addAll(homeCourse.getBanners());
                                banner.setBannerData(homeCourse.getBanners());
                            }
                        }
                        // The advert section needs at least 3 entries. With 2 or fewer, or none,
                        // it is hidden.
                        if (homeCourse.getAdvertisements() != null && homeCourse.getAdvertisements().size() >= 3) {
                            advList.addAll(homeCourse.getAdvertisements());
                            advertView.setVisibility(View.VISIBLE);
                            advertView.setAdvData(advList);
                        } else {
                            advertView.setVisibility(View.GONE);
                        }
                        // The category view is only updated when the list is non-empty. Otherwise
                        // it keeps whatever it last displayed.
                        if (homeCourse.getCourseClassRecommends() != null && homeCourse.getCourseClassRecommends().size() > 0) {
                            courseClassList.addAll(homeCourse.getCourseClassRecommends());
                            smallTaxonomyView.setSmallTaxonomy(courseClassList);
                        }

                        // The recommendation section appears only when recommendCourse is present
                        // and holds at least one record.
                        if (homeCourse.getRecommendCourse() == null) {
                            recommendCourseView.setVisibility(View.GONE);
                        } else {
                            if (homeCourse.getRecommendCourse().getRecords() != null && homeCourse.getRecommendCourse().getRecords().size() > 0) {
                                recommendCourseList.addAll(homeCourse.getRecommendCourse().getRecords());
                                recommendCourseView.setVisibility(View.VISIBLE);
                                recommendCourseView.setRecommendData(recommendCourseList, homeCourse.getCourseTypeName());
                            } else {
                                recommendCourseView.setVisibility(View.GONE);
                            }
                        }
                        // The server's course type becomes the current selection. It is saved
                        // under three keys, with the name stored under both "user_course_report"
                        // and "user_course".
                        userChooseCourse = homeCourse.getCourseTypeName();
                        userChooseCourseId = homeCourse.getCourseTypeId();
                        SPUtils.getIntance().setString("user_course_report", homeCourse.getCourseTypeName());
                        SPUtils.getIntance().setString("user_choose_course", homeCourse.getCourseTypeId());
                        SPUtils.getIntance().setString("user_course", homeCourse.getCourseTypeName());
                        // An empty name leaves the labels with their previous text.
                        if (!TextUtils.isEmpty(userChooseCourse)) {
                            subjectMore.setText(userChooseCourse);
                            subjectMoreCenter.setText(userChooseCourse);
                        }
                        if (adapter == null) {
                            return;
                        }
                        // For an empty page, load-more is ended. On page 1 the records are still
                        // passed to setNewData so the rows are replaced.
                        if (homeCourse.getHotCourse().getRecords() == null || homeCourse.getHotCourse().getRecords().isEmpty()) {
                            adapter.loadMoreEnd();
                            if (pageNo == 1) {
                                adapter.setNewData(homeCourse.getHotCourse().getRecords());
                            }
                        } else {
                            // For a non-empty page, page 1 replaces the rows and later pages are
                            // appended, then pageNo advances. For example, onStart sets page 1,
                            // the response sets pageNo to 2, and the next load-more fetches page
                            // 2, appends it and sets pageNo to 3.
                            adapter.loadMoreComplete();
                            if (pageNo == 1) {
                                adapter.setNewData(homeCourse.getHotCourse().getRecords());
                            } else {
                                adapter.addData(homeCourse.getHotCourse().getRecords());
                            }
                            pageNo = pageNo + 1;
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        LoadingDialogUtils.closeDialog(loadDialog);
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * All three views share this handler. The search icon opens SearchMoreActivity, and either
     * subject label opens ChooseSubjectActivity with 1 and the current course id.
     */
    @OnClick({R.id.tv_subject_more_center,R.id.tv_subject_more,R.id.img_search})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_search:
                intent = new Intent(context, SearchMoreActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_subject_more_center:
            case R.id.tv_subject_more:
                ChooseSubjectActivity.Start(context, 1, userChooseCourseId);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Emptying bannerList forces the banner to be reset even when the banner count has not
        // changed.
        bannerList.clear();
        netHome();
    }

    @Override
    public void onLoadMoreRequested() {
        // Needs no page change here, because the previous successful load already advanced pageNo.
        netHome();
    }

    @Override
    public String getFragmentTitle() {
        return "选课";
    }
}
