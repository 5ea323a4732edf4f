/*
 * Shows a two-button confirmation dialog whose message is fixed when it is built and written into
 * the layout in onCreate. Cancel closes it. OK only forwards to an optional listener, so closing
 * the dialog after OK is up to that listener.
 */
package cn.pribetra.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;

public class ConfirmReceiptDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView content;
    private TextView cancel;
    private TextView ok;
    private onOkListener okListener;
    private String message;

    public void setOkListener(onOkListener okListener) {
        this.okListener = okListener;
    }

    public interface onOkListener{
        void OnClickOk();
    }

    /**
     * The hint is only stored here and reaches the text view in onCreate; with no setter for it,
     * the message cannot change once the dialog is built.
     */
    public ConfirmReceiptDialog(Context context,String hint){
        super(context, R.style.MyDialog);
        this.context=context;
        this.message=hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_receipt);
        content=findViewById(R.id.tv_pay_hint);
        cancel=findViewById(R.id.tv_cancel);
        ok=findViewById(R.id.tv_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        content.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_cancel:
               dismiss();
                break;
            // OK never dismisses, and with no listener set the tap does nothing at all.
            case R.id.tv_ok:
                if (okListener != null) {
                    okListener.OnClickOk();
                }
                break;
                default:
                    break;
        }
    }

}
