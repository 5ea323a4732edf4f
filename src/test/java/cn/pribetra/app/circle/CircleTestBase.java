package cn.pribetra.app.circle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.pribetra.app.AppTestBase;

/** Waits that lay the screen out tall (lists show every row) and name what it showed when they time out. */
public abstract class CircleTestBase extends AppTestBase {

    /**
     * Lets frames run, then lays every list of the window out 1080 x 10000 px on its own, so each
     * binds all its rows whatever room the screen gives it.
     */
    static void layOut(Activity a) {
        // Runs main-looper work due in the next 20 ms, such as posted frames, before measuring.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        layOutLists(a.getWindow().getDecorView());
    }

    static void layOutLists(View v) {
        if (v instanceof RecyclerView || v instanceof AbsListView) {
            // At 10000 px tall a list fits far more rows than the tests use, so it binds all of
            // them instead of only those a real screen would show.
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 10000);
        }
        // Recurses into every child, so lists nested inside lists are laid out too.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                layOutLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Runs the main looper until the screen shows every text. */
    static void shows(Activity a, String... wanted) {
        try {
            waitFor(() -> {
                layOut(a);
                String s = screen(a);
                for (String w : wanted) {
                    if (!s.contains(w)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            // Replaces the timeout with the wanted texts, what the screen showed and the latest
            // toast.
            throw new AssertionError("wanted " + String.join(", ", wanted) + " on " + screen(a) + " (toast " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /** Runs the main looper until the screen no longer shows the text. */
    static void gone(Activity a, String text) {
        try {
            waitFor(() -> {
                layOut(a);
                return !screen(a).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("still shown: " + text + " on " + screen(a));
        }
    }

    /** The shown view whose text is exactly text, after laying the screen out. */
    static View viewWithText(Activity a, String text) {
        // A one-slot array, so the lambda can hand back the view it found.
        View[] found = new View[1];
        waitFor(() -> {
            layOut(a);
            found[0] = find(a.getWindow().getDecorView(), text);
            return found[0] != null;
        });
        return found[0];
    }
}
