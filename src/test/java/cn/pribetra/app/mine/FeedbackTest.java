/*
 * Sends feedback with three picked pictures and checks that the server store keeps the text, the
 * user and one uploaded object per picture, each object's bytes equal to the file name that image
 * wrote into it.
 */
package cn.pribetra.app.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.min.FeedbackActivity;
import cn.pribetra.app.view.CommonTitleBar;
import server.MineApi;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback with pictures, each uploaded to the stand-in's object store before the feedback is sent. */
public class FeedbackTest extends MineTestBase {

    @Test
    public void feedbackIsKeptWithItsThreePictures() {
        String id = login("13900000031");
        FeedbackActivity a = start(FeedbackActivity.class);
        // Pictures can upload only once the upload key is fetched, so the test waits for that
        // single token row and then lets pending work settle.
        waitFor(() -> Store.get().all("ossTokens").size() == 1);
        settle();
        ((EditText) a.findViewById(R.id.ed_feedback_content)).setText("视频偶尔卡顿");
        RecyclerView pictures = a.findViewById(R.id.recycler_view_img);
        // The first cell of the picture grid opens the image picker, which pick then answers.
        click(pictures.getChildAt(0));
        pick(a, Arrays.asList(image("p1.png"), image("p2.png"), image("p3.png")));
        click(((CommonTitleBar) a.findViewById(R.id.common_title)).getmRightTv());

        waitFor(() -> a.isFinishing());
        assertEquals(1, Store.get().all("feedbacks").size());
        JsonObject f = Store.get().all("feedbacks").get(0);
        assertEquals(id, Store.s(f, "userId"));
        assertEquals("视频偶尔卡顿", Store.s(f, "content"));
        assertEquals(3, f.getAsJsonArray("imgUrls").size());
        StringBuilder names = new StringBuilder();
        for (JsonElement url : f.getAsJsonArray("imgUrls")) {
            String key = MineApi.objectKey(url.getAsString());
            // The object key ends with the file name, and because image wrote the name as the
            // file's content, the stored bytes must equal the name.
            String name = key.substring(key.lastIndexOf('/') + 1);
            assertArrayEquals(name.getBytes(), MineApi.objectData(key));
            names.append(name);
        }
        // The names are joined so that the failure message shows which pictures were stored.
        assertTrue(names.toString(), names.toString().contains("p1.png") && names.toString().contains("p3.png"));
    }
}
