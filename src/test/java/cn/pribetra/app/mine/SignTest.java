/*
 * Drives the daily sign-in end to end against the server's per-user record. userWhoSigned seeds a
 * logged-in user's signDates with past days, MineTabTest.mineTab gives the MainActivity, and
 * signDialog opens the calendar dialog once the tab has stored a count under user_sign_days. Each
 * test then signs through tv_sign and checks the day count on screen, the server's dates and the
 * stored count. The first test also checks the card's WeChat share.
 */
package cn.pribetra.app.mine;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.uilts.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The daily sign-in from the mine tab, its calendar, the streak the stand-in keeps, the sign-in card. */
public class SignTest extends MineTestBase {

    /** The user signed in on these days before today (1 = yesterday). */
    static String userWhoSigned(int... daysAgo) {
        String id = login("13900000051");
        JsonArray days = new JsonArray();
        for (int d : daysAgo) {
            // Dates are stored as ISO strings, the same form that now.toString() takes in the
            // later contains check.
            days.add(LocalDate.now().minusDays(d).toString());
        }
        user(id).add("signDates", days);
        return id;
    }

    /** Opens the sign-in dialog from the mine tab once its month record is in. */
    static Dialog signDialog(MainActivity main) {
        // The check-in is only clicked after the tab has stored a non-empty sign-day count. The
        // dialog is returned only once its day count ends with 天.
        waitFor(() -> !SPUtils.getIntance().getString("user_sign_days").isEmpty());
        click(main.findViewById(R.id.tv_check_in));
        Dialog sign = ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) sign.findViewById(R.id.tv_sign_days)).getText().toString().endsWith("天"));
        return sign;
    }

    static String shown(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void signingTodayExtendsTheStreakAndTheCardSharesIt() {
        String id = userWhoSigned(2, 1);
        MainActivity main = MineTabTest.mineTab();
        Dialog sign = signDialog(main);
        // The two seeded days, yesterday and the day before, give 2天. Signing today takes the
        // total to 3 on the card and in user_sign_days.
        assertEquals("2天", shown(sign, R.id.tv_sign_days));
        LocalDate now = LocalDate.now();
        // The month label is the year, a dot, then the month number without zero padding, so the
        // third month reads as year.3.
        assertEquals(now.getYear() + "." + now.getMonthValue(), shown(sign, R.id.tv_now_month));

        click(sign.findViewById(R.id.tv_sign));
        // The card is whatever dialog appears after the sign dialog; reading the latest dialog
        // before this wait would return the sign dialog itself.
        waitFor(() -> ShadowDialog.getLatestDialog() != sign);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("累计签到3天", shown(card, R.id.tv_day_total));
        assertTrue(user(id).getAsJsonArray("signDates").toString().contains(now.toString()));
        assertEquals("3", SPUtils.getIntance().getString("user_sign_days"));

        // SHARED is cleared so that index 0 holds the share made from this card.
        ShareAction.SHARED.clear();
        click(card.findViewById(R.id.img_sign_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).getPlatform());
        assertTrue(ShareAction.SHARED.get(0).getImage().getUrl().endsWith("/static/img/sign_share.png"));
    }

    @Test
    public void signingASecondTimeTheSameDayIsRefused() {
        String id = userWhoSigned(1);
        MainActivity main = MineTabTest.mineTab();
        Dialog first = signDialog(main);
        click(first.findViewById(R.id.tv_sign));
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        ShadowDialog.getLatestDialog().dismiss();

        // The tab still holds the state it read before signing, so it offers to sign again.
        Dialog again = signDialog(main);
        // The server already holds today's date, so the sign is refused. A toast appears, the
        // dialog stays open and signDates keeps its two entries, yesterday and today.
        click(again.findViewById(R.id.tv_sign));
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isShowing());
        assertEquals(2, user(id).getAsJsonArray("signDates").size());
    }}
