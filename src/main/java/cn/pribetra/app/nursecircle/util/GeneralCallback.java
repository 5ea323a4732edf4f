/*
 * A BaseCallback that keeps the calling Activity as a BaseActivity and supplies empty handlers for
 * point counts and error codes. An exception's message is stored in err before the no-argument
 * onError is called, and subclasses can override that hook.
 */
package cn.pribetra.app.nursecircle.util;

import android.app.Activity;

import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.system.activity.base.BaseActivity;

public abstract class GeneralCallback<T extends BEAN> extends cn.pribetra.app.nursecircle.util.BaseCallback<T> {
    private String err;
    private BaseActivity activity;

    public GeneralCallback(Activity activity, Class<T> responseClass) {
        super(responseClass);
        // The cast throws ClassCastException for an Activity that is not a BaseActivity; the same
        // holds in the one-argument constructor.
        this.activity = (BaseActivity) activity;
    }

    public GeneralCallback(Activity activity) {
        this.activity = (BaseActivity) activity;
    }

    protected BaseActivity getActivity() {
        return activity;
    }

    @Override
    public void onshowGetPoint(int count) {

    }

    @Override
    public void onErrorCode(String errorMessage) {

    }

    /**
     * Keeps only the message text of the exception, then hands control to the no-argument onError.
     */
    @Override
    public void onError(Exception  e) {
        err=e.getMessage();
        onError();
    }

    @Deprecated
    public void onError() {

    }
}
