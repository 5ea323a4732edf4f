/*
 * Exercises DownVideoActivity as reached from LearnDetailsActivity's download button for course
 * 1001. open starts LearnDetailsActivity from a plain Activity, clicks tv_down_learn and waits for
 * the three-video list. The tests then pick rows with click and read the screen, the storage hint,
 * and what the download service saved and reported.
 */
package cn.pribetra.app.video;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.learn.DownVideoActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.system.activity.learn.OfflineVideoActivity;
import cn.pribetra.app.view.mindownload.VideoLoadDownBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Picking a bought course's videos, which the service then fetches from the stand-in. */
public class DownVideoTest extends VideoTestBase {

    /** The video tab's 下载, which names the course by the bought spec (5001). */
    static DownVideoActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LearnDetailsActivity.Start(home, "2", "1001", "视频", 0, "护士资格考试精讲班", "5001", "");
        LearnDetailsActivity learn = next(home, LearnDetailsActivity.class);
        learn.findViewById(R.id.tv_down_learn).performClick();
        DownVideoActivity a = next(learn, DownVideoActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycler);
        // The list counts as loaded once it has three items.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        return a;
    }

    @Test
    public void pickedVideosAreDownloadedAndReported() throws Exception {
        DownVideoActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recycler);
        row(rv, 2);
        assertTrue(screen(a).contains("第2讲 生命体征的评估"));
        // 192.00KB is 196608 bytes, the size of v2.mp4, which is checked again later through
        // getTotality.
        assertTrue(screen(a), screen(a).contains("192.00KB"));   // v2.mp4
        click(row(rv, 1));
        click(row(rv, 2));
        click(a.findViewById(R.id.tv_down_state));

        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        // The two picked videos show as 2 in the downloading count.
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_downloading_num)).getText().toString());
        // the first picked video is fetched at once, the second waits its turn
        await(() -> bean("3002") != null && bean("3002").isCompleted() && saved().size() == 1 && "3".equals(reported("3003")));
        // 3002 has completed and is the only saved record, while 3003 is still waiting; both
        // report 3.
        assertTrue(bean("3003").isWaiting());
        assertEquals("3", reported("3002"));
        // The file on disk must equal v2.mp4 byte for byte.
        assertSameBytes("v2.mp4", fileOf(bean("3002")));
        List<VideoLoadDownBean> saved = saved();
        assertEquals("3002", saved.get(0).getVideoId());
        assertTrue(saved.get(0).isCompleted());
        assertEquals(196608, saved.get(0).getTotality());

        click(a.findViewById(R.id.tv_downloading));
        // tv_downloading opens OfflineVideoActivity on index 1.
        assertEquals(1, next(a, OfflineVideoActivity.class).getIntent().getIntExtra("user_jump_index", 0));
    }

    @Test
    public void storageCheckWarnsWhenThePickDoesNotFit() {
        String sd = Environment.getExternalStorageDirectory().getPath();
        // With Robolectric's 4096-byte blocks, 50000 available blocks is 204,800,000 bytes, so one
        // 192 KB video fits and the hint shows.
        ShadowStatFs.registerStats(sd, 100000, 50000, 50000);
        DownVideoActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recycler);
        TextView hint = a.findViewById(R.id.tv_memory_hint);
        View noSpace = a.findViewById(R.id.tv_not_free_space);

        click(row(rv, 1));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(hint.getText().toString().startsWith("已选1个视频|共192.00KB,可用空间"));

        // less than 10 MB would be left
        ShadowStatFs.registerStats(sd, 100000, 2000, 2000);
        // 2000 blocks is 8,192,000 bytes, already under 10 MB. Unpicking and picking row 1 again
        // makes the check read the new figures, which hides the hint and shows tv_not_free_space.
        click(row(rv, 1));
        click(row(rv, 1));
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(View.VISIBLE, noSpace.getVisibility());
        assertFalse(screen(a).contains("已选1个视频"));
    }
}
