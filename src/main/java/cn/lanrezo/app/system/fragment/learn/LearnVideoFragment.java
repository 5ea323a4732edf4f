/*
 * Shows a course's video lessons in a fragment: a title strip picks a category, a list below shows
 * its videos, and an embedded player sits on top. onStart calls netUser, which loads the
 * categories and then calls netPointSingle or netPointMany for the selected one; those fill the
 * list and load a video into the idle player. Picking a video from the list or from an EventBus
 * LearnVideo event replaces the playing video. Watch progress, in seconds, is kept in
 * currentUpdateProgress and the player, and updateVideoProgress uploads it on title change,
 * refresh, stop and hide, then reloads the categories. A share dialog, a comment screen and a
 * download screen hang off three buttons.
 */
package cn.lanrezo.app.system.fragment.learn;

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

import cn.lanrezo.app.R;
import cn.lanrezo.app.adapter.learn.LearnVideo;
import cn.lanrezo.app.adapter.learn.LearnVideoManyAdapter;
import cn.lanrezo.app.adapter.learn.LearnVideoSingleAdapter;
import cn.lanrezo.app.adapter.learn.LearnVideoTitleAdapter;
import cn.lanrezo.app.api.ApiFactory;
import cn.lanrezo.app.api.ComObserver;
import cn.lanrezo.app.api.ComObserver2;
import cn.lanrezo.app.api.RxSchedulers;
import cn.lanrezo.app.entity.base.Data;
import cn.lanrezo.app.entity.learn.LearnVideoMany;
import cn.lanrezo.app.entity.learn.LearnVideoSingle;
import cn.lanrezo.app.entity.learn.LearnVideoTitle;
import cn.lanrezo.app.entity.learn.ShareCourseBean;
import cn.lanrezo.app.entity.learn.VideoChapterBean;
import cn.lanrezo.app.minterface.um.IUMShare;
import cn.lanrezo.app.minterface.um.ShareInvocationHandler;
import cn.lanrezo.app.nursecircle.util.ObjUtils;
import cn.lanrezo.app.system.activity.learn.DownVideoActivity;
import cn.lanrezo.app.system.activity.learn.StudentCommentActivity;
import cn.lanrezo.app.system.fragment.base.BaseFragment;
import cn.lanrezo.app.uilts.CommonUtil;
import cn.lanrezo.app.uilts.ImageUtil;
import cn.lanrezo.app.uilts.LoadingDialogUtils;
import cn.lanrezo.app.uilts.LogFactory;
import cn.lanrezo.app.uilts.SPUtils;
import cn.lanrezo.app.uilts.SwipeRefreshUtil;
import cn.lanrezo.app.uilts.UMShare;
import cn.lanrezo.app.view.FlowLayoutManager;
import cn.lanrezo.app.view.SpaceItemDecoration;
import cn.lanrezo.app.view.dialog.ShareDialog;
import cn.lanrezo.app.view.video.GFVideoPlayer;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LearnVideoFragment extends BaseFragment {

    @BindView(R.id.gs_video_player)
    GFVideoPlayer detailPlayer;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recycler_h)
    RecyclerView recyclerH;
    @BindView(R.id.recycler_learn_video)
    RecyclerView recyclerLearnVideo;
    @BindView(R.id.tv_down_learn)
    TextView tvDownLearn;
    @BindView(R.id.tv_share_learn)
    TextView tvShareLearn;

    /**
     * Parameter map handed to the share helper; it is reused across shares, so each call to share
     * overwrites the same four keys.
     */
    HashMap<String, String> map = new HashMap<>();

    /**
     * Created in initPlayer; rotation stays disabled until the first video is prepared, and it is
     * released in onDestroy.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set once onPrepared fires; onDestroy releases the player only when this is true.
     */
    private boolean isPlay;//视频初始化成功,用于回收
    private boolean isPause;
    private String userId;
    private String courseName;
    private String courseId;
    private String courseModelId;
    private String imgUrl;
    private ArrayList<String> title;
    private ArrayList<String> list;
    private List<MultiItemEntity> data;
    private LearnVideoTitleAdapter adapterTitle;
    private LearnVideoSingleAdapter singleAdapter;
    private LearnVideoManyAdapter manyAdapter;
    private List<LearnVideoSingle.LstVideoBean> videoList;
    private List<LearnVideoTitle> titleList;
    /**
     * Position of the selected title in the strip; netUser reads it on every reload so the
     * selection survives, and resets it to 0 when the new list is shorter.
     */
    private int titleIndex = 0;
    /**
     * Seconds watched in the current video, fed by the progress listener (currentPosition in ms
     * divided by 1000, so 90500 ms gives 90), overwritten by updateVideoProgress and reset to 0
     * after each upload.
     */
    private int currentUpdateProgress = 0;//当前观看进度 s
    /**
     * True between initUiAndListener and onDestroy; setUserVisibleHint only pauses and uploads
     * progress through its first branch while this is true.
     */
    private boolean isPrepared = false;//用于懒加载
    private ShareDialog shareDialog;
    /**
     * Text for the share summary, built in net; it stays null until that request succeeds.
     */
    private String summary;
    private String subId;
    /**
     * Thumbnail view given to the player; showDefaultVideoScreen loads either a frame of the video
     * or the course image into it.
     */
    private ImageView videoScreenImageView;

    /**
     * Forces the visible hint to true before the base class runs, so the fragment starts out
     * treated as visible.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every argument is optional; when the bundle is null all course fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString("course_id");
            courseModelId = bundle.getString("course_model_id");
            courseName = bundle.getString("course_name");
            subId = bundle.getString("course_sub_id");
            imgUrl = bundle.getString("user_share_img");
            // When no course model id is passed, the course id is used in its place for every
            // request that takes courseModelId.
            if (ObjUtils.isEmpty(courseModelId)) {
                courseModelId = courseId;
            }
        }
        // Falls back to an empty string when no user id is stored.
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
    protected void refreshData(Bundle savedInstanceState) {
    }

    @Override
    protected void initUiAndListener() {
        // Marks the view as ready so setUserVisibleHint may touch the player and upload progress
        // from now on.
        isPrepared = true;
        // The check keeps a second registration from happening when the view is built again for
        // the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleList = new ArrayList<>();
        initPlayer();//初始化播放器
        initShare();//分享
        // The spacing decoration is added only before isCreateSuccess is set below, so rebuilding
        // the UI does not add it again.
        if (!isCreateSuccess) {
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(CommonUtil.dip2px(5));
            recyclerH.addItemDecoration(itemDecoration);
        }
        // The title strip wraps its items with FlowLayoutManager, while the video list uses a
        // plain vertical layout.
        FlowLayoutManager layoutManager = new FlowLayoutManager(context, false);
        recyclerH.setLayoutManager(layoutManager);
        adapterTitle = new LearnVideoTitleAdapter(context, titleList);
        recyclerH.setAdapter(adapterTitle);
        recyclerLearnVideo.setLayoutManager(new LinearLayoutManager(context));
        // Both list adapters are built here, but netPointSingle and netPointMany decide at runtime
        // which one the video list shows.
        singleAdapter = new LearnVideoSingleAdapter(context, videoList);
        manyAdapter = new LearnVideoManyAdapter(data);
        isCreateSuccess = true;
        //单个视频点击事件
        singleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Handles a tap in the flat video list: the tapped video is loaded and started at
            // once, whatever is playing.
            LearnVideoSingle.LstVideoBean bean = (LearnVideoSingle.LstVideoBean) adapter.getItem(position);
            detailPlayer.setUp(bean.getVideoUrl(), false, bean.getTitle());
            detailPlayer.setPlayTag(bean.getVideoUrl());
            detailPlayer.startPlayLogic();
            detailPlayer.setStatus("");
            // Status "3" resumes near the saved point: getWatchVideoTime is treated as minutes and
            // playback starts 30 seconds earlier, so 5 gives (5*60-30)*1000 = 270000 ms.
            if (bean.getStatus().equals("3")) {
                detailPlayer.setSeekOnStart((bean.getWatchVideoTime() * 60 - 30) * 1000);
            }
            // Later progress uploads are sent under this video's id.
            userVideoId = bean.getId();
        });
        //相对于顶部视频一级标题progress
        detailPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            currentUpdateProgress = currentPosition / 1000;
        });
        //一级标题点击事件
        adapterTitle.setOnItemClickListener((adapter, view, position) -> {
            // Progress of the outgoing video is saved first; if this triggers a netUser reload,
            // that request is asynchronous, so its response reads the titleIndex set just below.
            updateVideoProgress(true);//更新上一次保存的视频观看进度
            LearnVideoTitle title = (LearnVideoTitle) adapter.getItem(position);
            // The highlight in the strip moves to the tapped title before the new list arrives.
            titleIndex = position;
            adapterTitle.setmPosition(titleIndex);
            adapterTitle.notifyDataSetChanged();
            // List type "1" is a flat list of videos; any other value is loaded as chapters with
            // nested videos.
            if (title.getListType().equals("1")) {
                netPointSingle(title.getId());
            } else {
                netPointMany(title.getId());
            }
        });
        // Pull-to-refresh is wired only after the adapters exist, because a refresh can reach
        // netUser, which uses adapterTitle.
        setRefresh();
    }

    /**
     * Fetches the given URL with a blocking OkHttp call on a new thread, so the main thread is not
     * blocked, and logs code, message and body only for a successful response; any exception is
     * printed and dropped.
     */
    public void getDatasyncFactory(final String urlVideoInfo) {
        LogFactory.test("视频信息参数", urlVideoInfo);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(urlVideoInfo).build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        LogFactory.test("kwwl", "response.code()==" + response.code());
                        LogFactory.test("kwwl", "response.message()==" + response.message());
                        LogFactory.test("kwwl", "res==" + response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * A pull saves the current progress with refresh on, and that path ends in netUser, whose
     * onFinal stops the spinner.
     */
    private void setRefresh() {
        SwipeRefreshUtil.init(swiperefreshlayout);
        swiperefreshlayout.setRefreshing(false);
        swiperefreshlayout.setOnRefreshListener(() -> {
            updateVideoProgress(true);
        });
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // OrientationUtils drives rotation for detailPlayer; the fullscreen button and the lock
        // listener below both act through it.
        orientationUtils = new OrientationUtils(getActivity(), detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        detailPlayer.setNeedShowWifiTip(false);
        //隐藏返回按键
        detailPlayer.getBackButton().setVisibility(View.GONE);
        detailPlayer.setEnlargeImageRes(R.drawable.img_video_enlarge);
        detailPlayer.setShrinkImageRes(R.drawable.img_video_shrink);
        // The fullscreen button resolves orientation through OrientationUtils first and then opens
        // the player's own fullscreen window.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(context, true, true);
            }
        });
        // Tags the player with the fragment's TAG until a video URL replaces it through
        // setPlayTag.
        detailPlayer.setPlayTag(TAG);
        // Playback is not released when audio focus is lost.
        detailPlayer.setReleaseWhenLossAudio(false);
        detailPlayer.setShowFullAnimation(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Builds the thumbnail view here, since showDefaultVideoScreen later loads images into
        // this same instance.
        videoScreenImageView = new ImageView(context);
        videoScreenImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Binds the player to imgUrl with an empty title before any video list has loaded.
        detailPlayer.setUp(imgUrl, false, "");
        detailPlayer.setThumbImageView(videoScreenImageView);
        // Options are applied to detailPlayer by build(detailPlayer) at the end of the chain;
        // touch gestures are on and playback is not cached.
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
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Rotation and the isPlay flag switch on only once a video has actually
                        // prepared.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        // Leaving fullscreen returns the screen to portrait through
                        // OrientationUtils.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Rotation is disabled while the player's lock is on and enabled again when it is
                // unlocked.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from another screen reloads titles and videos while
        // titleIndex keeps the earlier pick.
        netUser();
    }

    /**
     * Id of the video whose progress is uploaded; set by a list tap, by a LearnVideo event and by
     * the auto-load in netPointSingle and netPointMany.
     */
    private String userVideoId;

    /**
     * 视频标题
     */
    private void netUser() {
        LogFactory.test("LearnVideoFragment", "netUser() /study/userVideo/getVideoCategory --> userId :" + userId
        + ", courseModelId : " + courseModelId);
        // Requests the category titles for this user and course model; results reach the main
        // thread through RxSchedulers.io_main, and the subscription is handed to addDisposables.
        ApiFactory.getInstance().queryLearnVideoTitle(userId, courseModelId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ArrayList<LearnVideoTitle>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ArrayList<LearnVideoTitle> list) {
                        // An empty or null list leaves the screen as it is; only onFinal runs.
                        if (list != null && list.size() > 0) {
                            // Clamps a stale selection: if index 2 was picked and only two titles
                            // come back, index 0 is used.
                            if (titleIndex >= list.size()) {
                                titleIndex = 0;
                            }
                            // The strip's data is replaced only when there are two or more titles;
                            // with a single title it keeps its old data and is hidden below.
                            if (list.size() > 1) {
                                adapterTitle.setNewData(list);
                                adapterTitle.setmPosition(titleIndex);
                                if (recyclerH != null) recyclerH.setVisibility(View.VISIBLE);
                            }
                            // A single title needs no choice, so the strip is hidden; the null
                            // checks cover responses that arrive after the view is gone.
                            if (list.size() == 1) {
                                if (recyclerH != null)   recyclerH.setVisibility(View.GONE);
                            } else {
                                if (recyclerH != null)   recyclerH.setVisibility(View.VISIBLE);
                            }

                            // titleIndex is the title chosen earlier, so a reload keeps that
                            // selection; if the list shrank, the first title is used instead.
                            if (list.get(titleIndex).getListType().equals("1")) {
                                netPointSingle(list.get(titleIndex).getId());
                            } else {
                                netPointMany(list.get(titleIndex).getId());
                            }
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // The spinner and loading dialog are closed here whether the request
                        // succeeded or not.
                        if (swiperefreshlayout != null)   swiperefreshlayout.setRefreshing(false);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    /**
     * 分享资料
     */
    @Override
    protected void net() {
        // Loads the course sale info once; it only builds the text used by share.
        ApiFactory.getInstance().queryShareCourseInfo(userId, courseModelId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<ShareCourseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(ShareCourseBean bean) {
                        if (bean != null) {
                            // Builds a two-line summary, counts on the first line and "¥" plus the
                            // discounted price on the second.
                            summary = "共" + bean.getQuestionCount() + "套习题 | " + bean.getQuestionCount() + "课时 \n" + "¥" + bean.getCutoffPrice();
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (swiperefreshlayout != null)   swiperefreshlayout.setRefreshing(false);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    /**
     * Receives LearnVideo events on the main thread and switches the top player to that video.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshVideo(LearnVideo learnVideo) {
        // Must come before setUp, so the position read belongs to the video being replaced and not
        // to the new one.
        updateVideoProgress(true);//更新上一次保存的视频观看进度
        // The play tag is set to the video URL, in the same way as a list tap.
        detailPlayer.setUp(learnVideo.getVideoUrl(), false, learnVideo.getVideoTitle());
        detailPlayer.setPlayTag(learnVideo.getVideoUrl());
        userVideoId = learnVideo.getVideoId();
        detailPlayer.startPlayLogic();
        detailPlayer.setStatus("");
        // Unlike a list tap, this seeks without checking the status; a watch time of 2 starts at
        // (2*60-30)*1000 = 90000 ms.
        detailPlayer.setSeekOnStart((learnVideo.getWatchVideoTime() * 60 - 30) * 1000);

    }

    /**
     * 多页
     *
     * @param mTitleId
     */
    private void netPointMany(String mTitleId) {
        // Fetches the chapter tree for one title; the result swaps the video list to the
        // expandable adapter.
        ApiFactory.getInstance().queryVideoMany(userId, mTitleId, courseModelId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LearnVideoMany>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(LearnVideoMany mVideoMany) {
                        if (mVideoMany != null) {
                            // The expandable adapter is attached even when the response has no
                            // chapters, so the list then shows its previous data.
                            recyclerLearnVideo.setAdapter(manyAdapter);
                            if (mVideoMany.getLstVideoChapter() != null && mVideoMany.getLstVideoChapter().size() > 0) {
                                // The full response is given to the adapter before its rows are
                                // replaced.
                                manyAdapter.setCoreData(mVideoMany);
                                // generateData turns each chapter into a parent row whose videos
                                // become its child rows.
                                manyAdapter.setNewData(generateData(mVideoMany.getLstVideoChapter()));
                                // Opens the chapter the response marks through getIsTop.
                                manyAdapter.expand(mVideoMany.getIsTop());
                            }
                            // A new video is loaded into the top player only when it is idle,
                            // finished or in error, so a reload never interrupts playback. When
                            // detailPlayer is null the block is skipped.
                            if (detailPlayer != null
                                    && (detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_NORMAL
                                    || detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE
                                    || detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_ERROR)) {
                                // The top player is given the response's own video and title, not
                                // an entry picked from the chapter list.
                                detailPlayer.setUp(mVideoMany.getVideoUrl(), false, mVideoMany.getTitle());
                                userVideoId = mVideoMany.getUserVideoId();
                                // Status 1 shows a start label, 3 a finished label that invites a
                                // restart, and any other value a continue label with the saved
                                // watch time handed to the player.
                                if (mVideoMany.getStatus() == 1) {
                                    detailPlayer.setStatus("开始学习");
                                } else if (mVideoMany.getStatus() == 3) {
                                    detailPlayer.setStatus("已学完，点击重学");
                                } else {
                                    detailPlayer.setStatus("继续学习：" + mVideoMany.getTitle());
                                    detailPlayer.setTopVideoWatchTime(mVideoMany.getWatchVideoTime());
                                }
                                // The thumbnail is refreshed for the new URL so the idle player
                                // shows that video's frame.
                                showDefaultVideoScreen(mVideoMany.getVideoUrl());
                            }
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (swiperefreshlayout != null)   swiperefreshlayout.setRefreshing(false);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    /**
     * 单页
     *
     * @param mTitleId
     */
    private void netPointSingle(String mTitleId) {
        // Same flow as netPointMany, but for a flat list shown through singleAdapter.
        ApiFactory.getInstance().queryVideoSingle(userId, mTitleId, courseModelId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ComObserver2<LearnVideoSingle>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposables(d);
                    }

                    @Override
                    public void onSuccess(LearnVideoSingle mVideoSingle) {
                        // The flat adapter is attached before the null check, so even a null body
                        // switches the list to it.
                        recyclerLearnVideo.setAdapter(singleAdapter);
                        if (mVideoSingle != null) {
                            // Rows are replaced only for a non-empty list; an empty one leaves the
                            // old rows in place.
                            if (mVideoSingle.getLstVideo() != null && mVideoSingle.getLstVideo().size() > 0) {
                                singleAdapter.setCoreData(mVideoSingle);
                                singleAdapter.setNewData(mVideoSingle.getLstVideo());
                            }

                            //不在播放状态才自动加载
                            if (detailPlayer != null
                                    && (detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_NORMAL
                                    || detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE
                                    || detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_ERROR)) {
                                // Loaded only when the player is idle, finished or in error, so a
                                // running or paused video is kept.
                                detailPlayer.setUp(mVideoSingle.getVideoUrl(), false, mVideoSingle.getTitle());
                                userVideoId = mVideoSingle.getUserVideoId();
                                // Same status labels as netPointMany: 1 start, 3 finished,
                                // anything else continue from the saved time.
                                if (mVideoSingle.getStatus() == 1) {
                                    detailPlayer.setStatus("开始学习");
                                } else if (mVideoSingle.getStatus() == 3) {
                                    detailPlayer.setStatus("已学完，点击重学");
                                } else {
                                    detailPlayer.setStatus("继续学习：" + mVideoSingle.getTitle());
                                    detailPlayer.setTopVideoWatchTime(mVideoSingle.getWatchVideoTime());
                                }

                                // Loads the thumbnail for the new URL, falling back to the course
                                // image when there is none.
                                showDefaultVideoScreen(mVideoSingle.getVideoUrl());
                            }
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        if (swiperefreshlayout != null)   swiperefreshlayout.setRefreshing(false);
                        LoadingDialogUtils.closeDialog(loadDialog);
                    }
                });
    }

    /**
     * 一级列表套二级列表的展开关闭数据
     */
    public ArrayList<MultiItemEntity> generateData(List<VideoChapterBean> bean) {

        // Expects a non-null list; both callers pass it only after checking that it is non-null
        // and non-empty.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        // A chapter with no videos is still added as a parent row with no children.
        for (int i = 0; i < bean.size(); i++) {
            VideoChapterBean lv0 = bean.get(i);
            for (int j = 0; j < bean.get(i).getUserVideos().size(); j++) {
                // Only the last video of each chapter is flagged, so a chapter of three videos
                // yields false, false, true.
                if (j == bean.get(i).getUserVideos().size() - 1) {
                    bean.get(i).getUserVideos().get(j).setLastOne(true);
                } else {
                    bean.get(i).getUserVideos().get(j).setLastOne(false);
                }
                // The children are attached to the chapter object itself, which is then returned
                // as the parent row.
                lv0.addSubItem(bean.get(i).getUserVideos().get(j));
            }
            res.add(lv0);
        }
        return res;
    }

    private void showDefaultVideoScreen(String videoScreenUrl) {
        // A null URL or the literal text "null" falls back to the course image through Glide.
        if (videoScreenUrl == null || videoScreenUrl.equals("null")) {
            Glide.with(this.context).load(imgUrl).into(videoScreenImageView);
        } else {
            // Otherwise ImageUtil takes a frame from the video itself, passing 5L.
            ImageUtil.loadVideoScreenshot(this.context, videoScreenUrl, videoScreenImageView, 5L);
        }
    }

    /**
     * 分享功能
     */
    private void initShare() {
        // The dialog is built once and reused on every tap of the share button.
        shareDialog = new ShareDialog(context);
        shareDialog.setShareBackListener(new ShareDialog.ShareBackListener() {
            @Override
            public void shareBack(int shareFlag) {
                // The dialog is closed before any action, so every choice, cancel included, leaves
                // it dismissed.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                // Flags 1 to 4 pick a share platform; 0 only dismisses and any other value does
                // nothing more.
                switch (shareFlag) {
                    case 0://取消
                        shareDialog.dismiss();
                        break;
                    case 1://微信
                        share(SHARE_MEDIA.WEIXIN);
                        break;
                    case 2://朋友圈
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 3://qq
                        share(SHARE_MEDIA.QQ);
                        break;
                    case 4://空间
                        share(SHARE_MEDIA.QZONE);
                        break;
                }
            }
        });
    }

    /**
     * 分享资料
     */
    private void share(SHARE_MEDIA share) {
        // The UMShare instance is wrapped by ShareInvocationHandler.bind and the result is used
        // through IUMShare.
        UMShare umShare = new UMShare();
        IUMShare shareHelp = (IUMShare) new ShareInvocationHandler().bind(umShare);
        // The course image is sent as the share picture; it is null when no "user_share_img"
        // argument was given.
        map.put("user_share_img", imgUrl);
        // Every share points to the same fixed app page, whatever the course.
        map.put("share_url", "https://android.myapp.com/myapp/detail.htm?apkName=cn.lanrezo.app");
        map.put("share_title", "我在医护之家91版提高了《" + courseName + "》成绩，你要不要来试试");
        // Null until net has succeeded, so an early share carries no summary.
        map.put("share_summary", summary);
        shareHelp.share(getActivity(), share, map);
    }

    /**
     * One handler serves all three buttons, told apart by view id.
     */
    @OnClick({R.id.tv_comment, R.id.tv_down_learn, R.id.tv_share_learn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment://评价
                // The comment screen receives the original course id, not courseModelId.
                Intent intent = new Intent(context, StudentCommentActivity.class);
                intent.putExtra("course_id", courseId);
                context.startActivity(intent);
                break;
            case R.id.tv_down_learn:
                // The download screen is opened for courseModelId, which may be courseId when no
                // model id was passed.
                DownVideoActivity.Start(context, courseModelId);
                break;
            case R.id.tv_share_learn://分享学习
                // Only opens the dialog; the share itself starts from the callback set in
                // initShare.
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onPause() {
        // Pauses before the base class so playback stops as soon as the fragment leaves the
        // foreground.
        detailPlayer.getCurrentPlayer().onVideoPause();
        isPause = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uploads progress without reloading the lists, since the screen is no longer shown.
     */
    @Override
    public void onStop() {
        super.onStop();
        updateVideoProgress(false);
    }

    /**
     * Cleans up what initUiAndListener and initPlayer set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so LearnVideo events no longer reach this instance.
        EventBus.getDefault().unregister(this);
        isPrepared = false;
        // The player is released only if a video ever prepared.
        if (isPlay) {
            if (detailPlayer != null)
                detailPlayer.getCurrentPlayer().release();
        }
        // Removes the orientation listener added through OrientationUtils.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    /**
     * Called from onActivityCreated and by the host when the fragment is shown or hidden in a
     * pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the view is ready, becoming hidden pauses the video and uploads progress without a
        // list reload.
        if (isPrepared && !isVisibleToUser) {//不可见时暂停并上传观看进度
            detailPlayer.getCurrentPlayer().onVideoPause();
            isPause = true;
            updateVideoProgress(false);

        } else {
            // The other branch only pauses, and only when the player view exists.
            if (detailPlayer != null) {
                detailPlayer.getCurrentPlayer().onVideoPause();
                isPause = true;
            }
        }
    }

    /**
     * 更新视频观看时间
     *
     * @param isRefresh 是否刷新视频列表数据，如果只是点击重新加载视频，这不需要刷新视频列表
     */
    private void updateVideoProgress(boolean isRefresh) {
        try {
            // Reads the position from the player's manager in milliseconds and turns it into whole
            // seconds, so 75400 becomes 75.
            int progress = (int) detailPlayer.getGSYVideoManager().getCurrentPosition() / 1000;
            currentUpdateProgress = progress;
            // Uploads only after a full minute: 75 s is sent, while 45 s is skipped; with
            // isRefresh the lists are then reloaded directly instead.
            if (currentUpdateProgress >= 60)//观看满60秒才上传进度
            {
                // The reload for isRefresh happens inside netModifyProgress once the upload has
                // finished.
                netModifyProgress(isStudying, userVideoId, currentUpdateProgress, isRefresh);
                LogFactory.test("上传视频观看记录 userVideoId:" + userVideoId
                        + ", currentUpdateProgress:" + currentUpdateProgress);
            } else if (isRefresh) {
                netUser();
            }
        } catch (Exception e) {
            // Any exception here, such as a player not yet ready, is only logged, so the caller
            // goes on and no reload happens.
            LogFactory.test(e.getMessage());
        }
    }

    /**
     * Sends the watch time in seconds for one video along with the isStudying value.
     */
    private void netModifyProgress(int isStudying, String userVideoId, int watchVideoTime,
                                   boolean isRefresh) {
        // The result body is ignored; only onFinal has an effect.
        ApiFactory.getInstance().modifyVideoStatus(isStudying, userVideoId, watchVideoTime)
                .compose(RxSchedulers.io_main())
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
                        // Clears the counter in onFinal so the next session counts from zero.
                        currentUpdateProgress = 0;
                        // A refresh requested by the caller runs only after the upload request has
                        // finished.
                        if (isRefresh) netUser();
                    }
                });
    }

    /**
     * Passed as the first argument to modifyVideoStatus on every progress upload.
     */
    private int isStudying = 0;
}
