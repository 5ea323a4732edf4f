/*
 * Tests of the offline centre's downloaded tab and of offline playback, built on VideoTestBase's
 * download-service helpers. Each test first completes a download through the service, then drives
 * the tab's list, its delete-all flow, or OfflineVideoPlayActivity by clicks. The playback test
 * captures the AsyncTask work in a list, so the copy runs on a thread of its own and can be
 * checked before and after.
 */
package cn.pribetra.app.video;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.learn.OfflineVideoActivity;
import cn.pribetra.app.system.activity.learn.OfflineVideoPlayActivity;
import cn.pribetra.app.system.fragment.learn.VideoDownloadOverFragment;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.mindownload.LoadDownService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloaded videos (offline centre, tab "已完成") and playing one offline. */
public class OfflineTest extends VideoTestBase {

    void downloaded(String videoId) {
        send(videoId, LoadDownService.START_LOAD_DOWN);
        // The wait lasts until the service holds a completed bean for the video that is also in
        // saved(), so the stored list agrees before a screen reads it.
        await(() -> bean(videoId) != null && bean(videoId).isCompleted() && saved().contains(bean(videoId)));
    }

    static View done(OfflineVideoActivity a) {
        // Returns the view of the downloaded-tab fragment. AssertionError is thrown when the
        // activity holds no such fragment.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoDownloadOverFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no downloaded tab");
    }

    @Test
    public void downloadedVideosAreListedAndDeletedTogether() {
        downloaded("3001");
        downloaded("3002");
        File f1 = bean("3001").getFile();
        File f2 = bean("3002").getFile();
        // user_jump_index 0 opens the centre on the tab that done() finds.
        OfflineVideoActivity a = start(OfflineVideoActivity.class, new Intent().putExtra("user_jump_index", 0));
        View tab = done(a);
        RecyclerView rv = tab.findViewById(R.id.recycler);
        row(rv, 1);
        String shown = String.join(" | ", texts(tab));
        // 256.00KB is the first file's 262,144 bytes divided by 1,024, shown with two decimals.
        assertTrue(shown, shown.contains("第1讲 护理学基础概述 | 256.00KB") && shown.contains("第2讲 生命体征的评估 | 192.00KB"));
        assertTrue(shown, shown.contains("可用空间"));

        View manage = ((CommonTitleBar) a.findViewById(R.id.common_title)).getmRightTv();
        // Manage enters edit mode, cb_all selects every row, and delete removes both records and
        // their files.
        click(manage);
        click(tab.findViewById(R.id.cb_all));
        click(tab.findViewById(R.id.tv_user_delete_down));
        await(() -> service.getVideoList().isEmpty() && !f1.exists() && !f2.exists());
        assertTrue(saved().isEmpty());

        // Leaving edit mode must show an empty adapter and the empty view.
        click(manage);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aDownloadedVideoPlaysFromItsCopy() throws Exception {
        downloaded("3001");
        OfflineVideoActivity a = start(OfflineVideoActivity.class, new Intent().putExtra("user_jump_index", 0));
        click(row(done(a).findViewById(R.id.recycler), 0));
        // The duration is static and shared with other tests, so the old value is restored in
        // finally. A 2,000 ms clip ends within the 3 s advanced below.
        long was = GSYVideoManager.simulatedDurationMs;
        GSYVideoManager.simulatedDurationMs = 2000;
        try {
            List<Runnable> copying = new ArrayList<>();
            // AsyncTask work is collected into copying instead of run, so the copy cannot start by
            // itself.
            ShadowPausedAsyncTask.overrideExecutor(copying::add);
            OfflineVideoPlayActivity p = next(a, OfflineVideoPlayActivity.class);
            settle();
            // Nothing plays until the copy is whole.
            assertNull(GSYVideoManager.instance().listener());
            Thread copier = new Thread(copying.get(0));
            copier.start();
            copier.join();
            File copy = new File(p.getExternalCacheDir(), "cache.mp4");
            waitFor(() -> GSYVideoManager.instance().listener() != null);
            // The copy must hold all 262,144 bytes of v1.mp4, byte for byte, before playback is
            // checked.
            assertEquals(262144, copy.length());
            assertSameBytes("v1.mp4", copy);
            assertSame(p.findViewById(R.id.video_player), GSYVideoManager.instance().listener());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // After 3 s of looper time the 2,000 ms clip has ended, so the position stops at
            // 2,000, not 3,000.
            assertEquals(2000, GSYVideoManager.instance().getCurrentPosition());
        } finally {
            GSYVideoManager.simulatedDurationMs = was;
            // The executor override is removed so later tests run AsyncTasks normally.
            ShadowPausedAsyncTask.reset();
        }
    }
}
