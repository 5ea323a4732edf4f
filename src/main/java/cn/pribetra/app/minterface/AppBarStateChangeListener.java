/*
 * Subclasses implement only onStateChanged; onOffsetChanged is final so the mapping and the change
 * filter cannot be bypassed.
 */
package cn.pribetra.app.minterface;

import android.support.design.widget.AppBarLayout;

/**
 * 把 AppBarLayout 的偏移换算成展开 / 折叠 / 中间三种状态，只在状态变化时回调。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts IDLE, so a first partial offset raises nothing, while a first offset of 0 or the full
     * range does.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        // Example with a scroll range of 300: offset 0 gives EXPANDED, -120 gives IDLE, -300 gives
        // COLLAPSED; the >= test also counts offsets past the range as collapsed.
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
