/*
 * Shows a report image in a bottom sheet with four share targets and a close button. It shares and
 * dismisses nothing by itself. Each tap becomes a number passed to the optional ShareBackListener,
 * which decides what to do.
 */
package cn.pribetra.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pribetra.app.R;

public class ReportShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView shareFriend;
    private TextView shareFriendCricle;
    private TextView shareQQ;
    private TextView shareZone;
    private ImageView shareCancle;
    private ImageView shareImg;
    private Bitmap img;
    private ShareBackListener shareBackListener;

    /**
     * Can be set before or after the dialog shows, since onClick reads the field on every tap.
     */
    public void setShareBackListener(ShareBackListener shareBackListener) {
        this.shareBackListener = shareBackListener;
    }

    public ReportShareDialog(Context context, Bitmap img){
        super(context, R.style.MyDialog);
        this.context=context;
        this.img=img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_report);
        Window dialogWindow = this.getWindow();
        // Pins the window to the bottom and makes it screen-wide, with its height following the
        // content; the changed attributes take effect only when written back with setAttributes.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        shareFriend = findViewById(R.id.tv_share_friend);
        shareFriendCricle = findViewById(R.id.tv_share_circle);
        shareQQ = findViewById(R.id.tv_share_qq);
        shareZone = findViewById(R.id.tv_share_qqzone);
        shareCancle = findViewById(R.id.img_share_close);
        shareImg = findViewById(R.id.share_img);
        shareFriend.setOnClickListener(this);
        shareFriendCricle.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareZone.setOnClickListener(this);
        shareCancle.setOnClickListener(this);
        shareImg.setImageBitmap(img);
    }

    @Override
    public void onClick(View v) {
        // The codes are 1 for tv_share_friend, 2 for tv_share_circle, 3 for tv_share_qq, 4 for
        // tv_share_qqzone and 0 for close. With no listener set, no tap has any effect, not even
        // close.
        switch (v.getId()){
            case R.id.tv_share_friend:
                if (shareBackListener!=null){
                    shareBackListener.shareBack(1);
                }
                break;
            case R.id.tv_share_circle:
                if (shareBackListener!=null){
                    shareBackListener.shareBack(2);
                }
                break;
            case R.id.tv_share_qq:
                if (shareBackListener!=null){
                    shareBackListener.shareBack(3);
                }
                break;
            case R.id.tv_share_qqzone:
                if (shareBackListener!=null){
                    shareBackListener.shareBack(4);
                }
                break;
            case R.id.img_share_close:
                if (shareBackListener!=null){
                    shareBackListener.shareBack(0);
                }
                break;
        }
    }

    /**
     * Receives the code from onClick; close arrives here too as 0, so the listener has to dismiss
     * the dialog.
     */
    public interface ShareBackListener{
        void shareBack(int shareType);
    }
}
