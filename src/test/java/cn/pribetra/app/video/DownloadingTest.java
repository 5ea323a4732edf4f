/*
 * Drives the offline video screen's downloading tab against a live LoadDownService, and checks
 * both the rows shown and the bytes written to disk. Each test starts or queues downloads with
 * send and waits through await, so the service really receives those intents. It then opens
 * OfflineVideoActivity and finds the VideoDownloadingFragment's RecyclerView. Finally it clicks
 * row controls and checks the state text, the action icon, the file on disk and the status held by
 * the server store. Partial transfers come from VideoTestBase's slow server, which holds back the
 * second half of a fresh request until released.
 */
package cn.pribetra.app.video;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.learn.OfflineVideoActivity;
import cn.pribetra.app.system.fragment.learn.VideoDownloadingFragment;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.mindownload.LoadDownService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloads in progress (offline centre, tab "下载中") over the service's real transfers. */
public class DownloadingTest extends VideoTestBase {
    /**
     * Half of v2.mp4 as SlowServer cuts it (all.length / 2). The tests wait for the file to reach
     * exactly this size, so it holds only while v2.mp4 is 196608 bytes, giving 98304.
     */
    static final int HALF_V2 = 196608 / 2;

    /**
     * Looks among the fragments the activity has added and returns the first downloading
     * fragment's root view; fails the test when none has been added yet.
     */
    static View downloading(OfflineVideoActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoDownloadingFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no downloading tab");
    }

    static OfflineVideoActivity open() {
        return start(OfflineVideoActivity.class, new Intent().putExtra("user_jump_index", 1));
    }

    static String state(View row) {
        return ((TextView) row.findViewById(R.id.tv_down_state)).getText().toString();
    }

    static int icon(View row) {
        // The resource id the action icon's drawable was loaded from, compared with R.drawable ids
        // to tell the pause icon from the start icon.
        return shadowOf(((ImageView) row.findViewById(R.id.img_do_down)).getDrawable()).getCreatedFromResId();
    }

    /** Video 3002 half fetched from the slow server. */
    File halfDownloaded() throws Exception {
        slow("3002", "v2.mp4");
        send("3002", LoadDownService.START_LOAD_DOWN);
        // The length equals HALF_V2 only once the first half has arrived and the slow server is
        // holding back the rest.
        await(() -> bean("3002") != null && bean("3002").getFile().length() == HALF_V2);
        return bean("3002").getFile();
    }

    @Test
    public void pauseAndResumeAfterARestartContinueFromTheBytesOnDisk() throws Exception {
        File file = halfDownloaded();
        View tab = downloading(open());
        View row = row(tab.findViewById(R.id.recycler), 0);
        assertTrue(texts(row).contains("第2讲 生命体征的评估"));
        assertEquals(R.drawable.img_pause_down, icon(row));

        click(row.findViewById(R.id.img_do_down));
        await(() -> !bean("3002").isLoadingNow());
        assertEquals("已暂停", state(row));
        // Pausing neither truncates nor extends the partial file.
        assertEquals(HALF_V2, file.length());

        // the service is created again and reads the saved list; the screen is opened again
        service = newService();
        View row2 = row(downloading(open()).findViewById(R.id.recycler), 0);
        assertEquals("已暂停", state(row2));
        click(row2.findViewById(R.id.img_do_down));
        await(() -> bean("3002").isCompleted() && "2".equals(reported("3002")));
        // The resumed request must ask for the bytes after those on disk, here bytes=98304-, which
        // the slow server answers at once with a 206.
        assertEquals("bytes=" + HALF_V2 + "-", slow.ranges.get(slow.ranges.size() - 1));
        assertSameBytes("v2.mp4", file);
    }

    @Test
    public void theWaitingDownloadStartsWhenTheRunningOneFinishes() throws Exception {
        slow("3002", "v2.mp4");
        send("3002", LoadDownService.START_LOAD_DOWN);
        // Type 8 queues 3003 behind the running 3002.
        send("3003", LoadDownService.WAIT_LOAD_DOWN);
        // 3003 is in the list while 3002 is still held at half, so the queued entry is checked
        // before anything finishes.
        await(() -> bean("3003") != null && bean("3002").getFile().length() == HALF_V2);
        RecyclerView rv = downloading(open()).findViewById(R.id.recycler);
        assertEquals("等待中", state(row(rv, 1)));
        // A queued video has no file until its transfer starts.
        assertFalse(bean("3003").getFile().exists());

        // Lets 3002 finish. 3003 is not on the slow server, so once it starts it downloads without
        // a hold.
        slow.release.countDown();
        await(() -> bean("3003").isCompleted() && "2".equals(reported("3003")));
        assertEquals("2", reported("3002"));
        assertSameBytes("v2.mp4", bean("3002").getFile());
        assertSameBytes("v3.mp4", bean("3003").getFile());
        // Finished downloads leave this tab, so the list ends empty.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void deleteRemovesTheFileAndTheEntry() throws Exception {
        File file = halfDownloaded();
        OfflineVideoActivity a = open();
        View tab = downloading(a);
        RecyclerView rv = tab.findViewById(R.id.recycler);
        // Waits for the row to be laid out before the title bar's right text is clicked.
        row(rv, 0);
        click(((CommonTitleBar) a.findViewById(R.id.common_title)).getmRightTv());
        click(row(rv, 0));
        click(tab.findViewById(R.id.tv_user_delete_down));
        // Confirms in the dialog that the delete button opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));

        await(() -> bean("3002") == null);
        assertEquals("删除正在下载的视频成功", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        // The entry is gone from the persisted download list as well as from the service's list.
        assertTrue(saved().isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aFailedTransferIsShownAndNotReportedDone() {
        // Port 1 on the loopback address, where no server is expected, so the transfer fails.
        video("3003").addProperty("videoUrl", "http://127.0.0.1:1/v3.mp4");
        send("3003", LoadDownService.START_LOAD_DOWN);
        await(() -> bean("3003") != null && bean("3003").isError());
        View row = row(downloading(open()).findViewById(R.id.recycler), 0);
        // A failed download shows the same state text as a paused one.
        assertEquals("已暂停", state(row));

        click(row.findViewById(R.id.img_do_down));
        // The retry fails again; the wait ends only once the service has stopped loading and the
        // icon is back to start.
        await(() -> bean("3003").isError() && !bean("3003").isLoadingNow() && icon(row) == R.drawable.img_start_down);
        assertFalse(bean("3003").isCompleted());
        // No status at all, neither picked nor done, was recorded for 3003.
        assertNull(reported("3003"));
    }
}
