package cn.pribetra.app.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;


import cn.pribetra.app.AppTestBase;

/** Helpers of the course, order and address tests. */
public abstract class CourseTestBase extends AppTestBase {

    static Intent extra(String key, String value) {
        return new Intent().putExtra(key, value);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The same empty wait follows every click here, as in tap and pick.
        waitFor(() -> true);
    }

    /** Waits until the screen shows the text; on a timeout the failure lists what it shows. */
    static void waitShows(Activity a, String text) {
        waitShows(a.getWindow().getDecorView(), text);
    }

    static void waitShows(View root, String text) {
        try {
            waitFor(() -> {
                layOutLists(root);
                // The first test matches a whole view text. The joined one also finds text that is
                // only part of a view's text.
                return texts(root).contains(text) || String.join(" | ", texts(root)).contains(text);
            });
        } catch (AssertionError e) {
            // The rethrown error lists what was showing, for a quicker look at a failure.
            throw new AssertionError("no " + text + " in " + texts(root));
        }
    }

    /**
     * Lays every list under root out on a tall area, so its rows exist even where the screen's own
     * layout leaves a list no room (a pager below a collapsing bar, a dialog).
     */
    static void layOutLists(View v) {
        // The width is at least 320 and the height is fixed at 2000, so even a list with no room
        // gets rows.
        if (v instanceof android.support.v7.widget.RecyclerView && v.getVisibility() == View.VISIBLE) {
            v.measure(View.MeasureSpec.makeMeasureSpec(Math.max(v.getWidth(), 320), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            // The left and top stay as they are; only the size grows.
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + v.getMeasuredWidth(), v.getTop() + 2000);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                layOutLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Clicks the nearest clickable view around the first visible text equal to text (a list row, a button). */
    static void tap(View root, String text) {
        layOutLists(root);
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        // The walk climbs from the text up to the first view with a click listener, such as the
        // row or the button.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        waitFor(() -> true);
    }

    /** The list row that shows the text. */
    static View row(View root, String text) {
        layOutLists(root);
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        // This returns the direct child of the RecyclerView, which is the whole row.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls a list to a row and lays it out at once (rows wider or taller than the screen). */
    static void scrollTo(android.support.v7.widget.RecyclerView rv, int position) {
        // The list is measured and laid out at its own size right after scrolling, so the row
        // exists before the next call.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    static String started(Activity a) {
        // Robolectric's getNextStartedActivity removes the intent, so a second call returns the
        // one started after it, or null.
        Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** A call the app does not make: the payment provider's notice or the back office (stubs/server). */
    static String post(String path, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            // The arguments come as key, value pairs, and an odd count throws. Only the values are
            // URL-encoded.
            for (int i = 0; i < kv.length; i += 2) {
                q.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            // The base URL comes from the system property api.base.url. The parameters go in the
            // query string and the POST has no body.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base.url") + path + "?" + q).openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
                // The \A delimiter reads the whole body, and an empty body throws.
                return s.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            // A failed request or an error status fails the test through an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
