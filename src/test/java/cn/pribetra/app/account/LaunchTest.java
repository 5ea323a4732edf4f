/*
 * Robolectric tests for the first screens of the app: the agreement dialog on the guide page, the
 * splash screen's skip button and the timed start page. Each test starts an activity through
 * AppTestBase.start. It then clicks views or moves the main looper's clock forward, and checks
 * which intent was started next or whether the screen is finishing.
 */
package cn.pribetra.app.account;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.base.FlashScreenActivity;
import cn.pribetra.app.system.activity.base.GuidePageActivity;
import cn.pribetra.app.system.activity.base.OpenPageActivity;
import cn.pribetra.app.system.activity.login.UserRulesWebActivity;
import cn.pribetra.app.uilts.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start paths StartTest leaves out: the agreement's links and decline, the splash's skip, the alternate start page. */
public class LaunchTest extends AppTestBase {

    @Test
    public void agreementLinksOpenTheirPagesAndDeclineQuits() {
        GuidePageActivity guide = start(GuidePageActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView words = agreement.findViewById(R.id.txt_policy_words);
        // Collects every clickable span in the policy text. Index 1 is taken as the privacy link,
        // so the order of the links in the text matters.
        ClickableSpan[] links = ((Spanned) words.getText()).getSpans(0, words.length(), ClickableSpan.class);
        links[1].onClick(words);
        Intent privacy = shadowOf(guide).getNextStartedActivity();
        assertEquals(UserRulesWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("share_title"));

        // Cancelling the agreement has to finish the guide screen, so the app is not left open
        // behind a declined dialog.
        agreement.findViewById(R.id.txt_cancel).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void splashSkipTakesAUserWithASubjectStraightHome() {
        // A stored user_id makes the skip button go straight to MainActivity; the test relies on
        // it.
        SPUtils.getIntance().setString("user_id", "10001");
        FlashScreenActivity splash = start(FlashScreenActivity.class);
        // Lets the splash screen's pending startup work run before the skip is clicked.
        settle();
        splash.findViewById(R.id.jumpTv).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // the countdown stops: it does not open the main screen a second time
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The queue of started activities is empty after six more seconds, so the countdown
        // started nothing more.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void openPageGoesOnToTheSplashAfterTwoSeconds() {
        OpenPageActivity open = start(OpenPageActivity.class);
        // One second in, nothing has started yet; the second idle brings the clock to two seconds,
        // when the page finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(open).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(open.isFinishing());
        next(open, FlashScreenActivity.class);
    }
}
