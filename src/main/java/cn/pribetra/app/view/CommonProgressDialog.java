/*
 * ProgressDialog subclass whose single constructor only passes the Context on; all behaviour is
 * inherited.
 */
package cn.pribetra.app.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度弹窗（setMax/setProgress/setMessage等来自ProgressDialog）。
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
