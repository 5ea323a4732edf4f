/*
 * Lets the user pick videos of one course and queue them for download. net() fetches the course's
 * title tabs, and the first tab, or a tapped one, loads either a flat video list or a chapter tree
 * depending on its list type; the shared recycler is switched between two adapters to match. Every
 * change to a check mark runs statistics() or statisticsMany(), which rebuild the shared selection
 * state (count, byte total, id string, downloadList) and refresh the download button, the
 * select-all box and the storage hint. The download button reports each selected video to the
 * server, starts one LoadDownService request per video, then clears the selection.
 */
package cn.pribetra.app.system.activity.learn;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.home.VideoInfoTitleAdapter;
import cn.pribetra.app.adapter.learn.DownSingleVideoAdapter;
import cn.pribetra.app.adapter.learn.DownVideoManyAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.evenbus.SDSize;
import cn.pribetra.app.entity.learn.LearnVideoMany;
import cn.pribetra.app.entity.learn.LearnVideoSingle;
import cn.pribetra.app.entity.learn.LearnVideoTitle;
import cn.pribetra.app.entity.learn.VideoChapterBean;
import cn.pribetra.app.entity.learn.VideoChildBean;
import cn.pribetra.app.system.activity.base.BaseActivity;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.DataCleanManager;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.dialog.ShareDialog;
import cn.pribetra.app.view.mindownload.LoadDownService;
import cn.pribetra.app.view.mindownload.VideoLoadDownBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DownVideoActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_memory_hint)
    TextView tvMemoryHint;
    @BindView(R.id.tv_not_free_space)
    TextView tvNotFreeSpace;
    @BindView(R.id.tv_downloading)
    TextView tvDownloading;
    @BindView(R.id.tv_down_state)
    TextView tvDownState;
    @BindView(R.id.recycler_title)
    RecyclerView recyclerTitle;
    @BindView(R.id.tv_downloading_num)
    TextView tvDownloadingNum;

    /**
     * Tab strip adapter; its highlighted position is kept in step with titlePosition by the tab
     * click listener.
     */
    VideoInfoTitleAdapter titleAdapter;
    /**
     * Flat-list adapter, backed directly by videoList, so check flags set on list items show up
     * once it is notified.
     */
    DownSingleVideoAdapter singleAdapter;
    /**
     * Chapter-tree adapter, fed the flattened output of generateData; its child click listener
     * passes a video id rather than a position.
     */
    private DownVideoManyAdapter manyAdapter;
    private List<LearnVideoTitle> titleList;
    /**
     * Items of the flat list; statistics() reads their check flags.
     */
    private List<LearnVideoSingle.LstVideoBean> videoList;
    /**
     * Chapters of the tree, each holding its child videos; statisticsMany() and CheckIdFilter walk
     * this list, not the adapter's flattened data.
     */
    private List<VideoChapterBean> videoManyList;
    private List<MultiItemEntity> data;
    private ShareDialog shareDialog;
    private String userId;
    private String courseId;
    /**
     * Passed to the tab adapter as the highlighted tab after a reload; nothing in this class
     * changes it from 0.
     */
    private int titleIndex = 0;
    /**
     * Chapter count from the last chapter-tree response; stored but not read elsewhere in this
     * class.
     */
    private int chapterCount = 0;
    /**
     * Select-all state shared by both list modes; the toggle methods flip it, and
     * statistics()/statisticsMany() then reset it from the real check counts.
     */
    private Boolean IsSelectAll = false;
    /**
     * Taken from the first title in net() and from the tapped title on each switch. "1" drives
     * the flat list, "2" the chapter list; any
     * other value leaves the select-all and post-download reset branches in onViewClicked doing
     * nothing.
     */
    private String listType = "0";

    /**
     * Permissions checked at start and again before a download; the same array is used with both
     * request codes below.
     */
    private String[] permisons = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * Request code used for the permission request made when the screen starts.
     */
    private int GET_PHOTO_CODE = 1226;
    /**
     * Request code used when the download button finds permissions missing; in that case nothing
     * is queued.
     */
    private int TAKE_PHOTO_CODE = 1225;
    /**
     * Index of the current tab; a tap on this same index is ignored, so the list it shows is not
     * fetched again.
     */
    private int titlePosition = 0;
    /**
     * Total size of the checked videos, summed from each getVideoSize(); rebuilt from zero by
     * every statistics pass.
     */
    private long checkSize = 0;
    /**
     * Number of checked videos from the last statistics pass; also used for the badge on the
     * downloading entry.
     */
    private int checkTotal = 0;
    /**
     * Comma-joined getId() values of the checked videos, e.g. ids "a" and "c" checked give "a,c".
     */
    private String checkVideoId = "";
    /**
     * Download requests for the checked videos, rebuilt by each statistics pass and consumed by
     * the download button.
     */
    private List<VideoLoadDownBean> downloadList = new ArrayList<>();

    @Override
    protected void initUiAndListener() {

        // On versions where CommonUtil.checkVersion() holds, permissions are requested up front;
        // loading goes on while the request is pending.
        if (CommonUtil.checkVersion()) {
            if (!hasPermission(permisons)) {
                requestPermission(GET_PHOTO_CODE, permisons);
            }
        }
        // The loading dialog opened here is closed by the onFinal callbacks of the request methods
        // below.
        LoadingDialogUtils.showDialog(loadDialog);
        userId = SPUtils.getIntance().getString("user_id", "");
        // The launching intent must carry a "course_id" extra, as Start() puts it; getExtras() on
        // an intent without extras would return null here.
        courseId = this.getIntent().getExtras().getString("course_id");
        titleList = new ArrayList<>();
        videoList = new ArrayList<>();
        videoManyList = new ArrayList<>();
        data = new ArrayList<>();
        // Tabs are laid out in rows that wrap, starting from the left.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerTitle.setLayoutManager(manager);
        titleAdapter = new VideoInfoTitleAdapter(mContext, titleList);
        recyclerTitle.setAdapter(titleAdapter);
        singleAdapter = new DownSingleVideoAdapter(mContext, videoList);
        manyAdapter = new DownVideoManyAdapter(data);
        // Draws the storage hint for an empty selection: size 0 falls into the hidden-hint branch
        // of setInfoTv.
        setInfoTv(CommonUtil.getSDInfo(), 0, 0);
        // Tab switch: list type "1" loads the flat list and any other value loads the chapter
        // tree, while listType is stored for the select-all and reset branches.
        titleAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (titlePosition == position) {
                return;
            }
            titleAdapter.setmPosition(position);
            titlePosition = position;
            listType = titleList.get(position).getListType();
            if (titleList.get(position).getListType().equals("1")) {
                netPointSingle(titleList.get(position).getId());
            } else {
                netPointMany(titleList.get(position).getId());
            }
            titleAdapter.notifyDataSetChanged();
        });

        // Toggles one flat-list item, then recounts so the button, select-all box and storage hint
        // reflect it.
        singleAdapter.setOnItemClickListener((adapter, view, position) -> {
            LearnVideoSingle.LstVideoBean lstVideoBean = (LearnVideoSingle.LstVideoBean) adapter.getItem(position);
            if (lstVideoBean.isCheck()) {
                lstVideoBean.setCheck(false);
            } else {
                lstVideoBean.setCheck(true);
            }
            statistics();
            singleAdapter.notifyDataSetChanged();
        });

        // The chapter adapter reports only a video id, so CheckIdFilter maps it back to a chapter
        // and child index before the flag is flipped.
        manyAdapter.setOnChildClickListener(id -> {
            SparseIntArray sparseIntArray;
            if (videoManyList != null && videoManyList.size() > 0) {
                sparseIntArray = CheckIdFilter(id);
                if (sparseIntArray == null) {
                    try {
                        CommonUtil.showSingleToast("\u83b7\u53d6\u89c6\u9891id\u4e3a" + id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                int groupIndex = sparseIntArray.get(0);
                int childIndex = sparseIntArray.get(1);
                LogFactory.test("\u5916\u90e8\u76d1\u542c\u5668\u591a\u7ea7\u5b50\u76ee\u5f55\u7b2c " + groupIndex + ", childIndex " + childIndex + " \u88ab\u70b9\u51fb");
                boolean check = videoManyList.get(groupIndex).getUserVideos().get(childIndex).isCheck();
                videoManyList.get(groupIndex).getUserVideos().get(childIndex).setCheck(!check);
            }
            statisticsMany();
            manyAdapter.notifyDataSetChanged();
        });

        setRefresh();
    }

    /**
     * Scans chapters in order and returns the first match, with key 0 holding the chapter index
     * and key 1 the child index; e.g. an id found as the second video of the third chapter gives
     * 0→2 and 1→1. With no match the array comes back empty.
     */
    private SparseIntArray CheckIdFilter(String id) {
        SparseIntArray sparseIntArray = new SparseIntArray();
        for (int i = 0; i < videoManyList.size(); i++) {
            for (int j = 0; j < videoManyList.get(i).getUserVideos().size(); j++) {
                if (videoManyList.get(i).getUserVideos().get(j).getId().equals(id)) {
                    sparseIntArray.put(0, i);
                    sparseIntArray.put(1, j);
                    return sparseIntArray;
                }
            }
        }
        return sparseIntArray;
    }

    /**
     * Pull-to-refresh reloads the tab list through net(), which in turn reloads the first tab's
     * videos.
     */
    private void setRefresh() {
        SwipeRefreshUtil.init(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                net();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_video;
    }

    /**
     * Runs each time the screen comes to the front, e.g. on return from the offline video screen,
     * hiding the downloading badge and resetting its text to "0".
     */
    @Override
    protected void onStart() {
        super.onStart();
        tvDownloadingNum.setVisibility(View.GONE);
        tvDownloadingNum.setText("0");
    }

    /**
     * Loads the course's tabs. The tab strip is shown only when more than one tab comes back, and
     * titleList is replaced only in that case. The first tab's list type and id then pick which
     * video request runs. An empty or null reply just stops the refresh spinner.
     */
    @Override
    protected void net() {
        ApiFactory.getInstance().queryLearnVideoTitle(userId, courseId).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<ArrayList<LearnVideoTitle>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(ArrayList<LearnVideoTitle> titleBeans) {
                if (titleBeans != null && titleBeans.size() > 0) {
                    if (titleBeans.size() > 1) {
                        titleList = titleBeans;
                        titleAdapter.setNewData(titleBeans);
                        titleAdapter.setmPosition(titleIndex);
                        recyclerTitle.setVisibility(View.VISIBLE);
                    } else {
                        recyclerTitle.setVisibility(View.GONE);
                    }
                    listType = titleBeans.get(0).getListType();
                    if (titleBeans.get(0).getListType().equals("1")) {
                        netPointSingle(titleBeans.get(0).getId());
                    } else {
                        netPointMany(titleBeans.get(0).getId());
                    }
                } else {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFinal() {
                // Closes the loading dialog whatever the outcome, since onFinal is the shared end
                // callback of the observer.
                super.onFinal();
                LoadingDialogUtils.closeDialog(loadDialog);
            }
        });
    }

    /**
     * Loads the chapter tree for tab id, swapping the chapter adapter into the shared recycler
     * before the data arrives.
     */
    private void netPointMany(String id) {
        LoadingDialogUtils.showDialog(loadDialog);
        ApiFactory.getInstance().queryVideoMany(userId, id, courseId).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<LearnVideoMany>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(LearnVideoMany learnVideoMany) {
                if (learnVideoMany != null) {
                    recycler.setAdapter(manyAdapter);
                    chapterCount = learnVideoMany.getChapterCount();
                    // Chapters are replaced, not merged, so earlier checks vanish; if the reply
                    // has no chapters the list stays empty and the adapter keeps its previous
                    // data.
                    videoManyList.clear();
                    if (learnVideoMany.getLstVideoChapter() != null && learnVideoMany.getLstVideoChapter().size() > 0) {
                        videoManyList.addAll(learnVideoMany.getLstVideoChapter());
                        manyAdapter.setNewData(generateData(learnVideoMany.getLstVideoChapter()));
                    }
                    // Recounts after every load so the button and select-all box match the new
                    // items rather than the previous tab.
                    statisticsMany();
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                LoadingDialogUtils.closeDialog(loadDialog);
            }
        });
    }

    /**
     * Loads the flat video list for tab id; the flat adapter is put on the recycler even when the
     * reply is null.
     */
    private void netPointSingle(String id) {
        LoadingDialogUtils.showDialog(loadDialog);
        ApiFactory.getInstance().queryVideoSingle(userId, id, courseId).compose(RxSchedulers.io_main()).subscribe(new ComObserver2<LearnVideoSingle>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(LearnVideoSingle learnVideoSingle) {
                recycler.setAdapter(singleAdapter);
                if (learnVideoSingle != null) {
                    // Clears before adding so a refresh never duplicates items; the adapter is
                    // re-fed only when the reply holds videos.
                    videoList.clear();
                    if (learnVideoSingle.getLstVideo() != null && learnVideoSingle.getLstVideo().size() > 0) {
                        videoList.addAll(learnVideoSingle.getLstVideo());
                        singleAdapter.setNewData(videoList);
                    }
                    statistics();
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                LoadingDialogUtils.closeDialog(loadDialog);
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "\u4e0b\u8f7d";
    }

    /**
     * Prepares chapters for the expandable adapter: each chapter gets its index, and each child
     * gets its index plus a last-one flag that is true only for the final child; e.g. three videos
     * get child indexes 0, 1 and 2, with only index 2 marked last. The children are added as
     * sub-items and the chapters returned in order.
     */
    public ArrayList<MultiItemEntity> generateData(List<VideoChapterBean> data) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            VideoChapterBean lv1 = data.get(i);
            lv1.setChapterIndex(i);

            for (int i2 = 0; i2 < lv1.getUserVideos().size(); i2++) {
                lv1.getUserVideos().get(i2).setChildIndex(i2);
                if (i2 == lv1.getUserVideos().size() - 1) {
                    lv1.getUserVideos().get(i2).setLastOne(true);
                } else {
                    lv1.getUserVideos().get(i2).setLastOne(false);
                }
                lv1.addSubItem(lv1.getUserVideos().get(i2));
            }

            res.add(lv1);
        }
        return res;
    }

    /**
     * Launches this screen with the course id that initUiAndListener reads back from the extras.
     */
    public static void Start(Context context, String course_id) {
        Intent intent = new Intent(context, DownVideoActivity.class);
        intent.putExtra("course_id", course_id);
        context.startActivity(intent);
    }

    /**
     * With size at most 1 the hint is hidden. Otherwise the hint, showing count, formatted size
     * and free space, appears only if the free space left after the selection is still at least
     * 10485760; e.g. free 50 MB with 45 MB selected leaves 5 MB, so the not-enough-space text is
     * shown instead.
     */
    private void setInfoTv(SDSize sdSize, int checkNum, long size) {
        double sizeDouble = size;
        if (sizeDouble <= 1) {
            tvMemoryHint.setVisibility(View.GONE);
        } else {
            // at least 10 MB must remain free after the selected videos
            if ((CommonUtil.getFree() - size) >= 1024 * 1024 * 10) {
                tvMemoryHint.setVisibility(View.VISIBLE);
                tvNotFreeSpace.setVisibility(View.INVISIBLE);
                tvMemoryHint.setText("\u5df2\u9009" + checkNum + "\u4e2a\u89c6\u9891|\u5171" + DataCleanManager.getFormatSize(sizeDouble) + ",\u53ef\u7528\u7a7a\u95f4" + sdSize.getFree());
            } else {
                tvMemoryHint.setVisibility(View.GONE);
                tvNotFreeSpace.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Select-all for the chapter tree, toggling every child of every chapter according to
     * IsSelectAll; with no chapters it does nothing.
     */
    private void isManyChooseAll() {
        if (videoManyList == null || videoManyList.size() <= 0) {
            return;
        }
        if (!IsSelectAll) {
            for (int i = 0; i < videoManyList.size(); i++) {
                VideoChapterBean lstVideoBean = videoManyList.get(i);
                for (int j = 0; j < lstVideoBean.getUserVideos().size(); j++) {
                    lstVideoBean.getUserVideos().get(j).setCheck(true);
                }
            }
            IsSelectAll = true;
            cbAll.setText("\u53d6\u6d88\u5168\u9009");
        } else {
            for (int i = 0; i < videoManyList.size(); i++) {
                VideoChapterBean lstVideoBean = videoManyList.get(i);
                for (int j = 0; j < lstVideoBean.getUserVideos().size(); j++) {
                    lstVideoBean.getUserVideos().get(j).setCheck(false);
                }
            }
            IsSelectAll = false;
            cbAll.setText("\u5168\u9009");
        }
        // statisticsMany then re-derives IsSelectAll and the box state from the real counts.
        manyAdapter.notifyDataSetChanged();
        statisticsMany();
    }

    /**
     * Select-all for the flat list, with the same toggle rule as the chapter version; an empty
     * list does nothing.
     */
    private void isChooseAll() {
        if (videoList == null || videoList.size() <= 0) {
            return;
        }
        if (!IsSelectAll) {
            for (int i = 0; i < videoList.size(); i++) {
                videoList.get(i).setCheck(true);
            }
            IsSelectAll = true;
            cbAll.setText("\u53d6\u6d88\u5168\u9009");
        } else {
            for (int i = 0; i < videoList.size(); i++) {
                videoList.get(i).setCheck(false);
            }
            IsSelectAll = false;
            cbAll.setText("\u5168\u9009");
        }
        singleAdapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * Rebuilds the shared selection state from the flat list: count, size total, comma-joined ids
     * and one download bean per checked video. It then enables the button only if at least one
     * video is checked, and ticks the select-all box only when every item is checked.
     */
    private void statistics() {
        checkSize = 0;
        checkTotal = 0;
        checkVideoId = "";
        downloadList.clear();
        StringBuffer cacheID = new StringBuffer();
        for (int i = 0; i < videoList.size(); i++) {
            LearnVideoSingle.LstVideoBean lstVideoBean = videoList.get(i);
            long mDownSize = lstVideoBean.getVideoSize();
            if (lstVideoBean.isCheck()) {
                // Each checked item becomes a fresh request carrying its URL, title, course id and
                // video id; the bean uses getVideoId(), while the id string uses getId().
                VideoLoadDownBean loadDownBean = new VideoLoadDownBean();
                loadDownBean.setUrl(lstVideoBean.getVideoUrl());
                loadDownBean.setTitle(lstVideoBean.getTitle());
                loadDownBean.setCourseId(lstVideoBean.getCourseId());
                loadDownBean.setVideoId(lstVideoBean.getVideoId());
                checkTotal += 1;
                checkSize += mDownSize;
                if (cacheID.length() > 0) {
                    cacheID.append(",");
                }
                cacheID.append(lstVideoBean.getId());
                downloadList.add(loadDownBean);
            }
        }
        checkVideoId = cacheID.toString();
        // With nothing checked the download button is disabled and greyed, and select-all is
        // forced off.
        if (checkTotal == 0) {
            tvDownState.setEnabled(false);
            IsSelectAll = false;
            cbAll.setChecked(IsSelectAll);
            tvDownState.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
            tvDownState.setBackgroundResource(R.drawable.shape_round_button_gray_default);
        } else {
            tvDownState.setEnabled(true);
            tvDownState.setTextColor(mContext.getResources().getColor(R.color.white));
            tvDownState.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
            if (checkTotal == videoList.size()) {
                IsSelectAll = true;
                cbAll.setChecked(IsSelectAll);
                cbAll.setText("\u53d6\u6d88\u5168\u9009");
            } else {
                IsSelectAll = false;
                cbAll.setChecked(IsSelectAll);
                cbAll.setText("\u5168\u9009");
            }
        }
        setInfoTv(CommonUtil.getSDInfo(), checkTotal, checkSize);
    }

    /**
     * Same as statistics() but over the chapter tree; videoTotal counts all children of all
     * chapters so that select-all is ticked only when every child is checked, e.g. chapters of 2
     * and 3 videos need all 5 checked.
     */
    private void statisticsMany() {
        checkSize = 0;
        checkTotal = 0;
        checkVideoId = "";
        downloadList.clear();
        StringBuffer cacheID = new StringBuffer();
        int videoTotal = 0;
        for (int i = 0; i < videoManyList.size(); i++) {
            VideoChapterBean lstVideoBean = videoManyList.get(i);
            videoTotal += lstVideoBean.getUserVideos().size();

            for (int j = 0; j < lstVideoBean.getUserVideos().size(); j++) {
                long mDownSize = lstVideoBean.getUserVideos().get(j).getVideoSize();
                if (lstVideoBean.getUserVideos().get(j).isCheck()) {
                    VideoLoadDownBean loadDownBean = new VideoLoadDownBean();
                    loadDownBean.setUrl(lstVideoBean.getUserVideos().get(j).getVideoUrl());
                    loadDownBean.setTitle(lstVideoBean.getUserVideos().get(j).getTitle());
                    loadDownBean.setCourseId(lstVideoBean.getUserVideos().get(j).getCourseId());
                    loadDownBean.setVideoId(lstVideoBean.getUserVideos().get(j).getVideoId());
                    checkTotal += 1;
                    checkSize += mDownSize;
                    if (cacheID.length() > 0) {
                        cacheID.append(",");
                    }
                    cacheID.append(lstVideoBean.getUserVideos().get(j).getId());
                    downloadList.add(loadDownBean);
                }
            }
        }
        checkVideoId = cacheID.toString();
        if (checkTotal == 0) {
            tvDownState.setEnabled(false);
            IsSelectAll = false;
            cbAll.setChecked(IsSelectAll);
            tvDownState.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
            tvDownState.setBackgroundResource(R.drawable.shape_round_button_gray_default);
        } else {
            tvDownState.setEnabled(true);
            tvDownState.setTextColor(mContext.getResources().getColor(R.color.white));
            tvDownState.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
            // Select-all is compared against the number of videos loaded here.
            if (checkTotal == videoTotal) {
                IsSelectAll = true;
                cbAll.setChecked(IsSelectAll);
                cbAll.setText("\u53d6\u6d88\u5168\u9009");
            } else {
                IsSelectAll = false;
                cbAll.setChecked(IsSelectAll);
                cbAll.setText("\u5168\u9009");
            }
        }
        setInfoTv(CommonUtil.getSDInfo(), checkTotal, checkSize);
    }

    /**
     * The download button, the downloading entry (shown or hidden), back and the select-all box
     * share this handler; tv_downloading_num is bound here but has no branch of its own.
     */
    @OnClick({R.id.tv_down_state, R.id.tv_downloading, R.id.img_back, R.id.cb_all, R.id.tv_downloading_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_down_state:
                // With permissions missing, the request is made and the click ends without queuing
                // anything, so the user must tap again once permission is given.
                if (CommonUtil.checkVersion()) {
                    if (!hasPermission(permisons)) {
                        requestPermission(TAKE_PHOTO_CODE, permisons);
                        return;
                    }
                }
                if (downloadList != null && downloadList.size() > 0) {
                    for (VideoLoadDownBean downBean : downloadList) {
                        // One status update per selected video, each sent on its own; their
                        // results are not waited for.
                        modifyVideoDownloadStatus(downBean.getVideoId());
                    }
                    if (checkTotal > 0) {
                        // The badge is capped at two digits, e.g. 120 selected shows "99+" and 7
                        // shows "7".
                        if (checkTotal > 99) {
                            tvDownloadingNum.setText("99+");
                        } else {
                            tvDownloadingNum.setText(checkTotal + "");
                        }
                        tvDownloadingNum.setVisibility(View.VISIBLE);
                    } else {
                        tvDownloadingNum.setVisibility(View.GONE);
                    }
                    // Must run before cancelCheckAll, because that method recounts and so empties
                    // downloadList.
                    loadDown(downloadList);
                    tvDownloading.setVisibility(View.VISIBLE);
                    CommonUtil.showSingleToast("\u5df2\u52a0\u5165\u4e0b\u8f7d\u5217\u8868");
                    if (listType.equals("1")) {
                        cancelCheckAll(listType);
                    } else if (listType.equals("2")) {
                        cancelCheckAll(listType);
                    }
                } else {
                    CommonUtil.showSingleToast("\u8bf7\u9009\u62e9\u4e0b\u8f7d\u7684\u89c6\u9891");
                }
                downloadList.clear();
                break;
            // The box has already flipped itself when this runs; the toggle method then resets its
            // state through the statistics pass.
            case R.id.cb_all:
                if (listType.equals("1")) {
                    isChooseAll();
                } else if (listType.equals("2")) {
                    isManyChooseAll();
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_downloading:
                OfflineVideoActivity.Start(mContext, 1);
                break;
        }
    }

    /**
     * Reports one video to the server with the fixed status argument "3"; the reply is ignored and
     * the subscription is registered so it can be disposed with the screen.
     */
    private synchronized void modifyVideoDownloadStatus(String videoId) {
        ApiFactory.getInstance().modifyVideoDownloadStatus(this.courseId, "3", videoId, this.userId).compose(RxSchedulers.io_main()).subscribe(new ComObserver<Data>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onNext(Data data) {
            }
        });
    }

    /**
     * Unchecks every video of the given mode and recounts, which disables the download button and
     * clears the selection state; type "1" is the flat list and any other value the chapter tree.
     */
    private void cancelCheckAll(String type) {
        if (type.equals("1")) {
            if (videoList == null || videoList.size() <= 0) {
                return;
            }
            for (int i = 0; i < videoList.size(); i++) {
                videoList.get(i).setCheck(false);
            }
            IsSelectAll = false;
            cbAll.setText("\u5168\u9009");
            singleAdapter.notifyDataSetChanged();
            statistics();
        } else {
            if (videoManyList == null || videoManyList.size() <= 0) {
                return;
            }
            for (int i = 0; i < videoManyList.size(); i++) {
                VideoChapterBean lstVideoBean = videoManyList.get(i);

                for (int j = 0; j < lstVideoBean.getUserVideos().size(); j++) {
                    lstVideoBean.getUserVideos().get(j).setCheck(false);
                }
            }
            IsSelectAll = false;
            cbAll.setText("\u5168\u9009");
            manyAdapter.notifyDataSetChanged();
            statisticsMany();
        }
    }

    /**
     * Sends one start-service intent per queued video through the application context, with the
     * URL, a start-or-wait flag and the whole download bean as extras, in list order.
     */
    public void loadDown(List<VideoLoadDownBean> path) {
        int num = path.size();
        for (int i = 0; i < num; i++) {
            Context appContext = CommonUtil.getAppContext();
            Intent downloader = new Intent(appContext, LoadDownService.class);
            downloader.putExtra("video_url", path.get(i).getUrl());
            // Only the first intent of a batch carries video_type START_LOAD_DOWN; every later one carries WAIT_LOAD_DOWN.
            if (i == 0) {
                downloader.putExtra("video_type", LoadDownService.START_LOAD_DOWN);
            } else {
                downloader.putExtra("video_type", LoadDownService.WAIT_LOAD_DOWN);
            }
            downloader.putExtra("video_download_bean", path.get(i));
            appContext.startService(downloader);
        }
    }
}
