package cn.pribetra.app.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.nursenews.activity.SearchMoreActivity;
import cn.pribetra.app.system.activity.home.AllCourseActivity;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CourseBrowseTest extends CourseTestBase {

    /** The home tab shows the user's subject with its types and courses; a course not owned opens its details. */
    @Test
    public void homeShowsTheSubjectsCourses() {
        login("13800000001");
        MainActivity m = start(MainActivity.class);
        waitFor(() -> screen(m).contains("护士资格历年真题题库"));
        assertTrue(screen(m).contains("护士执业资格"));
        assertTrue(screen(m).contains("题库练习"));
        // A course of another subject must not appear on this user's home tab.
        assertFalse(screen(m).contains("初级护师通关班"));
        tap(m.getWindow().getDecorView(), "护士资格历年真题题库");
        assertEquals(CourseDetailsActivity.class.getName(), started(m));
    }

    /** A course type opens its subject's tab; the second row narrows the list to one type. */
    @Test
    public void allCoursesByType() {
        // The extra keys must stay spelled as the screen reads them. Level 2 with type 112 limits
        // the list to one subject.
        Intent i = extra("course_type_id", "112").putExtra("level", "2").putExtra("couser_title", "题库练习");
        AllCourseActivity a = start(AllCourseActivity.class, i);
        waitFor(() -> screen(a).contains("护士资格考试精讲班"));
        assertFalse(screen(a).contains("初级护师通关班"));
        RecyclerView types = a.findViewById(R.id.rlv_two_recycler);
        // Scrolls so the third type's row is laid out before it is tapped.
        scrollTo(types, 2);
        tap(types, "题库练习");
        waitFor(() -> !screen(a).contains("护士资格考试精讲班"));
        assertTrue(screen(a).contains("护士资格历年真题题库"));
    }

    /** The home's 全部 entry opens the catalogue with every subject's courses. */
    @Test
    public void theWholeCatalogueListsEveryCourse() {
        // An empty type id with level 1 lists every subject.
        Intent i = extra("course_type_id", "").putExtra("level", "1").putExtra("couser_title", "全部课程");
        AllCourseActivity a = start(AllCourseActivity.class, i);
        waitShows(a, "护士资格考试精讲班");
        waitShows(a, "初级护师通关班");
    }

    /** A search lists matching courses and goes into the user's history, which can be cleared. */
    @Test
    public void searchWithHistory() {
        String userId = login("13800000001");
        SearchMoreActivity a = start(SearchMoreActivity.class);
        EditText ed = a.findViewById(R.id.ed_search_content);
        ed.setText("护师");
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitShows(a, "初级护师通关班");
        // "护师" must not match "护士资格考试精讲班".
        assertFalse(screen(a).contains("护士资格考试精讲班"));
        tap(a.getWindow().getDecorView(), "初级护师通关班");
        assertEquals(CourseDetailsActivity.class.getName(), started(a));

        SearchMoreActivity again = start(SearchMoreActivity.class);
        // The keyword searched above now shows in the history.
        waitFor(() -> screen(again).contains("护师"));
        click(again, R.id.tv_delete_history);
        // Clearing the history is asynchronous, so the test waits on the store.
        waitFor(() -> Store.get().where("searchKeywords", "userId", userId).isEmpty());
    }
}
