package cn.pribetra.app.course;

import android.view.View;

import org.junit.Test;

import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.home.CourseDetailsActivity;
import cn.pribetra.app.system.activity.home.OrderCourseActivity;
import cn.pribetra.app.system.activity.learn.LearnDetailsActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CourseDetailsTest extends CourseTestBase {

    private CourseDetailsActivity details(String courseId) {
        CourseDetailsActivity a = start(CourseDetailsActivity.class, extra("course_id", courseId));
        waitFor(() -> text(a, R.id.tv_learns_num).startsWith("已售"));
        return a;
    }

    /** 1 owned → learn; 3 one spec (an expired course is bought again) → order; 4 sold out. */
    @Test
    public void statusOneToFour() {
        login("13800000001");
        CourseDetailsActivity owned = details("1001");
        assertEquals("去学习", text(owned, R.id.tv_courser_do));
        click(owned, R.id.tv_courser_do);
        assertEquals(LearnDetailsActivity.class.getName(), shadowOf(owned).getNextStartedActivity().getComponent().getClassName());

        CourseDetailsActivity expired = details("1004");
        assertEquals("立即购买", text(expired, R.id.tv_courser_do));
        waitFor(() -> {
            expired.findViewById(R.id.tv_courser_do).performClick();
            return shadowOf(expired).peekNextStartedActivity() != null;
        });
        next(expired, OrderCourseActivity.class);

        Store.get().find("specStocks", "5003").addProperty("stock", 0);
        CourseDetailsActivity soldOut = details("1002");
        assertEquals("已售罄", text(soldOut, R.id.tv_courser_do));
        assertFalse(soldOut.findViewById(R.id.tv_courser_do).isEnabled());
    }
}
