/*
 * Shows a course's content as a paged list fetched from the courseTypeTab API, with an optional
 * horizontal strip of categories above it. onCreate reads the course, tab and purchase settings
 * from the fragment arguments, and initUiAndListener builds both adapters and the category strip.
 * net() runs each request, and each response decides which adapter the main list shows: an
 * expandable chapter outline (built by generateData) when isChapter is 1, otherwise a flat list. A
 * category click, onRefresh and onLoadMoreRequested all go through net(), sharing one page counter
 * that advances only after a full page arrives.
 */
package cn.lanrezo.app.system.fragment.one;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.course.CourseExpandableAdapter;
import cn.lanrezo.app.adapter.course.CourseSingleAdapter;
import cn.lanrezo.app.adapter.home.VideoTitleTypeAdapter;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.entity.course.CourseTypeInfo;
import cn.lanrezo.app.entity.course.OutlineRepsParent;
import cn.lanrezo.app.entity.course.RefrshControler;
import cn.lanrezo.app.eventbus.ShowProgress;
import cn.lanrezo.app.system.fragment.base.BaseFragment;
import cn.lanrezo.app.uilts.CommonUtil;
import cn.lanrezo.app.uilts.LoadingDialogUtils;
import cn.lanrezo.app.uilts.SPUtils;
import cn.lanrezo.app.view.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoInfoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_title)
    RecyclerView titleRecycler;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Backing list handed to the expandable outline adapter.
     */
    ArrayList<MultiItemEntity> data = new ArrayList<>();
    private CourseExpandableAdapter adapter;
    private CourseSingleAdapter singleAdapter;
    private List<CourseTypeInfo.DataBean.RecordsBean> singleData;
    private List<String> strings;
    private List<CourseTypeInfo.ClassifysBean> titles;
    public String courseId;
    public String tabId;
    public String categoryId;
    private String userId;
    private VideoTitleTypeAdapter titleAdapter;

    /**
     * Index of the selected category, reapplied after each response so the highlight survives
     * setNewData replacing the strip's items.
     */
    private int titleIndex = 0;//标签选择初始化
    private int position;
    private boolean isBuy; //是否购买
    /**
     * Sent with every request; replaced by a clicked category's listType, or by the only
     * category's listType when the response carries exactly one.
     */
    public String listType="2";//大纲章节partId 查询接口使用
    private int displayType;
    private String courseImg;

    public VideoInfoFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_info;
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    protected void refreshData(Bundle bundle) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() must be non-null here, or these reads throw a NullPointerException.
        courseId = arguments.getString("course_id");
        tabId = arguments.getString("tab_id");
        position = arguments.getInt("position_tab");
        isBuy = arguments.getBoolean("isBuy");
        displayType = arguments.getInt("displayType");
        courseImg = arguments.getString("user_share_img");
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
    }

    @Override
    protected void initUiAndListener() {

        userId = SPUtils.getIntance().getString("user_id", "");
        strings = new ArrayList<>();
        titles = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        LinearLayoutManager manager =  new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // isCreateSuccess is set below, so if this setup runs again for the same fragment the 5dp
        // spacing is not added a second time and the gaps don't stack.
        if (!isCreateSuccess) {
            titleRecycler.addItemDecoration(new SpaceItemDecoration(CommonUtil.dip2px(5)));
        }
        titleRecycler.setLayoutManager(manager);
        titleAdapter = new VideoTitleTypeAdapter(context, titles);
        titleRecycler.setAdapter(titleAdapter);
        // Both adapters are built up front, and net() attaches one of them to recyclerView per
        // response; only singleAdapter is registered for load-more callbacks.
        adapter = new CourseExpandableAdapter(data,courseId,getActivity(),isBuy,courseImg);
        singleAdapter = new CourseSingleAdapter(context,singleData,courseId,isBuy,courseImg);
        singleAdapter.setOnLoadMoreListener(this, recyclerView);
        isCreateSuccess = true;

        // Selecting a category highlights it, restarts paging at page 1 and refetches with that
        // category's id and listType.
        titleAdapter.setOnItemClickListener((adapter1, view, i) -> {
            titleIndex = i;
            CourseTypeInfo.ClassifysBean data = (CourseTypeInfo.ClassifysBean) adapter1.getItem(i);
            titleAdapter.setmPosition(i);
            titleAdapter.notifyDataSetChanged();
            pageNo = 1;
            // Throws if the clicked position has no item, before any request is sent.
            categoryId = Objects.requireNonNull(data).getId();
            listType = data.getListType();
            net();
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showProgress(ShowProgress progress){
    }

    public Boolean hideDialog = true;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void net() {
        // hideDialog starts true, so the first request reuses the dialog created in onCreate;
        // onFinal sets it false, so later requests create a new one.
        if(!hideDialog) {
            loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
        }
        ApiFactory.getInstance().courseTypeTab(courseId, tabId, userId, categoryId,listType,pageNo,pageSize)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<CourseTypeInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                               addDisposables(d);
                    }

                    @Override
                    public void onSuccess(CourseTypeInfo courseTypeInfo) {
                        if (null != courseTypeInfo) {

                            // More than one category shows the strip; exactly one hides it and
                            // adopts its listType for later requests; a null list hides it; an
                            // empty list leaves visibility unchanged.
                            if(courseTypeInfo.getClassifys()!=null) {
                                if(courseTypeInfo.getClassifys().size()>1) {
                                    titleRecycler.setVisibility(View.VISIBLE);
                                    titleAdapter.setNewData(courseTypeInfo.getClassifys());
                                    titleAdapter.setmPosition(titleIndex);
                                }else if(courseTypeInfo.getClassifys().size()==1){
                                    titleRecycler.setVisibility(View.GONE);
                                    listType = courseTypeInfo.getClassifys().get(0).getListType();
                                }
                            }else{
                                titleRecycler.setVisibility(View.GONE);
                            }
                            int isChapter = courseTypeInfo.getIsChapter();
                            // isChapter 1 selects the chapter outline; any other value uses the
                            // flat single-course list.
                            if(isChapter == 1){//多课程 --> 课程大纲列表
                                if (adapter == null) {
                                    return;
                                }
                                recyclerView.setAdapter(adapter);
                                adapter.expandAll(0,true);
                                if (courseTypeInfo.getOutlineReps().getRecords() != null && courseTypeInfo.getOutlineReps().getRecords().size() > 0) {
                                    adapter.setType(courseTypeInfo.getType());
                                    // Page 1 replaces the list, as after a refresh or category
                                    // change; later pages append.
                                    if (pageNo == 1) {
                                        adapter.setNewData(generateData(courseTypeInfo.getOutlineReps().getRecords()));
                                    }else {
                                        adapter.addData(generateData(courseTypeInfo.getOutlineReps().getRecords()));
                                    }
                                }
                                // Only a full page keeps load-more open. With pageSize 10, 10
                                // records call loadMoreComplete and pageNo goes from 1 to 2; 7
                                // records call loadMoreEnd and return before pageNo++, so the
                                // counter stays put.
                                if (courseTypeInfo.getOutlineReps().getRecords() != null && !courseTypeInfo.getOutlineReps().getRecords().isEmpty() && courseTypeInfo.getOutlineReps().getRecords().size() >= pageSize) {
                                    adapter.loadMoreComplete();
                                }else {
                                    adapter.loadMoreEnd();
                                    return;
                                }

                            }else {//单课程
                                if(singleAdapter ==null){
                                    return;
                                }
                                singleAdapter.setDisPlayType(displayType);
                                recyclerView.setAdapter(singleAdapter);
                                // With no data object, the list is reset and load-more ends
                                // without advancing the page.
                                if(courseTypeInfo.getData()==null){
                                    singleAdapter.setNewData(singleData);
                                    singleAdapter.loadMoreEnd();
                                    return;
                                }

                                if(courseTypeInfo.getData().getRecords()!=null && courseTypeInfo.getData().getRecords().size()>0){
                                    singleAdapter.setType(courseTypeInfo.getType());
                                    if(pageNo ==1){
                                        singleAdapter.setNewData(courseTypeInfo.getData().getRecords());
                                    }else{
                                        singleAdapter.addData(courseTypeInfo.getData().getRecords());
                                    }
                                }
                                // Same full-page rule as the outline branch.
                                if (courseTypeInfo.getData().getRecords() != null && !courseTypeInfo.getData().getRecords().isEmpty() && courseTypeInfo.getData().getRecords().size() >= pageSize) {
                                    singleAdapter.loadMoreComplete();
                                }else{
                                    singleAdapter.loadMoreEnd();
                                    return;
                                }
                            }
                            // Reached only after either branch received a full page, so the next
                            // load-more asks for the following page.
                            pageNo++;
                        }else{
                            // An empty response body ends load-more on the flat list, even when
                            // the outline is the one attached.
                            singleAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        hideDialog =false;
                        if (loadDialog != null && loadDialog.isShowing()) {
                            LoadingDialogUtils.closeDialog(loadDialog);
                        }
                        EventBus.getDefault().post(new RefrshControler(false));
                    }
                });
    }

    /**
     * Attaches each chapter's children from getData() as sub-items and flags only the final child
     * with setLastOne(true). For example, 3 children get false, false, true. Only the parents go
     * into the returned list, and the children appear through expansion. A chapter with no
     * children is still added, with nothing flagged. The passed beans are modified in place.
     */
    public ArrayList<MultiItemEntity> generateData(List<OutlineRepsParent> outlineRepsParents) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < outlineRepsParents.size(); i++) {
            OutlineRepsParent lv0 = outlineRepsParents.get(i);
            for (int j = 0; j < lv0.getData().size(); j++) {
                if(j==lv0.getData().size()-1){//大节最后一项
                    lv0.getData().get(j).setLastOne(true);
                }else{
                    lv0.getData().get(j).setLastOne(false);
                }
                lv0.addSubItem(lv0.getData().get(j));
            }
            res.add(lv0);
        }
        return res;
    }
    /**
     * Resets to page 1 so the response replaces the list rather than appending.
     */
    public void onRefresh() {
        this.pageNo = 1;
        net();
    }

    @Override
    public void onLoadMoreRequested() {
        net();
    }

    /**
     * Creates a fresh loading dialog into the same field that net() and onFinal use.
     */
    public void startProgressDialog(){
        loadDialog = LoadingDialogUtils.createLoadingDialog(getActivity());
    }

    /**
     * Closes the dialog currently held in loadDialog.
     */
    public void dismissProgreDialog(){
        LoadingDialogUtils.closeDialog(loadDialog);
    }

}
