/*
 * Shows the first-run agreement prompt: a text in which two bracketed document titles are tappable
 * links, a cancel button and an agree button. Each link opens UserRulesWebActivity with a title
 * and an address in the intent extras. Cancel calls HjApplication.clear() and agree calls the
 * listener from setAgreementListener. The dialog cannot be cancelled with the back key or by
 * tapping outside.
 */
package cn.lanrezo.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.lanrezo.app.R;
import cn.lanrezo.app.app.HjApplication;
import cn.lanrezo.app.system.activity.login.UserRulesWebActivity;

public class UserAgreementAndPolicyDialog extends Dialog {

    private Context context;
    private TextView cancel,agree,words;

    /**
     * Span offsets in getClickableSpan are counted against this exact text, so changing it means
     * recounting them.
     */
    private String readAndClick = "你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";

    private onAgreementListener listener;
    public UserAgreementAndPolicyDialog(Context context, int themeResId) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public UserAgreementAndPolicyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_policy_dialog);
        init();
    }

    private void init() {
        cancel = findViewById(R.id.txt_cancel);
        agree = findViewById(R.id.txt_agreement);
        words = findViewById(R.id.txt_policy_words);

        words.setText(getClickableSpan());
        // LinkMovementMethod passes taps to the ClickableSpans; without it the links would not
        // respond.
        words.setMovementMethod(LinkMovementMethod.getInstance());

        cancel.setOnClickListener(view -> {
            HjApplication.clear();
        });

        agree.setOnClickListener(view -> {
            // setAgreementListener must be called before the user can tap agree, as listener is
            // used without a null check.
            listener.onAgreement();
        });

        // Back key and outside taps no longer dismiss the dialog, so it stays until the code
        // closes it.
        setCancelable(false);
    }

    private SpannableString getClickableSpan() {
        SpannableString spanStr = new SpannableString(readAndClick);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("share_title", "服务协议");
                intent.putExtra("share_url", "https://policy.example/protocol.html");

                intent.setClass(context, UserRulesWebActivity.class);
                context.startActivity(intent);
            }
        },4,10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("share_title", "隐私政策");
                intent.putExtra("share_url", "https://policy.example/privacy.html");
                intent.setClass(context, UserRulesWebActivity.class);
                context.startActivity(intent);
            }
        },11,17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colour spans repeat the two link ranges so that only the titles take the theme colour.
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_theme)),4,10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_theme)),11,17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    public void setAgreementListener(onAgreementListener listener) {
        this.listener = listener;
    }

    public interface onAgreementListener{
        void onAgreement();
    }
}
