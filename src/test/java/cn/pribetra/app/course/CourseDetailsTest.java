/*
 * Drives CourseDetailsActivity and the screens it leads to under Robolectric, against data seeded
 * in the Store. The tests check the buy button's label and target by ownership, stock and shelf
 * state, a visitor's login detour, an exam report, collecting, reviews, the outline's trial gate
 * and the spec dialog. Several tests edit a stored record through Store.get() before opening the
 * screen, so the screen loads the altered record. Where a click must start another screen, the
 * click is repeated inside waitFor until Robolectric records a started activity, rather than being
 * made once.
 */
package cn.pribetra.app.course;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;

import org.junit.Test;

import cn.pribetra.app.R;
import cn.pribetra.app.api.ApiFactory;
import cn.pribetra.app.entity.learn.ExamInfoBean;
import cn.pribetra.app.entity.evenbus.VideoPlaye;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import cn.pribetra.app.system.activity.home.OrderCourseActivity;
import cn.pribetra.app.system.activity.learn.AnswerReportActivity;
import cn.pribetra.app.system.activity.learn.DoExamActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.view.dialog.ShoppingDialog;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseDetailsTest extends CourseTestBase {

    /**
     * Opens the course by its course_id extra and treats the sold count label starting with 已售 as
     * the sign that the course has loaded; settle() then lets pending work finish before the
     * caller reads the buy bar.
     */
    private CourseDetailsActivity details(String courseId) {
        CourseDetailsActivity a = start(CourseDetailsActivity.class, extra("course_id", courseId));
        waitFor(() -> text(a, R.id.tv_learns_num).startsWith("已售"));
        settle();
        return a;
    }

    /** Status 1 owned → learn; 3 one spec (an expired course is bought again) → order; 4 sold out (2 in chooseSpec). */
    @Test
    public void statusOneToFour() {
        // User 13800000001 owns 1001, so its button reads 去学习 and leads to learning.
        login("13800000001");
        CourseDetailsActivity owned = details("1001");
        assertEquals("去学习", text(owned, R.id.tv_courser_do));
        click(owned, R.id.tv_courser_do);
        assertEquals(LearnDetailsActivity.class.getName(), shadowOf(owned).getNextStartedActivity().getComponent().getClassName());

        CourseDetailsActivity expired = details("1004");
        assertEquals("立即购买", text(expired, R.id.tv_courser_do));
        // One click may start nothing, so clicking is retried until an activity start is recorded.
        waitFor(() -> {
            expired.findViewById(R.id.tv_courser_do).performClick();
            return shadowOf(expired).peekNextStartedActivity() != null;
        });
        next(expired, OrderCourseActivity.class);

        // Zeroing the stored stock of spec 5003 before the screen opens is what makes course 1002
        // load as sold out.
        Store.get().find("specStocks", "5003").addProperty("stock", 0);
        CourseDetailsActivity soldOut = details("1002");
        assertEquals("已售罄", text(soldOut, R.id.tv_courser_do));
        assertFalse(soldOut.findViewById(R.id.tv_courser_do).isEnabled());
    }

    /** A visitor's buy asks for login; back on the course after logging in, buy opens the order. */
    @Test
    public void buyingAfterLoggingInOpensTheOrder() {
        // Built through a controller instead of start() so that the lifecycle can be replayed
        // later; nobody is logged in yet, so the buy click goes to LoginActivity.
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class, extra("course_id", "1004")).setup();
        CourseDetailsActivity a = c.get();
        waitFor(() -> "立即购买".equals(text(a, R.id.tv_courser_do)));
        click(a, R.id.tv_courser_do);
        assertEquals(LoginActivity.class.getName(), started(a));
        login("13800000001");
        // Replays leaving the screen and coming back to it after logging in.
        c.pause().stop().restart().start().resume();
        waitFor(() -> {
            a.findViewById(R.id.tv_courser_do).performClick();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        next(a, OrderCourseActivity.class);
    }

    /** An off-shelf course shows the empty view instead of its player, tabs and buy bar. */
    @Test
    public void offShelfHidesBuyBar() {
        // Setting isUndercarriage to 0 on the stored course is what this screen treats as off
        // shelf.
        Store.get().find("courses", "1003").addProperty("isUndercarriage", 0);
        CourseDetailsActivity a = details("1003");
        assertTrue(a.findViewById(R.id.empty_view).isShown());
        assertFalse(a.findViewById(R.id.tv_courser_do).isShown());
        assertFalse(a.findViewById(R.id.gs_video_player).isShown());
    }

    /** An owned course's exam report shows the score but offers no buy button. */
    @Test
    public void ownedCourseReportHasNoBuyButton() {
        String userId = login("13800000001");
        DoExamActivity.commited = false;   // static state the screen resets only in onDestroy
        // Fetches exam set 4001 straight from the API and blocks until it arrives, so the exam
        // screen can be started with its data.
        ExamInfoBean set = ApiFactory.getInstance().queryExamDetail(userId, "4001").blockingFirst().getValue();
        // A bare activity serves as the launcher, so the exam screen's start is read from it.
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        DoExamActivity.Start(course, 0, set.getJson(), set.getTitle(), "1001", set.getId(), set.getExamTime(), "4001", 0, false);
        DoExamActivity exam = next(course, DoExamActivity.class);
        click(exam, R.id.tv_answer_card);
        // The answer card opens a dialog whose commit button submits the exam.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exam_commit).performClick();
        waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
        AnswerReportActivity report = next(exam, AnswerReportActivity.class);
        waitFor(() -> report.findViewById(R.id.ll_answer_report).isShown());
        // Course 1001 is owned by this user, so the report hides its buy button.
        assertFalse(report.findViewById(R.id.button_report_buy).isShown());
    }

    /** Collecting and uncollecting the course. */
    @Test
    public void collect() {
        String userId = login("13800000001");
        CourseDetailsActivity a = details("1003");
        click(a, R.id.img_collect);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user starts with one collected course, so collecting 1003 makes two and uncollecting
        // brings the count back to one.
        assertEquals(2, Store.get().where("userCollectCourses", "userId", userId).size());
        click(a, R.id.img_collect);
        waitFor(() -> Store.get().where("userCollectCourses", "userId", userId).size() == 1);
    }

    /** The description tab shows the course's reviews and their average score. */
    @Test
    public void reviewsTab() {
        CourseDetailsActivity a = details("1001");
        waitShows(a, "老师讲得很细，考点清楚。");
        assertTrue(screen(a).contains("综合评分4.0"));
    }

    /** Outline rows: not bought, a trial plays and a non-trial row asks to buy; bought, rows open learning. */
    @Test
    public void outlineGate() {
        login("13900000006");
        CourseDetailsActivity a = details("1001");
        // Tab 1 holds the outline.
        showTab(a, 1, "第2讲 生命体征的评估");
        tap(a.getWindow().getDecorView(), "第2讲 生命体征的评估");
        // User 13900000006 has not bought 1001, so a non-trial row only shows a toast.
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        Played played = new Played();
        // The subscriber is registered only around the trial tap, so it records that tap's play
        // event alone.
        EventBus.getDefault().register(played);
        tap(a.getWindow().getDecorView(), "第1讲 护理学基础概述");
        EventBus.getDefault().unregister(played);
        assertTrue(played.url.endsWith("/static/video/v1.mp4"));
        // A trial plays in place and starts no new screen.
        assertEquals(null, started(a));

        login("13800000001");
        CourseDetailsActivity owned = details("1001");
        showTab(owned, 1, "第2讲 生命体征的评估");
        tap(owned.getWindow().getDecorView(), "第2讲 生命体征的评估");
        assertEquals(LearnDetailsActivity.class.getName(), started(owned));
    }

    /** The screen rebuilds its tabs on each course load, so the tab is chosen until its rows show. */
    private static void showTab(CourseDetailsActivity a, int tab, String row) {
        waitFor(() -> {
            ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(tab);
            // Gives the pager's lists room on each try, so that their rows exist and can be found.
            layOutLists(a.getWindow().getDecorView());
            return screen(a).contains(row);
        });
    }

    /**
     * Records the URL of the last VideoPlaye event posted on EventBus; public so that EventBus can
     * call its subscriber method.
     */
    public static class Played {
        String url;

        @Subscribe
        public void onEvent(VideoPlaye v) {
            url = v.getUrl();
        }
    }

    /** With several specs the dialog picks one, and the order screen gets that spec. */
    @Test
    public void chooseSpec() {
        login("13900000007");
        CourseDetailsActivity a = details("1001");
        // Clicks buy, lays out the dialog's lists and retries until a ShoppingDialog shows the
        // wanted spec.
        waitFor(() -> {
            a.findViewById(R.id.tv_courser_do).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null) {
                layOutLists(d.getWindow().getDecorView());
            }
            return d instanceof ShoppingDialog && texts(d.getWindow().getDecorView()).contains("视频+题库+纸质教材");
        });
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.getWindow().getDecorView(), "视频+题库+纸质教材");
        // Picking the spec shows its remaining stock.
        assertTrue(texts(d.getWindow().getDecorView()).contains("剩余数量50"));
        d.findViewById(R.id.tv_buy_ok).performClick();
        OrderCourseActivity o = next(a, OrderCourseActivity.class);
        // waitShows also searches the joined texts, so the course name and the spec may show as
        // one text on two lines.
        waitShows(o, "护士资格考试精讲班\n视频+题库+纸质教材");
        // The order screen takes the price of the chosen spec.
        assertTrue(screen(o).contains("¥398.00"));
    }
}
