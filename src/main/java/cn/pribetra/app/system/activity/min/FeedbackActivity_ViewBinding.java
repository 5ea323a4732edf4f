/*
 * Binds the feedback screen's title bar, content field and picture grid by id into a
 * FeedbackActivity's fields, and unbind nulls them again. unbind may run only once, and a second
 * call throws.
 */
package cn.pribetra.app.system.activity.min;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Searches the whole window by using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
        target.edFeedbackContent = Utils.findRequiredViewAsType(source, R.id.ed_feedback_content, "field 'edFeedbackContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_img, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // The target is cleared first, so a repeated unbind throws instead of touching a target
        // that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitle = null;
        target.edFeedbackContent = null;
        target.recyclerView = null;
    }
}
