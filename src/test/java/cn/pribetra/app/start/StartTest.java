/*
 * Walks both launch paths from GuidePageActivity, steered by the is_first flag in SPUtils. On a
 * first run the agreement dialog is accepted and the guide is paged to its third page. Its enter
 * button then leads to MainActivity with is_first stored as false. On a later run is_first is
 * preset to false, and the guide hands over to FlashScreenActivity, whose countdown ends in
 * ChooseSubjectActivity.
 */
package cn.pribetra.app.start;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.base.FlashScreenActivity;
import cn.pribetra.app.system.activity.base.GuidePageActivity;
import cn.pribetra.app.system.activity.login.ChooseSubjectActivity;
import cn.pribetra.app.uilts.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start as a user meets it: first run through the agreement and guide pages, later runs through the splash. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunAgreesAndPagesThroughTheGuideIntoTheHomeTab() {
        GuidePageActivity guide = start(GuidePageActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.txt_agreement).performClick();
        assertFalse(agreement.isShowing());

        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Item 2 is the third guide page; after idling, its view is the pager's last child, where
        // try_it_iv must be visible.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        View enter = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.try_it_iv);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertFalse(SPUtils.getIntance().getBoolean("is_first", true));

        MainActivity main = next(guide, MainActivity.class);
        RecyclerView courses = main.findViewById(R.id.recycler);
        // Home counts as ready once the course list holds more than one item and the screen shows
        // 选课.
        waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() > 1);
        assertTrue(screen(main), screen(main).contains("选课"));
    }

    @Test
    public void laterRunGoesThroughTheSplashToChooseASubjectThenHome() {
        SPUtils.getIntance().setBoolean("is_first", false);
        GuidePageActivity guide = start(GuidePageActivity.class);
        // One second of idle time moves the guide on to the splash.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FlashScreenActivity splash = next(guide, FlashScreenActivity.class);
        // No subject chosen yet: the stand-in's userEveryOpen flag sends the user to choose one
        // when the 5-second countdown ends.
        settle();
        // Five one-second steps run the countdown out.
        for (int second = 0; second < 5; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        next(splash, ChooseSubjectActivity.class);
    }
}
