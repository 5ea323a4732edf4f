/*
 * Robolectric tests for the circle tab's three feeds, the post detail screen and publishing a
 * post. Each test logs in, opens MainActivity on the circle tab or starts a detail or publish
 * screen directly, and waits on the UI or on Store rows. feed() reads a feed tab's RecyclerView
 * and reduces its row texts to the known post texts, in order. runUpload takes the UploadService
 * intent the publish screen started and runs its work on a background thread, so the post reaches
 * Store the way it would from a real service.
 */
package cn.pribetra.app.circle;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.ChooseSeatActivity;
import cn.pribetra.app.nursecircle.activity.CommentDetailActivity;
import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;
import cn.pribetra.app.nursecircle.activity.PublishDynamicActivity;
import cn.pribetra.app.nursecircle.fragment.CircleFragment;
import cn.pribetra.app.nursecircle.util.UploadService;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The circle tab's feeds, reading a post (likes, comments, delete) and publishing one. */
public class CirclePostTest extends CircleTestBase {

    /**
     * The texts of the three posts the server starts with. Feed rows end with these, so the tests
     * match rows by suffix.
     */
    static final String POST1 = "今天刷完了第一章练习，正确率85%，继续加油！";
    static final String POST2 = "夜班第三天，分享一下我的提神小技巧。";
    static final String POST3 = "科室来了新同事，大家一起加油。";

    static MainActivity circleTab() {
        Intent intent = new Intent();
        // The homeTag extra makes MainActivity open on the circle tab.
        intent.putExtra("homeTag", MainActivity.HOME_TAG_CIRCLE);
        return start(MainActivity.class, intent);
    }

    static CircleFragment circle(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                return (CircleFragment) f;
            }
        }
        // Fails the test if no CircleFragment is attached to the activity.
        throw new AssertionError("no circle tab");
    }

    /** The post texts of feed tab (0 latest, 1 ranking, 2 same city), in order. */
    static List<String> feed(MainActivity main, int tab, String waitForText) {
        ViewPager pager = circle(main).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        RecyclerView rv = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler);
        waitFor(() -> {
            layOut(main);
            // A row may prefix the post text with other text, so a suffix match also counts.
            return texts(rv).contains(waitForText) || texts(rv).stream().anyMatch(t -> t.endsWith(waitForText));
        });
        // Answers to requests sent alongside the first one come in too.
        settle();
        layOut(main);
        List<String> out = new java.util.ArrayList<>();
        for (String t : texts(rv)) {
            // The LinkedHashSet removes a duplicate when waitForText is itself one of the posts.
            // With waitForText = POST3 the set is {POST1, POST2, POST3}, so a POST3 row is added
            // once, not twice.
            for (String post : new java.util.LinkedHashSet<>(java.util.Arrays.asList(POST1, POST2, POST3, waitForText))) {
                if (t.endsWith(post)) {
                    out.add(post);
                }
            }
        }
        return out;
    }

    static DynamicDetailActivity detail(String topicId) {
        Intent intent = new Intent();
        intent.putExtra("topicId", topicId);
        intent.putExtra("homeTag", MainActivity.HOME_TAG_CIRCLE);
        DynamicDetailActivity a = start(DynamicDetailActivity.class, intent);
        // Waits for POST1 when topicId is "1" and for POST2 otherwise, so this helper fits only
        // posts 1 and 2.
        shows(a, topicId.equals("1") ? POST1 : POST2);
        return a;
    }

    /** Runs the UploadService job the screen started as the system would: off the main thread. */
    static void runUpload(Activity from) {
        Intent service;
        do {
            // Skips started services that are not UploadService. If the queue runs out first, the
            // assertNotNull fails.
            service = Shadows.shadowOf(from).getNextStartedService();
            assertNotNull("no upload started", service);
        } while (!UploadService.class.getName().equals(service.getComponent().getClassName()));
        Intent job = service;
        UploadService upload = Robolectric.buildIntentService(UploadService.class, job).create().get();
        // onHandleIntent is protected, so it is called by reflection on a new thread; the test
        // keeps polling on the main thread. An exception thrown here ends that thread, not the
        // test.
        new Thread(() -> {
            try {
                Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(upload, job);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }).start();
    }

    static int ups(String topicId) {
        // Counts the like rows Store holds for the topic.
        return Store.get().where("topicUps", "topicId", topicId).size();
    }

    @Test
    public void circleTabShowsLatestMostLikedAndSameCityFeeds() {
        login("13800000001");
        MainActivity main = circleTab();
        // The hot subjects strip shows the titles without their # marks.
        viewWithText(main, "护考交流");
        // Latest order is 1, 2, 3 and ranking order is 2, 1, 3. The same-city feed leaves post 2
        // out.
        assertEquals(java.util.Arrays.asList(POST1, POST2, POST3), feed(main, 0, POST3));
        assertEquals(java.util.Arrays.asList(POST2, POST1, POST3), feed(main, 1, POST3));
        assertEquals(java.util.Arrays.asList(POST1, POST3), feed(main, 2, POST3));
    }

    @Test
    public void postDetailLikesUnlikesAndComments() {
        String me = login("13800000001");
        DynamicDetailActivity a = detail("1");
        shows(a, "厉害！一起加油");
        TextView up = a.findViewById(R.id.up_tv);
        assertEquals("1", up.getText().toString());
        up.performClick();
        // The count goes up to "2" at once on the click, before Store records the like.
        assertEquals("2", up.getText().toString());
        waitFor(() -> ups("1") == 2);
        // Moves the main looper 600 ms forward before the second tap, which takes the like back.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        up.performClick();
        assertEquals("1", up.getText().toString());
        waitFor(() -> ups("1") == 1);

        EditText edit = a.findViewById(R.id.comment_text_edit);
        edit.setText("一起努力");
        a.findViewById(R.id.do_comment_tv).performClick();
        // The comment's text is stored in the field "context".
        waitFor(() -> Store.get().where("topicComments", "userId", me).stream().anyMatch(c -> "一起努力".equals(Store.s(c, "context"))));
    }

    @Test
    public void aCommentOnceLikedShowsItsLikeCheckedWhenThePostIsOpenedAgain() {
        login("13800000001");
        DynamicDetailActivity a = detail("1");
        shows(a, "厉害！一起加油");
        a.findViewById(R.id.do_up_tv).performClick();
        waitFor(() -> Store.get().first("circleLikes", "targetId", "1") != null);
        DynamicDetailActivity again = detail("1");
        shows(again, "厉害！一起加油");
        // The like on the comment is reloaded from Store, so a new detail screen shows it checked.
        assertTrue(((CheckBox) again.findViewById(R.id.do_up_tv)).isChecked());
    }

    @Test
    public void ownPostCanBeDeletedOthersOnlyReported() {
        login("13800000001");
        DynamicDetailActivity other = detail("2");
        other.findViewById(R.id.right_image_1).performClick();
        // On someone else's post the menu shows no dialog, and the post stays in Store.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Store.get().find("topics", "2"));

        DynamicDetailActivity own = detail("1");
        own.findViewById(R.id.right_image_1).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.lv);
        // The first item of the author's menu is delete, and it asks for confirmation.
        items.performItemClick(items.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.get().find("topics", "1"));
        own.onBackPressed();
        // Going back reports is_delete = 1, so the screen that opened the post can drop it.
        assertEquals(1, Shadows.shadowOf(own).getResultIntent().getIntExtra("is_delete", 0));
    }

    @Test
    public void blockingAUserTakesTheirPostsOutOfTheFeed() {
        login("13800000001");
        Intent intent = new Intent();
        intent.putExtra("comment_id", "3");
        CommentDetailActivity answer = start(CommentDetailActivity.class, intent);
        shows(answer, "一般72到96小时，具体看产品说明和医院规定。", "好的，我们科室也是这样。");
        CircleQuestionTest.longPressRow(answer, "好的，我们科室也是这样。");
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // The second item of the long-press menu is "屏蔽", which blocks the comment's author, user
        // 10003.
        assertEquals("屏蔽", items.getAdapter().getItem(1));
        items.performItemClick(null, 1, 1);
        waitFor(() -> Store.get().first("circleBlocks", "toUserId", "10003") != null);

        MainActivity main = circleTab();
        // Once 10003 is blocked, the latest feed keeps only POST1.
        assertEquals(java.util.Collections.singletonList(POST1), feed(main, 0, POST1));
    }

    @Test
    public void blockingFromAPostsPopupAddsItsAuthor() {
        String me = login("13800000001");
        DynamicDetailActivity other = detail("2");
        other.findViewById(R.id.right_image_1).performClick();
        PopupWindow pop = Shadows.shadowOf(other.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.block).performClick();
        // Blocking closes the popup; the test then waits for the progress dialog to close before
        // reading Store.
        assertFalse(pop.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(me, Store.s(Store.get().first("circleBlocks", "toUserId", "10003"), "userId"));
    }

    @Test
    public void publishingAPostWithAPlaceReachesTheFeed() {
        String me = login("13800000001");
        MainActivity main = circleTab();
        circle(main).getView().findViewById(R.id.right_image_1).performClick();
        PublishDynamicActivity pub = next(main, PublishDynamicActivity.class);

        Intent ask;
        pub.findViewById(R.id.loaction_tv).performClick();
        // Peek leaves the intent in the queue for next() and keeps it, so the result can be sent
        // back to this request.
        ask = Shadows.shadowOf(pub).peekNextStartedActivity();
        ChooseSeatActivity seats = next(pub, ChooseSeatActivity.class);
        CirclePickersTest.tapRow(seats, (RecyclerView) seats.findViewById(R.id.recycler), "三里屯太古里");
        ShadowActivity ss = CirclePickersTest.finished(seats);
        // The picker's result is handed to the publish screen by hand, using the picker's own code
        // and intent.
        Shadows.shadowOf(pub).receiveResult(ask, ss.getResultCode(), ss.getResultIntent());
        // The place shows as city, "·", then the place name.
        assertEquals("北京市·三里屯太古里", ((TextView) pub.findViewById(R.id.loaction_tv)).getText().toString());

        ((EditText) pub.findViewById(R.id.edit_content)).setText("下夜班了，去三里屯喝杯咖啡");
        pub.findViewById(R.id.iv_up_load).performClick();
        runUpload(pub);
        waitFor(() -> Store.get().first("topics", "content", "下夜班了，去三里屯喝杯咖啡") != null);
        JsonObject post = Store.get().first("topics", "content", "下夜班了，去三里屯喝杯咖啡");
        assertEquals(me, Store.s(post, "createBy"));
        assertEquals("北京市", Store.s(post, "city"));

        // The new post comes first in the latest feed.
        assertEquals("下夜班了，去三里屯喝杯咖啡", feed(circleTab(), 0, "下夜班了，去三里屯喝杯咖啡").get(0));
    }

    @Test
    public void publishingTwoImagesUploadsThemThroughOssIntoThePost() throws Exception {
        login("13800000001");
        // The OSS client is a static field; one left by an earlier test holds stale keys.
        PublishDynamicActivity.ossService = null;
        PublishDynamicActivity pub = start(PublishDynamicActivity.class);
        // The publish screen creates the OSS client on start; the test waits for it before picking
        // images.
        waitFor(() -> PublishDynamicActivity.ossService != null);
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("pick", ".png");
            // Copies a stub image into two temp files, so the picked items point to real files
            // that can be uploaded.
            Files.copy(Paths.get("stubs/server/static/img/topic.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ImageItem item = new ImageItem();
            item.path = f.getAbsolutePath();
            picked.add(item);
        }
        AbsListView grid = pub.findViewById(R.id.grid_giew_pic);
        layOut(pub);
        // Tapping the first cell of the image grid asks the image picker for images.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent ask = Shadows.shadowOf(pub).peekNextStartedActivity();
        // Delivers the two picked images as if the picker had returned them.
        Shadows.shadowOf(pub).receiveResult(ask, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));

        ((EditText) pub.findViewById(R.id.edit_content)).setText("交班前拍的照片");
        pub.findViewById(R.id.iv_up_load).performClick();
        runUpload(pub);
        waitFor(() -> Store.get().first("topics", "content", "交班前拍的照片") != null);
        // Both uploads end up as entries in the post's medias array.
        assertEquals(2, Store.get().first("topics", "content", "交班前拍的照片").getAsJsonArray("medias").size());
    }
}
