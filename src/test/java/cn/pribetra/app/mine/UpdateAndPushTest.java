/*
 * Checks the update prompt shown when the news tab opens, the APK download it starts, and how push
 * messages become notifications. update opens MainActivity with homeTag 2 and returns the
 * UpdateVersionDialog, handing the activity back through a one-element array. The two update tests
 * differ only in the appVersion config's isUpdate flag. The push test feeds UMessage objects built
 * by push straight into MsgHandler and follows each notification's content intent.
 */
package cn.pribetra.app.mine;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.nursecircle.activity.MessageActivity;
import cn.pribetra.app.nursecircle.activity.WebActivity;
import cn.pribetra.app.uilts.MsgHandler;
import cn.pribetra.app.view.CommonProgressDialog;
import cn.pribetra.app.view.UpdateVersionDialog;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The update check of the news tab with the apk download, and push messages. */
public class UpdateAndPushTest extends MineTestBase {

    /** FileProvider caches its roots statically; drop those of an earlier test's files dir. */
    @Before
    public void freshFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a private static map, so it is reached through reflection and cleared in place
        // with a null receiver.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static <T extends Dialog> T shown(Class<T> type) {
        // Waits until the latest dialog is an instance of the requested type, then casts it. A
        // caller therefore gets the dialog opened after an earlier one, not the earlier one.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Opens the news tab, waits for the update prompt and takes the update. */
    static UpdateVersionDialog update(MainActivity[] main) {
        // The caller's array receives the activity because the return value is the prompt; index 0
        // is its only slot.
        main[0] = start(MainActivity.class, new Intent().putExtra("homeTag", 2));
        UpdateVersionDialog prompt = shown(UpdateVersionDialog.class);
        // The whole dialog text is the failure message, so a wrong version shows what was on
        // screen.
        assertTrue(screen(prompt), screen(prompt).contains("最新版本：2.1.0"));
        return prompt;
    }

    static String screen(Dialog d) {
        return String.join(" | ", texts(d.getWindow().getDecorView()));
    }

    @Test
    public void anOptionalUpdateCanWaitAndDownloadsTheServedApk() throws Exception {
        MainActivity[] main = new MainActivity[1];
        UpdateVersionDialog prompt = update(main);
        // With isUpdate unset, the 以后再说 button stays visible; the forced test below expects it
        // GONE.
        assertEquals(View.VISIBLE, withText(prompt.getWindow().getDecorView(), "以后再说").getVisibility());
        click(withText(prompt.getWindow().getDecorView(), "立即更新"));
        assertFalse(prompt.isShowing());
        CommonProgressDialog progress = shown(CommonProgressDialog.class);
        assertTrue(Shadows.shadowOf(progress).isCancelable());

        // The install intent is only looked at once an activity start is queued. The saved app.apk
        // must then match the served file byte for byte, and the progress dialog must be gone.
        waitFor(() -> Shadows.shadowOf(main[0]).peekNextStartedActivity() != null);
        Intent install = started(main[0]);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(main[0].getExternalFilesDir(null), "app.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/static/apk/app.apk")), Files.readAllBytes(apk.toPath()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() {
        // isUpdate 1 on the server's appVersion config makes the update forced: there is no later
        // button, the prompt cannot be cancelled, and it stays open after 立即更新.
        Store.get().config("appVersion").addProperty("isUpdate", 1);
        MainActivity[] main = new MainActivity[1];
        UpdateVersionDialog prompt = update(main);
        assertEquals(View.GONE, withText(prompt.getWindow().getDecorView(), "以后再说").getVisibility());
        assertFalse(Shadows.shadowOf(prompt).isCancelable());
        click(withText(prompt.getWindow().getDecorView(), "立即更新"));
        assertTrue(prompt.isShowing());
        assertFalse(Shadows.shadowOf(shown(CommonProgressDialog.class)).isCancelable());
    }

    @Test
    public void pushMessagesAreKeptAndOpenTheInboxOrTheirPage() throws Exception {
        login("13900000071");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MsgHandler handler = new MsgHandler();

        // A push without a url opens MessageActivity, whose list then shows the pushed content, so
        // the message is stored as well as notified.
        handler.handleMessage(app, push("{\"title\":\"课程更新\",\"content\":\"精讲班新增第5讲\"}"));
        Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
        Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        settle();
        assertTrue(screen(inbox), screen(inbox).contains("精讲班新增第5讲"));

        // With a url, the content intent targets WebActivity and passes the url as share_url; the
        // notification is again read from index 0.
        handler.handleMessage(app, push("{\"title\":\"报名通知\",\"content\":\"点击查看\",\"url\":\"https://news.example/1\"}"));
        open = Shadows.shadowOf(Shadows.shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://news.example/1", open.getStringExtra("share_url"));
    }

    /**
     * Wraps the given JSON string as body.custom of a message with display_type custom; every
     * message built here uses msg_id m1.
     */
    static UMessage push(String custom) throws Exception {
        JSONObject body = new JSONObject().put("custom", custom);
        return new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "custom").put("body", body));
    }
}
