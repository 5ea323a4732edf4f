/*
 * Covers SearchActivity reached from the news tab and CollectionActivity for a logged-in user.
 * search types a word into search_edit and fires the keyboard search action. layout gives a view a
 * fixed frame so its children's texts can be read, and the Store shows what the server recorded.
 * The NewsCache reset reuses the one in NewsTest, so searches do not hit a database from an
 * earlier test.
 */
package cn.pribetra.app.news;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;

import cn.pribetra.app.R;
import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.MainActivity;
import cn.pribetra.app.nursemine.CollectionActivity;
import cn.pribetra.app.nursenews.activity.NewsDetailActivity;
import cn.pribetra.app.nursenews.activity.SearchActivity;
import cn.pribetra.app.uilts.SPUtils;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Searching the articles (hot words, history, results) and the user's collected articles. */
public class NewsSearchTest extends AppTestBase {

    @Before
    public void freshCache() throws Exception {
        new NewsTest().freshCache();
    }

    static void search(SearchActivity a, String word) {
        EditText edit = a.findViewById(R.id.search_edit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static void layout(View v) {
        // measure(0, 0) asks for an unspecified size, and the layout then gives the children a
        // 1080 by 5000 frame before their texts are read.
        v.measure(0, 0);
        v.layout(0, 0, 1080, 5000);
    }

    @Test
    public void hotWordsThenResultsOpenAnArticle() {
        MainActivity main = start(MainActivity.class, new android.content.Intent().putExtra("homeTag", 2));
        View searchIcon = main.findViewById(R.id.right_image_1);
        assertTrue(searchIcon.isShown());
        searchIcon.performClick();
        SearchActivity a = next(main, SearchActivity.class);
        GridView hot = a.findViewById(R.id.gv);
        waitFor(() -> hot.getAdapter().getCount() == 3);
        layout(hot);
        assertEquals(java.util.Arrays.asList("护考", "静脉输液", "报名"), texts(hot));

        search(a, "护理");
        waitFor(() -> screen(a).contains("当前共有与 '护理' 相关3个搜索结果"));
        // The search also raises the server-side count of the hot word 护理 to 1.
        assertEquals(1, Store.n(Store.get().first("newsHotWords", "word", "护理"), "count"));
        android.support.v7.widget.RecyclerView results = a.findViewById(R.id.recycler);
        layout(results);
        NewsTest.tap(results, NewsTest.NURSE2);
        next(a, NewsDetailActivity.class);
    }

    @Test
    public void historyKeepsTheNewestFiveOnce() {
        SearchActivity a = start(SearchActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.layout_history_search).getVisibility());
        // A repeated 护考 is not moved, so the history runs 护考, 输液, 报名, 大纲, 冲刺, 通过率. The oldest
        // entry, 护考, is then dropped to keep five, giving the comma-joined string below, oldest
        // first.
        for (String w : new String[]{"护考", "输液", "报名", "护考", "大纲", "冲刺", "通过率"}) {
            search(a, w);
        }
        assertEquals("输液,报名,大纲,冲刺,通过率", SPUtils.getIntance().getString("history"));

        // A new SearchActivity reads the stored history back into the lv grid in the same order.
        SearchActivity again = start(SearchActivity.class);
        GridView history = again.findViewById(R.id.lv);
        layout(history);
        assertEquals(java.util.Arrays.asList("输液", "报名", "大纲", "冲刺", "通过率"), texts(history));
    }

    @Test
    public void collectedArticlesListAndSwipeAwayOne() {
        login("13800000001");
        CollectionActivity a = start(CollectionActivity.class);
        waitFor(() -> screen(a).contains(NewsTest.NURSE2));
        ListView rows = ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
        View row = null;
        // Scans each visible row; if several hold the title, the last one is kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(NewsTest.NURSE2)) {
                row = rows.getChildAt(i);
            }
        }
        row.findViewById(R.id.delete_tv).performClick();
        // The delete reaches the server: user 10001 has no favorites left, and the list then shows
        // its empty view.
        waitFor(() -> Store.get().where("newsFavorites", "userId", "10001").isEmpty());
        waitFor(() -> !screen(a).contains(NewsTest.NURSE2));
        assertFalse(screen(a).contains(NewsTest.NURSE2));
        assertTrue(a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }
}
