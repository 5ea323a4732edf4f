/*
 * Drives the question-set screens of a course end to end and checks both the screens and the rows
 * the test server's store keeps. The static helpers form one path: list opens a category's set
 * list, openFirst taps its first row into the exam screen, choose answers questions, handIn
 * submits through the answer card and returns the report, and backFromReport hands the report's
 * button result back to the exam screen. Every store lookup through row is scoped to the user id
 * that the setup method writes before each test.
 */
package cn.pribetra.app.learn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.entity.learn.ExamInfoBean;
import cn.pribetra.app.system.activity.home.OrderCourseActivity;
import cn.pribetra.app.system.activity.learn.AnswerReportActivity;
import cn.pribetra.app.system.activity.learn.DoExamActivity;
import cn.pribetra.app.system.activity.learn.ErrorCorrectionActivity;
import cn.pribetra.app.system.activity.learn.FreeCourseDetails;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;
import cn.pribetra.app.view.dialog.LookBigImageDialog;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Question sets taken through the exam screen, scored by the stand-in. */
public class ExamTest extends AppTestBase {

    @Before
    public void user() {
        // row filters store rows by this same id, so the two must stay equal.
        SPUtils.getIntance().setString("user_id", "10001");
        // The screen resets these in onDestroy, which Robolectric does not run between tests.
        DoExamActivity.commited = false;
        DoExamActivity.showAnalysis = false;
    }

    /** Opens the first question set of a category list the way the free-set row does. */
    static FreeCourseDetails list(String courseId, String categoryId) {
        // The category id is passed under the chapter-id key, while the type and chapter name are
        // fixed for every call.
        Intent i = new Intent();
        i.putExtra("course_id", courseId);
        i.putExtra("course_chapter_id", categoryId);
        i.putExtra("course_chapter_type", 1);
        i.putExtra("choose_chapter_name", "练习");
        FreeCourseDetails a = start(FreeCourseDetails.class, i);
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Returns only once the list has at least one row, because openFirst and the closed-course
        // test click child 0 straight away.
        waitFor(() -> rv.getChildCount() > 0);
        return a;
    }

    static DoExamActivity openFirst(FreeCourseDetails list) {
        ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0).performClick();
        waitFor(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        DoExamActivity exam = next(list, DoExamActivity.class);
        // The pager fills its pages after the set's questions load, so the first page's label is
        // the sign that the screen is ready.
        waitFor(() -> page(exam, 0) != null);
        return exam;
    }

    /** The pager page of question index (its "n/total" label). */
    static View page(Activity exam, int index) {
        ViewPager pager = exam.findViewById(R.id.view_pager_error);
        // Only the pages the pager currently holds as children are searched, so a question far
        // from the current one gives null until the pager moves near it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            TextView no = p.findViewById(R.id.tv_single_page);
            // The slash keeps index 0 (prefix "1/") from matching question 10 or 11, whose labels
            // start "10/" and "11/".
            if (no != null && no.getText().toString().startsWith((index + 1) + "/")) {
                return p;
            }
        }
        // Null means the page is not attached yet, and callers wait on it rather than treat it as
        // an error.
        return null;
    }

    /** Clicks option n (0 = A) of question index, then lets the single-choice auto-advance run. */
    static void choose(Activity exam, int index, int... options) {
        // Each option is clicked in turn, so several clicks build one multiple-choice answer; for
        // example, options 2, 0, 1 select C, A and B.
        for (int n : options) {
            // The page is awaited before every click, since an earlier click in the same call can
            // post pager changes.
            waitFor(() -> page(exam, index) != null);
            RecyclerView rv = page(exam, index).findViewById(R.id.rlv_answer);
            // Scrolling first lets the option's holder exist before it is looked up, because a
            // recycler binds only positions near the visible ones.
            rv.scrollToPosition(n);
            waitFor(() -> rv.findViewHolderForAdapterPosition(n) != null);
            rv.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.rl_answer).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Taps a button of the report and hands its result back to the exam screen. */
    static void backFromReport(DoExamActivity exam, AnswerReportActivity report, int button) {
        report.findViewById(button).performClick();
        // Robolectric does not deliver an activity result by itself, so the report's result code
        // and data are passed to the exam screen's result handler here; the clicked button must
        // have set them first.
        Shadows.shadowOf(exam).receiveResult(report.getIntent(), Shadows.shadowOf(report).getResultCode(),
                Shadows.shadowOf(report).getResultIntent());
    }

    /** Hands in through the answer card's 交卷 and opens the report. */
    static AnswerReportActivity handIn(DoExamActivity exam) {
        Dialog card = ShadowDialog.getLatestDialog();
        // The answer card may already be up, as after answering the last question. It is reused
        // only if the latest dialog is showing and holds the hand-in button, otherwise the card
        // button opens it.
        if (card == null || !card.isShowing() || card.findViewById(R.id.tv_exam_commit) == null) {
            exam.findViewById(R.id.tv_answer_card).performClick();
            card = ShadowDialog.getLatestDialog();
        }
        card.findViewById(R.id.tv_exam_commit).performClick();
        // Waits until handing in has started the report screen before taking it.
        waitFor(() -> Shadows.shadowOf(exam).peekNextStartedActivity() != null);
        return next(exam, AnswerReportActivity.class);
    }

    /** Orders the spec and sends the payment provider's notice (stubs/server CourseApi), which makes the course the user's. */
    static void buy(String userId, String courseId, String specId, String price) {
        // Places an order for one course and spec, with the course list written as a JSON array
        // string, and blocks until the call returns.
        ApiFactory.getInstance().courseOrderPay(userId, "", "0", 0, 1, price,
                "[{\"courseId\":\"" + courseId + "\",\"courseModelId\":\"" + specId + "\"}]").blockingFirst();
        try {
            // The order number comes from the last order row the store lists for this user, taken
            // as the order just placed, and is POSTed to the payment notice path.
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "/pay/notify?orderNo="
                    + Store.s(last(Store.get().where("orders", "userId", userId)), "orderNo")).openConnection();
            c.setRequestMethod("POST");
            // Any status but 200 fails the test, and network errors are rethrown unchecked so
            // callers need no throws clause.
            assertEquals(200, c.getResponseCode());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject last(java.util.List<JsonObject> rows) {
        // An empty list fails here with an index error instead of yielding null.
        return rows.get(rows.size() - 1);
    }

    static String score(AnswerReportActivity report) {
        // The score text stays empty until the report's data arrives, which is why tests wait on
        // it before comparing.
        return ((TextView) report.findViewById(R.id.tv_report_score)).getText().toString();
    }

    static JsonObject row(String list, String key, String value) {
        // Returns the first row of the fixed test user whose key equals value, or null when none
        // does; null is what the absence checks assert.
        for (JsonObject o : Store.get().where(list, "userId", "10001")) {
            if (Store.s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void takeFreeSetAnswerSubmitAndReadScore() {
        // Course 1003, category 2004 holds two questions, with ids 6004 and 6005 as the row checks
        // below show.
        DoExamActivity exam = openFirst(list("1003", "2004"));
        String analysis = "消毒液应浸没轴节以上2~3cm或镊子长度的1/2。";
        // The analysis must be hidden while answering, so its later appearance proves that the
        // all-analysis button switched the screen.
        assertFalse(screen(exam).contains(analysis));
        choose(exam, 0, 2);          // C: right
        choose(exam, 1, 0);          // A: wrong (B is right); the last question opens the answer card
        AnswerReportActivity report = handIn(exam);
        waitFor(() -> !score(report).isEmpty());
        // One right out of two gives score 1 and a rate of 1/2 = 50.0%.
        assertEquals("1", score(report));
        assertTrue(screen(report), screen(report).contains("50.0%"));
        // 全部解析: back on the exam screen every question shows its analysis
        backFromReport(exam, report, R.id.rl_all_parsing_one);
        waitFor(() -> screen(exam).contains(analysis));
        // the wrong answer went into the wrong-question book, the right one did not
        assertNotNull(row("wrongQuestions", "questionId", "6005"));
        assertNull(row("wrongQuestions", "questionId", "6004"));
    }

    @Test
    public void collectTheQuestionShownByTheWrongAnswersAnalysis() {
        DoExamActivity exam = openFirst(list("1003", "2004"));
        choose(exam, 0, 2);          // C: right
        choose(exam, 1, 0);          // A: wrong
        AnswerReportActivity report = handIn(exam);
        waitFor(() -> !score(report).isEmpty());
        // The wrong-answers button shows only the missed question, so the collect click below acts
        // on 6005 rather than 6004.
        backFromReport(exam, report, R.id.rl_error_parsing);
        waitFor(() -> screen(exam).contains("每次鼻饲量不超过200ml，间隔不少于2小时。"));
        exam.findViewById(R.id.ll_collect).performClick();
        // The collection is saved by a request, so the test waits for the row instead of asserting
        // at once.
        waitFor(() -> row("userCollectQuestions", "questionId", "6005") != null);
    }

    @Test
    public void singleAndMultipleChoiceAreScoredAgainstTheRightAnswers() {
        DoExamActivity exam = openFirst(list("1003", "2006"));
        choose(exam, 0, 0);          // single: A, right is B
        choose(exam, 1, 2, 0, 1);    // multiple: C, A, B in any order = ABC
        AnswerReportActivity report = handIn(exam);
        waitFor(() -> !score(report).isEmpty());
        // Score 1 comes from the multiple-choice question alone, because the single choice A is
        // wrong.
        assertEquals("1", score(report));
        assertFalse(Store.b(row("userAnswers", "questionId", "6006"), "right"));
        assertTrue(Store.b(row("userAnswers", "questionId", "6007"), "right"));
        // A right multiple-choice answer stays out of the wrong-question book.
        assertNull(row("wrongQuestions", "questionId", "6007"));
    }

    @Test
    public void timeUpHandsInByItself() {
        DoExamActivity exam = openFirst(list("1003", "2004"));
        choose(exam, 0, 2);
        // Advancing the main looper by 21 minutes of clock lets the exam timer run out with
        // nothing clicked, so the hand-in has to come from the screen itself.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        waitFor(() -> Shadows.shadowOf(exam).peekNextStartedActivity() != null);
        AnswerReportActivity report = next(exam, AnswerReportActivity.class);
        waitFor(() -> !score(report).isEmpty());
        // Only the first question was answered, and answered right, so the score is 1; this user's
        // exam row 4003 must also be marked finished.
        assertEquals("1", score(report));
        assertTrue(Store.b(row("userExams", "examId", "4003"), "finished"));
    }

    @Test
    public void setsOfCoursesNotOwnedOrExpiredStayClosedUntilBought() {
        FreeCourseDetails notBought = list("1002", "2008");
        ((RecyclerView) notBought.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // A course the user does not own shows a buy-first toast and starts nothing.
        waitFor(() -> "请先购买课程".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(Shadows.shadowOf(notBought).peekNextStartedActivity());

        FreeCourseDetails expired = list("1004", "2010");
        ((RecyclerView) expired.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // An expired course shows a renewal toast instead, again starting nothing.
        waitFor(() -> "课程已过期，请续费后学习".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(Shadows.shadowOf(expired).peekNextStartedActivity());

        // After the order and the payment notice, the same list opens its first set.
        buy("10001", "1002", "5003", "69.00");
        assertNotNull(openFirst(list("1002", "2008")));
    }

    @Test
    public void trialSetReportOffersTheCourse() {
        // A freshly logged-in user is used, and its id is read back from preferences for the
        // detail request.
        login("13900000052");
        // what the course page's trial row does (CourseSingleAdapter): the set opens with isTry 1
        ExamInfoBean set = ApiFactory.getInstance().queryExamDetail(SPUtils.getIntance().getString("user_id"), "4001")
                .blockingFirst().getValue();
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the exam screen directly from a bare activity with isTry 1, not through a list
        // row.
        DoExamActivity.Start(course, 0, set.getJson(), set.getTitle(), "1001", set.getId(), set.getExamTime(), "4001", 1, false);
        DoExamActivity exam = next(course, DoExamActivity.class);
        waitFor(() -> page(exam, 0) != null);
        choose(exam, 0, 0);
        choose(exam, 1, 1);
        AnswerReportActivity report = handIn(exam);
        // Both answers are right here, giving score 2.
        waitFor(() -> "2".equals(score(report)));
        waitFor(() -> {   // the button orders once the course's specs have loaded
            report.findViewById(R.id.button_report_buy).performClick();
            return Shadows.shadowOf(report).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity takes the intent that the wait above only peeked at.
        assertEquals(OrderCourseActivity.class.getName(), Shadows.shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zoomAQuestionImage() {
        DoExamActivity exam = openFirst(list("1003", "2004"));
        RecyclerView images = page(exam, 0).findViewById(R.id.rlv_img);
        // The question's image list fills asynchronously, so the test waits for a row before
        // tapping it.
        waitFor(() -> images.getChildCount() > 0);
        images.getChildAt(0).findViewById(R.id.rl_exam).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom instanceof LookBigImageDialog && zoom.isShowing());
        // One image in the question gives a zoom pager with exactly one page.
        assertEquals(1, ((ViewPager) zoom.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void collectAndUncollectAQuestion() {
        DoExamActivity exam = openFirst(list("1003", "2004"));
        // The first question, 6004, is the one shown, so collecting acts on it.
        exam.findViewById(R.id.ll_collect).performClick();
        TextView state = exam.findViewById(R.id.tv_collect_state);
        waitFor(() -> state.getText().toString().equals("已收藏"));
        assertNotNull(row("userCollectQuestions", "questionId", "6004"));
        exam.findViewById(R.id.ll_collect).performClick();
        // A second click removes the collection, which returns the label to its first text and
        // deletes the store row.
        waitFor(() -> state.getText().toString().equals("收藏"));
        assertNull(row("userCollectQuestions", "questionId", "6004"));
    }

    @Test
    public void reportAnErrorInAQuestion() {
        DoExamActivity exam = openFirst(list("1003", "2004"));
        exam.findViewById(R.id.tv_error_correction).performClick();
        ErrorCorrectionActivity correction = next(exam, ErrorCorrectionActivity.class);
        RecyclerView types = correction.findViewById(R.id.recycler);
        waitFor(() -> types.getChildCount() > 0);
        // Picks the second feedback type, which the store keeps as its label text.
        types.getChildAt(1).performClick();
        ((TextView) correction.findViewById(R.id.ed_error_content)).setText("答案应为C");
        ((CommonTitleBar) correction.findViewById(R.id.common_title)).getmRightTv().performClick();
        waitFor(correction::isFinishing);
        // The first feedback row is read because this test is expected to create the only one.
        JsonObject f = Store.get().all("examFeedbacks").get(0);
        assertEquals("6004", Store.s(f, "questionId"));
        assertEquals("答案有误", Store.s(f, "feedbackType"));
        assertEquals("答案应为C", Store.s(f, "feedbackContent"));
    }
}
