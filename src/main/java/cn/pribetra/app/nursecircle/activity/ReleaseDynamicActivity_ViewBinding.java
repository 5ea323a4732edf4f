/*
 * Looks up the views of a ReleaseDynamicActivity by id, stores twelve of them in the activity's
 * fields, and attaches a debouncing click listener to each of seven views, all forwarding to
 * target.onClick. The one-argument constructor searches from the window's decor view, so the
 * activity's content must already be set when it runs. Each clickable view is also kept in a field
 * here, because unbind() needs it to remove the listener after the activity's fields are cleared.
 * unbind() works once: it nulls target first and throws on any second call.
 */
package cn.pribetra.app.nursecircle.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.view.NoScrollGridView;

/**
 * Binds the answer/reply screen's views into the activity's fields and routes every clickable view to
 * the single onClick handler; unbind() reverses both.
 */
public class ReleaseDynamicActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(); a null value here is how a repeated unbind()
     * is detected.
     */
    private ReleaseDynamicActivity target;
    /**
     * Views that got click listeners, kept so unbind() can detach them; this field and the next
     * three are also stored in the activity's fields, while the last three are held only here.
     */
    private View view2131296732;
    private View view2131296783;
    private View view2131296838;
    private View view2131297177;
    private View view2131296345;
    private View view2131296473;
    private View view2131296474;

    public ReleaseDynamicActivity_ViewBinding(final ReleaseDynamicActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public ReleaseDynamicActivity_ViewBinding(final ReleaseDynamicActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and castView throws if the
        // view is not a TextView, so a layout mismatch fails during binding rather than at first
        // use; the description strings only feed those error messages.
        view = Utils.findRequiredView(source, R.id.iv_up_load, "field 'ivUpLoad' and method 'onClick'");
        target.ivUpLoad = Utils.castView(view, R.id.iv_up_load, "field 'ivUpLoad'", TextView.class);
        view2131296732 = view;
        // Butter Knife's debouncing listener drops clicks that arrive before its posted re-enable
        // step runs on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, so the one handler receives the
                // view that was tapped.
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        target.editHatNum = Utils.findRequiredViewAsType(source, R.id.edit_hat_num, "field 'editHatNum'", EditText.class);
        target.gridViewPic = Utils.findRequiredViewAsType(source, R.id.grid_giew_pic, "field 'gridViewPic'", NoScrollGridView.class);
        target.gridViewCircle = Utils.findRequiredViewAsType(source, R.id.grid_giew_circle, "field 'gridViewCircle'", NoScrollGridView.class);
        view = Utils.findRequiredView(source, R.id.loaction_tv, "field 'locationTv' and method 'onClick'");
        target.locationTv = Utils.castView(view, R.id.loaction_tv, "field 'locationTv'", TextView.class);
        view2131296783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.hatShowRl = Utils.findRequiredViewAsType(source, R.id.hat_show_rl, "field 'hatShowRl'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.need_show_rl, "field 'needShowRl' and method 'onClick'");
        target.needShowRl = Utils.castView(view, R.id.need_show_rl, "field 'needShowRl'", ViewGroup.class);
        view2131296838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.topic_choose_tv, "field 'topicChooseTv' and method 'onClick'");
        target.topicChooseTv = Utils.castView(view, R.id.topic_choose_tv, "field 'topicChooseTv'", TextView.class);
        view2131297177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
        // The back view and the two delete views are only wired to onClick; the activity has no
        // field for them, so this binding holds the only reference used to unbind them.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        view2131296345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_location_iv, "method 'onClick'");
        view2131296473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_topic_iv, "method 'onClick'");
        view2131296474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReleaseDynamicActivity target = this.target;
        // A second unbind() ends here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so a repeated call fails even if a later step throws.
        this.target = null;

        // Nulling the fields lets the view hierarchy be released even while the activity object is
        // still referenced.
        target.ivUpLoad = null;
        target.tvTitle = null;
        target.editContent = null;
        target.editHatNum = null;
        target.gridViewPic = null;
        target.gridViewCircle = null;
        target.locationTv = null;
        target.parent = null;
        target.hatShowRl = null;
        target.needShowRl = null;
        target.topicChooseTv = null;
        target.tvQuestionType = null;

        // Each listener captures target, so removing it cuts the path from the view back to the
        // activity; the field is then nulled to drop the view as well.
        view2131296732.setOnClickListener(null);
        view2131296732 = null;
        view2131296783.setOnClickListener(null);
        view2131296783 = null;
        view2131296838.setOnClickListener(null);
        view2131296838 = null;
        view2131297177.setOnClickListener(null);
        view2131297177 = null;
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131296474.setOnClickListener(null);
        view2131296474 = null;
    }
}
