/*
 * Binds LearnExerciseFragment's annotated fields to views found under a given root, and routes
 * clicks on four of those views to its onViewClicked. unbind later releases the fields and
 * listeners.
 */
package cn.pribetra.app.system.fragment.learn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class LearnExerciseFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private LearnExerciseFragment target;

    /**
     * Each of these four holds a clickable view, so unbind can remove its listener after the
     * fragment's own fields have been cleared.
     */
    private View view7f0903fa;
    private View view7f0904b6;
    private View view7f090461;
    private View view7f0903f1;

    /**
     * The ButterKnife lookups throw when an id is missing from the layout or has the wrong type,
     * so the layout must contain all ten views.
     */
    public LearnExerciseFragment_ViewBinding(final LearnExerciseFragment target, View source) {
        this.target = target;

        View view;
        target.tvUserProgress = Utils.findRequiredViewAsType(source, R.id.tv_user_progress, "field 'tvUserProgress'", TextView.class);
        target.tvUserRate = Utils.findRequiredViewAsType(source, R.id.tv_user_rate, "field 'tvUserRate'", TextView.class);
        target.tvUserRanking = Utils.findRequiredViewAsType(source, R.id.tv_user_ranking, "field 'tvUserRanking'", TextView.class);
        // One lookup serves both the field and the click binding; the cast then checks the view's
        // type.
        view = Utils.findRequiredView(source, R.id.tv_continue_answer, "field 'tvContinueAnswer' and method 'onViewClicked'");
        target.tvContinueAnswer = Utils.castView(view, R.id.tv_continue_answer, "field 'tvContinueAnswer'", TextView.class);
        view7f0903fa = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding them to
        // onViewClicked, so a double tap cannot, for example, start two exam-detail requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerViewH = Utils.findRequiredViewAsType(source, R.id.recycler_h, "field 'recyclerViewH'", RecyclerView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_share_learn, "field 'tvShareLearn' and method 'onViewClicked'");
        target.tvShareLearn = Utils.castView(view, R.id.tv_share_learn, "field 'tvShareLearn'", TextView.class);
        view7f0904b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_error, "field 'tvLookError' and method 'onViewClicked'");
        target.tvLookError = Utils.castView(view, R.id.tv_look_error, "field 'tvLookError'", TextView.class);
        view7f090461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        view7f0903f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Throws on a second call because target was already cleared.
     */
    @Override
    public void unbind() {
        LearnExerciseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields stops it holding views after unbinding.
        target.tvUserProgress = null;
        target.tvUserRate = null;
        target.tvUserRanking = null;
        target.tvContinueAnswer = null;
        target.recyclerViewH = null;
        target.recycler = null;
        target.tvShareLearn = null;
        target.tvLookError = null;
        target.tvComment = null;
        target.swipeRefreshLayout = null;

        // Listeners are removed through this object's own fields, because the fragment's
        // references were just set to null.
        view7f0903fa.setOnClickListener(null);
        view7f0903fa = null;
        view7f0904b6.setOnClickListener(null);
        view7f0904b6 = null;
        view7f090461.setOnClickListener(null);
        view7f090461 = null;
        view7f0903f1.setOnClickListener(null);
        view7f0903f1 = null;
    }
}
