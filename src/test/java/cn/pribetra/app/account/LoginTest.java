/*
 * Robolectric tests for the login screen and the screens it leads to, run against the in-process
 * Store server. The helpers type into fields, click and then drain the main looper, and poll with
 * waitFor until Store or the UI shows the awaited result. Results are checked in three places: the
 * next started activity, the values in SPUtils, and the rows Store keeps. QQ and WeChat identities
 * are set through UMShareAPI.setTestIdentity and are cleared after each test, so one test's
 * identity cannot leak into the next.
 */
package cn.pribetra.app.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.pribetra.app.AppTestBase;
import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.login.ForgetPasswordActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.system.activity.login.UserRulesWebActivity;
import cn.pribetra.app.uilts.SPUtils;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in (SMS code, password, QQ/WeChat), binding a phone after a third-party login, the terms page. */
public class LoginTest extends AppTestBase {

    /**
     * Sets the text directly, so any text watchers run just as they would when a user types.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then lets ButterKnife's click debounce reset. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String sp(String key) {
        // Reads a saved preference; a key that was never saved reads as "".
        return SPUtils.getIntance().getString(key, "");
    }

    /** Asks for a code on the screen and returns the code the stand-in "sent". */
    static String sendCode(Activity a, int button, String phone, String purpose) {
        click(a, button);
        // The code request is asynchronous, so this polls until Store has recorded a code for this
        // phone and purpose, then returns that code.
        waitFor(() -> Store.get().lastCode(phone, purpose) != null);
        return Store.get().lastCode(phone, purpose);
    }

    static void assertStarted(Activity from, Class<?> expected) {
        // Takes the intent off the started-activities queue, so each started screen can be
        // asserted only once. If nothing was started, the next line throws a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /** Logs in on the password form of a new login screen (the way a user types it). */
    static LoginActivity passwordLogin(String phone, String pwd) {
        LoginActivity a = start(LoginActivity.class);
        // The login screen opens in SMS mode; the switch shows the password fields.
        click(a, R.id.tv_login_switch);
        type(a, R.id.ed_user_phone, phone);
        type(a, R.id.ed_user_password, pwd);
        click(a, R.id.tv_login);
        return a;
    }

    @After
    public void noIdentities() {
        // Clears both third-party identities after each test, so a login attempt in a later test
        // finds none unless that test sets one.
        UMShareAPI.setTestIdentity(SHARE_MEDIA.QQ, null);
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void smsCodeLoginRegistersANewPhone() {
        LoginActivity a = start(LoginActivity.class);
        TextView getCode = a.findViewById(R.id.tv_get_sms);
        TextView login = a.findViewById(R.id.tv_login);
        assertFalse(getCode.isEnabled());
        type(a, R.id.ed_user_phone, "1390000123");
        // A 10-digit number keeps the get-code button disabled; only the 11-digit number on the
        // next step enables it.
        assertFalse(getCode.isEnabled());
        type(a, R.id.ed_user_phone, "13900001234");
        assertTrue(getCode.isEnabled());
        String code = sendCode(a, R.id.tv_get_sms, "13900001234", "registerAndLogin");
        // After sending, the button counts down from "60s" and stays disabled meanwhile.
        waitFor(() -> "60s".equals(getCode.getText().toString()) && !getCode.isEnabled());
        type(a, R.id.ed_user_sms, "12345");
        // A five-character wrong code leaves login disabled; the code Store really sent enables
        // it.
        assertFalse(login.isEnabled());
        type(a, R.id.ed_user_sms, code);
        assertTrue(login.isEnabled());
        click(a, R.id.tv_login);
        waitFor(a::isFinishing);
        assertStarted(a, MainActivity.class);
        assertEquals(Store.s(Store.get().first("users", "phone", "13900001234"), "id"), sp("user_id"));
        // The new account's nickname ends with the last four digits of the phone, 1234.
        assertEquals("护士1234", sp("user_nickname"));
    }

    @Test
    public void theScreenShowsOneLoginModeAtATime() {
        LoginActivity a = start(LoginActivity.class);
        assertTrue(a.findViewById(R.id.ed_user_sms).isShown());
        assertFalse(a.findViewById(R.id.ed_user_password).isShown());
        click(a, R.id.tv_login_switch);
        assertFalse(a.findViewById(R.id.ed_user_sms).isShown());
        assertTrue(a.findViewById(R.id.ed_user_password).isShown());
    }

    @Test
    public void wrongOrExpiredCodeIsRefusedAndALoginFromAScreenReturnsThere() throws Exception {
        // With login_tag set to true, a successful login only finishes this screen; the check near
        // the end finds no new activity started.
        LoginActivity a = start(LoginActivity.class, new Intent().putExtra("login_tag", true));
        type(a, R.id.ed_user_phone, "13900001234");
        String code = sendCode(a, R.id.tv_get_sms, "13900001234", "registerAndLogin");
        // Picks a code sure to differ from the one sent: "111111" if the real code happens to be
        // "000000", otherwise "000000".
        type(a, R.id.ed_user_sms, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.tv_login);
        waitFor(() -> text(a, R.id.tv_error_hint).equals("验证码错误"));

        // Reaches into Store's private codes map, keyed "phone|purpose". Setting the entry's
        // second slot to "0" makes the next check of the same, correct code report it as expired.
        Field codes = Store.class.getDeclaredField("codes");
        codes.setAccessible(true);
        ((Map<String, String[]>) codes.get(Store.get())).get("13900001234|registerAndLogin")[1] = "0";
        type(a, R.id.ed_user_sms, code);
        click(a, R.id.tv_login);
        waitFor(() -> text(a, R.id.tv_error_hint).equals("验证码已过期，请重新获取"));
        assertFalse(a.isFinishing());
        assertEquals("", sp("user_id"));

        // 61 seconds is past the 60-second countdown, so the button is free again and reads
        // "重新获取".
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新获取", text(a, R.id.tv_get_sms));
        type(a, R.id.ed_user_sms, sendCode(a, R.id.tv_get_sms, "13900001234", "registerAndLogin"));
        click(a, R.id.tv_login);
        waitFor(a::isFinishing);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(sp("user_id").length() > 0);
    }

    @Test
    public void passwordLoginChecksThePasswordAndRemembersIt() {
        LoginActivity a = passwordLogin("13900009999", "abc123");
        // A phone with no account is refused before any password check is made.
        waitFor(() -> text(a, R.id.tv_error_hint).equals("该手机号未注册"));
        type(a, R.id.ed_user_phone, "13800000001");
        type(a, R.id.ed_user_password, "abc124");
        click(a, R.id.tv_login);
        waitFor(() -> text(a, R.id.tv_error_hint).equals("密码错误"));
        type(a, R.id.ed_user_password, "abc123");
        click(a, R.id.tv_login);
        waitFor(a::isFinishing);
        assertStarted(a, MainActivity.class);
        assertEquals("10001", sp("user_id"));

        // A fresh login screen fills in the phone and password of the last successful password
        // login.
        LoginActivity again = start(LoginActivity.class);
        click(again, R.id.tv_login_switch);
        assertEquals("13800000001", text(again, R.id.ed_user_phone));
        assertEquals("abc123", text(again, R.id.ed_user_password));
    }

    @Test
    public void weChatLoginNeedsAnIdentityAndLogsInTheBoundAccount() {
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.img_wx_login);
        // With no WeChat identity set, authorization fails with a toast and no screen opens.
        assertEquals("授权失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, identity("wx_openid_10001", "女"));
        click(a, R.id.img_wx_login);
        waitFor(a::isFinishing);
        assertStarted(a, MainActivity.class);
        assertEquals("10001", sp("user_id"));
        // After a third-party login, the openid is saved as open_id alongside the user id.
        assertEquals("wx_openid_10001", sp("open_id"));
    }

    @Test
    public void qqLoginOfANewAccountBindsAPhone() {
        // The identity is set before the screen starts, so the QQ button finds it on the first
        // click.
        UMShareAPI.setTestIdentity(SHARE_MEDIA.QQ, identity("qq_openid_new", "男"));
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.img_qq_login);
        waitFor(a::isFinishing);
        // A QQ openid that no account has yet leads to the phone-binding screen instead of
        // MainActivity.
        ForgetPasswordActivity bind = next(a, ForgetPasswordActivity.class);
        assertTrue(screen(bind), screen(bind).contains("绑定手机号"));
        type(bind, R.id.ed_user_phone, "13900005678");
        String code = sendCode(bind, R.id.tv_get_forget_sms, "13900005678", "bind");
        type(bind, R.id.ed_forget_sms, code);
        click(bind, R.id.tv_forget_next);
        waitFor(bind::isFinishing);
        assertEquals("13900005678", sp("user_phone"));
        // Binding writes the phone onto the Store user row that holds this QQ openid.
        assertEquals("13900005678", Store.s(Store.get().first("users", "qqOpenId", "qq_openid_new"), "phone"));
    }

    @Test
    public void termsLinkShowsTheTermsPage() {
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.ll_login_agreement);
        UserRulesWebActivity web = next(a, UserRulesWebActivity.class);
        assertTrue(screen(web), screen(web).contains("用户协议"));
        WebView page = web.findViewById(R.id.wb_user_rule);
        assertEquals("http://www.app-host.example/term.html", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Builds the profile map a third-party login hands back. Its unionid, uid and access_token are
     * all derived from the openid, so each identity stays distinct.
     */
    private static Map<String, String> identity(String openId, String gender) {
        Map<String, String> m = new HashMap<>();
        m.put("openid", openId);
        m.put("unionid", "union_" + openId);
        m.put("uid", openId);
        m.put("name", "第三方护士");
        m.put("iconurl", "/static/img/avatar.png");
        m.put("gender", gender);
        m.put("access_token", "token_" + openId);
        return m;
    }
}
