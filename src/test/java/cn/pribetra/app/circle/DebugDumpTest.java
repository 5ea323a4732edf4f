package cn.pribetra.app.circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import cn.pribetra.app.nursecircle.activity.DynamicDetailActivity;

public class DebugDumpTest extends CircleTestBase {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
                + (v instanceof android.support.v7.widget.RecyclerView ? " items=" + (((android.support.v7.widget.RecyclerView) v).getAdapter() == null ? -1 : ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount()) : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), ind + "  ");
            }
        }
    }

    @Test
    public void dumpDetail() {
        login("13800000001");
        Intent intent = new Intent();
        intent.putExtra("topicId", "1");
        DynamicDetailActivity a = start(DynamicDetailActivity.class, intent);
        try { shows(a, "厉害"); } catch (AssertionError e) { System.out.println(e); }
        dump(a.getWindow().getDecorView(), "");
    }
}
