/*
 * Shows the videos still being downloaded, with per-row pause and resume, a batch start/pause
 * button, a multi-select delete mode and a live network speed readout. All of these share one
 * list, videoBeanlist, which onServiceConnected fills from the bound LoadDownService, the adapter
 * displays, and the click, delete and completion handlers change in place. Commands go to the
 * service through LoadDownService.startLoadDownService with a URL and an action code. When the
 * adapter reports a finished download, the row is dropped, the server is told, and the first
 * remaining row is started. EventBus events switch management mode, change the running task and
 * show a low-storage hint.
 */
package cn.pribetra.app.system.fragment.learn;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.VideoDownloadingAdapter;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.api.ComObserver;
import cn.pribetra.app.api.RxSchedulers;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.evenbus.ManagementRam;
import cn.pribetra.app.entity.evenbus.StoreSpaceNot;
import cn.pribetra.app.eventbus.ChangeDownStatus;
import cn.pribetra.app.system.fragment.base.LoadDownBaseFragment;
import cn.pribetra.app.uilts.DataCleanManager;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.MemoryTools;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.SharedPreferenceUtil;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.EmptyView;
import cn.pribetra.app.view.dialog.LeranHintDialog;
import cn.pribetra.app.view.mindownload.LoadDownService;
import cn.pribetra.app.view.mindownload.NetSpeed;
import cn.pribetra.app.view.mindownload.NetSpeedTimer;
import cn.pribetra.app.view.mindownload.VideoLoadDownBean;
import cn.pribetra.app.view.mindownload.VideoLoadDownUtils;

import com.arialyy.aria.util.FileUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses context, getService(), getCallback() and addDisposables(), none of which are declared here,
 * so they come from LoadDownBaseFragment or its ancestors.
 */
public class VideoDownloadingFragment extends LoadDownBaseFragment {
    private static final String TAG = "VideoDownloadingFragment";

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.layout_downloading_bottom)
    RelativeLayout layoutDownloadingBottom;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_user_delete_down)
    TextView tvUserDeleteDown;
    @BindView(R.id.layout_downloading_bottom_menu)
    RelativeLayout layoutBottomMenu;
    @BindView(R.id.all_start_or_stop)
    TextView allStartOrStop;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_user_memory)
    TextView tvUserMemory;
    @BindView(R.id.tv_hint)
    TextView hint;
    @BindView(R.id.tv_user_memory_two)
    TextView tvUserMemoryTwo;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private VideoDownloadingAdapter downloadingAdapter;
    /**
     * Stays null until setManagement is called with a nonzero type, which makes a new empty list.
     * Row clicks add and remove beans here, and its size is compared with videoBeanlist to decide
     * the select-all checkbox state.
     */
    private List<VideoLoadDownBean> deleteList;
    /**
     * Passed to the adapter at construction and afterwards changed in place (clear, addAll,
     * remove), so each later setNewData hands the adapter this same object.
     */
    private List<VideoLoadDownBean> videoBeanlist;

    /**
     * Row clicks change the selection only while this is true; setManagement with type 0 sets it
     * to false.
     */
    private boolean isCheckEnable = true;
    /**
     * The host activity, cast in onAttach; a host that does not implement IsEmptyList makes that
     * cast throw ClassCastException.
     */
    private IsEmptyList isEmptyList;
    private LeranHintDialog deleteDialog;
    /**
     * Set to true when a download completes; elsewhere it is only written to the log.
     */
    private boolean downloadStatus = false;

    private String userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isEmptyList = (IsEmptyList) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initUiAndListener() {

        // greenrobot EventBus throws when the same subscriber is registered twice, so registration
        // is skipped if this fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Sent with the completion report in modifyVideoDownloadStatus.
        userId = SPUtils.getIntance().getString("user_id");

        videoBeanlist = new ArrayList<>();
        // Confirmation for deleting the selected rows; OK runs deleteVideo and then closes the
        // dialog, and the left button only closes it.
        deleteDialog = new LeranHintDialog(context, "确定要删除正在下载的视频吗？", "确定", "取消");
        deleteDialog.setCancelable(true);
        deleteDialog.setOkListener(() -> {
            deleteVideo();
            deleteDialog.dismiss();
        });
        deleteDialog.setLeftListener(() -> {
            deleteDialog.dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        downloadingAdapter = new VideoDownloadingAdapter(context, videoBeanlist);
        recyclerView.setAdapter(downloadingAdapter);

        // Toggles the clicked row's selection, but only in management mode, where isCheckEnable is
        // true.
        downloadingAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoLoadDownBean bean = (VideoLoadDownBean) adapter.getItem(position);
            if (bean == null) return;
            boolean choose = bean.isChoose();//获取状态
            if (isCheckEnable) {
                int sum = 0;
                // choose is the state before the toggle, so an unselected row joins deleteList and
                // a selected one leaves it. Example: with 3 rows and 2 already selected, clicking
                // the third makes deleteList size 3, equal to the list size, so the checkbox shows
                // "取消全选".
                if (!choose) {//未选中
                    //添加到删除列表中
                    if (deleteList != null) deleteList.add(bean);
                } else {
                    if (deleteList != null) deleteList.remove(bean);
                }
                if (deleteList != null && deleteList.size() == videoBeanlist.size()) {//点击选中了
                    cbAll.setChecked(true);
                    cbAll.setText("取消全选");
                } else {
                    cbAll.setChecked(false);
                    cbAll.setText("全选");
                }
                // The flag is flipped after the select-all check, so that check relies on
                // deleteList, while the count loop below sees the flipped flags.
                videoBeanlist.get(position).setChoose(!bean.isChoose());
                if (downloadingAdapter != null) {
                    // Counts the flagged rows so the delete button is tinted with the theme
                    // background when at least one is selected and grey when none is.
                    for (VideoLoadDownBean bean1 : downloadingAdapter.getData()) {
                        if (bean1.isChoose()) {
                            sum++;
                        }
                    }
                    if (sum > 0) {
                        tvUserDeleteDown.setBackground(context.getResources().getDrawable(R.drawable.shape_round_theme_bg_20));
                    }
                    if (sum == 0) {
                        tvUserDeleteDown.setBackground(context.getResources().getDrawable(R.drawable.shape_round_theme_bg_20_grey));
                    }
                    downloadingAdapter.notifyDataSetChanged();
                }
            }
        });

        emptyView.setText("暂无下载中的视频");
        // videoBeanlist was created empty just above, so the empty view starts visible;
        // setListData changes it once the service connects.
        if (videoBeanlist != null && videoBeanlist.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }


        // Every call adds one more running timer to timerList; onDestroy stops them all.
        initSpeedTimer();
        // Both memory labels get the same total and available internal storage text.
        tvUserMemory.setText("总空间" + MemoryTools.formatFileSize(MemoryTools.getTotalInternalMemorySize(),
                true) + "，可用空间" + MemoryTools.formatFileSize(MemoryTools.getAvailableInternalMemorySize(), true));
        tvUserMemoryTwo.setText("总空间" + MemoryTools.formatFileSize(MemoryTools.getTotalInternalMemorySize(),
                true) + "，可用空间" + MemoryTools.formatFileSize(MemoryTools.getAvailableInternalMemorySize(), true));

        downloadingAdapter.setStatusListener(new VideoDownloadingAdapter.OnLoadDownStatusListener() {
            @Override
            public void onStatusChange(VideoLoadDownBean videoLoadDownBean, boolean toStart, boolean isTask) {
                // CONTINUE_LOAD_DOWN is sent to resume the clicked item and PAUSE_LOAD_DOWN to pause it; the same code
                // is sent to every other row in the loop below.
                int status = 0;
                if (toStart) {//开启
                    status = LoadDownService.CONTINUE_LOAD_DOWN;
                } else {
                    status = LoadDownService.PAUSE_LOAD_DOWN;
                }
                // The clicked row gets its own command first; the loop below then adjusts every
                // other row.
                LoadDownService.startLoadDownService(videoLoadDownBean.getUrl(), status);
                //将所有的停止，将点击的开启
                for (VideoLoadDownBean item : downloadingAdapter.getData()) {
                    // The match is by exact id, so only the clicked row is left running and marked
                    // not waiting; every other row is sent PAUSE_LOAD_DOWN and marked waiting.
                    if (!item.getVideoId().equals(videoLoadDownBean.getVideoId())) {
                        LoadDownService.startLoadDownService(item.getUrl(), LoadDownService.PAUSE_LOAD_DOWN);
                        item.setWaiting(true);
                    } else {
                        item.setWaiting(false);
                    }
                }
                downloadingAdapter.notifyDataSetChanged();
                // The batch button label follows only the clicked bean: "全部暂停" if it is loading
                // now, otherwise "全部开始"; both branches set the same background.
                if (videoLoadDownBean.isLoadingNow()) {
                    allStartOrStop.setBackground(context.getResources().getDrawable(R.drawable.shape_round_theme_bg_20));
                    allStartOrStop.setText("全部暂停");
                } else {
                    allStartOrStop.setBackground(context.getResources().getDrawable(R.drawable.shape_round_theme_bg_20));
                    allStartOrStop.setText("全部开始");
                }
            }

            @Override
            public void onDelete(String url) {//删除
                // Removal from the service is asynchronous and reports back through the base class
                // callback.
                getService().delete(url, getCallback());

            }

            @Override
            public void onCompleted(VideoLoadDownBean bean) {
                //删除存储的数据里面的当前完成的列表
                Log.e(TAG, "onCompleted: 完成下载:" + bean.getTitle());
                allStartOrStopBtn();
                if (videoBeanlist != null && videoBeanlist.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                //修改状态完成状态
                LogFactory.test(bean.getTitle() == null ? "" : bean.getTitle() + "下载完成，调用 onCompleted");
                Log.e(TAG, "onCompleted:--------" + downloadStatus);
                Log.e(TAG, "onCompleted:++++++ " + downloadStatus);
                LogFactory.test(bean.getTitle() != null ? bean.getTitle() + "下载完成，调用 onCompleted，设置状态为已完成" : "");
                downloadStatus = true;//设置状态
                // Removes the finished bean from the shown list so startNextDownloading picks a
                // row that is still pending.
                videoBeanlist.remove(bean);
                // Marks each service entry with the finished video's id as completed, so the
                // service's list also records the download as done.
                for (int i = 0; i < getService().getVideoList().size(); i++) {
                    if (bean.getVideoId().equals(getService().getVideoList().get(i).getVideoId())) {
                        getService().getVideoList().get(i).setCompleted(true);
                    }
                }
                //通知服务器修改下载状态
                modifyVideoDownloadStatus(bean.getCourseId(), bean.getVideoId());
                tvUserMemory.setText("总空间" + MemoryTools.formatFileSize(MemoryTools.getTotalInternalMemorySize(),
                        true) + ",可用空间" + MemoryTools.formatFileSize(MemoryTools.getAvailableInternalMemorySize(), true));
                // Resumes the first remaining row, if there is one.
                startNextDownloading();
            }
        });

        setRefresh();
    }

    //网速
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == NetSpeedTimer.NET_SPEED_TIMER_DEFAULT) {
                // msg.obj must be a numeric string, or parseDouble throws; for example "1.5" gives
                // 1536.0 before formatting.
                double maxSpeed = Double.parseDouble((String) msg.obj) * 1024;
                if (downloadingAdapter != null) {
                    downloadingAdapter.setSpeed(DataCleanManager.getFormatSize(maxSpeed));
                }
                LogFactory.test("网速", "current net speed  = " + DataCleanManager.getFormatSize(maxSpeed));
            }
        }
    };
    /**
     * Holds every timer started by initSpeedTimer so that onDestroy can stop each one.
     */
    private List<NetSpeedTimer> timerList = new ArrayList<>();

    private void initSpeedTimer() {
        // Built with 1000 and 2000 passed to setDelayTime and setPeriodTime, and posts its
        // readings to the handler above.
        NetSpeedTimer netSpeedTimer = new NetSpeedTimer(context, new NetSpeed(), handler).
                setDelayTime(1000).setPeriodTime(2000);
        netSpeedTimer.startSpeedTimer();
        timerList.add(netSpeedTimer);
    }

    //开始下一个下载
    private void startNextDownloading() {
        // With no rows left nothing is started.
        if (videoBeanlist == null) return;
        if (videoBeanlist.size() == 0) return;
        // Only the head row is cleared of waiting and started; the adapter is then refreshed and
        // one more speed timer is added.
        videoBeanlist.get(0).setWaiting(false);
        videoBeanlist.get(0).startLoadDown();
        downloadingAdapter.setNewData(videoBeanlist);
        initSpeedTimer();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void changeDown(ChangeDownStatus event) {
        // The event's position field is used as an index into videoBeanlist.
        changeDownloadTask(event.position);
    }

    /**
     * The parameter is a row index, not a status code, and must lie within videoBeanlist and the
     * service's list, or get throws IndexOutOfBoundsException. Each row that is not waiting is
     * marked waiting both here and at the same index in the service list, and startLoadDown is
     * called on it. The code therefore assumes index i names the same video in both lists.
     */
    public void changeDownloadTask(int status) {
        //停止所有，将指定的位置播放
        for (int i = 0; i < videoBeanlist.size(); i++) {
            VideoLoadDownBean bean = videoBeanlist.get(i);
            if (!bean.isWaiting()) {//不是等待的
                bean.setWaiting(true);
                getService().getVideoList().get(i).setWaiting(true);
                bean.startLoadDown();
            }
        }
        //开始
        videoBeanlist.get(status).setWaiting(false);
        getService().getVideoList().get(status).setWaiting(true);
        videoBeanlist.get(status).startLoadDown();
    }

    /**
     * A pull-to-refresh only hands the current list back to the adapter; nothing is fetched, and
     * the spinner is stopped at once.
     */
    private void setRefresh() {
        SwipeRefreshUtil.init(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            downloadingAdapter.setNewData(videoBeanlist);
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
        });
    }

    /**
     * Runs on the io scheduler, delivers on the main thread, and registers its Disposable through
     * addDisposables; onNext does nothing with the returned Data.
     */
    private void modifyVideoDownloadStatus(String courseId, String videoId) {
        ApiFactory.getInstance().modifyVideoDownloadStatus(courseId, "2", videoId, userId).compose(RxSchedulers.io_main())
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

    @OnClick({R.id.tv_user_delete_down, R.id.cb_all, R.id.all_start_or_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_delete_down://删除
                // With nothing selected, the confirmation dialog is not shown.
                if (deleteList == null || deleteList.size() == 0) //为空
                    return;
                deleteDialog.show();//删除的选中的
                break;
            case R.id.cb_all://全选
                // A CheckBox toggles itself before its click handler runs, so isChecked already
                // gives the new state. deleteList is used here without a null check, so this
                // branch expects setManagement with a nonzero type to have run first.
                if (videoBeanlist.size() == 0) return;
                if (cbAll.isChecked()) {//选中
                    cbAll.setChecked(true);
                    cbAll.setText("取消全选");
                    tvUserDeleteDown.setBackground(context.getResources().getDrawable(R.drawable.shape_round_theme_bg_20));
                    for (int i = 0; i < videoBeanlist.size(); i++) {
                        videoBeanlist.get(i).setChoose(true);
                    }
                    deleteList.clear();
                    deleteList.addAll(videoBeanlist);//全部添加
                    setListData();
                } else {
                    cbAll.setChecked(false);
                    cbAll.setText("全选");
                    tvUserDeleteDown.setBackground(context.getResources().getDrawable(R.drawable.shape_round_theme_bg_20_grey));
                    for (int i = 0; i < videoBeanlist.size(); i++) {
                        videoBeanlist.get(i).setChoose(false);
                    }
                    deleteList.clear();
                    setListData();
                }
                Log.e(TAG, "onViewClicked: " + deleteList.size() + "     " + videoBeanlist.size());
                break;
            case R.id.all_start_or_stop://批量开始或者停止
                // The label's current text chooses the direction: "全部开始" starts, anything else
                // pauses.
                String buttonText = allStartOrStop.getText().toString();
                if (TextUtils.isEmpty(buttonText)) return;
                if (videoBeanlist == null) return;
                if (videoBeanlist.size() == 0) return;
                if ("全部开始".contains(buttonText)) {//全部开始
                    allStartOrStop.setText("全部暂停");
                    // Only the first row is resumed and the rest are marked waiting; for 3 rows,
                    // row 0 gets CONTINUE_LOAD_DOWN and rows 1 and 2 wait.
                    for (int i = 0; i < videoBeanlist.size(); i++) {
                        if (i == 0) {
                            // Every row is already in the service's list, so it is resumed with
                            // CONTINUE_LOAD_DOWN; START_LOAD_DOWN would need the bean itself.
                            LoadDownService.startLoadDownService(videoBeanlist.get(i).getUrl(), LoadDownService.CONTINUE_LOAD_DOWN);
                            videoBeanlist.get(i).setWaiting(false);
                            videoBeanlist.get(i).setLoadingNow(true);
                        } else {
                            videoBeanlist.get(i).setWaiting(true);
                        }
                    }
                    // Scrolls to the top so the row that was just resumed is visible.
                    recyclerView.scrollToPosition(0);
                } else {//全部停止
                    allStartOrStop.setText("全部开始");
                    // Only rows loading now are sent PAUSE_LOAD_DOWN, but every row ends up marked
                    // waiting.
                    for (int i = 0; i < videoBeanlist.size(); i++) {
                        if (videoBeanlist.get(i).isLoadingNow()) {//正在下载->停止
                            LoadDownService.startLoadDownService(videoBeanlist.get(i).getUrl(), LoadDownService.PAUSE_LOAD_DOWN);
                        }
                        videoBeanlist.get(i).setWaiting(true);
                    }
                }
                downloadingAdapter.setNewData(videoBeanlist);
                break;
        }
    }

    /**
     * If the batch label reads "全部暂停", running rows are paused first. Each selected video's folder
     * under getSDUserDir() is deleted when its fileDir is non-empty, and matching rows are
     * removed. Every selected URL is then sent DELETE, even if no row matched it.
     */
    private void deleteVideo() {
        //首先停止
        String buttonText = allStartOrStop.getText().toString();
        if ("全部暂停".contains(buttonText)) {//全部开始
            for (int i = 0; i < videoBeanlist.size(); i++) {
                if (videoBeanlist.get(i).isLoadingNow()) {//正在下载->停止
                    LoadDownService.startLoadDownService(videoBeanlist.get(i).getUrl(), LoadDownService.PAUSE_LOAD_DOWN);
                }
                videoBeanlist.get(i).setWaiting(true);
            }
        }
        //删除选中的
        List<VideoLoadDownBean> selectedList = new ArrayList<>(deleteList);
        Log.e(TAG, "deleteVideo: " + selectedList.size());
        int delete = 0;
        for (int i = 0; i < selectedList.size(); i++) {
            for (int j = 0; j < videoBeanlist.size(); j++) {
                // The match is by exact id, so one selected entry removes only rows with that same
                // id.
                if (selectedList.get(i).getVideoId().equals(videoBeanlist.get(j).getVideoId())) {
                    //1.删除下载中视频的本地路径
                    try {
                        VideoLoadDownBean bean = selectedList.get(i);
                        if (!TextUtils.isEmpty(bean.getFileDir())) {
                            FileUtil.deleteFile(VideoLoadDownUtils.getSDUserDir() + "/" + bean.getFileDir());
                        }
                    } catch (Exception e) {
                        LogFactory.test(e.toString());
                    }
                    videoBeanlist.remove(j);//从list去掉
                    // Steps back after a removal so the element that shifted into slot j is not
                    // skipped. For ids [a,b,c] with b selected, removing at j=1 resets j to 0, and
                    // the next pass checks c at index 1.
                    j--;
                }
            }
            //2.从数据库删除
            LoadDownService.startLoadDownService(selectedList.get(i).getUrl(), LoadDownService.DELETE);
            // Counts processed selections; the count is only logged.
            delete++;
        }
        Toast.makeText(context, "删除正在下载的视频成功", Toast.LENGTH_SHORT).show();
        Log.e(TAG, "deleteVideo: " + delete + "         " + videoBeanlist.toString());
        downloadingAdapter.setNewData(videoBeanlist);
        if (cbAll.isChecked()) {
            cbAll.setChecked(false);
            cbAll.setText("全选");
        }
        // Shows the empty view only when the list became empty; otherwise its visibility is left
        // unchanged.
        if (videoBeanlist.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Nothing is selected after a delete, so the delete button goes back to grey.
        tvUserDeleteDown.setBackground(context.getResources().getDrawable(R.drawable.shape_round_theme_bg_20_grey));
    }

    /**
     * An empty list greys the batch button and resets its label to "全部开始"; otherwise only the
     * background changes and the label is left as is.
     */
    private void allStartOrStopBtn() {
        if (videoBeanlist.size() == 0) {
            allStartOrStop.setBackground(context.getResources().getDrawable(R.drawable.shape_round_theme_bg_20_grey));
            allStartOrStop.setText("全部开始");
        } else {
            allStartOrStop.setBackground(context.getResources().getDrawable(R.drawable.shape_round_theme_bg_20));
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void modifyStatus(ManagementRam ram) {
        // The event can arrive after onDestroyView, when ButterKnife has nulled these views, so it
        // is ignored then.
        if (cbAll == null || tvUserDeleteDown == null) return;
        int type = ram.getStatus();
        // Status 1 shows the select-all box and turns the same button into a themed "删除"; any
        // other status hides the box and shows a grey "全部开始".
        if (type == 1) {
            cbAll.setVisibility(View.VISIBLE);
            tvUserDeleteDown.setText("删除");
            tvUserDeleteDown.setTextColor(context.getResources().getColor(R.color.color_main_theme));
            tvUserDeleteDown.setBackgroundResource(R.drawable.shape_round_theme_bg_20);
        } else {
            cbAll.setVisibility(View.GONE);
            tvUserDeleteDown.setText("全部开始");
            tvUserDeleteDown.setTextColor(context.getResources().getColor(R.color.color_light_gray_text));
            tvUserDeleteDown.setBackgroundResource(R.drawable.shape_round_button_gray_default);
        }
    }

    /*
     * 显示无内存
     * */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notStoreSpace(StoreSpaceNot event) {
        // Shows the no-space hint; nothing here hides it again.
        if (hint == null) return;
        hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Stops every timer started during the fragment's life; a failure to stop one is printed
        // and the loop goes on.
        for (NetSpeedTimer timer : timerList) {
            if (timer != null) {
                try {
                    timer.stopSpeedTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onDestroy();
        // Unregisters after super.onDestroy, so no later events reach this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 0 leaves management mode: clicks stop selecting, every row is closed and cleared, and
     * select-all is reset. Any other type enters it with a fresh, empty deleteList and opens every
     * row. Each call also starts one more speed timer and tells the host whether the list is
     * empty.
     */
    public void setManagement(int type) {
        initSpeedTimer();
        Log.e(TAG, "setManagement: " + type);
        if (videoBeanlist == null || videoBeanlist.size() == 0) {
            isEmptyList.IsEmptyList(true);
            layoutBottomMenu.setVisibility(View.GONE);
        } else {
            isEmptyList.IsEmptyList(false);
        }
        if (type == 0) {
            isCheckEnable = false;
            layoutBottomMenu.setVisibility(View.GONE);//底部隐藏
            for (int i = 0; i < videoBeanlist.size(); i++) {
                videoBeanlist.get(i).setOpen(false);
                videoBeanlist.get(i).setChoose(false);
            }
            downloadingAdapter.setNewData(videoBeanlist);
            // The downloading bottom bar comes back only when there are rows.
            if (videoBeanlist.size() > 0) {
                layoutDownloadingBottom.setVisibility(View.VISIBLE);
            }
            if (cbAll.isChecked()) {//选中
                cbAll.setChecked(false);
                cbAll.setText("全选");
            }
        } else {
            layoutDownloadingBottom.setVisibility(View.GONE);
            isCheckEnable = true;
            // Replacing the list drops any selection made in an earlier session.
            deleteList = new ArrayList<>();
            layoutBottomMenu.setVisibility(View.VISIBLE);
            for (int i = 0; i < videoBeanlist.size(); i++) {
                videoBeanlist.get(i).setOpen(true);
            }
            downloadingAdapter.setNewData(videoBeanlist);
        }
        // Updates the batch button's background for the current row count.
        allStartOrStopBtn();
    }

    /**
     * Refreshes the adapter and, through isFirst, tells the host whether the list is empty,
     * keeping the empty view in step with it.
     */
    private void setListData() {
        downloadingAdapter.setNewData(videoBeanlist);
        if (videoBeanlist != null && videoBeanlist.size() > 0) {
            emptyView.setVisibility(View.GONE);
            isEmptyList.isFirst(false);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            isEmptyList.isFirst(true);
        }
    }

    @Override
    protected void onServiceConnected(LoadDownService service) {
        // Rebuild the list from the service's videos filtered with LOAD_DOWNING.
        videoBeanlist.clear();
        videoBeanlist.addAll(VideoLoadDownUtils.getLoadDown(service.getVideoList(), VideoLoadDownUtils.LOAD_DOWNING));
        Log.e(TAG, "onServiceConnected: " + videoBeanlist.size());
        // Counts rows that are loading and not waiting. If any exist the label becomes "全部暂停"; if
        // none do, the label is not touched.
        int loadCount = 0;
        for (VideoLoadDownBean loadDownBean : videoBeanlist) {
            if (loadDownBean.isLoadingNow() && !loadDownBean.isWaiting()) loadCount++;
        }
        if (loadCount > 0) {
            allStartOrStop.setBackground(context.getResources().getDrawable(R.drawable.shape_round_theme_bg_20));
            allStartOrStop.setText("全部暂停");
        }
        setListData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and views are bound only after that.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String getFragmentTitle() {
        return "下载中";
    }


    /**
     * Clears the shared preferences, stores the number of rows still downloading, and then calls
     * the host's onFinish, even when the list is null.
     */
    public void saveWaitingLoadVideo() {
        if (videoBeanlist != null) {
            SharedPreferenceUtil.clearShared();
            SharedPreferenceUtil.setDownloadCount(videoBeanlist.size());
        }
        isEmptyList.onFinish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_downloading;
    }

    /**
     * Nothing is fetched here; the rows come from the bound service in onServiceConnected.
     */
    @Override
    protected void net() {

    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the EventBus handlers check for null because events can still
        // arrive after this.
        unbinder.unbind();
    }

    /**
     * Callbacks the host activity must provide: IsEmptyList from setManagement, isFirst from
     * setListData, and onFinish from saveWaitingLoadVideo.
     */
    public interface IsEmptyList {
        void IsEmptyList(boolean isEmpty);

        void onFinish();

        void isFirst(boolean isEmpty);
    }

}
