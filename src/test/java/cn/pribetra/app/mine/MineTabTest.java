/*
 * Opens the main screen on its mine tab and checks the header, which entries demand a login, the
 * share dialog and the customer-service dialog. Each test starts with an empty list of recorded
 * shares, and started takes each launched intent in turn, so clicks are checked in the order they
 * were made.
 */
package cn.pribetra.app.mine;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.system.activity.login.LoginActivity;
import cn.pribetra.app.system.activity.min.FeedbackActivity;
import cn.pribetra.app.system.activity.min.MyOrderActivity;
import cn.pribetra.app.system.activity.min.MySettingActivity;
import cn.pribetra.app.system.activity.min.UserInfoActivity;
import cn.pribetra.app.uilts.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mine tab with its header, entries and login checks, sharing the app, customer service. */
public class MineTabTest extends MineTestBase {

    @Before
    public void noShares() {
        // Recorded shares live in this static list across tests, so it is emptied for the
        // single-share count below.
        ShareAction.SHARED.clear();
    }

    static MainActivity mineTab() {
        // The home tag extra makes the main screen open on the mine tab.
        return start(MainActivity.class, new Intent().putExtra("homeTag", MainActivity.HOME_TAG_MINE));
    }

    @Test
    public void loggedOutEntriesAskForLoginButFeedbackAndSettingsOpen() {
        MainActivity main = mineTab();
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(screen(main), texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "我的订单", "我的收藏", "学习报告", "在线客服", "设置", "分享", "意见反馈")));
        click(main.findViewById(R.id.rl_my_order));
        // Logged out, the order entry and the check-in button both lead to the login screen.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        click(main.findViewById(R.id.tv_check_in));
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        // Feedback and settings open without a login.
        click(main.findViewById(R.id.rl_my_feedback));
        assertEquals(FeedbackActivity.class.getName(), started(main).getComponent().getClassName());
        click(main.findViewById(R.id.rl_my_set));
        assertEquals(MySettingActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void loggedInHeaderShowsTheUserAndEntriesOpenTheirScreens() {
        login("13900000041");
        SPUtils.getIntance().setString("user_nickname", "护士0041");
        MainActivity main = mineTab();
        // Both values are fetched after the tab opens, so waiting on them means the sign-in and
        // service requests have answered.
        waitFor(() -> !SPUtils.getIntance().getString("user_sign_days").isEmpty()
                && !SPUtils.getIntance().getString("app_service_wx").isEmpty());
        assertEquals("护士0041", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("0", SPUtils.getIntance().getString("user_sign_days"));
        // The default true would come back if nothing were stored, so false proves the sign state
        // was written as not signed.
        assertEquals(false, SPUtils.getIntance().getBoolean("sign_state", true));
        click(main.findViewById(R.id.tv_user_name));
        assertEquals(UserInfoActivity.class.getName(), started(main).getComponent().getClassName());
        click(main.findViewById(R.id.rl_my_order));
        assertEquals(MyOrderActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void sharingTheAppGoesToTheChosenPlatformWithTheAppLink() {
        MainActivity main = mineTab();
        click(main.findViewById(R.id.rl_my_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.tv_share_circle));
        assertEquals(1, ShareAction.SHARED.size());
        // The circle button shares once, to the WeChat moments platform.
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.SHARED.get(0).getPlatform());
        assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=cn.pribetra.app", ShareAction.SHARED.get(0).getWeb().getUrl());
        // Picking a platform closes the dialog.
        assertTrue(!share.isShowing());
    }

    @Test
    public void customerServiceCopiesTheWeChatIdAndDialsThePhone() {
        MainActivity main = mineTab();
        // The service dialog shows the phone number fetched from the server, so the test waits
        // until it is stored.
        waitFor(() -> !SPUtils.getIntance().getString("app_service_phone").isEmpty());
        click(main.findViewById(R.id.rl_online_service));
        Dialog service = ShadowDialog.getLatestDialog();
        assertEquals("联系电话 400-800-1234", ((TextView) service.findViewById(R.id.tv_frozen_phone)).getText().toString());
        click(service.findViewById(R.id.tv_copy_wx));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the service WeChat id on the clipboard as its first item.
        assertEquals("pribetra_kf", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The dialog is opened again for its dial button, which starts a dial intent with a tel:
        // URI of the same number rather than placing a call.
        click(main.findViewById(R.id.rl_online_service));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dial_call));
        Intent dial = started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
