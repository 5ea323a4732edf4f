/*
 * Lets the user pick a course's videos for offline download and hands the chosen ones to
 * LoadDownService. net() fetches the course's titles, and the list type of a title picks either a
 * flat list (netPointSingle, listType "1") or a chapter tree (netPointMany), each shown in the
 * same RecyclerView through its own adapter. Every selection change goes through statistics() or
 * statisticsMany(), which rebuild the shared downloadList, checkSize, checkTotal and checkVideoId
 * and refresh the select-all box, the download button and the space hint. Tapping the download
 * button drops videos already held in memory or in the LitePal table, reports the rest to the
 * server, starts one service call per video and updates the queued-count badge.
 */
package cn.lanrezo.app.system.activity.learn;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.home.VideoInfoTitleAdapter;
import cn.lanrezo.app.adapter.learn.DownSingleVideoAdapter;
import cn.lanrezo.app.adapter.learn.DownVideoManyAdapter;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.entity.base.Data;
import cn.lanrezo.app.entity.evenbus.SDSize;
import cn.lanrezo.app.entity.learn.LearnVideoMany;
import cn.lanrezo.app.entity.learn.LearnVideoSingle;
import cn.lanrezo.app.entity.learn.LearnVideoTitle;
import cn.lanrezo.app.entity.learn.VideoChapterBean;
import cn.lanrezo.app.entity.learn.VideoChildBean;
import cn.lanrezo.app.system.activity.base.BaseActivity;
import cn.lanrezo.app.uilts.ClickUtils;
import cn.lanrezo.app.uilts.CommonUtil;
import cn.lanrezo.app.uilts.DataCleanManager;
import cn.lanrezo.app.uilts.LoadingDialogUtils;
import cn.lanrezo.app.uilts.LogFactory;
import cn.lanrezo.app.uilts.SPUtils;
import cn.lanrezo.app.uilts.SharedPreferenceUtil;
import cn.lanrezo.app.uilts.SwipeRefreshUtil;
import cn.lanrezo.app.view.dialog.ShareDialog;
import cn.lanrezo.app.view.mindownload.LoadDownService;
import cn.lanrezo.app.view.mindownload.VideoLoadDownBean;
import cn.lanrezo.app.view.mindownload.VideoLoadDownUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

public class DownVideoActivity extends BaseActivity {

    /**
     * Shows one chip per title; it is visible only when net() receives more than one title.
     */
    VideoInfoTitleAdapter titleAdapter;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.recycler_title)
    RecyclerView recyclerTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_memory_hint)
    TextView tvMemoryHint;
    @BindView(R.id.tv_not_free_space)
    TextView tvNotFreeSpace;
    @BindView(R.id.tv_down_state)
    TextView tvDownState;
    @BindView(R.id.tv_downloading)
    TextView tvDownloading;
    @BindView(R.id.tv_downloading_num)
    TextView tvDownloadingNum;
    /**
     * Initial backing list for manyAdapter; later loads replace the adapter's data through
     * setNewData.
     */
    private List<MultiItemEntity> data;
    /**
     * Tab highlighted after net() reloads the titles; nothing in this class assigns it, so the
     * first tab is marked.
     */
    private int titleIndex = 0;
    /**
     * Chapter count from the last chapter response; it is only stored here.
     */
    private int chapterCount = 0;

    /*直接选择下载的标题集合*/
    private List<LearnVideoTitle> titleList;
    private List<LearnVideoSingle.LstVideoBean> videoList; //直接选择下载的视频集合
    private List<VideoChapterBean> videoManyList; //分章节选择下载的视频集合
    /**
     * Drives the toggles in isChooseAll/isManyChooseAll, and statistics()/statisticsMany() reset
     * it from the real count after each change.
     */
    private Boolean IsSelectAll = false;  //默认是没有全选
    private DownVideoManyAdapter manyAdapter;
    private ShareDialog shareDialog;
    private String courseId;
    private String userId;
    /**
     * "1" means the flat list and "2" the chapter tree; with "0" or any other value the select-all
     * click does nothing.
     */
    private String listType = "0";
    /**
     * Checked on entry and again before a download is queued.
     */
    private String[] permisons = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * Request code used for the permission request made on entry.
     */
    private int GET_PHOTO_CODE = 1226;
    /**
     * Request code used when the download button finds a permission missing.
     */
    private int TAKE_PHOTO_CODE = 1225;

    /**
     * Index of the selected title tab; a tap on the tab already selected is ignored.
     */
    private int titlePosition = 0;

    /**
     * Sum of getVideoSize() over the checked videos, rebuilt by statistics() or statisticsMany().
     */
    private long checkSize = 0; //被选择的视频总大小
    private int checkTotal = 0; //被选择视频的总数
    private String checkVideoId = ""; //被选择的ID
    /**
     * One bean per checked video, rebuilt on every recount and consumed by the download button.
     */
    private List<VideoLoadDownBean> downloadList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Android runs onStart before onResume, so the badge that onStart hid and set to "0" is
        // shown again here when the stored count is positive. For example, 150 shows "99+" and 7
        // shows "7". A count of 0 leaves the badge hidden, and a negative count hides it.
        int downCount = SharedPreferenceUtil.getDownloadCount();
        if (downCount != 0) {
            if (downCount > 0) {
                if (downCount > 99) {
                    tvDownloadingNum.setText("99+");
                } else {
                    tvDownloadingNum.setText(String.format(Locale.CHINA, "%d", downCount));
                }
                tvDownloadingNum.setVisibility(View.VISIBLE);
            } else {
                tvDownloadingNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_video;
    }

    @Override
    public String getActivityTitle() {
        return "下载";
    }

    @Override
    protected void initUiAndListener() {
        // The permission request runs asynchronously and does not hold back the setup below.
        if (CommonUtil.checkVersion()) {
            if (!hasPermission(permisons)) {
                requestPermission(GET_PHOTO_CODE, permisons);
            }
        }
        // This dialog is closed by the onFinal callback of the title request.
        LoadingDialogUtils.showDialog(loadDialog);
        userId = SPUtils.getIntance().getString("user_id", "");
        // Needs the course_id extra; Start() is the launcher in this class that puts it.
        courseId = getIntent().getExtras().getString("course_id");
        titleList = new ArrayList<>();
        videoList = new ArrayList<>();
        videoManyList = new ArrayList<>();
        data = new ArrayList<>();

        // Lays the title chips out left to right and wraps them onto new rows when a row fills.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerTitle.setLayoutManager(manager);
        titleAdapter = new VideoInfoTitleAdapter(mContext, titleList);
        recyclerTitle.setAdapter(titleAdapter);

        singleAdapter = new DownSingleVideoAdapter(mContext, videoList);
        manyAdapter = new DownVideoManyAdapter(data);
        // Starts the space hint at zero videos and zero bytes.
        setInfoTv(CommonUtil.getSDInfo(), 0, 0);

        // Switching tabs first starts the asynchronous load for the new title. It then sets
        // IsSelectAll to true, so the toggle below takes its clearing branch and unchecks every
        // item in whichever list matches the new listType before the response replaces that list.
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
            cbAll.setChecked(false);
            IsSelectAll = true;
            if (listType.equals("1")) {
                isChooseAll();
            } else if (listType.equals("2")) {
                isManyChooseAll();
            }
            titleAdapter.notifyDataSetChanged();
        });

        // Flips one flat-list item; statistics() then recounts the selection and repaints the
        // button, the box and the hint.
        singleAdapter.setOnItemClickListener((adapter, view, i) -> {
            LearnVideoSingle.LstVideoBean downVideoBean = (LearnVideoSingle.LstVideoBean) adapter.getItem(i);
            if (downVideoBean.isCheck()) {
                downVideoBean.setCheck(false);
            } else {
                downVideoBean.setCheck(true);
            }
            statistics();
            singleAdapter.notifyDataSetChanged();
        });

        // The chapter adapter reports only a video id, so CheckIdFilter turns it into chapter and
        // child positions in videoManyList before the check flag is flipped.
        manyAdapter.setOnChildClickListener(selectVideoId -> {
            if (videoManyList != null && videoManyList.size() > 0) {
                SparseIntArray idFilter = CheckIdFilter(selectVideoId); //解析Id，拿到章节集合的位置和包含视频集合的位置
                int groupIndex = idFilter.get(0);
                int childIndex = idFilter.get(1);
                LogFactory.test("外部监听器多级子目录第 " + groupIndex + ", childIndex " + childIndex + " 被点击");

                boolean ischeck = videoManyList.get(groupIndex).getUserVideos().get(childIndex).isCheck();
                videoManyList.get(groupIndex).getUserVideos().get(childIndex).setCheck(!ischeck);
            }
            statisticsMany();
            manyAdapter.notifyDataSetChanged();

        });
        setRefresh();
    }

    /**
     * Scans the chapters in order and stores the first match as key 0 = chapter index and key 1 =
     * video index. For example, a match at the fourth video of the third chapter yields {0:2,
     * 1:3}. With no match, the returned array is empty.
     */
    private SparseIntArray CheckIdFilter(String checkvideoid) {  //章节集合的位置 index  视频集合的位置childIndex
        SparseIntArray sparseIntArray = new SparseIntArray();
        for (int i = 0; i < videoManyList.size(); i++) {
            for (int j = 0; j < videoManyList.get(i).getUserVideos().size(); j++) {
                if (videoManyList.get(i).getUserVideos().get(j).getId().equals(checkvideoid)) {
                    sparseIntArray.put(0, i);
                    sparseIntArray.put(1, j);
                    return sparseIntArray;
                }
            }
        }
        return sparseIntArray;
    }

    /**
     * A pull to refresh repeats the whole load through net(), starting with the titles.
     */
    private void setRefresh() {
        SwipeRefreshUtil.init(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            net();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the badge on each start; onResume then restores it from the stored count.
        tvDownloadingNum.setVisibility(View.GONE);
        tvDownloadingNum.setText("0");
    }

    @Override
    protected void net() {
        // Loads the titles for this user and course; the first title decides which list is
        // fetched.
        ApiFactory.getInstance()
                .queryLearnVideoTitle(userId, courseId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<LearnVideoTitle>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<LearnVideoTitle> data) {
                        // With exactly one title, titleList keeps its previous contents and only
                        // the tab strip is hidden.
                        if (data != null && data.size() > 0) {
                            if (data.size() > 1) {
                                titleList = data;
                                titleAdapter.setNewData(data);
                                titleAdapter.setmPosition(titleIndex);
                                recyclerTitle.setVisibility(View.VISIBLE);
                            } else {
                                recyclerTitle.setVisibility(View.GONE);
                            }
                            // Always loads title 0 here, whatever tab was selected before the
                            // refresh.
                            listType = data.get(0).getListType();
                            if (data.get(0).getListType().equals("1")) {
                                netPointSingle(data.get(0).getId());
                            } else {
                                netPointMany(data.get(0).getId());
                            }
                        } else {
                            // An empty or null title list only stops the refresh spinner; the
                            // shown list stays as it was.
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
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
     * Fetches the chapter tree for one title. It has its own loading dialog and ends the refresh
     * spinner.
     */
    private void netPointMany(String titleId) {
        LoadingDialogUtils.showDialog(loadDialog);
        ApiFactory.getInstance()
                .queryVideoMany(userId, titleId, courseId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LearnVideoMany>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(LearnVideoMany data) {
                        if (data != null) {
                            // The adapter is swapped only when a response arrives, so the view
                            // keeps its previous list until then.
                            recycler.setAdapter(manyAdapter);
                            chapterCount = data.getChapterCount();
                            // Clearing before addAll keeps videoManyList as the single copy that
                            // CheckIdFilter and statisticsMany() read. The adapter only gets new
                            // data when the response has at least one chapter.
                            videoManyList.clear();
                            if (data.getLstVideoChapter() != null && data.getLstVideoChapter().size() > 0) {
                                videoManyList.addAll(data.getLstVideoChapter());
                                manyAdapter.setNewData(generateData(data.getLstVideoChapter()));
                            }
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
     * Fetches the flat video list for one title. Unlike netPointMany, it swaps in singleAdapter
     * even when the body is null.
     */
    private void netPointSingle(String titleId) {
        LoadingDialogUtils.showDialog(loadDialog);
        ApiFactory.getInstance()
                .queryVideoSingle(userId, titleId, courseId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LearnVideoSingle>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(LearnVideoSingle data) {
                        recycler.setAdapter(singleAdapter);
                        if (data != null) {
                            videoList.clear();
                            if (data.getLstVideo() != null && data.getLstVideo().size() > 0) {
                                videoList.addAll(data.getLstVideo());
                                // The adapter gets the videoList field itself, so check flags
                                // flipped through it are the same ones statistics() reads.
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

    /**
     * Builds the expandable tree for manyAdapter by adding each chapter's videos as sub items.
     * Along the way it writes each chapter's index, each video's index within its chapter and a
     * last-one flag. For example, a chapter with three videos gets child indices 0, 1 and 2, with
     * lastOne true only on index 2. A chapter with no videos is added with no sub items.
     */
    public ArrayList<MultiItemEntity> generateData(List<VideoChapterBean> list) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VideoChapterBean videoChapterBean = list.get(i);
            videoChapterBean.setChapterIndex(i);
            for (int j = 0; j < videoChapterBean.getUserVideos().size(); j++) {
                videoChapterBean.getUserVideos().get(j).setChildIndex(j);
                if (j == videoChapterBean.getUserVideos().size() - 1) {
                    videoChapterBean.getUserVideos().get(j).setLastOne(true);
                } else {
                    videoChapterBean.getUserVideos().get(j).setLastOne(false);
                }
                videoChapterBean.addSubItem(videoChapterBean.getUserVideos().get(j));
            }
            res.add(videoChapterBean);
        }
        return res;
    }

    /**
     * Opens this screen for one course and supplies the course_id extra that initUiAndListener
     * reads.
     */
    public static void Start(Context context, String courseId) {
        Intent intent = new Intent(context, DownVideoActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    /**
     * Shows the selection summary only while at least 10 * 1024 * 1024 = 10,485,760 units would
     * remain free, in the units of getFree() and the video sizes. For example, 50 MiB free minus
     * 45 MiB checked leaves 5 MiB, so the not-enough-space text is shown instead. sdSize supplies
     * only the displayed free-space string.
     */
    private void setInfoTv(SDSize sdSize, int count, long checkSize) {
        if (CommonUtil.getFree() - checkSize >= 10 * 1024 * 1024L) {
            tvMemoryHint.setVisibility(View.VISIBLE);
            tvNotFreeSpace.setVisibility(View.INVISIBLE);
            tvMemoryHint.setText(String.format(Locale.CHINA, "已选%d个视频|共%s,可用空间%s", count, DataCleanManager.getFormatSize(checkSize), sdSize.getFree()));
        } else {
            tvMemoryHint.setVisibility(View.GONE);
            tvNotFreeSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles between checking and unchecking every video in every chapter. statisticsMany() then
     * rebuilds the counts and the download list.
     */
    private void isManyChooseAll() {  //分章节的全选
        if (videoManyList != null && videoManyList.size() > 0) {
            if (!IsSelectAll) {
                for (int i = 0; i < videoManyList.size(); i++) {
                    VideoChapterBean videoChapterBean = videoManyList.get(i);
                    for (int j = 0; j < videoChapterBean.getUserVideos().size(); j++) {
                        videoChapterBean.getUserVideos().get(j).setCheck(true);
                    }
                }
                IsSelectAll = true;
                cbAll.setText("取消全选");
            } else {
                for (int i = 0; i < videoManyList.size(); i++) {
                    VideoChapterBean videoChapterBean = videoManyList.get(i);
                    for (int j = 0; j < videoChapterBean.getUserVideos().size(); j++) {
                        videoChapterBean.getUserVideos().get(j).setCheck(false);
                    }
                }
                IsSelectAll = false;
                cbAll.setText("全选");
            }
            manyAdapter.notifyDataSetChanged();
            statisticsMany();
        }
    }

    /**
     * Same toggle for the flat list; statistics() re-syncs the box and the counts afterwards.
     */
    private void isChooseAll() { //单节目得全选
        if (videoList != null && videoList.size() > 0) {
            if (!IsSelectAll) {
                for (int i = 0; i < videoList.size(); i++) {
                    videoList.get(i).setCheck(true);
                }
                IsSelectAll = true;
                cbAll.setText("取消全选");
            } else {
                for (int i = 0; i < videoList.size(); i++) {
                    videoList.get(i).setCheck(false);
                }
                IsSelectAll = false;
                cbAll.setText("全选");
            }
            singleAdapter.notifyDataSetChanged();
            statistics();
        }
    }

    /**
     * Recomputes the selection of the flat list from scratch, so it gives the same result however
     * many times it is called.
     */
    private void statistics() {
        checkSize = 0;
        checkTotal = 0;
        checkVideoId = "";
        downloadList.clear();

        StringBuffer selectVideoId = new StringBuffer();
        for (int i = 0; i < videoList.size(); i++) {
            LearnVideoSingle.LstVideoBean videoBean = videoList.get(i);
            long size = videoBean.getVideoSize();
            if (videoList.get(i).isCheck()) {

                VideoLoadDownBean downVideoBean = new VideoLoadDownBean();
                downVideoBean.setUrl(videoBean.getVideoUrl());
                downVideoBean.setTitle(videoBean.getTitle());
                downVideoBean.setCourseId(videoBean.getCourseId());
                downVideoBean.setVideoId(videoBean.getVideoId());
                downVideoBean.setTotality(videoBean.getVideoSize());

                checkTotal++;
                checkSize += size;
                // Joins the checked ids with commas and no trailing separator; for example, ids a
                // and b give "a,b".
                if (selectVideoId.length() > 0) {
                    selectVideoId.append(",");
                }
                selectVideoId.append(videoList.get(i).getId());
                downloadList.add(downVideoBean);
            }
        }
        checkVideoId = selectVideoId.toString();

        // With nothing checked, the download button is disabled and greyed.
        if (checkTotal == 0) {
            tvDownState.setEnabled(false);

            IsSelectAll = false;
            cbAll.setChecked(false);  //改变单选框状态
            tvDownState.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
            tvDownState.setBackgroundResource(R.drawable.shape_round_button_gray_default);

        } else {
            tvDownState.setEnabled(true);
            tvDownState.setTextColor(mContext.getResources().getColor(R.color.white));
            tvDownState.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
            // The box reads as select-all only when every loaded video is checked.
            if (checkTotal == videoList.size()) {
                IsSelectAll = true;
                cbAll.setChecked(true);  //改变单选框状态
                cbAll.setText("取消全选");
            } else {
                IsSelectAll = false;
                cbAll.setChecked(false);
                cbAll.setText("全选");
            }
        }
        // The hint is refreshed with the new totals on every recount.
        setInfoTv(CommonUtil.getSDInfo(), checkTotal, checkSize);
    }

    /**
     * Chapter version of statistics(). It also sums the videos of all chapters into videoTotal so
     * the select-all state can be judged.
     */
    private void statisticsMany() {
        checkSize = 0;
        checkTotal = 0;
        checkVideoId = "";
        downloadList.clear();
        StringBuffer selectVideoId = new StringBuffer();
        // Counts every video across all chapters, checked or not.
        int videoTotal = 0;
        for (VideoChapterBean videoListBeanX : videoManyList) {
            videoTotal += videoListBeanX.getUserVideos().size();
            for (VideoChildBean videoBean : videoListBeanX.getUserVideos()) {
                long size = videoBean.getVideoSize();
                if (videoBean.isCheck()) {
                    VideoLoadDownBean downVideoBean = new VideoLoadDownBean();
                    downVideoBean.setUrl(videoBean.getVideoUrl());
                    downVideoBean.setTitle(videoBean.getTitle());
                    downVideoBean.setCourseId(videoBean.getCourseId());
                    downVideoBean.setVideoId(videoBean.getVideoId());
                    downVideoBean.setTotality(videoBean.getVideoSize());

                    checkTotal++;
                    checkSize += size;
                    if (selectVideoId.length() > 0) {
                        selectVideoId.append(",");
                    }
                    selectVideoId.append(videoBean.getId());
                    downloadList.add(downVideoBean);
                }
            }
        }
        checkVideoId = selectVideoId.toString();

        if (checkTotal == 0) {
            tvDownState.setEnabled(false);
            IsSelectAll = false;
            cbAll.setChecked(false);  //改变单选框状态
            tvDownState.setTextColor(mContext.getResources().getColor(R.color.color_light_gray_text));
            tvDownState.setBackgroundResource(R.drawable.shape_round_button_gray_default);
        } else {
            tvDownState.setEnabled(true);
            tvDownState.setTextColor(mContext.getResources().getColor(R.color.white));
            tvDownState.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
            // Here select-all is measured against the number of loaded videos.
            if (checkTotal == videoTotal) {
                IsSelectAll = true;
                cbAll.setChecked(true);  //改变单选框状态
                cbAll.setText("取消全选");
            } else {
                IsSelectAll = false;
                cbAll.setChecked(false);
                cbAll.setText("全选");
            }
        }
        setInfoTv(CommonUtil.getSDInfo(), checkTotal, checkSize);
    }

    DownSingleVideoAdapter singleAdapter;

    @OnClick({R.id.img_back, R.id.tv_down_state, R.id.tv_downloading, R.id.tv_downloading_num, R.id.cb_all})
    public void onViewClicked(View view) {
        // All branches handle views bound by the OnClick annotation above.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.cb_all: //全选
                // The CheckBox has already flipped its own state by the time this runs; the
                // recount inside the toggle sets it again from the real selection.
                if (listType.equals("1")) {
                    isChooseAll();
                } else if (listType.equals("2")) {
                    isManyChooseAll();
                }
                break;
            case R.id.tv_down_state: {  //加入下载列表
                // If a permission is still missing, the request is made and the click ends, so the
                // user must tap again after granting it.
                if (CommonUtil.checkVersion()) {
                    if (!hasPermission(permisons)) {
                        requestPermission(TAKE_PHOTO_CODE, permisons);
                        return;
                    }
                }

                // Videos already held in memory for downloading; the stored table entries are
                // appended to this list below.
                List<VideoLoadDownBean> videoList = VideoLoadDownUtils.getVideoList(); //内存中的列表

                List<VideoLoadDownBean> videoList2 = LitePal.findAll(VideoLoadDownBean.class);
                // Removes duplicate records from the stored download table. A later record is
                // dropped when its videoId equals the videoId of an earlier one. j runs from the
                // end down to i+1, so a removal never shifts an entry that the inner loop has yet
                // to visit.
                for (int i = 0; i < videoList2.size() - 1; i++) {
                    for (int j = videoList2.size() - 1; j > i; j--) {
                        if (videoList2.get(j).getVideoId().equals(videoList2.get(i).getVideoId())) {
                            videoList2.remove(j);
                        }
                    }
                }
                videoList.addAll(videoList2);

                // Drops each selected bean whose videoId is already in the combined list and
                // lowers checkTotal for each one dropped. The i-- keeps the index on the element
                // that moved into the removed slot. For example, 3 selected with 1 already queued
                // leaves 2 beans and checkTotal 2.
                List<VideoLoadDownBean> duplicateList = new ArrayList<>(); //重复的加入下载的视频列表
                if (videoList.size() > 0) {
                    for (int j = 0; j < videoList.size(); j++) {
                        for (int i = 0; i < downloadList.size(); i++) {
                            if (videoList.get(j).getVideoId().equals(downloadList.get(i).getVideoId())) {
                                duplicateList.add(downloadList.get(i));
                                downloadList.remove(i);
                                checkTotal--;
                                i--;
                            }
                        }
                    }
                }

                // Adds the number already on the badge to checkTotal, with a badge reading "99+"
                // counted as 99. For example, a badge of 5 plus 2 new videos gives 7.
                String downloadNum = tvDownloadingNum.getText().toString();
                if (!TextUtils.isEmpty(downloadNum)) {
                    if ("99+".contains(downloadNum)) {
                        checkTotal += 99;
                    } else {
                        checkTotal += Integer.parseInt(downloadNum);
                    }
                }
                // Only new videos are reported to the server, shown on the badge, started and then
                // unchecked.
                if (downloadList != null && downloadList.size() > 0) {
                    for (VideoLoadDownBean videoLoadDownBean : downloadList) {
                        modifyVideoDownloadStatus(videoLoadDownBean.getVideoId());
                    }
                    if (checkTotal > 0) {
                        if (checkTotal > 99) {
                            tvDownloadingNum.setText("99+");
                        } else {
                            tvDownloadingNum.setText(String.format(Locale.CHINA, "%d", checkTotal));
                        }
                        tvDownloadingNum.setVisibility(View.VISIBLE);
                    } else {
                        tvDownloadingNum.setVisibility(View.GONE);
                    }
                    loadDown(downloadList);
                    tvDownloading.setVisibility(View.VISIBLE);
                    CommonUtil.showSingleToast("已加入下载列表");
                    // Both branches make the same call; cancelCheckAll treats any type other than
                    // "1" as the chapter tree.
                    if (listType.equals("1")) {
                        cancelCheckAll(listType);
                    } else if (listType.equals("2")) {
                        cancelCheckAll(listType);
                    }
                    // Cleared after loadDown has sent the beans in the intents.
                    downloadList.clear();
                } else if (duplicateList.size() > 0) {
                    if (downloadList != null) {
                        downloadList.addAll(duplicateList);
                    }
                    Toast.makeText(mContext, "请勿重复下载视频", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "请选择下载的视频", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.tv_downloading_num:
            case R.id.tv_downloading: {  //正在下载
                // Ignores taps that come too quickly after the previous one, so the services are
                // not started twice.
                if (!ClickUtils.isNotFastClick()) {
                    return;
                }

                // Removes repeated videoIds from the stored table the same way as the download
                // branch above.
                List<VideoLoadDownBean> videoList2 = LitePal.findAll(VideoLoadDownBean.class);
                for (int i = 0; i < videoList2.size() - 1; i++) {
                    for (int j = videoList2.size() - 1; j > i; j--) {
                        if (videoList2.get(j).getVideoId().equals(videoList2.get(i).getVideoId())) {
                            videoList2.remove(j);
                        }
                    }
                }

                // Restarts the service for each stored video, passing video_type 8 and
                // last_wait_video 1, then opens the offline screen with 1.
                for (int i = 0; i < videoList2.size(); i++) {
                    Context context = CommonUtil.getAppContext();
                    Intent intent1 = new Intent(context, LoadDownService.class);
                    intent1.putExtra("video_url", videoList2.get(i).getUrl());
                    intent1.putExtra("video_type", 8);
                    intent1.putExtra("last_wait_video", 1);
                    intent1.putExtra("video_download_bean", videoList2.get(i));
                    context.startService(intent1);

                }
                OfflineVideoActivity.Start(mContext,1);
                break;
            }
        }
    }

    /**
     * 修改下载状态
     *
     * @param VideoId
     */
    private synchronized void modifyVideoDownloadStatus(String VideoId) {
        // Reports status "3" for one video in this course and user. Nothing is done with the
        // response, and each call is added to the disposables.
        ApiFactory.getInstance()
                .modifyVideoDownloadStatus(courseId, "3", VideoId, userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver<Data>() {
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
     * 选项全选后取消选择
     *
     * @param type 1.单节目  2.分章节
     */
    private void cancelCheckAll(String type) {
        // Unchecks everything in the list for the given type and recounts. The recount empties
        // downloadList and greys the button.
        if (type.equals("1")) {
            if (videoList != null && videoList.size() > 0) {
                for (int i = 0; i < videoList.size(); i++) {
                    videoList.get(i).setCheck(false);
                }
                IsSelectAll = false;
                cbAll.setText("全选");
                singleAdapter.notifyDataSetChanged();
                statistics();
            }
        } else {
            if (videoManyList != null && videoManyList.size() > 0) {
                for (int i = 0; i < videoManyList.size(); i++) {
                    VideoChapterBean videoChapterBean = videoManyList.get(i);
                    for (int j = 0; j < videoChapterBean.getUserVideos().size(); j++) {
                        videoChapterBean.getUserVideos().get(j).setCheck(false);
                    }
                }
                IsSelectAll = false;
                cbAll.setText("全选");
                manyAdapter.notifyDataSetChanged();
                statisticsMany();
            }
        }
    }

    public void loadDown(List<VideoLoadDownBean> list) {  //连续下载
        // Starts the service once per bean, in list order, through the application context. Only
        // the first intent gets video_type 1 and all later ones get 8. An empty list starts
        // nothing.
        for (int i = 0; i < list.size(); i++) {
            Context context = CommonUtil.getAppContext();
            Intent intent2 = new Intent(context, LoadDownService.class);
            intent2.putExtra("video_url", list.get(i).getUrl());
            if (i == 0) {
                intent2.putExtra("video_type", 1);
            } else {
                intent2.putExtra("video_type", 8);
            }
            intent2.putExtra("video_download_bean", list.get(i));
            context.startService(intent2);
        }
    }


}
