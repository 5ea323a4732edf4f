/*
 * Implements all three AnimationListener callbacks as no-ops, so a subclass overrides only the
 * ones it needs.
 */
package cn.pribetra.app.nursecircle.adapter;

import android.view.animation.Animation;

/**
 * 空实现的动画监听，子类只重写需要的回调。
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
