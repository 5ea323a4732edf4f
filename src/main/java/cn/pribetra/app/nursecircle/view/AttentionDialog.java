/*
 * A centered confirm/cancel dialog with an optional title and a message. The constructor inflates
 * the layout and wires both buttons, so setTitle and setMessage can be called before show. A
 * button tap is passed to the DialogListener along with the dialog itself, and onClick never
 * dismisses the dialog. A tap outside cancels it.
 */
package cn.pribetra.app.nursecircle.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.impl.DialogListener;

public class AttentionDialog extends Dialog implements View.OnClickListener {


    private DialogListener listener;
    private TextView title, content;

    public AttentionDialog(Context context) {
        super(context, R.style.choose_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_attention, null);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // A tap outside the centered window cancels the dialog.
        setCanceledOnTouchOutside(true);
        initView();
    }

    public void initView() {
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        View confirm = findViewById(R.id.confirm_tv);
        View cancle = findViewById(R.id.cancle_tv);
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty title hides the title view. This method takes a String and does not override
     * Dialog.setTitle(CharSequence), so an argument typed as CharSequence goes to the platform
     * method instead.
     */
    public void setTitle(String title2) {
        if (TextUtils.isEmpty(title2)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(title2);
        }
    }

    /**
     * The message is set as given, and the content view stays visible even for empty text.
     */
    public void setMessage(String message) {
        content.setText(message);
    }


    @Override
    public void onClick(View v) {
        // Without a listener, both buttons do nothing and the dialog stays open.
        if (listener == null)
            return;
        switch (v.getId()) {
            case R.id.confirm_tv://确定
                listener.positiveListener(this);
                break;
            case R.id.cancle_tv://取消
                listener.negativeListener(this);
                break;
        }
    }

}
