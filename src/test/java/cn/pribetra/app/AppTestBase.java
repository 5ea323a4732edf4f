package cn.pribetra.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.pribetra.app.api.ApiFactory;
import butterknife.internal.DebouncingOnClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import de.greenrobot.event.EventBus;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.SPUtils;
import server.ApiServer;
import server.Store;

import static org.junit.Assert.assertTrue;

/**
 * Runs the app's screens under Robolectric against the backend stand-in (stubs/server), which
 * listens where the surefire setting api.base.url points (port: Maven property test.port).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Where the stand-in listens: the app's server setting. */
    public static final String SERVER = System.getProperty("api.base.url");

    @BeforeClass
    public static void startServer() {
        // One server per test class, on the port of the app's configured URL, so the app's
        // requests reach it.
        ApiServer.start(java.net.URI.create(SERVER).getPort());
    }

    /**
     * The stand-in starts each test from its seed, and ButterKnife's click debouncing, which a
     * click left by an earlier test would hold shut, is opened.
     */
    @Before
    public void reset() throws Exception {
        Store.reset();
        // A private static field reached by name; if ButterKnife renames it, every test fails here
        // with NoSuchFieldException.
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Each test gets a new Application from Robolectric, made before the test starts; the app's
     * singletons that hold the old one (SPUtils' SharedPreferences, EventBus subscribers,
     * CommonUtil's single Toast) are dropped after each test, so the next Application's start
     * makes its own and no state leaks in. So is the video engine, with its position.
     */
    @After
    public void dropSingletons() throws Exception {
        // Only static non-final fields typed as the class itself (its singleton) or as Toast are
        // nulled; other static state stays.
        for (Class<?> c : new Class<?>[]{SPUtils.class, EventBus.class, CommonUtil.class, GSYVideoManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())
                        && (f.getType() == c || f.getType() == android.widget.Toast.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline: network threads run in real time while the looper is driven by
        // hand.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test once 10 seconds pass without the condition holding.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending network answers arrive (a short real wait), then runs the main looper. */
    public static void settle() {
        try {
            // A fixed 300 ms; answers that take longer arrive after this returns.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Changes the passed intent in place.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        // setup() runs create, start, resume and makes the activity visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that {@code from} asked for, checking its class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the intent off the queue, so a second call returns the next one or null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, intent != null);
        assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
        // Built from the same intent, so its extras reach the new activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Logs a user in by SMS code through the app's own IPService (the stand-in registers a new phone). */
    public static String login(String phone) {
        ApiFactory.getInstance().userSendCode(phone, "registerAndLogin").blockingFirst();
        String code = Store.get().lastCode(phone, "registerAndLogin");
        String userId = ApiFactory.getInstance().userSmsLogin(phone, code).blockingFirst().getValue().getUserId();
        // Stored under the keys "user_id" and "user_phone" so later screens start logged in.
        SPUtils.getIntance().setString("user_id", userId);
        SPUtils.getIntance().setString("user_phone", phone);
        return userId;
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // GONE and INVISIBLE views hide their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The visible text view showing exactly text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact match only; the first one in depth-first order wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public static String screen(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }
}
