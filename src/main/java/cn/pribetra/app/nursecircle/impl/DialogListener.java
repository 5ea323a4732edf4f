package cn.pribetra.app.nursecircle.impl;

import android.app.Dialog;

/**
 * Confirm and cancel buttons of a dialog.
 */
public interface DialogListener {
    /**
     * The dialog is passed so each handler decides itself whether to dismiss it.
     */
    void positiveListener(Dialog dialog);

    void negativeListener(Dialog dialog);
}
