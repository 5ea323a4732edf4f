/*
 * Wires CircleBottomBar to its layout: it finds each required child by id and assigns it to the
 * matching field. For the five clickable children it also installs a debouncing click listener
 * that forwards to the bar's onClick. It keeps its own reference to each clicked view so unbind
 * can remove those listeners after the bar's fields are cleared. Binding runs once in the
 * constructor, and unbind may run only once.
 */
package cn.pribetra.app.nursenews.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribetra.app.R;

public class CircleBottomBar_ViewBinding implements Unbinder {
    /**
     * Set while bound and null after unbind, which is how a repeated unbind is detected.
     */
    private CircleBottomBar target;

    /**
     * Kept apart from the bar's fields so listeners can still be detached once those fields are
     * nulled.
     */
    private View tvClickView;
    private View commentTvClickView;
    private View upCbClickView;
    private View collectedTvClickView;
    private View shareNewsClickView;

    public CircleBottomBar_ViewBinding(CircleBottomBar target) {
        // Searches the bar's own children.
        this(target, target);
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public CircleBottomBar_ViewBinding(final CircleBottomBar target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and this string names the field and
        // method in that error; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.tv, "field 'mTv' and method 'onClick'");
        target.mTv = Utils.castView(view, R.id.tv, "field 'mTv'", TextView.class);
        tvClickView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has
        // been handled, then calls doClick. Each listener here passes the tapped view to onClick,
        // which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv' and method 'onClick'");
        target.mCommentTv = Utils.castView(view, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
        commentTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.up_cb, "field 'mUpCb' and method 'onClick'");
        target.mUpCb = Utils.castView(view, R.id.up_cb, "field 'mUpCb'", CheckBox.class);
        upCbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collected_tv, "field 'mCollectedTv' and method 'onClick'");
        target.mCollectedTv = Utils.castView(view, R.id.collected_tv, "field 'mCollectedTv'", TextView.class);
        collectedTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_news, "field 'mShareNews' and method 'onClick'");
        target.mShareNews = Utils.castView(view, R.id.share_news, "field 'mShareNews'", TextView.class);
        shareNewsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two totals get no listener, so they need no stored click view.
        target.mAllComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_all, "field 'mAllComment'", TextView.class);
        target.mAllUp = Utils.findRequiredViewAsType(source, R.id.tv_up_all, "field 'mAllUp'", TextView.class);
    }

    @Override
    public void unbind() {
        CircleBottomBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.mTv = null;
        target.mCommentTv = null;
        target.mUpCb = null;
        target.mCollectedTv = null;
        target.mShareNews = null;
        target.mAllComment = null;
        target.mAllUp = null;

        // Removing the listeners releases the anonymous classes' hold on the bar.
        tvClickView.setOnClickListener(null);
        tvClickView = null;
        commentTvClickView.setOnClickListener(null);
        commentTvClickView = null;
        upCbClickView.setOnClickListener(null);
        upCbClickView = null;
        collectedTvClickView.setOnClickListener(null);
        collectedTvClickView = null;
        shareNewsClickView.setOnClickListener(null);
        shareNewsClickView = null;
    }
}
