/*
 * Drives the account screens end to end under Robolectric against the test server. It checks both
 * what the screens show and what lands in SharedPreferences or in the server's user records.
 * Helpers collect the dialogs of a type that are still showing and find list rows by their text.
 * The tests use phones whose seeded accounts differ: a normal account, one frozen for ever and one
 * frozen for a time.
 */
package cn.pribetra.app.account;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.entity.evenbus.FreezeUser;
import cn.pribetra.app.system.activity.login.ChooseSubjectActivity;
import cn.pribetra.app.system.activity.login.ForgetPasswordActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.system.activity.login.SetPasswordActivity;
import cn.pribetra.app.system.activity.min.ModifyPasswordActivity;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.view.dialog.FreezeUserDialog;
import cn.pribetra.app.view.dialog.FrozenDialog;
import cn.pribetra.app.view.dialog.LoginHintDialog;
import de.greenrobot.event.EventBus;
import server.Store;

import static cn.pribetra.app.account.LoginTest.assertStarted;
import static cn.pribetra.app.account.LoginTest.click;
import static cn.pribetra.app.account.LoginTest.passwordLogin;
import static cn.pribetra.app.account.LoginTest.sendCode;
import static cn.pribetra.app.account.LoginTest.sp;
import static cn.pribetra.app.account.LoginTest.text;
import static cn.pribetra.app.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recovering a password, changing it, choosing a subject, a frozen account, logged in elsewhere, the WeChat callback. */
public class AccountTest extends AppTestBase {

    /**
     * Reads the server's stored record, so it proves that the change reached the server and not
     * only the screen.
     */
    private static boolean passwordIs(String userId, String pwd) {
        return Store.checkPassword(Store.get().find("users", userId), pwd);
    }

    /**
     * ShadowDialog lists every dialog shown so far, including dismissed ones, so isShowing filters
     * those out.
     */
    private static <T extends Dialog> List<T> shown(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                out.add(type.cast(d));
            }
        }
        return out;
    }

    /**
     * The most recently shown dialog of the type; with none showing, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static <T extends Dialog> T last(Class<T> type) {
        List<T> l = shown(type);
        return l.get(l.size() - 1);
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCheck() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        // An unregistered number is tried first, so the error text is checked before a valid code
        // is requested.
        type(forget, R.id.ed_user_phone, "13900009999");
        click(forget, R.id.tv_get_forget_sms);
        waitFor(() -> text(forget, R.id.tv_error_info).equals("该手机号未注册"));
        type(forget, R.id.ed_user_phone, "13800000001");
        String code = sendCode(forget, R.id.tv_get_forget_sms, "13800000001", "forget");
        type(forget, R.id.ed_forget_sms, code);
        click(forget, R.id.tv_forget_next);
        waitFor(forget::isFinishing);

        SetPasswordActivity set = next(forget, SetPasswordActivity.class);
        type(set, R.id.ed_new_password, "new888");
        // The confirmation differs by one character, which hits the mismatch check before the
        // matching retry.
        type(set, R.id.ed_confirm_password, "new889");
        click(set, R.id.tv_set_password);
        waitFor(() -> text(set, R.id.tv_error_info).equals("两次输入的密码不一致"));
        type(set, R.id.ed_confirm_password, "new888");
        click(set, R.id.tv_set_password);
        waitFor(set::isFinishing);
        // 10001 is the account of 13800000001 in the server's seed.
        assertTrue(passwordIs("10001", "new888"));
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldOne() {
        login("13800000001");
        ModifyPasswordActivity m = start(ModifyPasswordActivity.class);
        // A wrong old password goes in first. The retry below changes only that field, so the new
        // and confirm fields keep new888.
        type(m, R.id.ed_old_password, "abc000");
        type(m, R.id.ed_new_password, "new888");
        type(m, R.id.ed_confirm_password, "new888");
        click(m, R.id.tv_set_password);
        waitFor(() -> text(m, R.id.tv_error_info).equals("原密码错误"));
        type(m, R.id.ed_old_password, "abc123");
        click(m, R.id.tv_set_password);
        waitFor(m::isFinishing);
        assertTrue(passwordIs("10001", "new888"));
    }

    /** Picks the subject on a chooser of the given type and confirms it. */
    private static ChooseSubjectActivity choose(int type, String subject) {
        Intent intent = new Intent();
        intent.putExtra("choose_type", type);
        intent.putExtra("ID", "");
        ChooseSubjectActivity c = start(ChooseSubjectActivity.class, intent);
        RecyclerView groups = c.findViewById(R.id.recycler);
        // The list loads over the network, so the row is looked up again on every looper pass and
        // is clicked once it is found.
        waitFor(() -> {
            View item = viewOrRow(groups, subject);
            if (item != null) {
                item.performClick();
            }
            return item != null;
        });
        // Confirms only after a row was clicked, then waits for the chooser to close.
        click(c, R.id.tv_choose_ok);
        waitFor(c::isFinishing);
        return c;
    }

    /** The view showing text; inside lists, the (innermost) list row that shows it. */
    private static View viewOrRow(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        // A RecyclerView only makes its rows once it is laid out, so it is measured and laid out
        // at 1080×1920 before its children are searched.
        if (v instanceof RecyclerView) {
            v.measure(0, 0);
            v.layout(0, 0, 1080, 1920);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            View f = viewOrRow(child, text);
            if (f != null) {
                // Example: outer list > group row > inner list > item row > TextView. The inner
                // list gets the TextView, whose parent is the item row, so it returns the row. The
                // outer list gets that row, whose parent is a RecyclerView, so it passes the row
                // on unchanged.
                return v instanceof RecyclerView && !(f.getParent() instanceof RecyclerView) ? child : f;
            }
        }
        return null;
    }

    @Test
    public void eachChooserTypeWritesItsOwnChoice() {
        String userId = login("13900003333");
        // Type 3 writes only the report keys, leaves user_choose_course empty and starts nothing.
        ChooseSubjectActivity report = choose(3, "初级护师");
        assertEquals("初级护师", sp("user_course_report"));
        assertEquals("12", sp("user_course_report_id"));
        assertEquals("", sp("user_choose_course"));
        assertNull(shadowOf(report).getNextStartedActivity());
        // Types 0 to 2 all write the course keys, and only type 0 goes on to MainActivity.
        for (int type = 0; type < 3; type++) {
            ChooseSubjectActivity c = choose(type, "护士执业资格");
            assertEquals("护士执业资格", sp("user_course"));
            assertEquals("11", sp("user_choose_course"));
            assertEquals("HSZG", sp("user_choose_course_code"));
            if (type == 0) {
                assertStarted(c, MainActivity.class);
            } else {
                assertNull(shadowOf(c).getNextStartedActivity());
            }
            // Cleared so that the next pass proves the id was written again.
            SPUtils.getIntance().setString("user_choose_course", "");
        }
        // The last choice also reached the server's user record.
        assertEquals("11", Store.s(Store.get().find("users", userId), "subjectId"));
    }

    @Test
    public void frozenAccountSeesTheNoticeAndCancelLogsOut() {
        // 13800000002 is frozen for ever: status -1, and the notice hides its time line.
        LoginActivity forever = passwordLogin("13800000002", "abc123");
        waitFor(forever::isFinishing);
        assertEquals(-1, SPUtils.getIntance().getInt("status"));
        // Starts the MainActivity that the login asked for; it is destroyed before the second
        // account logs in.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, shadowOf(forever).getNextStartedActivity()).setup();
        FreezeUserDialog notice = last(FreezeUserDialog.class);
        assertTrue(dialogText(notice, R.id.tv_hint_des).contains("永久冻结"));
        assertEquals(View.GONE, notice.findViewById(R.id.tv_hint_time).getVisibility());
        first.destroy();

        // 13800000003 is frozen for a time: status -2, and the remaining time starts at 1小时59分.
        LoginActivity timed = passwordLogin("13800000003", "abc123");
        waitFor(timed::isFinishing);
        assertEquals(-2, SPUtils.getIntance().getInt("status"));
        MainActivity main = next(timed, MainActivity.class);
        notice = last(FreezeUserDialog.class);
        assertTrue(dialogText(notice, R.id.tv_hint_time), dialogText(notice, R.id.tv_hint_time).startsWith("1小时59分"));
        // Cancel logs out: the screen finishes, the login screen opens and user_id is cleared.
        notice.findViewById(R.id.tv_cancel).performClick();
        assertTrue(main.isFinishing());
        assertStarted(main, LoginActivity.class);
        assertEquals("", sp("user_id"));
    }

    @Test
    public void frozenUserOnAFreshStartDialsTheServiceNumberFromOneNotice() {
        LoginActivity forever = passwordLogin("13800000002", "abc123");
        waitFor(forever::isFinishing);
        // A fresh start and a posted FreezeUser event both ask for the notice, and only one may
        // show.
        MainActivity main = start(MainActivity.class);      // the app started again later
        EventBus.getDefault().post(new FreezeUser(0));      // a call answered "frozen" too
        assertEquals(1, shown(FreezeUserDialog.class).size());
        // The service phone comes from the server, so the notice is clicked only after that number
        // is stored.
        waitFor(() -> !sp("app_service_phone").isEmpty());
        last(FreezeUserDialog.class).findViewById(R.id.tv_hint_login).performClick();
        FrozenDialog contact = last(FrozenDialog.class);
        List<String> lines = texts(contact.getWindow().getDecorView());
        assertTrue(lines.toString(), lines.contains("联系电话 400-800-1234") && lines.contains("官方微信 pribetra_kf"));
        contact.findViewById(R.id.tv_dial_call).performClick();
        assertEquals("tel:400-800-1234", shadowOf(main).getNextStartedActivity().getDataString());
    }

    private static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void loginElsewhereEndsTheSessionWithOneNotice() {
        // The login is made as phone-b. Switching to phone-a makes the chooser's next request come
        // from another device.
        SPUtils.getIntance().setString("device", "phone-b");
        login("13800000001");
        SPUtils.getIntance().setString("device", "phone-a");
        Intent intent = new Intent();
        intent.putExtra("choose_type", 1);
        intent.putExtra("ID", "");
        ChooseSubjectActivity c = start(ChooseSubjectActivity.class, intent);
        waitFor(() -> !shown(LoginHintDialog.class).isEmpty());
        // settle gives the second path that handles the same answer time to run, so the count
        // below checks the de-duplication in LoginHintDialog.show.
        settle();
        List<LoginHintDialog> notices = shown(LoginHintDialog.class);
        assertEquals(1, notices.size());
        assertTrue(texts(notices.get(0).getWindow().getDecorView()).contains("您的账号已在其他设备登录，请重新登录"));
        // user_id is already empty before the button is pressed.
        assertEquals("", sp("user_id"));
        viewOrRow(notices.get(0).getWindow().getDecorView(), "重新登录").performClick();
        // The dialog was built on the chooser, so the start of the login screen is recorded on the
        // chooser.
        assertStarted(c, LoginActivity.class);
    }}
