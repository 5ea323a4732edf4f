/*
 * Checks the settings screen: the password entry that depends on whether a password is bound, the
 * cache size and clearing, the about page, binding and unbinding WeChat, and logging out. The
 * WeChat identity comes through a test hook on the share API and is cleared after each test so
 * that it does not carry into the next.
 */
package cn.pribetra.app.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.WebActivity;
import cn.pribetra.app.system.activity.login.ForgetPasswordActivity;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.system.activity.min.ModifyPasswordActivity;
import cn.pribetra.app.system.activity.min.MySettingActivity;
import cn.pribetra.app.uilts.SPUtils;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen. */
public class SettingsTest extends MineTestBase {

    @After
    public void noWeChatIdentity() {
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, null);
    }

    static String shown(MySettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void passwordEntryCacheAndAboutUs() throws IOException {
        login("13900000061");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 zero bytes make the cache read 2048 / 1024 = 2.00KB.
            out.write(new byte[2048]);
        }
        MySettingActivity a = start(MySettingActivity.class);

        // No password yet: set one through the phone already on the account.
        assertEquals("设置登录密码", shown(a, R.id.tv_password_state));
        // Without a bound password the entry opens the forgotten-password screen, which shows the
        // account's phone.
        click(a.findViewById(R.id.rl_account_security));
        ForgetPasswordActivity forget = next(a, ForgetPasswordActivity.class);
        assertTrue(screen(forget), screen(forget).contains("13900000061"));
        // Marking a password as bound turns the same entry into the change-password screen.
        SPUtils.getIntance().setBoolean("user_bind_pwd", true);
        click(a.findViewById(R.id.rl_account_security));
        next(a, ModifyPasswordActivity.class);

        assertEquals("2.00KB", shown(a, R.id.tv_cache_size));
        click(a.findViewById(R.id.rl_clear_cache));
        // Clearing empties the cache, so the size reads 0B and the file is gone.
        assertEquals("0B", shown(a, R.id.tv_cache_size));
        assertFalse(cached.exists());

        click(a.findViewById(R.id.rl_about_us));
        // The about page may start after a delay, so the test waits for the intent before taking
        // it.
        waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent about = started(a);
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        String url = about.getStringExtra("share_url");
        // Only the path from /h5/ onward is fetched from the test server, and the page must
        // contain the service phone number.
        assertTrue(new String(get(url.substring(url.indexOf("/h5/")))).contains("400-800-1234"));
    }

    @Test
    public void weChatIsBoundAndUnboundButNotTakenFromAnotherAccount() {
        String id = login("13900000062");
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx_openid_10001");
        wx.put("name", "微信用户");
        wx.put("gender", "女");
        // The share API hands back this map as the WeChat login, and the test edits the same map
        // to change the openid between clicks.
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, wx);
        MySettingActivity a = start(MySettingActivity.class);
        assertEquals("未绑定", shown(a, R.id.tv_wx_state));

        click(a.findViewById(R.id.rl_bind_wx));
        // An openid that the store already links to another account is refused with a toast, and
        // the state stays unbound.
        waitFor(() -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", shown(a, R.id.tv_wx_state));

        wx.put("openid", "wx_openid_new");
        click(a.findViewById(R.id.rl_bind_wx));
        waitFor(() -> "已绑定".equals(shown(a, R.id.tv_wx_state)));
        // A fresh openid is saved on this user's row.
        assertEquals("wx_openid_new", Store.s(user(id), "wxOpenId"));

        // Clicking while bound unbinds: the openid field is removed from the row, and the
        // preference reads false even with a default of true.
        click(a.findViewById(R.id.rl_bind_wx));
        waitFor(() -> "未绑定".equals(shown(a, R.id.tv_wx_state)));
        assertFalse(user(id).has("wxOpenId"));
        assertFalse(SPUtils.getIntance().getBoolean("user_bind_wx", true));
    }

    @Test
    public void logOutClearsTheSessionHereAndOnTheServer() {
        String id = login("13900000063");
        // The server's token for this user is copied into preferences, so logging out can clear it
        // on both sides.
        SPUtils.getIntance().setString("token", Store.s(user(id), "token"));
        SPUtils.getIntance().setString("user_nickname", "护士0063");
        SPUtils.getIntance().setBoolean("user_bind_pwd", true);
        MySettingActivity a = start(MySettingActivity.class);
        click(a.findViewById(R.id.tv_exit_login));

        next(a, LoginActivity.class);
        // Logging out opens the login screen and finishes the settings screen.
        assertTrue(a.isFinishing());
        assertEquals("", SPUtils.getIntance().getString("user_id"));
        assertEquals("", SPUtils.getIntance().getString("token"));
        assertEquals("", SPUtils.getIntance().getString("user_nickname"));
        assertFalse(SPUtils.getIntance().getBoolean("user_bind_pwd", true));
        // The server drops the user's token once the logout request answers.
        waitFor(() -> !user(id).has("token"));

        MySettingActivity loggedOut = start(MySettingActivity.class);
        // A logged-out settings screen hides the logout button, and the WeChat entry sends the
        // user to login instead.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_exit_login).getVisibility());
        click(loggedOut.findViewById(R.id.rl_bind_wx));
        next(loggedOut, LoginActivity.class);
    }
}
