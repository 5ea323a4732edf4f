/*
 * Robolectric tests of the learn tab, a course's detail tabs (knowledge, exercises, video), course
 * reviews, the study report and collected courses, run against the Store seed. Video tests fix a
 * simulated clip length and advance main-looper time with idleFor, so playback time passes without
 * real waiting. Watched progress is then checked in the userVideos rows the screen sends.
 * Purchases, row lookups and row clicks come from ExamTest and BooksTest.
 */
package cn.pribetra.app.learn;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.learn.CollectCourseActivity;
import cn.pribetra.app.system.activity.learn.DoExamActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import cn.pribetra.app.system.activity.learn.LearnReportActivity;
import cn.pribetra.app.system.activity.learn.OverdueCourseActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.system.activity.learn.StudentCommentActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.CommonTitleBar;
import server.Store;

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import static cn.pribetra.app.learn.BooksTest.clickRow;
import static cn.pribetra.app.learn.ExamTest.buy;
import static cn.pribetra.app.learn.ExamTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A bought course's exercise tab, its reviews, the study report, collected courses. */
public class LearnScreensTest extends AppTestBase {

    @Before
    public void user() {
        SPUtils.getIntance().setString("user_id", "10001");
        // These are the same static DoExamActivity flags that BooksTest resets; they persist
        // between tests.
        DoExamActivity.commited = false;
        DoExamActivity.showAnalysis = false;
    }

    @Test
    public void learnTabShowsMyCoursesAndFreeSetsAndChecksLogin() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_main_learn).performClick();
        // The tab loads asynchronously. Waiting for both a bought course and a free set ensures
        // both lists are filled before the expired course is checked to be absent.
        waitFor(() -> screen(main).contains("护士资格考试精讲班") && screen(main).contains("基础护理学"));
        assertFalse(screen(main), screen(main).contains("初级护师通关班"));
        main.findViewById(R.id.tv_course_expired).performClick();
        // getNextStartedActivity removes the queued intent, so it can be read only once.
        assertEquals(OverdueCourseActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A course without a display type: its reloaded row keeps no rings or buttons of before.
        Store.get().find("courses", "1001").remove("displayType");
        // Switching to home and back makes the learn tab load its list again, so the course row is
        // rebuilt from the edited store.
        main.findViewById(R.id.rb_main_home).performClick();
        main.findViewById(R.id.rb_main_learn).performClick();
        // find returns the view that shows the course title. Its parent is taken as the row
        // holding the progress ring and the exercise button.
        View course = (View) find(main.getWindow().getDecorView(), "护士资格考试精讲班").getParent();
        // Both the ring and the button must be GONE, so a reused row keeps nothing the course
        // showed while it still had a displayType.
        waitFor(() -> course.findViewById(R.id.pg_exercise).getVisibility() == View.GONE);
        assertEquals(View.GONE, course.findViewById(R.id.tv_do_exercise).getVisibility());

        // An empty user_id starts the next MainActivity without a logged-in user. The
        // wrong-question entry must then open LoginActivity.
        SPUtils.getIntance().setString("user_id", "");
        MainActivity guest = start(MainActivity.class);
        guest.findViewById(R.id.rb_main_learn).performClick();
        settle();
        guest.findViewById(R.id.tv_error_set).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void knowledgeTabShowsMasteredPoints() {
        // userKnowledge row 1 is marked mastered before the screen opens. The tab must then show
        // 已掌握 with a view count of 0 and the page counter 1/2.
        Store.get().find("userKnowledge", "1").addProperty("mastered", true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LearnDetailsActivity.Start(home, "2", "1001", "知识点", 0, "护士资格考试精讲班", "5001", "");
        LearnDetailsActivity learn = next(home, LearnDetailsActivity.class);
        waitFor(() -> screen(learn).contains("已掌握  看过0次") && screen(learn).contains("1/2"));
    }

    @Test
    public void exerciseTabShowsProgressAndOpensASet() {
        // This makes user 10001 own course 1002 before the exercise tab opens, so the tab shows
        // the set's progress.
        buy("10001", "1002", "5003", "69.00");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LearnDetailsActivity.Start(home, "6", "1002", "习题", 0, "护士资格历年真题题库", "5003", "");
        LearnDetailsActivity learn = next(home, LearnDetailsActivity.class);
        waitFor(() -> screen(learn).contains("2025年真题"));
        // 0/1题 and 未做过 共1题 mean the one-question set has not been answered yet.
        assertTrue(screen(learn), screen(learn).contains("0/1题"));
        assertTrue(screen(learn), screen(learn).contains("未做过  共1题"));
        RecyclerView sets = null;
        // Every RecyclerView in the window is searched, and the last one whose texts include
        // 2025年真题 is kept, because the loop does not stop at a match. If none matches, sets stays
        // null and the click below throws NullPointerException.
        for (RecyclerView rv : recyclers(learn.getWindow().getDecorView())) {
            if (rv.getChildCount() > 0 && texts(rv).contains("2025年真题")) {
                sets = rv;
            }
        }
        sets.getChildAt(0).performClick();
        waitFor(() -> Shadows.shadowOf(learn).peekNextStartedActivity() != null);
        DoExamActivity exam = next(learn, DoExamActivity.class);
        waitFor(() -> screen(exam).contains("静脉输液时茂菲氏滴管内液面应在"));
    }

    @Test
    public void videoProgressIsKeptOnlyFromAMinuteOn() {
        // Each video test logs in with its own phone number, so its userVideos rows cannot mix
        // with another test's.
        String userId = login("13900000051");
        LearnDetailsActivity learn = watchCourse1001(userId);
        View play = ((StandardGSYVideoPlayer) learn.findViewById(R.id.gs_video_player)).getStartButton();
        ViewPager tabs = learn.findViewById(R.id.vpg_details);
        watchThenLeave(play, tabs, 30);    // below a minute nothing is sent
        assertTrue(Store.get().where("userVideos", "userId", userId).isEmpty());
        watchThenLeave(play, tabs, 40);    // resumed: 70 s in all
        // The second session resumes at 30 s and adds 40. The row for video 3001 must therefore
        // hold the total, 70, not the 40 of the last session.
        waitFor(() -> !Store.get().where("userVideos", "userId", userId).isEmpty());
        JsonObject watched = Store.get().where("userVideos", "userId", userId).get(0);
        assertEquals("3001", Store.s(watched, "videoId"));
        assertEquals(70, Store.n(watched, "watchVideoTime"));
    }

    @Test
    public void aLessonTappedInTheFlatListKeepsPlaying() {
        String userId = login("13900000052");
        LearnDetailsActivity learn = watchCourse1001(userId);
        RecyclerView videos = learn.findViewById(R.id.recycler_learn_video);
        tapLesson(videos, 2);    // 第3讲
        settle();    // a catalogue reload would answer here, twice, and set the player up again
        settle();
        // The list has to be laid out again before the play state is read, so a reload that reset
        // the player would show up here.
        waitFor(() -> !videos.isLayoutRequested());
        assertTrue(((StandardGSYVideoPlayer) learn.findViewById(R.id.gs_video_player)).isInPlayingState());
        // 70 s of looper time takes lesson 3003 past the one-minute mark before another lesson is
        // tapped.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(70));
        tapLesson(videos, 1);    // 第2讲: 第3讲's 70 s are sent
        waitFor(() -> Store.get().first("userVideos", "videoId", "3003") != null);
        JsonObject watched = Store.get().first("userVideos", "videoId", "3003");
        assertEquals(userId, Store.s(watched, "userId"));
        assertEquals(70, Store.n(watched, "watchVideoTime"));
    }

    /** Buys course 1001 for the user and opens its 视频 tab, once its three lessons are listed. */
    static LearnDetailsActivity watchCourse1001(String userId) {
        buy(userId, "1001", "5001", "298.00");
        // This static length, 600,000 ms or ten minutes, keeps the 70 s the tests watch well
        // inside the clip.
        GSYVideoManager.simulatedDurationMs = 600_000;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LearnDetailsActivity.Start(home, "2", "1001", "视频", 0, "护士资格考试精讲班", "5001", "");
        LearnDetailsActivity learn = next(home, LearnDetailsActivity.class);
        RecyclerView videos = learn.findViewById(R.id.recycler_learn_video);
        // Three adapter items mean the catalogue has loaded, which tapLesson and the play button
        // rely on.
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3);
        return learn;
    }

    static void tapLesson(RecyclerView videos, int n) {
        // Scrolling first and waiting for a view holder at adapter position n makes the row exist
        // even when it was off screen, unlike clickRow, which indexes laid-out children.
        videos.scrollToPosition(n);
        waitFor(() -> videos.findViewHolderForAdapterPosition(n) != null);
        videos.findViewHolderForAdapterPosition(n).itemView.performClick();
    }

    /** Taps play (start or resume), watches for the seconds given, then switches to the exercise tab and back. */
    static void watchThenLeave(View play, ViewPager tabs, int seconds) {
        play.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
        // In these tests, leaving the video tab is what makes the screen report watched time.
        // settle after each switch lets the resulting request run.
        tabs.setCurrentItem(1);
        settle();
        tabs.setCurrentItem(0);
        settle();
    }

    /**
     * Depth-first walk that collects every RecyclerView under v in pre-order, including v itself
     * and lists nested inside another list.
     */
    static java.util.List<RecyclerView> recyclers(android.view.View v) {
        java.util.List<RecyclerView> out = new java.util.ArrayList<>();
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(recyclers(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void readTheReviewsOfACourse() {
        Intent i = new Intent();
        i.putExtra("course_id", "1001");
        StudentCommentActivity comments = start(StudentCommentActivity.class, i);
        waitFor(() -> screen(comments).contains("老师讲得很细，考点清楚。"));
    }

    @Test
    public void studyReportCountsTheUsersOwnAnswers() {
        SPUtils.getIntance().setString("user_choose_course", "HSZG");
        // The report must show 66.7: 2 right of 3 answered, and 2/3 rounds to 66.7 percent at one
        // decimal.
        LearnReportActivity report = start(LearnReportActivity.class);
        // seed: 10001 answered 3 questions of the nurse subject, 2 of them right
        waitFor(() -> screen(report).contains("66.7"));
    }

    @Test
    public void removeACollectedCourse() {
        CollectCourseActivity collected = start(CollectCourseActivity.class);
        waitFor(() -> screen(collected).contains("护士资格历年真题题库"));
        ((CommonTitleBar) collected.findViewById(R.id.common_title)).getmRightTv().performClick();
        // The title bar's right button puts the list into edit mode. The row click then selects
        // the course, and tv_delete_collect deletes it.
        clickRow(collected, 0, 0);
        collected.findViewById(R.id.tv_delete_collect).performClick();
        waitFor(() -> row("userCollectCourses", "courseId", "1002") == null);
        // The deleted course was this user's only collection, so no userCollectCourses row for
        // 10001 remains.
        assertNull(Store.get().first("userCollectCourses", "userId", "10001"));
    }

    @Test
    public void aCourseUncollectedElsewhereLeavesTheRefreshedListEmpty() {
        CollectCourseActivity collected = start(CollectCourseActivity.class);
        waitFor(() -> screen(collected).contains("护士资格历年真题题库"));
        // The row is removed from the store behind the open screen, and onRefresh is then called
        // directly.
        Store.get().remove("userCollectCourses", row("userCollectCourses", "courseId", "1002"));
        collected.onRefresh();
        // The 管理 title button disappearing marks the empty state, which must show the empty
        // message and drop the old row.
        waitFor(() -> !screen(collected).contains("管理"));
        assertTrue(screen(collected), screen(collected).contains("暂无已收藏的课程") && !screen(collected).contains("护士资格历年真题题库"));
    }
}
