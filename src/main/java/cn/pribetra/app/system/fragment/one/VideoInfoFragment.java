/*
 * Shows the contents of one course tab. onCreate reads the tab's arguments, and initUiAndListener
 * builds a horizontal category strip plus two list adapters: an expandable chapter adapter and a
 * paged single-list adapter. net requests courseTypeTab for the current category, list type and
 * page. The response decides whether the strip is shown and, through getIsChapter, which adapter
 * the main list uses. Tapping a category resets the page and reloads, and load-more on the single
 * list reloads with the advanced page. Each finished request posts RefrshControler(false) on
 * EventBus.
 */
package cn.pribetra.app.system.fragment.one;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.course.CourseExpandableAdapter;
import cn.pribetra.app.adapter.course.CourseSingleAdapter;
import cn.pribetra.app.adapter.home.VideoTitleTypeAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.course.CourseTypeInfo;
import cn.pribetra.app.entity.course.OutlineRepsParent;
import cn.pribetra.app.entity.course.RefrshControler;
import cn.pribetra.app.eventbus.ShowProgress;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 视频详情页面
 */

public class VideoInfoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_title)
    RecyclerView titleRecycler;

    private CourseExpandableAdapter adapter;
    private CourseSingleAdapter singleAdapter;
    private VideoTitleTypeAdapter titleAdapter;
    private String courseId;
    /**
     * tabId and courseId come from the arguments and are sent unchanged with every request.
     */
    private String tabId;
    private int position;
    private String userId;
    private boolean isBuy;
    /**
     * Starts null and is then set from each response and from category taps.
     */
    private String categoryId;
    private List<String> strings;
    private String courseImg;
    private List<CourseTypeInfo.DataBean.RecordsBean> singleData;
    /**
     * This is the backing list given to the expandable chapter adapter.
     */
    ArrayList<MultiItemEntity> data = new ArrayList<>();
    private List<CourseTypeInfo.ClassifysBean> titles;
    private int displayType;
    /**
     * Remembers the tapped category so the highlight is restored when a response refills the
     * strip.
     */
    private int titleIndex = 0;
    /**
     * Defaults to "2" until a tap or a single-category response supplies another list type.
     */
    private String listType = "2";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_info;
    }

    /**
     * The fragment must be created with an arguments Bundle. Without one, getArguments returns
     * null and the first read throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        courseId = bundle.getString("course_id");
        tabId = bundle.getString("tab_id");
        position = bundle.getInt("position_tab");
        isBuy = bundle.getBoolean("isBuy");
        displayType = bundle.getInt("displayType");
        courseImg = bundle.getString("user_share_img");
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
    }


    @Override
    protected void initUiAndListener() {
        // Runs again when the pager re-attaches this page with new, empty adapters: load from page 1.
        pageNo = 1;
        userId = SPUtils.getIntance().getString("user_id", "");
        strings = new ArrayList<>();
        titles = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Item decorations accumulate on a RecyclerView, so spacing is added only on the first
        // build to keep repeated runs from stacking it.
        if (!isCreateSuccess) {
            titleRecycler.addItemDecoration(new SpaceItemDecoration(CommonUtil.dip2px(5.0F)));
        }
        titleRecycler.setLayoutManager(manager);
        titleAdapter = new VideoTitleTypeAdapter(context, titles);
        titleRecycler.setAdapter(titleAdapter);

        // Neither adapter is attached here. net attaches one of them once the response says
        // whether the tab is chaptered.
        adapter = new CourseExpandableAdapter(data, courseId, getActivity(), isBuy, courseImg);
        singleAdapter = new CourseSingleAdapter(context, singleData, courseId, isBuy, courseImg);
        // Only the single list pages. The chapter list has no load-more.
        singleAdapter.setOnLoadMoreListener(this, recyclerView);
        isCreateSuccess = true;
        // A tap highlights the category, resets to page 1, switches categoryId and listType, and
        // reloads. requireNonNull throws if the adapter returns no item.
        titleAdapter.setOnItemClickListener((adapter, view, position) -> {
            titleIndex = position;
            CourseTypeInfo.ClassifysBean bean = (CourseTypeInfo.ClassifysBean) adapter.getItem(position);
            titleAdapter.setmPosition(position);
            titleAdapter.notifyDataSetChanged();
            pageNo = 1;
            categoryId = Objects.requireNonNull(bean).getId();
            listType = bean.getListType();
            net();
        });


    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {
    }

    /**
     * Replaces loadDialog when a ShowProgress event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showProgress(ShowProgress progress) {
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
    }

    /**
     * Closes the loading dialog if it is still showing when the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loadDialog != null && loadDialog.isShowing()) {
            LoadingDialogUtils.closeDialog(loadDialog);
        }
    }


    @Override
    protected void net() {
        ApiFactory.getInstance().courseTypeTab(courseId, tabId, userId, categoryId, listType, pageNo, pageSize)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<CourseTypeInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(CourseTypeInfo courseTypeInfo) {
                        if (courseTypeInfo != null) {
                            // The server's category id replaces the current one, so later pages
                            // ask for the category the server resolved.
                            categoryId = courseTypeInfo.getCategoryId();
                            if (courseTypeInfo.getClassifys() != null) {
                                // With more than one category the strip is shown and the highlight
                                // restored. With exactly one, the strip is hidden and that
                                // category's listType is adopted. A null list hides the strip, and
                                // an empty list leaves it as it was.
                                if (courseTypeInfo.getClassifys().size() > 1) {
                                    titleRecycler.setVisibility(View.VISIBLE);
                                    titleAdapter.setNewData(courseTypeInfo.getClassifys());
                                    titleAdapter.setmPosition(titleIndex);
                                } else if (courseTypeInfo.getClassifys().size() == 1) {
                                    titleRecycler.setVisibility(View.GONE);
                                    listType = courseTypeInfo.getClassifys().get(0).getListType();
                                }
                            } else {
                                titleRecycler.setVisibility(View.GONE);
                            }

                            // Chapter tabs swap in the expandable adapter and expand it from
                            // position 0.
                            if (courseTypeInfo.getIsChapter() == 1) {
                                if (adapter != null) {
                                    recyclerView.setAdapter(adapter);
                                    adapter.expandAll(0, true);
                                }
                                // A chapter response without outline data leaves the list as it
                                // is.
                                if (courseTypeInfo.getOutlineReps() != null && courseTypeInfo.getOutlineReps().getRecords() != null && courseTypeInfo.getOutlineReps().getRecords().size() > 0) {
                                    // The type is set before the data so the new rows are built
                                    // with it.
                                    adapter.setType(courseTypeInfo.getType());
                                    adapter.setNewData(generateData(courseTypeInfo.getOutlineReps().getRecords()));
                                }

                            } else {
                                if (singleAdapter != null) {
                                    singleAdapter.setDisPlayType(displayType);
                                    recyclerView.setAdapter(singleAdapter);
                                    if (courseTypeInfo.getData() != null) {
                                        if (courseTypeInfo.getData().getRecords() != null && courseTypeInfo.getData().getRecords().size() > 0) {
                                            singleAdapter.setType(courseTypeInfo.getType());
                                            // Page 1 replaces the rows and later pages are
                                            // appended, followed by loadMoreComplete.
                                            if (pageNo == 1) {
                                                singleAdapter.setNewData(courseTypeInfo.getData().getRecords());
                                            } else {
                                                singleAdapter.addData(courseTypeInfo.getData().getRecords());
                                            }
                                            singleAdapter.loadMoreComplete();
                                        } else {
                                            // An empty page clears the list only on page 1, then
                                            // ends load-more.
                                            if (pageNo == 1) {
                                                singleAdapter.setNewData(new ArrayList<>());
                                            }
                                            singleAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        singleAdapter.setNewData(singleData);
                                        singleAdapter.loadMoreEnd();
                                    }
                                }
                            }
                            // pageNo advances after every non-null response, including chapter and
                            // empty ones. For example, a category tap sets 1, the response makes
                            // it 2, and the next load-more asks for page 2.
                            pageNo += 1;
                        } else {
                            singleAdapter.loadMoreEnd();
                        }


                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Posted from onFinal, so listeners are told refreshing is over once the
                        // request finishes.
                        RefrshControler refrshControler = new RefrshControler(false);
                        EventBus.getDefault().post(refrshControler);
                    }
                });
    }


    /**
     * Flattens the outline for the expandable adapter. Each parent gets its children as sub-items,
     * and only the last child is flagged lastOne, so 3 children are flagged false, false, true. A
     * parent with no children is added with no sub-items. Parents keep their input order and are
     * changed in place.
     */
    public ArrayList<MultiItemEntity> generateData(List<OutlineRepsParent> beans) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            OutlineRepsParent parentEntity = beans.get(i);
            for (int j = 0; j < parentEntity.getData().size(); j++) {
                if (j == parentEntity.getData().size() - 1) {
                    parentEntity.getData().get(j).setLastOne(true);
                } else {
                    parentEntity.getData().get(j).setLastOne(false);
                }
                parentEntity.addSubItem(parentEntity.getData().get(j));
            }
            res.add(parentEntity);
        }
        return res;
    }

    /**
     * Reloads the current category from page 1.
     */
    public void onRefresh() {
        pageNo = 1;
        net();
    }

    @Override
    public void onLoadMoreRequested() {
        net();
    }

    /**
     * Replaces loadDialog with a new dialog from LoadingDialogUtils.
     */
    public void startProgressDialog() {
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
    }

    /**
     * Closes whichever dialog loadDialog currently holds.
     */
    public void dismissProgreDialog() {
        LoadingDialogUtils.closeDialog(loadDialog);
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }
}
