package cn.pribetra.app.nursecircle.impl;

/**
 * Reports a boolean state change.
 */
public interface OnBooleanListener {
    void onChanged(boolean value);
}
