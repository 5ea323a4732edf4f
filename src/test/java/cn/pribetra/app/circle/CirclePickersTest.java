/*
 * Robolectric tests for the small picker screens that the publish forms use, and for the report
 * screen. Each picker is started on its own, given a search or a tap, and then checked through the
 * result code and extras it finishes with. The two tapRow helpers are shared by the other circle
 * tests; they retry inside waitFor until the wanted row has been laid out and clicked. The report
 * test checks the row Store saved rather than the screen.
 */
package cn.pribetra.app.circle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import cn.pribetra.app.R;
import cn.pribetra.app.api.Constant;
import cn.pribetra.app.nursecircle.activity.AccusationActivity;
import cn.pribetra.app.nursecircle.activity.ChooseSeatActivity;
import cn.pribetra.app.nursecircle.activity.ChooseTopicActivity;
import cn.pribetra.app.nursecircle.activity.QuestionTypeActivity;
import cn.pribetra.app.nursecircle.bean.GaoDeLocation;
import cn.pribetra.app.nursecircle.bean.Subject;
import com.google.gson.JsonObject;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The small pickers of the publish screens (topic, place, question category), reporting . */
public class CirclePickersTest extends CircleTestBase {

    /** Taps the list row showing text, counting the list's header rows. */
    static void tapRow(Activity a, AbsListView lv, String text) {
        // Each retry lays the activity out again, because rows from an answer that arrives late
        // exist only after a layout pass.
        waitFor(() -> {
            layOut(a);
            for (int i = 0; i < lv.getChildCount(); i++) {
                if (texts(lv.getChildAt(i)).contains(text)) {
                    // Adapter position = first visible position + child index. A ListView's
                    // positions include its header rows, so a tapped child at index 2, with
                    // position 0 visible, is position 2.
                    int pos = lv.getFirstVisiblePosition() + i;
                    lv.performItemClick(lv.getChildAt(i), pos, lv.getItemIdAtPosition(pos));
                    return true;
                }
            }
            // Returning false makes waitFor try again after pending work has run.
            return false;
        });
    }

    /** Taps the last row of the list that shows text. */
    static void tapRow(Activity a, RecyclerView rv, String text) {
        waitFor(() -> {
            layOut(a);
            // From the end, so a header strip naming the same text is not taken for the row.
            for (int i = rv.getChildCount() - 1; i >= 0; i--) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    rv.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Waits until the activity is finishing, then returns its shadow so the result code and intent
     * can be read.
     */
    static ShadowActivity finished(Activity a) {
        waitFor(a::isFinishing);
        return Shadows.shadowOf(a);
    }

    @Test
    public void chooseTopicSearchesSubjectsAndReturnsTheTappedOne() {
        ChooseTopicActivity a = start(ChooseTopicActivity.class);
        shows(a, "夜班生存指南");
        EditText search = a.findViewById(R.id.search_et);
        search.setText("护考");
        // The search runs on the IME search action, not on each change to the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        gone(a, "夜班生存指南");
        shows(a, "护考交流");
        // The subject list is the ListView with the platform id android.R.id.list, inside the
        // container view.
        tapRow(a, (ListView) a.findViewById(R.id.container).findViewById(android.R.id.list), "#护考交流#");
        ShadowActivity sa = finished(a);
        assertEquals(Constant.SUBJECT_BACK_CODE, sa.getResultCode());
        assertEquals("#护考交流#", ((Subject) sa.getResultIntent().getSerializableExtra("subject")).getTitle());
    }

    @Test
    public void chooseSeatListsPlacesNearTheUserLedByNoLocation() {
        ChooseSeatActivity a = start(ChooseSeatActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycler);
        shows(a, "北京朝阳医院");
        List<String> shown = texts(rv);
        // The "no location" option always leads the list, ahead of every place.
        assertEquals("不显示位置", shown.get(0));
        ((EditText) a.findViewById(R.id.search_et)).setText("协和");
        gone(a, "北京朝阳医院");
        tapRow(a, rv, "北京协和医院");
        ShadowActivity sa = finished(a);
        // The place picker finishes with the result code 60123 and the chosen GaoDeLocation.
        assertEquals(60123, sa.getResultCode());
        GaoDeLocation place = (GaoDeLocation) sa.getResultIntent().getSerializableExtra("locationInfo");
        assertEquals("北京协和医院", place.getSeller());
        assertEquals("北京市", place.getCity());
    }

    @Test
    public void questionTypeReturnsTheTappedCategory() {
        QuestionTypeActivity a = start(QuestionTypeActivity.class);
        shows(a, "内科护理");
        tapRow(a, (ListView) a.findViewById(R.id.lv), "内科护理");
        ShadowActivity sa = finished(a);
        // The category picker returns its choice as the "type" string, with the result code 6516.
        assertEquals(6516, sa.getResultCode());
        assertEquals("内科护理", sa.getResultIntent().getStringExtra("type"));
    }

    @Test
    public void reportNeedsAReasonAndIsKept() {
        String me = login("13800000001");
        AccusationActivity a = start(AccusationActivity.class, AccusationActivity.getIntent("10003", "2", "topic"));
        a.findViewById(R.id.submit_bt).performClick();
        // With no reason chosen, submitting leaves the screen open.
        assertFalse(a.isFinishing());
        RadioGroup reasons = a.findViewById(R.id.reason_group);
        reasons.getChildAt(0).performClick();
        ((EditText) a.findViewById(R.id.content_et)).setText("发广告");
        a.findViewById(R.id.submit_bt).performClick();
        finished(a);
        JsonObject report = Store.get().first("circleReports", "userId", me);
        assertEquals("10003", Store.s(report, "toUserId"));
        assertEquals("2", Store.s(report, "targetId"));
        assertEquals("topic", Store.s(report, "type"));
        // The saved content joins the chosen reason's label and the typed text with "：".
        assertEquals("垃圾广告：发广告", Store.s(report, "content"));
    }
}
