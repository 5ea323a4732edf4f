/*
 * Shows a two-button hint dialog whose message and button labels come from the constructor; null
 * or empty values keep the layout's own text. Each button forwards to its own optional listener.
 * Only the left button falls back to dismissing when no listener is set, and the right button
 * never closes the dialog by itself.
 */
package cn.pribetra.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;

public class LeranHintDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvContent;
    private TextView cancel;
    private TextView ok;
    private onOkListener okListener;
    private onLeftListener leftListener;
    private String content;
    private String rightText;
    private String leftText;

    public void setOkListener(onOkListener okListener) {
        this.okListener = okListener;
    }

    public void setLeftListener(onLeftListener leftListener) {
        this.leftListener = leftListener;
    }

    public interface onOkListener{
        void OnClickOk();
    }
    public interface onLeftListener{
        void OnLeftClick();
    }


    /**
     * The right text labels the OK view and the left text labels the cancel view.
     */
    public LeranHintDialog(Context context,String hint,String right,String left){
        super(context,R.style.MyDialog);
        this.context=context;
        this.content=hint;
        this.rightText=right;
        this.leftText=left;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_learn_hint);
        cancel=findViewById(R.id.tv_cancel);
        tvContent=findViewById(R.id.tv_pay_hint);
        ok=findViewById(R.id.tv_ok);
        if (!TextUtils.isEmpty(content)){
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(rightText)){
            ok.setText(rightText);
        }
        if (!TextUtils.isEmpty(leftText)){
            cancel.setText(leftText);
        }
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_cancel:
                // A left listener replaces dismissal entirely, so it must close the dialog itself
                // if that is wanted.
                if (leftListener !=null){
                    leftListener.OnLeftClick();
                }else {
                    dismiss();
                }
                break;
            // With no OK listener the tap has no effect, and even with one the dialog stays open
            // unless the listener dismisses it.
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
