/*
 * Runs the news tab inside MainActivity against the server's Store and checks what the category
 * pages show. newsTab opens MainActivity with homeTag 2 and news finds its NewsFragment. page
 * selects one ViewPager tab and finds the NewsIntoFragment whose position argument matches, rows
 * lays out that page's RecyclerView until a title appears, and tap clicks the row holding a title.
 * Tests change Store records before or during a run (extra articles, the isTop flag, a stopped
 * server) and then read the rows, the banner or the started intents.
 */
package cn.pribetra.app.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.api.AllWebInterface;
import cn.pribetra.app.nursemine.CollectionActivity;
import cn.pribetra.app.nursenews.activity.NewsDetailActivity;
import cn.pribetra.app.nursenews.activity.SearchActivity;
import cn.pribetra.app.nursenews.bean.News;
import cn.pribetra.app.nursenews.db.NewsCache;
import cn.pribetra.app.nursenews.fragment.NewsFragment;
import cn.pribetra.app.nursenews.fragment.NewsIntoFragment;
import cn.pribetra.app.system.activity.login.LoginActivity;
import server.ApiServer;
import server.Store;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The news tab: categories, one category's articles (cache, network, pages, banner), login-only articles. */
public class NewsTest extends AppTestBase {

    /**
     * Titles the server holds by default: HOT1 is on the hot tab, while NURSE2 and LOGIN_ONLY are
     * on tab 1, and LOGIN_ONLY needs a logged-in user to open.
     */
    static final String HOT1 = "2027年护士执业资格考试报名时间公布";
    static final String NURSE2 = "规范化护理操作：静脉输液十大要点";
    static final String LOGIN_ONLY = "冬季呼吸道疾病高发，护理要点早知道";

    /** NewsCache keeps its DAO in statics; each test's new Application gets a new database. */
    @Before
    public void freshCache() throws Exception {
        // Both fields are static, which is why set takes a null receiver; the null value clears
        // each one.
        for (String name : new String[]{"dao", "cache"}) {
            Field f = NewsCache.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static MainActivity newsTab() {
        Intent intent = new Intent();
        intent.putExtra("homeTag", 2);
        return start(MainActivity.class, intent);
    }

    static NewsFragment news(MainActivity main) {
        // Throws rather than returning null, so a missing tab fails at the lookup.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                return (NewsFragment) f;
            }
        }
        throw new AssertionError("no news tab");
    }

    /** The page of category tab (0 hot, 1 护理资讯, 2 考试动态) once its list shows the text. */
    static NewsIntoFragment page(MainActivity main, int tab, String waitForText) {
        ViewPager pager = news(main).getView().findViewById(R.id.viewpager);
        // The pager's count must exceed tab before setCurrentItem can select that page.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > tab);
        pager.setCurrentItem(tab);
        settle();
        for (Fragment f : news(main).getChildFragmentManager().getFragments()) {
            // The pager's child fragments are matched by their position argument, not by their
            // order in the list.
            if (f instanceof NewsIntoFragment && f.getArguments().getInt("position") == tab) {
                rows((NewsIntoFragment) f, waitForText);
                return (NewsIntoFragment) f;
            }
        }
        throw new AssertionError("no page " + tab);
    }

    /** The list of a page, laid out, once it shows the text. */
    static RecyclerView rows(NewsIntoFragment page, String waitForText) {
        RecyclerView rv = page.getView().findViewById(R.id.recycler);
        // Measuring and laying out again on each poll lets rows that arrive later be bound, and
        // the 20000-pixel height leaves room for the whole list.
        waitFor(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 20000);
            return texts(rv).contains(waitForText);
        });
        return rv;
    }

    static void tap(RecyclerView rv, String title) {
        // Only attached children are searched. The first one containing the title is clicked;
        // otherwise the error lists every text the list showed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(title)) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(rv));
    }

    static JsonObject article(String id, String categoryId, String title, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("categoryId", categoryId);
        o.addProperty("title", title);
        o.addProperty("createTime", time);
        // Every article built here gets the same thumbnail path.
        o.addProperty("thumbnail", "/static/img/news.png");
        return o;
    }

    @Test
    public void newsTabShowsCategoryTabsAndSearchOpensSearch() {
        MainActivity main = newsTab();
        View tabs = news(main).getView().findViewById(R.id.news_nav_bar);
        // The bar is laid out again on each poll until it holds three texts.
        waitFor(() -> {
            tabs.measure(0, 0);
            tabs.layout(0, 0, 1080, 200);
            return texts(tabs).size() == 3;
        });
        assertEquals(java.util.Arrays.asList("热门", "护理资讯", "考试动态"), texts(tabs));
        news(main).getView().findViewById(R.id.right_image_1).performClick();
        next(main, SearchActivity.class);
    }

    @Test
    public void categoryPagesThroughArticlesUnderItsTopBanner() {
        // Ids 101 to 109 go to category 2, created at 08:00 on days 1 to 9 of one month, so 第9期 is
        // the newest and must be listed above 第1期.
        for (int i = 1; i <= 9; i++) {
            Store.get().add("news", article("10" + i, "2", "考点速记第" + i + "期", "2026-11-0" + i + " 08:00:00"));
        }
        NewsIntoFragment page = page(newsTab(), 2, "护考新大纲变化解读");
        // 12 articles, 8 a page: binding the load-more row fetches the second page.
        RecyclerView rv = rows(page, "考点速记第1期");
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.indexOf("考点速记第9期") < shown.indexOf("考点速记第1期"));
        // The banner (header row) holds the category's top article and opens it.
        ViewPager banner = rv.getChildAt(0).findViewById(R.id.viewpager);
        // The banner is the ViewPager inside row 0. Clicking its first page starts an activity
        // whose one_news extra is that article's News.
        waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf((android.app.Activity) rv.getContext()).getNextStartedActivity();
        assertEquals("护考新大纲变化解读", ((News) open.getParcelableExtra("one_news")).getTitle());
    }

    @Test
    public void bannerEmptyAtFirstShowsTheTopArticleARefreshBrings() {
        // Article 4 is marked not top before the page loads, so the first fetch gives the header
        // an empty banner. Marking it top again and calling onRefresh must fill that same
        // ViewPager.
        Store.get().find("news", "4").addProperty("isTop", 0);
        NewsIntoFragment page = page(newsTab(), 2, "护考新大纲变化解读");
        settle();
        ViewPager banner = rows(page, "护考新大纲变化解读").getChildAt(0).findViewById(R.id.viewpager);
        Store.get().find("news", "4").addProperty("isTop", 1);
        page.onRefresh();
        waitFor(() -> banner.getChildCount() > 0);
    }

    @Test
    public void cachedArticlesShowWhenTheNetworkFailsThenTheNetworkRefreshesThem() {
        page(newsTab(), 1, NURSE2);
        // Article 100 is added after the cache was filled, so it can only appear through a
        // successful network load.
        Store.get().add("news", article("100", "1", "新到的护理资讯", "2026-12-12 08:00:00"));

        // The port comes from the api.base.url property. start(port).stop() takes the server on
        // that port down, and the finally block starts it again so later steps and tests can reach
        // it.
        int port = java.net.URI.create(System.getProperty("api.base.url")).getPort();
        ApiServer.start(port).stop();
        try {
            // Tabs and rows come from the caches; neither the next page nor a refresh clears them.
            NewsIntoFragment offline = page(newsTab(), 1, NURSE2);
            offline.onRefresh();
            settle();
            List<String> shown = texts(rows(offline, NURSE2));
            assertTrue(shown.contains(LOGIN_ONLY));
            // LOGIN_ONLY is in the rows but the new article is not, so the rows came from the
            // cache even after a refresh.
            assertFalse(shown.contains("新到的护理资讯"));
        } finally {
            ApiServer.start(port);
        }
        // With the server back, a fresh news tab shows the new article.
        rows(page(newsTab(), 1, NURSE2), "新到的护理资讯");
    }

    @Test
    public void loginOnlyArticleAsksToLogInFirst() {
        MainActivity main = newsTab();
        tap(rows(page(main, 1, LOGIN_ONLY), LOGIN_ONLY), LOGIN_ONLY);
        // When logged out, the tap starts LoginActivity with login_tag true instead of the
        // article.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("login_tag", false));

        // After login, the same tap opens NewsDetailActivity.
        login("13800000001");
        MainActivity in = newsTab();
        tap(rows(page(in, 1, LOGIN_ONLY), LOGIN_ONLY), LOGIN_ONLY);
        next(in, NewsDetailActivity.class);
    }

    @Test
    public void tappingAnArticleOpensItsPageAndCountsTheView() {
        MainActivity main = newsTab();
        tap(rows(page(main, 0, HOT1), HOT1), HOT1);
        NewsDetailActivity detail = next(main, NewsDetailActivity.class);
        // Opening article 1 takes its viewCount in the Store to 1521, and the WebView loads the
        // article's /h5/news/1 page.
        waitFor(() -> Store.n(Store.get().find("news", "1"), "viewCount") == 1521);
        assertTrue(Shadows.shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/h5/news/1"));
    }

    @Test
    public void articlePageShowsTheBuyButtonAndHidesTheCommentBarWhenItAsks() {
        MainActivity main = newsTab();
        tap(rows(page(main, 0, HOT1), HOT1), HOT1);
        NewsDetailActivity detail = next(main, NewsDetailActivity.class);
        assertFalse(screen(detail).contains("咨询购买"));
        assertTrue(screen(detail).contains("写评论..."));
        // The page's JavaScript bridge is the object registered as android; calling nativeCallback
        // directly plays the part of the page's script. show_buy with a summary shows 咨询购买 and
        // that summary, and disable_comment removes the 写评论... bar.
        AllWebInterface page = (AllWebInterface) Shadows.shadowOf((WebView) detail.findViewById(R.id.web_view)).getJavascriptInterface("android");
        page.nativeCallback("show_buy", "{\"summary\":\"护考冲刺班\"}");
        page.nativeCallback("disable_comment", "");
        String shown = screen(detail);
        assertTrue(shown, shown.contains("咨询购买") && shown.contains("护考冲刺班") && !shown.contains("写评论..."));
    }

    @Test
    public void swipingACollectedArticleRevealsItsDelete() {
        login("13800000001");
        CollectionActivity a = start(CollectionActivity.class);
        ListView rows = ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
        // A user swipes a settled list: each row's picture arrives after its text and lays the
        // list out again, which closes an open row.
        waitFor(() -> screen(a).contains(NURSE2) && !rows.isLayoutRequested() && picturesArrived(rows));
        // The second-to-last child is the NURSE2 row, as the next assertion checks.
        View row = rows.getChildAt(rows.getChildCount() - 2);
        assertTrue(texts(row).contains(NURSE2));
        // The gesture is centred vertically on the row and stamped with one time t. It goes down
        // at x 300, moves to 250 and then 50, and lifts at 50: a 250-pixel drag to the left.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
        }
        // One second of main-looper time lets the slide finish. A fully open row has the slide
        // layout's scrollX equal to the delete button's width.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView delete = row.findViewById(R.id.delete_tv);
        assertEquals("删除", delete.getText().toString());
        assertTrue(delete.getWidth() > 0);
        assertEquals(delete.getWidth(), row.findViewById(R.id.slide_layout).getScrollX());
    }

    /** Whether every row's picture has loaded (Glide keeps each load as its image view's tag). */
    static boolean picturesArrived(ListView rows) {
        // A row without image_iv counts as arrived, and any incomplete Request makes the whole
        // check false at once.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View picture = rows.getChildAt(i).findViewById(R.id.image_iv);
            if (picture != null && !((Request) picture.getTag()).isComplete()) {
                return false;
            }
        }
        return true;
    }
}
