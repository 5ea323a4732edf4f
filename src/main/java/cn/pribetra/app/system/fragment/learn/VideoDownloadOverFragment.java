/*
 * Shows the finished downloads held by a LoadDownService and lets the user play or delete them.
 * initUiAndListener builds the adapter over an empty list. When the service connects, the list is
 * replaced with the completed entries and pushed to the adapter, and the empty view is toggled.
 * setManagement switches between play mode and a selection mode in which taps mark items, the
 * select-all box mirrors the selection and the delete button removes the marked items through the
 * service. The list, the deleteList selection and the isCheckEnable flag are shared by the click
 * handlers and must stay in step.
 */
package cn.pribetra.app.system.fragment.learn;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribetra.app.R;
import cn.pribetra.app.adapter.learn.DownloadOverAdapter;
import cn.pribetra.app.system.activity.learn.OfflineVideoPlayActivity;
import cn.pribetra.app.system.fragment.base.LoadDownBaseFragment;
import cn.pribetra.app.uilts.LogFactory;
import cn.pribetra.app.uilts.MemoryTools;
import cn.pribetra.app.uilts.SwipeRefreshUtil;
import cn.pribetra.app.view.EmptyView;
import cn.pribetra.app.view.mindownload.LoadDownService;
import cn.pribetra.app.view.mindownload.VideoLoadDownBean;
import cn.pribetra.app.view.mindownload.VideoLoadDownUtils;

import com.arialyy.aria.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadOverFragment extends LoadDownBaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_user_memory)
    TextView tvUserMemory;
    @BindView(R.id.tv_user_delete_down)
    TextView tvUserDeleteDown;
    /**
     * Reassigned to a fresh filtered list by onServiceConnected and setManagement, so each time
     * the adapter is given the new list through setNewData.
     */
    private List<VideoLoadDownBean> list;
    private DownloadOverAdapter downloadOverAdapter;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.video_download_rl)
    RelativeLayout managementRl;
    /**
     * When true, tapping an item toggles its selection instead of starting playback.
     */
    private boolean isCheckEnable = false;
    /**
     * Created only when setManagement enters selection mode; it holds the beans currently marked
     * for deletion.
     */
    private List<VideoLoadDownBean> deleteList;

    @Override
    protected void onServiceConnected(LoadDownService service) {
        // The argument HAVE_LOAD_DOWN selects finished downloads from the service's video list; setManagement
        // uses the same filter.
        list = VideoLoadDownUtils.getLoadDown(service.getVideoList(), VideoLoadDownUtils.HAVE_LOAD_DOWN);
        initView();
    }

    /**
     * Needs the adapter built in initUiAndListener; the empty view shows when the list is null or
     * has no entries.
     */
    private void initView() {
        downloadOverAdapter.setNewData(list);
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void net() {

    }

    @Override
    protected void initUiAndListener() {
        list = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(context));
        downloadOverAdapter = new DownloadOverAdapter(context, list);
        recycler.setAdapter(downloadOverAdapter);
        downloadOverAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoLoadDownBean item = (VideoLoadDownBean) adapter.getItem(position);
            if (item == null) {
                return;
            }
            // The flag is read before it is flipped below, so the old state decides whether the
            // item joins or leaves deleteList.
            boolean choose = item.isChoose();
            if (isCheckEnable) {
                if (!choose) {
                    deleteList.add(item);
                } else {
                    deleteList.remove(item);
                }
                // The select-all box is checked only when every item is selected; with 3 items,
                // selecting the third gives 3 == 3, so the box is checked and its label changes.
                if (deleteList.size() == list.size()) {
                    cbAll.setChecked(true);
                    cbAll.setText("取消全选");
                } else {
                    cbAll.setChecked(false);
                    cbAll.setText("全选");
                }
                list.get(position).setChoose(!item.isChoose());
                downloadOverAdapter.notifyDataSetChanged();
            } else {
                // Plays the local file path when it is set and non-empty; otherwise it falls back
                // to the item's URL.
                OfflineVideoPlayActivity.Start(context, item.getFileDir() != null && !item.getFileDir().equals("") ? item.getFileDir() : item.getUrl(), item.getTitle());
            }
        });
        emptyView.setText("暂无已下载的视频");
        // Shows the total and the available internal storage, formatted as readable sizes.
        tvUserMemory.setText("总空间" + MemoryTools.formatFileSize(MemoryTools.getTotalInternalMemorySize(), true)
                + ",可用空间" + MemoryTools.formatFileSize(MemoryTools.getAvailableInternalMemorySize(), true));
        setRefresh();
    }

    /**
     * A pull-to-refresh only redraws the current list and stops the spinner; it does not query the
     * service again.
     */
    private void setRefresh() {
        SwipeRefreshUtil.init(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downloadOverAdapter.notifyDataSetChanged();
                // The layout may already be unbound when the callback runs, so the field is
                // checked before use.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_download_over;
    }

    @Override
    public String getFragmentTitle() {
        return "下载完成";
    }

    @Override
    protected void refreshData(Bundle bundle) {

    }

    @OnClick({R.id.cb_all, R.id.tv_user_delete_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                // A CheckBox toggles itself before its click handler runs, so isChecked here is
                // the state the user just chose.
                if (cbAll.isChecked()) {
                    cbAll.setChecked(true);
                    cbAll.setText("取消全选");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChoose(true);
                    }
                    // Clearing before addAll keeps deleteList free of duplicates after repeated
                    // select-all taps.
                    deleteList.clear();
                    deleteList.addAll(list);
                    downloadOverAdapter.setNewData(list);
                } else {
                    cbAll.setChecked(false);
                    cbAll.setText("全选");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChoose(false);
                    }
                    deleteList.clear();
                    downloadOverAdapter.setNewData(list);
                }
                break;
            case R.id.tv_user_delete_down:
                if (deleteList == null || deleteList.size() == 0) {
                    return;
                }
                // Works on a snapshot of the selection, so the loop is unaffected by changes to
                // deleteList.
                List<VideoLoadDownBean> list1 = new ArrayList<>(deleteList);
                for (int i = 0; i < list1.size(); i++) {
                    // Each deletion has its own try block, so a failure is only logged and the
                    // remaining items are still processed; an item that fails stays in the list.
                    try {
                        VideoLoadDownBean downBean = list1.get(i);
                        // The service drops the entry from its list and the saved list, and deletes
                        // the file in the background.
                        getService().delete(downBean.getUrl(), null);
                        list.remove(downBean);
                    } catch (Exception e) {
                        LogFactory.test(e.toString());
                    }
                }
                downloadOverAdapter.setNewData(list);
                break;
            default:
        }
    }

    /**
     * Reloads the finished entries from the service. A value of 0 leaves selection mode and clears
     * every item's open and choose flags. Any other value enters selection mode with an empty
     * deleteList and sets open on every item. In both cases the empty view is refreshed
     * afterwards.
     */
    public void setManagement(int management) {
        list = VideoLoadDownUtils.getLoadDown(getService().getVideoList(), VideoLoadDownUtils.HAVE_LOAD_DOWN);
        if (management == 0) {
            isCheckEnable = false;
            managementRl.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setOpen(false);
                list.get(i).setChoose(false);
            }
            downloadOverAdapter.setNewData(list);
        } else {
            isCheckEnable = true;
            deleteList = new ArrayList<>();
            managementRl.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setOpen(true);
            }
            downloadOverAdapter.setNewData(list);
        }
        if (list.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
