/*
 * Robolectric tests for the push-message inbox and for the full-screen image pager. Messages are
 * put straight into MsgUtils' static list as parsed MessageInfo objects, and then MessageActivity
 * is started to read that list. The tests drive the list rows by touch events and taps. Rows lead
 * to MessageDetailActivity, and from there to a web page or an agent's profile. Because the list
 * is static, each inbox test empties it after logging in.
 */
package cn.pribetra.app.circle;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.AgentInfoActivity;
import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;
import cn.pribetra.app.nursecircle.activity.ImagePagerActivity;
import cn.pribetra.app.nursecircle.activity.MessageActivity;
import cn.pribetra.app.nursecircle.activity.MessageDetailActivity;
import cn.pribetra.app.nursecircle.activity.WebActivity;
import cn.pribetra.app.nursecircle.bean.MessageInfo;
import cn.pribetra.app.nursecircle.util.MsgUtils;
import cn.pribetra.app.uilts.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Push messages (list, swipe to delete, detail, agent, web link) and full-screen images. */
public class CircleMessageTest extends CircleTestBase {

    /** Stores a pushed message the way MsgHandler does. */
    static void push(String json) {
        // Parses the JSON into a MessageInfo and adds it to the shared static message list.
        MsgUtils.addMsg(JsonUtils.fromJson(json, MessageInfo.class));
    }

    /** Logs in with an empty inbox: the store keeps its list in a static field, which outlives a test. */
    static void loginWithEmptyInbox() {
        login("13800000001");
        if (MsgUtils.getMsgList() != null) {
            // Clears the list only if MsgUtils already holds one; a null list is left as it is.
            MsgUtils.getMsgList().clear();
        }
    }

    static void swipeLeft(ListView lv, View row) {
        long t = SystemClock.uptimeMillis();
        // Touches at the row's vertical middle and drags from x=1000 to x=100 over 30 ms. That is
        // a leftward drag of 900 px, in two moves.
        float y = row.getTop() + row.getHeight() / 2f;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 700, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y, 0));
    }

    @Test
    public void inboxSwipesAMessageAwayAndOpensAnother() {
        loginWithEmptyInbox();
        // Only this notice carries a url, so it is the one whose detail page can open the web
        // view.
        push("{\"type\":\"notice\",\"title\":\"课程更新\",\"content\":\"护理学基础新增两讲\",\"time\":\"2026-12-13 09:00\",\"url\":\"" + SERVER + "/h5/about\"}");
        push("{\"type\":\"notice\",\"title\":\"活动通知\",\"content\":\"本周六直播答疑\",\"time\":\"2026-12-13 10:00\"}");
        MessageActivity a = start(MessageActivity.class);
        shows(a, "课程更新", "活动通知");
        ListView lv = a.findViewById(R.id.lv);
        View row = null;
        // Finds the visible row that shows the second notice's title; if several match, the last
        // one wins.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (texts(lv.getChildAt(i)).contains("活动通知")) {
                row = lv.getChildAt(i);
            }
        }
        swipeLeft(lv, row);
        // A positive scrollX means the row slid left and revealed its delete button.
        assertTrue(row.getScrollX() > 0);
        find(row, "删除").performClick();
        gone(a, "活动通知");
        // Deleting from the row also removes the message from the MsgUtils list, leaving one of
        // two.
        assertEquals(1, MsgUtils.getMsgList().size());

        CirclePickersTest.tapRow(a, lv, "课程更新");
        MessageDetailActivity d = next(a, MessageDetailActivity.class);
        shows(d, "课程更新", "护理学基础新增两讲");
        // Opening a message's detail marks it read by setting isRead to "1".
        assertEquals("1", MsgUtils.getMsgList().get(0).getIsRead());
        d.findViewById(R.id.content_url).performClick();
        WebActivity web = next(d, WebActivity.class);
        assertEquals(SERVER + "/h5/about", Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void agentMessageOpensTheAgent() {
        loginWithEmptyInbox();
        // An add_hierarchy message carries the new agent's user id, nickname and avatar, which the
        // detail text and link use.
        push("{\"type\":\"add_hierarchy\",\"title\":\"新的代理\",\"time\":\"2026-12-13 09:00\",\"user_id\":\"10003\",\"user_nickname\":\"王代理\",\"user_avatar\":\"/static/img/avatar.png\"}");
        MessageActivity a = start(MessageActivity.class);
        CirclePickersTest.tapRow(a, (ListView) a.findViewById(R.id.lv), "新的代理");
        MessageDetailActivity d = next(a, MessageDetailActivity.class);
        TextView content = d.findViewById(R.id.content_tv);
        assertEquals("王代理已添加成为你的代理", content.getText().toString());
        ((Spanned) content.getText()).getSpans(0, 3, ClickableSpan.class)[0].onClick(content);
        AgentInfoActivity agent = next(d, AgentInfoActivity.class);
        shows(agent, "王代理");
    }

    @Test
    public void postImageOpensFullScreen() {
        login("13800000001");
        DynamicDetailActivity post = CirclePostTest.detail("1");
        // Lays out the post so the image grid has child views to click.
        layOut(post);
        View grid = post.findViewById(R.id.nine_grid_view);
        ImageView image = (ImageView) ((ViewGroup) grid).getChildAt(0);
        image.performClick();
        ImagePagerActivity pager = next(post, ImagePagerActivity.class);
        ViewPager pages = pager.findViewById(R.id.viewpager);
        // The post has one image, so the pager holds exactly one page.
        assertEquals(1, pages.getAdapter().getCount());
        assertFalse(pager.isFinishing());
    }
}
