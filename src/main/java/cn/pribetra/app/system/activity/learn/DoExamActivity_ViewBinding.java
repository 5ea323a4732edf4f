/*
 * Connects a DoExamActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It also attaches debounced click listeners to four views,
 * and each listener forwards to the activity's onViewClicked. unbind reverses all of this and can
 * succeed only once, because it clears target first. The four clickable views are also held in
 * this object's own fields, so their listeners can still be removed after the activity's fields
 * are nulled.
 */
package cn.pribetra.app.system.activity.learn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.CommonTitleBar;

/**
 * Binds the annotated views of DoExamActivity and sends all four clickable views to
 * onViewClicked.
 */
public class DoExamActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private DoExamActivity target;

    /**
     * Kept apart from the activity's fields so unbind can detach the listeners. For ll_collect
     * this is the only reference, since the activity has no field for it.
     */
    private View tvAnswerCardView;
    private View tvAnswerCard2View;
    private View tvErrorCorrectionView;
    private View llCollectView;

    public DoExamActivity_ViewBinding(DoExamActivity target) {
        // Searches the whole window's view tree, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public DoExamActivity_ViewBinding(final DoExamActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitleBar.class);
        target.imgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'imgCollect'", ImageView.class);
        target.tvCollectState = Utils.findRequiredViewAsType(source, R.id.tv_collect_state, "field 'tvCollectState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_answer_card, "field 'tvAnswerCard' and method 'onViewClicked'");
        target.tvAnswerCard = Utils.castView(view, R.id.tv_answer_card, "field 'tvAnswerCard'", TextView.class);
        tvAnswerCardView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_answer_card2, "field 'tvAnswerCard2' and method 'onViewClicked'");
        target.tvAnswerCard2 = Utils.castView(view, R.id.tv_answer_card2, "field 'tvAnswerCard2'", TextView.class);
        tvAnswerCard2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_error_correction, "field 'tvErrorCorrection' and method 'onViewClicked'");
        target.tvErrorCorrection = Utils.castView(view, R.id.tv_error_correction, "field 'tvErrorCorrection'", TextView.class);
        tvErrorCorrectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only the click is bound here, and no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
        llCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DoExamActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitle = null;
        target.imgCollect = null;
        target.tvCollectState = null;
        target.tvAnswerCard = null;
        target.tvAnswerCard2 = null;
        target.tvErrorCorrection = null;

        // The anonymous listeners capture the activity, so clearing them stops these views from
        // keeping it reachable.
        tvAnswerCardView.setOnClickListener(null);
        tvAnswerCardView = null;
        tvAnswerCard2View.setOnClickListener(null);
        tvAnswerCard2View = null;
        tvErrorCorrectionView.setOnClickListener(null);
        tvErrorCorrectionView = null;
        llCollectView.setOnClickListener(null);
        llCollectView = null;
    }
}
