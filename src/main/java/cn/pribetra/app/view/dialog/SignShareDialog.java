/*
 * Shows a centred card with the check-in image, loaded by Glide, and the cumulative day count. The
 * share icon opens a ShareDialog built once in onCreate. Its listener turns codes 1 to 4 into
 * UMeng share platforms, shares the image through UMShare, then closes this card. Tapping the day
 * total closes the card and opens SignDialog in share mode, so the two dialogs hand off to each
 * other.
 */
package cn.pribetra.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;
import cn.pribetra.app.uilts.SPUtils;
import cn.pribetra.app.uilts.UMShare;

import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 注释:分享签到
 */
public class SignShareDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private ImageView imgClose;
    private TextView totalDay;
    private ImageView signShare,imgShareSign;
    private String userId;
    private ShareDialog shareDialog;
    /**
     * Both values come from the constructor; days is a string inserted as-is into the day-total
     * text.
     */
    private String imgUrl,days;
    private SignDialog signDialog;
    public SignShareDialog(Context context,String imgUrl,String days) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.imgUrl=imgUrl;
        this.days=days;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_share);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        imgClose=findViewById(R.id.img_close);
        totalDay=findViewById(R.id.tv_day_total);
        signShare=findViewById(R.id.img_sign_share);
        imgShareSign=findViewById(R.id.img_share_sign);

        imgClose.setOnClickListener(this);
        signShare.setOnClickListener(this);
        totalDay.setOnClickListener(this);
        init();
        // Runs after init; the same ShareDialog instance is reused for every tap on the share
        // icon.
        initShare();
    }
    private void init(){
        userId=SPUtils.getIntance().getString("user_id","");
        Glide.with(context).load(imgUrl).into(imgShareSign);
        totalDay.setText("累计签到"+days+"天");
    }

    private void initShare(){
        shareDialog=new ShareDialog(context);
        shareDialog.setShareBackListener(new ShareDialog.ShareBackListener() {
            @Override
            public void shareBack(int type) {
                // Hides the picker for every code before acting, so code 0 needs nothing beyond
                // this.
                if (shareDialog!=null && shareDialog.isShowing()){
                    shareDialog.dismiss();
                }
                // Maps 1 to WeChat friends, 2 to WeChat moments, 3 to QQ and 4 to QQ zone.
                switch (type){
                    case 0:
                        shareDialog.dismiss();
                        break;
                    case 1:
                        share(SHARE_MEDIA.WEIXIN);
                        break;
                    case 2:
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 3:
                        share(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        share(SHARE_MEDIA.QZONE);
                        break;
                }
            }
        });
    }
    private void share(SHARE_MEDIA shareMedia){
        // The context must be an Activity or the cast throws; only imgUrl carries content and the
        // other text arguments are empty. The card closes right after the share call.
        UMShare.shareImg((Activity)context,shareMedia,"",imgUrl,"","","");
        dismiss();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_sign_share:
                shareDialog.show();
                break;
            case R.id.tv_day_total:
                dismiss();

                // showType 1 makes the calendar open with the share area instead of the check-in
                // button.
                signDialog=new SignDialog(context,1);
                signDialog.show();

                break;
        }
    }
}
