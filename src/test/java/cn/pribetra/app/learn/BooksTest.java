/*
 * Robolectric UI tests of the wrong-question book, collected questions, a knowledge point and the
 * expired-course list, run as user 10001 against the in-process Store seed. Each test clicks rows
 * or buttons, takes the activity that was started with next(), and waits for asynchronous loads
 * with waitFor. It then checks the visible text and the Store rows the screen changed. Exam steps
 * such as choosing an answer and handing in come from ExamTest, and LearnScreensTest reuses
 * clickRow.
 */
package cn.pribetra.app.learn;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.learn.AnswerReportActivity;
import cn.pribetra.app.system.activity.learn.CollectExercisesActivity;
import cn.pribetra.app.system.activity.learn.DoExamActivity;
import cn.pribetra.app.system.activity.learn.ErrorExerciseListActivity;
import cn.pribetra.app.system.activity.learn.ErrorExercisesActivity;
import cn.pribetra.app.system.activity.learn.ExerciseListActivity;
import cn.pribetra.app.system.activity.learn.OverdueCourseActivity;
import cn.pribetra.app.system.activity.learn.PointDetailsActivity;
import cn.pribetra.app.uilts.SPUtils;
import server.Store;

import static cn.pribetra.app.learn.ExamTest.choose;
import static cn.pribetra.app.learn.ExamTest.handIn;
import static cn.pribetra.app.learn.ExamTest.list;
import static cn.pribetra.app.learn.ExamTest.openFirst;
import static cn.pribetra.app.learn.ExamTest.page;
import static cn.pribetra.app.learn.ExamTest.row;
import static cn.pribetra.app.learn.ExamTest.score;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Knowledge pages, the wrong-question book, collected questions, expired courses. */
public class BooksTest extends AppTestBase {

    @Before
    public void user() {
        SPUtils.getIntance().setString("user_id", "10001");
        // DoExamActivity keeps commited and showAnalysis in static fields, which outlive a test's
        // activity. Both are cleared here so a handed-in or analysis state from an earlier test
        // cannot carry into the next exam screen.
        DoExamActivity.commited = false;
        DoExamActivity.showAnalysis = false;
    }

    /** Clicks row n of the screen's list, or a view inside it. */
    static void clickRow(Activity a, int n, int viewId) {
        RecyclerView rv = a.findViewById(R.id.recycler);
        // n counts laid-out children, not adapter positions, so only rows already on screen can be
        // reached. The wait is needed because the list fills after an asynchronous load. A viewId
        // of 0 clicks the whole row, and any other id clicks that view inside row n.
        waitFor(() -> rv.getChildCount() > n);
        (viewId == 0 ? rv.getChildAt(n) : rv.getChildAt(n).findViewById(viewId)).performClick();
    }

    /** The wrong-question book's first course, its first set, 练习. */
    static DoExamActivity practiseTheBook() {
        ErrorExercisesActivity courses = start(ErrorExercisesActivity.class);
        clickRow(courses, 0, 0);
        ErrorExerciseListActivity sets = next(courses, ErrorExerciseListActivity.class);
        clickRow(sets, 0, R.id.tv_do_practice);
        // The practice screen is returned as soon as it starts, before its questions arrive, so
        // callers wait on page(...) before reading it.
        return next(sets, DoExamActivity.class);
    }

    @Test
    public void practiseTheWrongQuestionBookAndRemoveAQuestion() {
        DoExamActivity practice = practiseTheBook();
        // Question 6002 is the first page here, which is why clicking tv_error_correction must
        // delete its wrongQuestions row.
        waitFor(() -> page(practice, 0) != null);
        assertTrue(screen(practice), screen(practice).contains("成人正常脉搏范围是"));
        TextView remove = practice.findViewById(R.id.tv_error_correction);
        remove.performClick();
        waitFor(() -> remove.getText().toString().equals("已移除"));
        assertNull(row("wrongQuestions", "questionId", "6002"));
    }

    @Test
    public void aWrongQuestionPractisedRightLeavesTheBook() {
        DoExamActivity exam = openFirst(list("1001", "2002"));
        choose(exam, 0, 3);          // 6001 and 6002 both wrong: both in the book
        choose(exam, 1, 3);
        handIn(exam);
        DoExamActivity.commited = false;   // what the exam screen's onDestroy does
        DoExamActivity practice = practiseTheBook();
        // The test waits for page 1 rather than page 0 so that both questions are loaded before
        // answering, because answering the last one hands the practice in.
        waitFor(() -> page(practice, 1) != null);
        assertTrue(screen(practice), screen(practice).contains("成人正常脉搏范围是"));
        choose(practice, 0, 1);      // 6002: B, right
        choose(practice, 1, 1);      // 6001: B, wrong (A is right); the last question hands the practice in
        // The hand-in starts the report asynchronously, so the test waits until an intent is
        // queued before next() takes it.
        waitFor(() -> Shadows.shadowOf(practice).peekNextStartedActivity() != null);
        AnswerReportActivity report = next(practice, AnswerReportActivity.class);
        // One of two right gives score 1. The right answer takes 6002 out of the book, while the
        // wrong one keeps 6001 in it.
        assertEquals("1", score(report));
        assertNull(row("wrongQuestions", "questionId", "6002"));
        assertNotNull(row("wrongQuestions", "questionId", "6001"));
    }

    /** Course 1003's 内科护理学 gets a second chapter; each chapter's exam has a wrong question. */
    @Test
    public void aChildUnderTheFirstOfTwoChaptersOpensItsOwnExam() {
        // The seed is extended in place. Category 2012 is a second exam chapter under parent 2005,
        // and exam 4008 sits in it.
        Store st = Store.get();
        st.add("categories", json("2012", "courseId", "1003", "kind", "exam", "name", "第二章 循环系统疾病", "parentId", "2005"));
        st.add("exams", json("4008", "courseId", "1003", "categoryId", "2012", "title", "循环系统 练习一"));
        // Question 6011 is a deep copy of 6003, re-pointed at exam 4008. The copy leaves the
        // seeded 6003 unchanged.
        JsonObject q = st.find("questions", "6003").deepCopy();
        q.addProperty("id", "6011");
        q.addProperty("examId", "4008");
        st.add("questions", q);
        // Each chapter gets one wrong question for user 10001: 6006 in exam 4004 and 6011 in exam
        // 4008.
        st.add("wrongQuestions", json("2", "userId", "10001", "questionId", "6006", "examId", "4004", "courseId", "1003"));
        st.add("wrongQuestions", json("3", "userId", "10001", "questionId", "6011", "examId", "4008", "courseId", "1003"));

        ErrorExerciseListActivity sets = start(ErrorExerciseListActivity.class,
                new Intent().putExtra("course_id", "1003").putExtra("course_name", "内科护理学"));
        clickRow(sets, 1, 0);        // 第二章 opens, then 第一章: 第一章, its exam, 第二章, its exam
        clickRow(sets, 0, 0);
        // Once both chapters are open, row 1 is the first chapter's exam, 呼吸系统 练习一. Its practice
        // must therefore show exam 4004's question, not the second chapter's.
        waitFor(() -> screen(sets).contains("呼吸系统 练习一"));
        clickRow(sets, 1, R.id.tv_do_practice);
        DoExamActivity practice = next(sets, DoExamActivity.class);
        waitFor(() -> page(practice, 0) != null);
        assertTrue(screen(practice), screen(practice).contains("慢性阻塞性肺疾病患者氧疗的方式是"));
    }

    /**
     * Builds a flat Gson object from the id plus key/value pairs taken two at a time. For example,
     * json("2", "userId", "10001") gives {"id":"2","userId":"10001"}. An odd count of pairs throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static JsonObject json(String id, String... pairs) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    @Test
    public void lookAtTheAnalysisOfCollectedQuestions() {
        CollectExercisesActivity courses = start(CollectExercisesActivity.class);
        clickRow(courses, 0, 0);
        ExerciseListActivity sets = next(courses, ExerciseListActivity.class);
        // tv_look opens the set for reading, so the screen must show the 收藏解析 heading and the
        // seeded explanation text of the collected question.
        clickRow(sets, 0, R.id.tv_look);
        DoExamActivity look = next(sets, DoExamActivity.class);
        waitFor(() -> page(look, 0) != null);
        assertTrue(screen(look), screen(look).contains("收藏解析"));
        assertTrue(screen(look), screen(look).contains("半坐卧位可减少回心血量，减轻肺淤血。"));
    }

    @Test
    public void practisingCollectedQuestionsHandsInForAScore() {
        CollectExercisesActivity courses = start(CollectExercisesActivity.class);
        clickRow(courses, 0, 0);
        ExerciseListActivity sets = next(courses, ExerciseListActivity.class);
        clickRow(sets, 0, R.id.tv_do_practice);
        DoExamActivity practice = next(sets, DoExamActivity.class);
        choose(practice, 0, 2);      // 6003: C, right; its only question hands the practice in
        // As with the wrong-question practice, the report activity is queued asynchronously after
        // the hand-in. Score 1 means one right out of the one question.
        waitFor(() -> Shadows.shadowOf(practice).peekNextStartedActivity() != null);
        assertEquals("1", score(next(practice, AnswerReportActivity.class)));
    }

    @Test
    public void readAKnowledgePointAndMarkItMastered() {
        Activity pointList = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity built with setup() launches the point screen through its static Start,
        // so next() can pick up the started intent.
        PointDetailsActivity.Start(pointList, "5001", "7002", "生命体征", "");
        PointDetailsActivity point = next(pointList, PointDetailsActivity.class);
        TextView pageNo = point.findViewById(R.id.tv_point_page);
        // The 1/1 counter shows that the single point has loaded before tv_point_master is
        // clicked.
        waitFor(() -> pageNo.getText().toString().equals("1/1"));
        point.findViewById(R.id.tv_point_master).performClick();
        waitFor(() -> screen(point).contains("已掌握"));
        // Store.b reads the boolean field mastered from the userKnowledge row for point 7002.
        assertTrue(Store.b(row("userKnowledge", "knowledgeId", "7002"), "mastered"));
    }

    @Test
    public void expiredCoursesLeaveMyCoursesForTheExpiredList() {
        OverdueCourseActivity overdue = start(OverdueCourseActivity.class);
        // 初级护师通关班 must appear and 护士资格考试精讲班 must not. The store still holds the userCourses row
        // for course 1004 after the screen has loaded.
        waitFor(() -> screen(overdue).contains("初级护师通关班"));
        assertFalse(screen(overdue).contains("护士资格考试精讲班"));
        assertNotNull(Store.get().first("userCourses", "courseId", "1004"));
    }
}
