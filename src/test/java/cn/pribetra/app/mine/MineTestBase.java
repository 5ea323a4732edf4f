package cn.pribetra.app.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.pribetra.app.AppTestBase;
import server.Store;

import static org.junit.Assert.assertTrue;

/** Helpers the mine tests share: the picker's images, the popup's rows, the stand-in's users and objects. */
public abstract class MineTestBase extends AppTestBase {

    @Before
    public void grantPhotoPermissions() {
        // Granted up front so the camera, album and network checks go ahead without a permission
        // prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Clicks and runs what the click posted (ButterKnife re-enables clicks that way). */
    static void click(View v) {
        // performClick returns false when no listener ran, so a view wired to nothing fails here.
        assertTrue(v.performClick());
        // Runs the tasks the click posted, so the next click does not land on a view whose clicks
        // are still disabled.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void noTestImages() {
        // testImages is static; clearing it keeps one test's pictures from answering another
        // test's picker.
        ImageGridActivity.testImages = null;
    }

    /** A small picture file on the device; its bytes are its name. */
    static String image(String name) {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is the bytes of the name, so an upload of "face.png" can be checked
            // against "face.png".getBytes().
            out.write(name.getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return f.getAbsolutePath();
    }

    /** Answers the image picker that {@code a} started for a result with these pictures. */
    static void pick(Activity a, List<String> paths) {
        // Set before the picker is built below, so it is already in place when the picker starts.
        ImageGridActivity.testImages = paths;
        // Takes the oldest start-for-result that has not been answered yet; with none pending, r
        // is null and r.intent throws.
        ShadowActivity.IntentForResult r = Shadows.shadowOf(a).getNextStartedActivityForResult();
        ShadowActivity picker = Shadows.shadowOf(Robolectric.buildActivity(ImageGridActivity.class, r.intent).setup().get());
        // Hands the picker's result code and intent back to a, in the way a finished activity
        // would.
        Shadows.shadowOf(a).receiveResult(r.intent, picker.getResultCode(), picker.getResultIntent());
    }

    /** Runs the screen {@code a} started for a result, lets {@code use} work it, and hands its result back. */
    static <T extends Activity> void forResult(Activity a, Class<T> cls, java.util.function.Consumer<T> use) {
        ShadowActivity.IntentForResult r = Shadows.shadowOf(a).getNextStartedActivityForResult();
        T screen = Robolectric.buildActivity(cls, r.intent).setup().get();
        use.accept(screen);
        Shadows.shadowOf(a).receiveResult(r.intent, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
    }

    /** Clicks row {@code index} of the list in the popup shown last. */
    static void popupRow(int index) {
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = pop.getContentView();
        // Without a measure and layout pass the RecyclerView makes no row views and
        // getChildAt(index) returns null; the size is 1080 wide and at most 1920 tall.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        // The first RecyclerView in tree order is the one used.
        RecyclerView list = find(root, RecyclerView.class).get(0);
        click(list.getChildAt(index));
    }

    /** The views of a type in a tree, in order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Pre-order: a parent comes before its children, so the list follows the order of the
        // tree.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The text view showing exactly this text. */
    static TextView withText(View root, String text) {
        for (TextView tv : find(root, TextView.class)) {
            if (tv.getText().toString().equals(text)) {
                return tv;
            }
        }
        // Fails and names the missing text instead of returning null.
        throw new AssertionError("no view shows " + text);
    }

    static JsonObject user(String id) {
        return Store.get().find("users", id);
    }

    /** What the stand-in serves at a path. */
    static byte[] get(String path) {
        // The path is appended to api.base.url as it is, so callers pass it with a leading "/".
        try (InputStream in = new URL(System.getProperty("api.base.url") + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static Intent started(Activity a) {
        // Takes the oldest start not yet taken; returns null when there is none, so the
        // getComponent() calls that follow would throw.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }
}
