/*
 * Shows a consent dialog for the service agreement and privacy policy. The explanatory text has
 * two coloured, clickable ranges, and each opens UserRulesWebActivity with a title and an address
 * as extras. Cancel calls HjApplication.clear() and agree calls the registered listener. The
 * dialog cannot be dismissed by back or by an outside touch.
 */
package cn.pribetra.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.app.HjApplication;
import cn.pribetra.app.system.activity.login.UserRulesWebActivity;

/**
 * 注释:用户协议和隐私政策dialog
 */
public class UserAgreementAndPolicyDialog extends Dialog {
    private Context context;
    private TextView cancel,agree,words;
    /**
     * The span offsets index into this string: the four leading characters put the
     * service-agreement title at 4 up to 10 (exclusive), the connector at 10, and the policy title
     * at 11 up to 17. Editing the text means updating those offsets.
     */
    private String readAndClick="你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
    /**
     * Must be set before agree is tapped, because the agree handler calls it without a null check.
     */
    private onAgreementListener listener;
    public UserAgreementAndPolicyDialog(Context context) {
        super(context);
        this.context=context;
    }

    public UserAgreementAndPolicyDialog(Context context, int themeResId) {
        // Applies R.style.MyDialog whatever themeResId is passed, while the one-argument
        // constructor uses the default dialog theme.
        super(context, R.style.MyDialog);
        this.context=context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_policy_dialog);
        init();
    }

    private void init(){
        cancel=findViewById(R.id.txt_cancel);
        agree=findViewById(R.id.txt_agreement);
        words=findViewById(R.id.txt_policy_words);
        words.setText(getClickableSpan());
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would not receive
        // taps.
        words.setMovementMethod(LinkMovementMethod.getInstance());
        // Cancel only calls HjApplication.clear(); the dialog itself is not dismissed here.
        cancel.setOnClickListener(view -> HjApplication.clear());
        agree.setOnClickListener(view -> {
            listener.onAgreement();
        });
        // Back presses and outside touches cannot close the dialog, so a choice has to be made
        // with one of the two buttons.
        setCancelable(false);
    }

    private SpannableString getClickableSpan(){
        SpannableString spannableString = new SpannableString(readAndClick);
        //设置可点击文字
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到用户服务协议界面
                Intent intent=new Intent();
                // Passes the page title and address under the keys share_title and share_url for
                // the web activity to read.
                intent.putExtra("share_title","服务协议");
                intent.putExtra("share_url","https://files.example/terms/protocol.html");
                intent.setClass(context, UserRulesWebActivity.class);
                context.startActivity(intent);
            }
        }, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到隐私政策界面
                Intent intent=new Intent();
                intent.putExtra("share_title","隐私政策");
                intent.putExtra("share_url","https://files.example/terms/privacy.html");
                intent.setClass(context, UserRulesWebActivity.class);
                context.startActivity(intent);
            }
        }, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans cover the same two ranges as the clickable spans, marking the links in
        // the theme colour.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_theme)), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_theme)), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public interface onAgreementListener{
        void onAgreement();
    }
    public void setAgreementListener(onAgreementListener listener) {
        this.listener = listener;
    }
}
