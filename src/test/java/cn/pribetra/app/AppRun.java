package cn.pribetra.app;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.pribetra.app.system.activity.base.FlashScreenActivity;
import cn.pribetra.app.system.activity.base.GuidePageActivity;
import cn.pribetra.app.system.activity.login.ChooseSubjectActivity;

/**
 * Starts the app as a user would (README: `mvn -B test -Dtest=AppRun`): a first run through the
 * agreement and the guide pages into the main screen, then a later start through the splash and
 * the subject choice into the main screen, printing each screen it shows.
 */
public class AppRun extends AppTestBase {

    private static void show(Activity a) {
        settle();
        System.out.println("[screen] " + a.getClass().getSimpleName() + " \u300c" + a.getTitle() + "\u300d: " + screen(a));
    }

    @Test
    public void run() {
        GuidePageActivity guide = start(GuidePageActivity.class);
        show(guide);
        // On a first run the guide page shows the agreement dialog; clicking txt_agreement accepts
        // it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        System.out.println("[dialog] " + String.join(" | ", texts(agreement.getWindow().getDecorView())));
        agreement.findViewById(R.id.txt_agreement).performClick();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to the third guide page, which holds the try_it_iv button.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        show(guide);
        // The pager's last child is taken to be the page just shown.
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.try_it_iv).performClick();
        MainActivity main = next(guide, MainActivity.class);
        // The main screen fills from network answers; more than 8 texts means they have arrived.
        waitFor(() -> texts(main.getWindow().getDecorView()).size() > 8);
        show(main);

        guide = start(GuidePageActivity.class);
        // With the agreement now accepted, the guide page forwards to the splash after a
        // one-second wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FlashScreenActivity splash = next(guide, FlashScreenActivity.class);
        show(splash);
        // Five one-second steps advance the looper clock past the splash countdown.
        for (int second = 0; second < 5; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        ChooseSubjectActivity choose = next(splash, ChooseSubjectActivity.class);
        show(choose);
        View skip = choose.findViewById(R.id.tv_jump_choose);
        skip.performClick();
        show(next(choose, MainActivity.class));
    }
}
