/*
 * Drives NewSearchActivity for circle and question search, and NewNurseFragment hosted in a bare
 * FragmentActivity as an alternative circle home. search types a key and fires the search editor
 * action, the route the keyboard's search key takes. keywords reads the activity's private
 * hot-word list by reflection. Tests use it to wait until the screen has fetched its hot words
 * before searching or reopening. followOf finds a post's row and its Attention toggle, and the
 * follow state is checked in the store through CircleProfileTest.follows.
 */
package cn.pribetra.app.circle;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.view.Attention;
import cn.pribetra.app.nursecircle.activity.NewSearchActivity;
import cn.pribetra.app.nursecircle.activity.SubjectDetailActivity;
import cn.pribetra.app.nursecircle.activity.UserInfoCircleActivity;
import cn.pribetra.app.nursecircle.fragment.NewNurseFragment;

import static org.junit.Assert.assertFalse;

/** Searching the circle and questions, and the alternative circle home with its follow buttons. */
public class CircleSearchTest extends CircleTestBase {

    static void search(NewSearchActivity a, String key) {
        EditText box = a.findViewById(R.id.search_tv);
        box.setText(key);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the box's editor action handling as a
        // keyboard search would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hotWordSearchFindsSubjectsAndPostsThenAUser() {
        login("13900000001");
        NewSearchActivity a = start(NewSearchActivity.class);
        viewWithText(a, "#护考交流#").performClick();
        shows(a, "一起备考，互相鼓励", CirclePostTest.POST1);
        assertFalse(screen(a).contains(CirclePostTest.POST2));

        search(a, "暂停");
        shows(a, "暂停用户");
        // User results sit in the android.R.id.list list inside container.
        CirclePickersTest.tapRow(a, (AbsListView) a.findViewById(R.id.container).findViewById(android.R.id.list), "暂停用户");
        UserInfoCircleActivity user = next(a, UserInfoCircleActivity.class);
        shows(user, "暂停用户", "+关注");
    }

    @SuppressWarnings("unchecked")
    static java.util.List<String> keywords(NewSearchActivity a) {
        try {
            // getDeclaredField sees only fields declared on NewSearchActivity itself; a renamed or
            // inherited field ends up as an IllegalStateException wrapping the reflective error.
            java.lang.reflect.Field f = NewSearchActivity.class.getDeclaredField("keywords");
            f.setAccessible(true);
            // The cast is unchecked, so element types are not verified here.
            return (java.util.List<String>) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void questionSearchMatchesTheHotWords() {
        login("13900000001");
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        NewSearchActivity a = start(NewSearchActivity.class, intent);
        shows(a, "护考备考");
        // The screen matches typed words against the hot words it fetched for itself.
        waitFor(() -> !keywords(a).isEmpty());
        search(a, "护考");
        shows(a, CircleQuestionTest.Q1);
        assertFalse(screen(a).contains("静脉留置针一般可以保留几天？"));
    }

    @Test
    public void searchOpensAgainWithTheStoredHotWords() {
        login("13900000001");
        NewSearchActivity first = start(NewSearchActivity.class);
        waitFor(() -> !keywords(first).isEmpty());
        NewSearchActivity second = start(NewSearchActivity.class);
        waitFor(() -> keywords(second).equals(keywords(first)));
    }

    /** The follow button of the list row showing the post. */
    static View followOf(android.app.Activity a, AbsListView lv, String post) {
        layOut(a);
        for (int i = lv.getChildCount() - 1; i >= 0; i--) {
            // endsWith lets the row text carry a prefix before the post; rows are scanned from the
            // bottom.
            if (texts(lv.getChildAt(i)).stream().anyMatch(t -> t.endsWith(post))) {
                // Returns null if the matched row has no atention view.
                return lv.getChildAt(i).findViewById(R.id.atention);
            }
        }
        throw new AssertionError("no row " + post);
    }

    @Test
    public void alternativeHomeUnfollowsAndFollowsAnAuthorAndOpensASubject() {
        String me = login("13800000001");
        // setup() takes the activity through create, start and resume, and commitNow attaches the
        // fragment at once so its view exists before the waits.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewNurseFragment()).commitNow();
        shows(host, CirclePostTest.POST2);
        AbsListView lv = ((PullToRefreshListView) host.findViewById(R.id.lv)).getRefreshableView();
        // The toggle is looked up afresh for every click and check, since list rows can be rebound
        // between frames.
        followOf(host, lv, CirclePostTest.POST2).performClick();
        waitFor(() -> !CircleProfileTest.follows(me, "10003"));
        // The row takes the new state once the app has the answer, not when the server has it.
        waitFor(() -> !((Attention) followOf(host, lv, CirclePostTest.POST2)).isChecked());
        followOf(host, lv, CirclePostTest.POST2).performClick();
        waitFor(() -> CircleProfileTest.follows(me, "10003"));

        // The hot subjects of the header gallery, the first in view.
        CirclePickersTest.tapRow(host, (RecyclerView) host.findViewById(R.id.recycler), "#护考交流#");
        SubjectDetailActivity subject = next(host, SubjectDetailActivity.class);
        shows(subject, "护考交流", CirclePostTest.POST1);
    }
}
