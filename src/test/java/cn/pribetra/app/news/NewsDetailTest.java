/*
 * Robolectric tests of the article screen: commenting and replying, liking and collecting, the
 * messages the page sends over the JavaScript bridge, sharing, and the emoji panel. The bridge is
 * read from the WebView's shadow under the name "android", and nativeCallback is called directly
 * with a message name and JSON to act as the page. Results are checked in Store rows, toasts,
 * dialogs, the next started activity, and the shares that ShareAction.SHARED records.
 */
package cn.pribetra.app.news;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.AllWebInterface;
import cn.pribetra.app.nursenews.activity.NewsDetailActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.system.fragment.EmojiFragment;
import cn.pribetra.app.view.EmojiPanel;
import cn.pribetra.app.view.WindowFalse;
import server.Store;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reading an article: comment, like, collect, share, the page's messages and the emoji page. */
public class NewsDetailTest extends AppTestBase {

    @Before
    public void freshCache() throws Exception {
        // This reuses NewsTest's cache reset. Clearing SHARED means SHARED.get(0) is always this
        // test's own share.
        new NewsTest().freshCache();
        ShareAction.SHARED.clear();
    }

    /** Opens 规范化护理操作 (article 2) from the 护理资讯 tab. */
    static NewsDetailActivity open() {
        MainActivity main = NewsTest.newsTab();
        // Taps the NURSE2 row on the NURSE2 list page, which starts the detail screen that next()
        // returns.
        NewsTest.tap(NewsTest.rows(NewsTest.page(main, 1, NewsTest.NURSE2), NewsTest.NURSE2), NewsTest.NURSE2);
        return next(main, NewsDetailActivity.class);
    }

    static int marks(String list, String userId) {
        // Counts a user's rows in the named store list, such as newsUps or newsFavorites.
        return Store.get().where(list, "userId", userId).size();
    }

    static AllWebInterface bridge(NewsDetailActivity detail) {
        return (AllWebInterface) Shadows.shadowOf((WebView) detail.findViewById(R.id.web_view)).getJavascriptInterface("android");
    }

    @Test
    public void articleTakesACommentALikeAndACollection() {
        String me = login("13900000001");
        NewsDetailActivity detail = open();

        // tv opens the comment input, a WindowFalse whose text and send button the test drives.
        detail.findViewById(R.id.tv).performClick();
        WindowFalse input = detail.findViewById(R.id.false_popup_window);
        input.getEdit().setText("学习了，很实用");
        input.getSendTv().performClick();
        waitFor(() -> Store.get().first("newsComments", "content", "学习了，很实用") != null);
        assertEquals(me, Store.s(Store.get().first("newsComments", "content", "学习了，很实用"), "userId"));
        // The input is emptied only after the comment has been saved.
        waitFor(() -> input.getEditText().isEmpty());

        // Like, then take it back.
        View up = detail.findViewById(R.id.up_cb);
        up.performClick();
        waitFor(() -> marks("newsUps", me) == 1);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_up_all)).getText().toString());
        // settle lets the first like finish before the second click, so the second click takes the
        // like back.
        settle();
        up.performClick();
        waitFor(() -> marks("newsUps", me) == 0);

        // Collect, then un-collect.
        detail.findViewById(R.id.collected_tv).performClick();
        waitFor(() -> "收藏成功，可在收藏夹查看".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite row records article 2, the article that open() shows. The second click
        // removes it, which the 取消收藏 toast and the count of 0 confirm.
        assertEquals("2", Store.s(Store.get().first("newsFavorites", "userId", me), "newsId"));
        detail.findViewById(R.id.collected_tv).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, marks("newsFavorites", me));
    }

    @Test
    public void afterACommentAReplyFromThePageIsTypedAndSent() {
        login("13900000001");
        NewsDetailActivity detail = open();
        WindowFalse input = detail.findViewById(R.id.false_popup_window);
        detail.findViewById(R.id.tv).performClick();
        input.getEdit().setText("学习了");
        input.getSendTv().performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The id of this comment is what the reply must point back to.
        String mine = Store.s(Store.get().first("newsComments", "content", "学习了"), "id");

        // A comment message carries the article id, the comment id and the nickname. The input
        // opens pre-filled with @小护士, and append keeps that prefix. The sent text is therefore
        // @小护士 谢谢, with replyTo set to the first comment's id.
        bridge(detail).nativeCallback("comment", "{\"id\":\"2\",\"comment_id\":\"" + mine + "\",\"nick_name\":\"小护士\"}");
        assertTrue(input.isShown());
        input.getEdit().append("谢谢");
        input.getSendTv().performClick();
        waitFor(() -> Store.get().first("newsComments", "content", "@小护士 谢谢") != null);
        assertEquals(mine, Store.s(Store.get().first("newsComments", "content", "@小护士 谢谢"), "replyTo"));
    }

    @Test
    public void pageMessagesReachTheScreenAndShareGoesToWeChat() throws Exception {
        NewsDetailActivity detail = open();
        AllWebInterface bridge = bridge(detail);
        bridge.nativeCallback("browser_title", "{\"title\":\"静脉输液要点\"}");
        assertTrue(screen(detail).contains("静脉输液要点"));
        bridge.nativeCallback("comment", "{\"id\":\"2\",\"comment_id\":\"1\",\"nick_name\":\"小护士\"}");
        // The prefix ends with a space after the nickname.
        assertEquals("@小护士 ", ((WindowFalse) detail.findViewById(R.id.false_popup_window)).getEditText());

        String share = "{\"id\":\"2\",\"url\":\"http://127.0.0.1/h5/news/2\",\"title\":\"静脉输液十大要点\",\"summary\":\"经验\"}";
        bridge.nativeCallback("share", share);
        // A share before login opens LoginActivity. After login, the same message opens the share
        // sheet instead.
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        String me = login("13900000001");
        bridge.nativeCallback("share", share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView ways = sheet.findViewById(R.id.recycler);
        // The sheet's list is measured and laid out by hand so getChildAt(1) exists. Item 1 is the
        // option the WEIXIN assertion confirms.
        ways.measure(0, 0);
        ways.layout(0, 0, 1080, 1000);
        ways.getChildAt(1).performClick();
        ShareAction shared = ShareAction.SHARED.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("http://127.0.0.1/h5/news/2", shared.getWeb().getUrl());
        assertEquals("静脉输液十大要点", shared.getWeb().getTitle());

        // The page asks for the WeChat openid: the app fetches it and hands it to the server.
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, java.util.Collections.singletonMap("openid", "wx_openid_new"));
        try {
            // An openid message with empty data makes the app fetch the identity set above and
            // store it as the user's wxOpenId. finally clears that identity so later tests do not
            // see it.
            bridge.nativeCallback("openid", "");
            waitFor(() -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("wx_openid_new", Store.s(Store.get().find("users", me), "wxOpenId"));
        } finally {
            UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, null);
        }

        // The page's alert arrives on the bridge's own thread.
        Thread page = new Thread(() -> bridge.nativeCallback("alert", "{\"title\":\"提示\",\"content\":\"报名成功\"}"));
        page.start();
        // join ensures the call from the other thread has finished. The wait then needs a showing
        // dialog other than the share sheet.
        page.join();
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("报名成功"));

        bridge.nativeCallback("close", "");
        // The close message finishes the activity.
        assertTrue(detail.isFinishing());
    }

    /** The first emoji page's grid, once the panel's pager is laid out. */
    static GridView emojiGrid(NewsDetailActivity detail) {
        EmojiPanel panel = detail.findViewById(R.id.emoji_panel);
        ViewPager pages = panel.findViewById(R.id.viewpager);
        // The panel must have 6 emoji pages. The pager is laid out by hand and settled so its
        // fragments create views.
        assertEquals(6, pages.getAdapter().getCount());
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 600);
        settle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // The first EmojiFragment that has a view is used. If none has one, AssertionError is
            // thrown.
            if (f instanceof EmojiFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.gv);
            }
        }
        throw new AssertionError("no emoji page");
    }

    @Test
    public void choosingAnEmojiPutsItIntoTheComment() {
        MainActivity main = NewsTest.newsTab();
        NewsTest.tap(NewsTest.rows(NewsTest.page(main, 1, NewsTest.NURSE2), NewsTest.NURSE2), NewsTest.NURSE2);
        // The activity is built from the started intent through a controller, unlike open(), so
        // the test can recreate it.
        ActivityController<NewsDetailActivity> screen = Robolectric.buildActivity(NewsDetailActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        GridView grid = emojiGrid(screen.get());
        // Position 1 and then position 0 append their codes in click order, giving [调皮][龇牙].
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 0, 0);
        WindowFalse input = screen.get().findViewById(R.id.false_popup_window);
        assertEquals("[调皮][龇牙]", input.getEditText());

        // Made again, as after a rotation: the pages the system restores still offer their emojis.
        screen.recreate();
        emojiGrid(screen.get()).performItemClick(null, 1, 0);
        // The recreated screen starts with an empty input, so one click gives only [调皮].
        assertEquals("[调皮]", ((WindowFalse) screen.get().findViewById(R.id.false_popup_window)).getEditText());
    }
}
