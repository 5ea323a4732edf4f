/*
 * Exercises the question detail, answer detail and reply screens, checking screen text through
 * shows and stored rows through answer. answer looks up a circleAnswers row by its exact content.
 * Answers and replies go through ReleaseDynamicActivity: the test types into edit_content and taps
 * iv_up_load, then polls the store until the row appears. longPressRow opens a row's menu, where
 * item 0 replies and item 1 blocks the author. Login numbers decide the role: 13800000001 asked
 * question 1, and 13900000001 is another user.
 */
package cn.pribetra.app.circle;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.CommentDetailActivity;
import cn.pribetra.app.nursecircle.activity.QuestionDetailActivity;
import cn.pribetra.app.nursecircle.activity.ReleaseDynamicActivity;
import com.google.gson.JsonObject;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Questions and answers: reading, answering, replying, and the asker's best answer. */
public class CircleQuestionTest extends CircleTestBase {

    /**
     * Text of question 1; CircleSearchTest also uses it for question search.
     */
    static final String Q1 = "护士资格考试还有三个月，怎么安排复习比较好？";
    static final String A1 = "先过一遍教材，再刷章节练习，最后一个月做真题。";

    /**
     * Opens the detail of the question whose id is passed as the question_id extra.
     */
    static QuestionDetailActivity question(String id) {
        Intent intent = new Intent();
        intent.putExtra("question_id", id);
        return start(QuestionDetailActivity.class, intent);
    }

    /**
     * Returns null until a row with exactly this content is stored, which the waits below poll
     * for.
     */
    static JsonObject answer(String content) {
        return Store.get().first("circleAnswers", "content", content);
    }

    @Test
    public void askerSeesTheAnswersAndChoosesTheBest() {
        login("13800000001");
        QuestionDetailActivity a = question("1");
        // Once the list has settled (its first page loads twice, as pageNo 0 and 1).
        shows(a, Q1, A1, "没有更多数据了");
        viewWithText(a, "设为最佳").performClick();
        shows(a, "最佳答案");
        // "1" is the id of A1's answer, the same id a reply to A1 records as replyAnswerId.
        assertEquals("1", Store.s(Store.get().find("circleQuestions", "1"), "bestAnswerId"));
    }

    @Test
    public void othersAreNotOfferedTheBestAnswer() {
        login("13900000001");
        QuestionDetailActivity a = question("1");
        shows(a, Q1, A1);
        assertFalse(screen(a).contains("设为最佳"));
    }

    @Test
    public void theRefreshSpinnerStopsOnceTheQuestionHasLoaded() {
        QuestionDetailActivity a = question("1");
        shows(a, Q1, A1);
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void followingTheAskerFromTheQuestionShowsThemFollowed() {
        login("13900000001");
        QuestionDetailActivity a = question("1");
        shows(a, Q1, "+关注");
        a.findViewById(R.id.attention).performClick();
        shows(a, "已关注");
    }

    @Test
    public void answeringAQuestionAddsTheAnswer() {
        String me = login("13900000001");
        QuestionDetailActivity a = question("2");
        shows(a, "静脉留置针一般可以保留几天？");
        a.findViewById(R.id.comment_tv).performClick();
        ReleaseDynamicActivity answer = next(a, ReleaseDynamicActivity.class);
        ((EditText) answer.findViewById(R.id.edit_content)).setText("我们医院规定72小时更换");
        answer.findViewById(R.id.iv_up_load).performClick();
        // Of the posts in this class, only this answer to a question calls runUpload after the
        // tap.
        CirclePostTest.runUpload(answer);
        waitFor(() -> answer("我们医院规定72小时更换") != null);
        JsonObject row = answer("我们医院规定72小时更换");
        assertEquals("2", Store.s(row, "questionId"));
        assertEquals(me, Store.s(row, "userId"));
        // A direct answer to the question has an empty replyAnswerId, unlike the replies below.
        assertEquals("", Store.s(row, "replyAnswerId"));
    }

    @Test
    public void answerDetailShowsRepliesAndRepliesToOne() {
        login("13800000001");
        Intent intent = new Intent();
        intent.putExtra("comment_id", "3");
        CommentDetailActivity a = start(CommentDetailActivity.class, intent);
        shows(a, "一般72到96小时，具体看产品说明和医院规定。", "好的，我们科室也是这样。");
        longPressRow(a, "好的，我们科室也是这样。");
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.lv);
        assertEquals("评论", items.getAdapter().getItem(0));
        // A null view is enough here; the position alone selects the first menu item.
        items.performItemClick(null, 0, 0);
        ReleaseDynamicActivity reply = next(a, ReleaseDynamicActivity.class);
        ((EditText) reply.findViewById(R.id.edit_content)).setText("同意");
        reply.findViewById(R.id.iv_up_load).performClick();
        waitFor(() -> answer("同意") != null);
        JsonObject row = answer("同意");
        assertEquals("3", Store.s(row, "replyAnswerId"));
        assertEquals("10003", Store.s(row, "reply_userId"));
        // The reply editor must also close itself once the row is stored.
        waitFor(reply::isFinishing);
    }

    @Test
    public void longPressOnAnAnswerOffersTheMenuAndRepliesToIt() {
        login("13800000001");
        QuestionDetailActivity a = question("1");
        shows(a, Q1, A1);
        longPressRow(a, A1);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ((ListView) menu.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        ReleaseDynamicActivity reply = next(a, ReleaseDynamicActivity.class);
        ((EditText) reply.findViewById(R.id.edit_content)).setText("收到，谢谢");
        reply.findViewById(R.id.iv_up_load).performClick();
        waitFor(() -> answer("收到，谢谢") != null);
        assertEquals("1", Store.s(answer("收到，谢谢"), "replyAnswerId"));
    }

    @Test
    public void blockingAnAnswersAuthorAddsThemToTheBlockList() {
        String me = login("13800000001");
        QuestionDetailActivity a = question("1");
        shows(a, Q1, A1);
        longPressRow(a, A1);
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertEquals("屏蔽", items.getAdapter().getItem(1));
        items.performItemClick(null, 1, 1);
        // The progress dialog is captured right after the click, so the wait watches that dialog
        // and not a later one.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(me, Store.s(Store.get().first("circleBlocks", "toUserId", "10003"), "userId"));
    }

    /** Long-presses the list row that shows text. */
    static void longPressRow(android.app.Activity a, String text) {
        // layOut makes the list tall enough to bind every row before the children are scanned.
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.recycler);
        layOut(a);
        // Scans from the last child up, so when several rows contain the text, since contains also
        // matches substrings, the lowest row is pressed.
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            if (texts(rv.getChildAt(i)).toString().contains(text)) {
                rv.getChildAt(i).performLongClick();
                // A long press that opens no dialog fails here instead of at the caller's menu
                // lookup.
                assertNotNull(ShadowDialog.getLatestDialog());
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
