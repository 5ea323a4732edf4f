/*
 * Shows one course's videos: a row of catalogue tabs, a lesson list under the selected tab, and an
 * embedded player for the chosen video. When the fragment starts, netUser loads the tabs and then,
 * for the tab at titleIndex, either netPointSingle (a flat lesson list) or netPointMany (chapters
 * with lessons). That request sets the player source, the status label, the thumbnail and
 * userVideoId. Lesson clicks, tab clicks, LearnVideo events, swipe-to-refresh, onStop and hiding
 * the fragment all call updateVideoProgress first. It reads the player position and uploads it
 * once it reaches 60 seconds; for tab clicks and refresh it then reloads the catalogue.
 */
package cn.pribetra.app.system.fragment.learn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.LearnVideo;
import cn.pribetra.app.adapter.learn.LearnVideoManyAdapter;
import cn.pribetra.app.adapter.learn.LearnVideoSingleAdapter;
import cn.pribetra.app.adapter.learn.LearnVideoTitleAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.ComObserver2;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.learn.LearnVideoMany;
import cn.pribetra.app.entity.learn.LearnVideoSingle;
import cn.pribetra.app.entity.learn.LearnVideoTitle;
import cn.pribetra.app.entity.learn.ShareCourseBean;
import cn.pribetra.app.entity.learn.VideoChapterBean;
import cn.pribetra.app.minterface.GSYSampleCallBack;
import cn.pribetra.app.minterface.um.IUMShare;
import cn.pribetra.app.minterface.um.ShareInvocationHandler;
import cn.pribetra.app.nursecircle.util.ObjUtils;
import cn.pribetra.app.system.activity.learn.DownVideoActivity;
import cn.pribetra.app.system.activity.learn.StudentCommentActivity;
import cn.pribetra.app.system.fragment.base.BaseFragment;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.ImageUtil;
import cn.pribetra.app.uilts.LoadingDialogUtils;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.uilts.UMShare;
import cn.pribetra.app.view.FlowLayoutManager;
import cn.pribetra.app.view.SpaceItemDecoration;
import cn.pribetra.app.view.dialog.ShareDialog;
import cn.pribetra.app.view.video.GFVideoPlayer;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields such as context, loadDialog and isCreateSuccess, and the methods addDisposables and net,
 * are not declared here, so they are inherited from BaseFragment.
 */
public class LearnVideoFragment extends BaseFragment {

    /**
     * ButterKnife fills these views from the layout. That is why the network callbacks check
     * recyclerH and swiperefreshlayout for null before touching them.
     */
    @BindView(R.id.recycler_h)
    RecyclerView recyclerH;
    @BindView(R.id.recycler_learn_video)
    RecyclerView recyclerLearnVideo;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.gs_video_player)
    GFVideoPlayer detailPlayer;
    @BindView(R.id.tv_share_learn)
    TextView tvShareLearn;
    @BindView(R.id.tv_down_learn)
    TextView tvDownLearn;

    private String courseId;//课程ID
    /**
     * If the arguments give no model id, onCreate falls back to courseId. Every catalogue, list
     * and share request sends this value.
     */
    private String courseModelId;//课程模式ID，列表需要此参数
    private String courseName;
    private String subId;
    private String imgUrl;
    private String userId;
    /**
     * Created in initUiAndListener and handed to adapterTitle. Later loads replace the adapter's
     * data through setNewData.
     */
    private List<LearnVideoTitle> titleList;//目录界面
    private LearnVideoTitleAdapter adapterTitle;
    private List<LearnVideoSingle.LstVideoBean> videoList;
    private LearnVideoSingleAdapter singleAdapter;

    private ArrayList<String> list;
    private ArrayList<String> title;
    private LearnVideoManyAdapter manyAdapter;
    /**
     * Backs manyAdapter. It is created once in onCreate and replaced by generateData output on
     * each chaptered load.
     */
    private List<MultiItemEntity> data;

    /**
     * Set by each list load from the server and by lesson clicks and LearnVideo events.
     * netModifyProgress receives the value current at upload time.
     */
    private String userVideoId;//当前正在学习的视频Id
    /**
     * Becomes true on the first onPrepared callback. onDestroy releases the player only in that
     * case.
     */
    private boolean isPlay;
    private boolean isPause;
    private OrientationUtils orientationUtils;
    private String summary;//分享概略详情
    private ShareDialog shareDialog;
    /**
     * Reused for every share. Each call to share overwrites the same four keys.
     */
    HashMap<String, String> map = new HashMap<>();

    /**
     * Index of the selected catalogue tab. It is kept across reloads and reset to 0 when a reload
     * returns too few tabs.
     */
    private int titleIndex = 0;
    /**
     * Created in initPlayer and set as the player's thumbnail. showDefaultVideoScreen loads the
     * cover into it.
     */
    private ImageView videoScreenImageView;

    //当前播放学习进度（秒），达到60s后切换或离开时上传至服务器
    private int currentUpdateProgress = 0;
    /**
     * Guards setUserVisibleHint, which can be called before the views are bound. It is true from
     * initUiAndListener until onDestroy.
     */
    private boolean isPrepared = false;//标志位，初始化完成
    /**
     * Nothing in this class assigns it, so every upload sends 0.
     */
    private int isStudying = 0;//上传学习进度时提交的学习状态

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Passing true takes the else branch of setUserVisibleHint. That pauses the player if it
        // is already bound, and it never uploads progress.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every id stays null and the requests are sent with null ids.
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString("course_id");
            courseModelId = bundle.getString("course_model_id");
            courseName = bundle.getString("course_name");
            subId = bundle.getString("course_sub_id");
            imgUrl = bundle.getString("user_share_img");
            if (ObjUtils.isEmpty(courseModelId)) {
                courseModelId = courseId;
            }
        }
        // Read from shared preferences, with an empty string when no user is stored.
        userId = SPUtils.getIntance().getString("user_id", "");
        list = new ArrayList<>();
        data = new ArrayList<>();
    }

    @Override
    public String getFragmentTitle() {
        return "学习视频";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_video;
    }

    @Override
    protected void refreshData(Bundle bundle) {
    }

    @Override
    protected void initUiAndListener() {
        // Set first so that a later hide can pause and upload. Before this point a hide only
        // pauses.
        isPrepared = true;
        // Registering the same subscriber twice is rejected by EventBus. The check lets this
        // method run again for a rebuilt view.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        titleList = new ArrayList<>();
        // initPlayer uses imgUrl from onCreate, and context must be available.
        initPlayer();
        initShare();
        // isCreateSuccess is still false only on the first pass, before it is set below. The
        // spacing decoration is added once rather than once per rebuild.
        if (!isCreateSuccess) {
            recyclerH.addItemDecoration(new SpaceItemDecoration(CommonUtil.dip2px(5)));
        }
        recyclerH.setLayoutManager(new FlowLayoutManager(context, false));
        adapterTitle = new LearnVideoTitleAdapter(context, titleList);
        recyclerH.setAdapter(adapterTitle);

        // No adapter is set here. netPointSingle or netPointMany attach singleAdapter or
        // manyAdapter, depending on the tab's list type.
        recyclerLearnVideo.setLayoutManager(new LinearLayoutManager(context));
        singleAdapter = new LearnVideoSingleAdapter(context, videoList);

        manyAdapter = new LearnVideoManyAdapter(data);

        isCreateSuccess = true;
        // The upload reads the player position before setUp switches source, and it passes the old
        // userVideoId. The time is therefore credited to the video being left.
        singleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Saves the progress of the video being left before switching. Passes false, as
            // refreshVideo does: a catalogue reload would call setUp on the player again.
            updateVideoProgress(false);
            LearnVideoSingle.LstVideoBean item = (LearnVideoSingle.LstVideoBean) adapter.getItem(position);
            detailPlayer.setUp(item.getVideoUrl(), false, "");
            detailPlayer.startPlayLogic();
            detailPlayer.setStatus("");
            userVideoId = item.getId();
        });

        // Converts milliseconds to whole seconds, e.g. 75500 ms gives 75. updateVideoProgress
        // re-reads the position from the video manager anyway.
        detailPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            currentUpdateProgress = currentPosition / 1000;
        });
        // updateVideoProgress(true) always ends in netUser. That reload again requests the list
        // for titleIndex, so the clicked tab's list is requested here and once more after the
        // catalogue reloads.
        adapterTitle.setOnItemClickListener((adapter, view, titleIndex1) -> {
            updateVideoProgress(true);
            LearnVideoTitle item = (LearnVideoTitle) adapter.getItem(titleIndex1);
            titleIndex = titleIndex1;

            adapterTitle.setmPosition(titleIndex);
            adapterTitle.notifyDataSetChanged();
            // A list type of "1" loads the flat lesson list; any other value loads the chaptered
            // list.
            if (item.getListType().equals("1")) {
                netPointSingle(item.getId());
            } else {
                netPointMany(item.getId());
            }
        });
        setRefresh();
    }

    private void setRefresh() {
        // A pull uploads progress and reloads the catalogue. The spinner is stopped in the onFinal
        // of whichever request finishes.
        SwipeRefreshUtil.init(swiperefreshlayout);
        swiperefreshlayout.setRefreshing(false);
        swiperefreshlayout.setOnRefreshListener(() -> updateVideoProgress(true));
    }

    private void initPlayer() {
        // Rotation stays off until onPrepared enables it, so the screen does not turn before a
        // video is ready.
        orientationUtils = new OrientationUtils(getActivity(), detailPlayer);
        //不可旋转
        orientationUtils.setEnable(false);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        detailPlayer.setEnlargeImageRes(R.drawable.img_video_enlarge);
        detailPlayer.setShrinkImageRes(R.drawable.img_video_shrink);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the orientation state before opening the fullscreen window with the
                // player's own fullscreen call.
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(context, true, true);
            }
        });

        detailPlayer.setReleaseWhenLossAudio(false);
        detailPlayer.setShowFullAnimation(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();

        videoScreenImageView = new ImageView(context);
        videoScreenImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The first source is imgUrl. netPointSingle or netPointMany replace it once a list loads.
        detailPlayer.setUp(imgUrl, false, "");
        detailPlayer.setThumbImageView(videoScreenImageView);

        // These options and callbacks take effect only when build applies them to detailPlayer at
        // the end of the chain.
        gsyVideoOption.setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setCacheWithPlay(false)
            .setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    // Rotation is enabled here, and isPlay is set so onDestroy knows to release
                    // the player.
                    super.onPrepared(url, objects);
                    orientationUtils.setEnable(true);
                    isPlay = true;
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    super.onQuitFullscreen(url, objects);
                    // The callback passes the title first and the non-fullscreen player second.
                    // The code reads both without a length check.
                    Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                    Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                    if (orientationUtils != null) {
                        // Returns the orientation helper to portrait after fullscreen closes.
                        orientationUtils.backToProtVideo();
                    }
                }
            }).setLockClickListener((view, lock) -> {
            // While the screen is locked, rotation is disabled; unlocking enables it again.
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        }).build(detailPlayer);
    }

    @Override
    public void onStart() {
        super.onStart();
        netUser();
    }

    /**
     * 视频目录
     */
    private void netUser() {
        LogFactory.test("LearnVideoFragment", "netUser() /study/userVideo/getVideoCategory --> userId :" +
            userId + ", courseModelId : " + courseModelId);
        // The subscription goes to addDisposables, which ties it to the fragment's other requests.
        ApiFactory.getInstance().queryLearnVideoTitle(userId, courseModelId).compose(RxSchedulers.io_main()).
            subscribe(new ComObserver2<ArrayList<LearnVideoTitle>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposables(d);
                }

                @Override
                public void onSuccess(ArrayList<LearnVideoTitle> learnVideoTitles) {
                    // A null or empty catalogue changes nothing, so the previous tabs and list
                    // stay on screen.
                    if (learnVideoTitles == null || learnVideoTitles.size() <= 0) {

                    } else {
                        // Clamps a stale index. For example, with titleIndex 3 and only 2 tabs
                        // returned, tab 0 is loaded.
                        if (titleIndex >= learnVideoTitles.size()) {
                            titleIndex = 0;
                        }
                        // The tab row is shown only for two or more entries. With a single entry
                        // it is hidden and that entry's list loads directly.
                        if (learnVideoTitles.size() > 1) {
                            adapterTitle.setNewData(learnVideoTitles);
                            adapterTitle.setmPosition(titleIndex);
                            if (null != recyclerH) {
                                recyclerH.setVisibility(View.VISIBLE);
                            }

                            if (learnVideoTitles.size() == 1) {
                                if (null != recyclerH) {
                                    recyclerH.setVisibility(View.GONE);
                                }
                            } else {
                                if (null != recyclerH) {
                                    recyclerH.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (null != recyclerH) {
                                recyclerH.setVisibility(View.GONE);
                            }
                        }
                        // titleIndex survives reloads, so after a refresh the previously chosen
                        // catalogue tab is reloaded. If the server now returns fewer entries than
                        // titleIndex, the first tab is used instead.
                        if (learnVideoTitles.get(titleIndex).getListType().equals("1")) {
                            netPointSingle(learnVideoTitles.get(titleIndex).getId());
                        } else {
                            netPointMany(learnVideoTitles.get(titleIndex).getId());
                        }
                    }
                }

                @Override
                public void onFinal() {
                    // Runs after the request ends. It stops the pull spinner and closes the
                    // inherited loading dialog.
                    super.onFinal();
                    if (null != swiperefreshlayout) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    LoadingDialogUtils.closeDialog(loadDialog);
                }
            });
    }

    @Override
    protected void net() {//分享：课程概略
        ApiFactory.getInstance().queryShareCourseInfo(userId, courseModelId).compose(RxSchedulers.io_main()).
            subscribe(new ComObserver2<ShareCourseBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposables(d);
                }

                @Override
                public void onSuccess(ShareCourseBean shareCourseBean) {
                    if (shareCourseBean != null) {
                        summary = "共" + shareCourseBean.getQuestionCount() + "套习题 | "
                            + shareCourseBean.getQuestionCount() + "课时 \n¥" + shareCourseBean.getCutoffPrice();
                    }
                }

                @Override
                public void onFinal() {
                    super.onFinal();
                    if (null != swiperefreshlayout) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    LoadingDialogUtils.closeDialog(loadDialog);
                }
            });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshVideo(LearnVideo learnVideo) {
        updateVideoProgress(false);
        detailPlayer.setUp(learnVideo.getVideoUrl(), false, "");
        userVideoId = learnVideo.getVideoId();
        detailPlayer.startPlayLogic();
        detailPlayer.setStatus("");
    }

    /**
     * 列表（带有章节的）
     *
     * @param courseId 目录项的id
     */
    private void netPointMany(String courseId) {
        // courseId here is the catalogue entry's id, and courseModelId is sent alongside it.
        ApiFactory.getInstance().queryVideoMany(userId, courseId, courseModelId).
            compose(RxSchedulers.io_main()).subscribe(new ComObserver2<LearnVideoMany>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(LearnVideoMany learnVideoMany) {
                // A null response leaves the adapter and the player unchanged.
                if (learnVideoMany != null) {
                    recyclerLearnVideo.setAdapter(manyAdapter);
                    // Rows are replaced only when the response has chapters, so an empty chapter
                    // list keeps the previous rows under the new adapter.
                    if (learnVideoMany.getLstVideoChapter() != null && learnVideoMany.getLstVideoChapter().size() > 0) {
                        manyAdapter.setCoreData(learnVideoMany);
                        manyAdapter.setNewData(generateData(learnVideoMany.getLstVideoChapter()));
                        // Expands the group at the index given by the response's isTop value.
                        manyAdapter.expand(learnVideoMany.getIsTop());
                    }
                    detailPlayer.setUp(learnVideoMany.getVideoUrl(), false, "");
                    userVideoId = learnVideoMany.getUserVideoId();
                    // Status 1 and 3 get fixed labels. Any other status shows the continue label
                    // with the response title.
                    if (learnVideoMany.getStatus() == 1) {
                        detailPlayer.setStatus("开始学习");
                    } else if (learnVideoMany.getStatus() == 3) {
                        detailPlayer.setStatus("已学完，点击重学");
                    } else {
                        detailPlayer.setStatus("继续学习：" + learnVideoMany.getTitle());
                    }
                    showDefaultVideoScreen(learnVideoMany.getVideoUrl());
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                if (null != swiperefreshlayout) {
                    swiperefreshlayout.setRefreshing(false);
                }
                LoadingDialogUtils.closeDialog(loadDialog);
            }
        });
    }

    private void netPointSingle(String courseId) {
        ApiFactory.getInstance().queryVideoSingle(userId, courseId, courseModelId).
            compose(RxSchedulers.io_main()).subscribe(new ComObserver2<LearnVideoSingle>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposables(d);
            }

            @Override
            public void onSuccess(LearnVideoSingle learnVideoSingle) {
                // Unlike the chaptered loader, the adapter is attached even when the response is
                // null.
                recyclerLearnVideo.setAdapter(singleAdapter);
                if (learnVideoSingle != null) {
                    detailPlayer.setUp(learnVideoSingle.getVideoUrl(), false, "");
                    userVideoId = learnVideoSingle.getUserVideoId();
                    if (learnVideoSingle.getStatus() == 1) {
                        detailPlayer.setStatus("开始学习");
                    } else if (learnVideoSingle.getStatus() == 3) {
                        detailPlayer.setStatus("已学完，点击重学");
                    } else {
                        detailPlayer.setStatus("继续学习：" + learnVideoSingle.getTitle());
                    }
                    // Lessons are replaced only when the list is non-empty; otherwise the adapter
                    // keeps its previous rows.
                    if (learnVideoSingle.getLstVideo() != null && learnVideoSingle.getLstVideo().size() > 0) {
                        singleAdapter.setCoreData(learnVideoSingle);
                        singleAdapter.setNewData(learnVideoSingle.getLstVideo());
                    }
                    showDefaultVideoScreen(learnVideoSingle.getVideoUrl());
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                if (null != swiperefreshlayout) {
                    swiperefreshlayout.setRefreshing(false);
                }
                LoadingDialogUtils.closeDialog(loadDialog);
            }
        });
    }

    /**
     * Turns each chapter into a top-level item whose sub-items are its videos, and marks each
     * chapter's last video. For example, three videos are flagged false, false, true. A chapter
     * without videos is added with no sub-items. The given beans are changed in place, and the
     * returned list holds only the chapters.
     */
    public ArrayList<MultiItemEntity> generateData(List<VideoChapterBean> lstVideoChapter) {
        int lvl0Num = lstVideoChapter.size();
        int lvl1Num;
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lvl0Num; i++) {
            VideoChapterBean lv0 = lstVideoChapter.get(i);
            lvl1Num = lv0.getUserVideos().size();
            for (int j = 0; j < lvl1Num; j++) {
                if (j == (lvl1Num - 1)) {
                    lv0.getUserVideos().get(j).setLastOne(true);
                } else {
                    lv0.getUserVideos().get(j).setLastOne(false);
                }
                lv0.addSubItem(lv0.getUserVideos().get(j));
            }
            res.add(lv0);
        }
        return res;
    }

    /**
     * The argument is the video URL from the list loaders. Null or the text "null" falls back to
     * loading imgUrl through Glide. Otherwise ImageUtil takes a screenshot from the video.
     */
    private void showDefaultVideoScreen(String courseId) {
        //加载视频封面
        if (courseId != null && !courseId.equals("null")) {
            ImageUtil.loadVideoScreenshot(context, courseId, videoScreenImageView, 5L);
        } else {
            Glide.with(context).load(imgUrl).into(videoScreenImageView);
        }
    }

    private void initShare() {
        shareDialog = new ShareDialog(context);
        // The dialog is dismissed before any choice is handled. Position 0 only dismisses,
        // positions 1 to 4 pick a share target, and any other position does nothing more.
        shareDialog.setShareBackListener(position -> {
            if (null != shareDialog && shareDialog.isShowing())
                shareDialog.dismiss();
            switch (position) {
                case 0:
                    shareDialog.dismiss();
                    break;
                case 1:
                    share(SHARE_MEDIA.WEIXIN);
                    break;
                case 2:
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case 3:
                    share(SHARE_MEDIA.QQ);
                    break;
                case 4:
                    share(SHARE_MEDIA.QZONE);
                    break;
            }
        });
    }

    private void share(SHARE_MEDIA shareMedia) {
        UMShare share = new UMShare();
        // The share goes through the object returned by ShareInvocationHandler.bind, used through
        // the IUMShare interface.
        IUMShare iumShare = (IUMShare) new ShareInvocationHandler().bind(share);
        map.put("user_share_img", imgUrl);
        map.put("share_url", "https://sj.qq.com/myapp/detail.htm?apkName=cn.pribetra.app");
        map.put("share_title", "我在医护之家91版提高了《" + courseName + "》成绩，你要不要来试试");
        // Holds null if net() has not yet succeeded.
        map.put("share_summary", summary);
        iumShare.share(getActivity(), shareMedia, map);
    }

    @OnClick({R.id.tv_comment, R.id.tv_share_learn, R.id.tv_down_learn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_comment://评论
                Intent intent = new Intent(context, StudentCommentActivity.class);
                // The comment screen gets courseId, while the download screen below gets
                // courseModelId.
                intent.putExtra("course_id", courseId);
                context.startActivity(intent);
                break;

            case R.id.tv_share_learn://分享
                shareDialog.show();
                break;

            case R.id.tv_down_learn://跳转页面
                DownVideoActivity.Start(context, courseModelId);
                break;
        }
    }


    @Override
    public void onPause() {
        // getCurrentPlayer is paused rather than detailPlayer itself, so a fullscreen player is
        // paused too.
        detailPlayer.getCurrentPlayer().onVideoPause();
        isPause = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uploads without a reload, because the page is going away.
        updateVideoProgress(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered first so that no LearnVideo event reaches a destroyed fragment. Clearing
        // isPrepared stops later visibility changes from uploading.
        EventBus.getDefault().unregister(this);
        isPrepared = false;
        // A player that never prepared is not released here.
        if (isPlay && detailPlayer != null) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding a set-up fragment pauses and uploads without reloading. Becoming visible, or any
        // call before setup, only pauses an existing player, so playback never resumes by itself.
        if (isPrepared && !isVisibleToUser) {
            detailPlayer.getCurrentPlayer().onVideoPause();
            isPause = true;
            updateVideoProgress(false);//fragment 切换时上传
        } else if (detailPlayer != null) {
            detailPlayer.getCurrentPlayer().onVideoPause();
            isPause = true;
        }
    }

    /**
     * Uploads watched time only once playback has reached 60 seconds; below that, nothing is sent.
     * When isRefresh is true the catalogue is reloaded either way, either here or after the upload
     * finishes, so swipe-to-refresh and catalogue tab clicks always end in netUser().
     */
    private void updateVideoProgress(boolean isRefresh) {
        // Any exception, for example from a player with no source, is logged and swallowed.
        // Nothing is uploaded and no reload happens.
        try {
            //满60s才给服务器累计时间
            currentUpdateProgress = (int) detailPlayer.getGSYVideoManager().getCurrentPosition() / 1000;
            if (currentUpdateProgress >= 60) {
                netModifyProgress(this.isStudying, userVideoId, currentUpdateProgress, isRefresh);
                LogFactory.test("上传视频观看记录 userVideoId:" + userVideoId + ", currentUpdateProgress:" + currentUpdateProgress);
            } else {
                // Below the threshold, a refresh still reloads the catalogue right away, so the
                // caller's reload never depends on an upload.
                if (isRefresh) {
                    netUser();
                }
            }
        } catch (Exception e) {
            LogFactory.test(e.getMessage());
        }
    }

    /**
     * 修改学习视频的时间
     *
     * @param isStudying      学习状态
     * @param videoId         视频id
     * @param studyTime       学习时长
     * @param isRefreshNewVid 是否刷新
     */
    private void netModifyProgress(final int isStudying, final String videoId, final int studyTime, final boolean isRefreshNewVid) {
        // The video id and seconds are captured when the call is made, so a later change of
        // userVideoId does not affect this upload.
        ApiFactory.getInstance().modifyVideoStatus(isStudying, videoId, studyTime).compose(RxSchedulers.io_main())
            .subscribe(new ComObserver<Data>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposables(d);
                }

                @Override
                public void onNext(Data data) {
                }

                @Override
                public void onFinal() {
                    // Reset after the request ends. The progress listener and the next
                    // updateVideoProgress both overwrite it from the player position anyway.
                    currentUpdateProgress = 0;
                    // Only catalogue tab clicks and swipe-to-refresh pass true. onStop, lesson
                    // clicks, refreshVideo and visibility changes pass false, so they don't start
                    // a reload while the page is going away or while another video is starting.
                    if (isRefreshNewVid) {
                        netUser();
                    }
                }
            });
    }

}
