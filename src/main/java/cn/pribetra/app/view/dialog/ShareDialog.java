/*
 * Shows a full-width share sheet at the bottom of the screen with four share targets and a close
 * icon. Each tap becomes an integer code passed to one optional listener: 0 for close, and 1 to 4
 * for the targets. The dialog never dismisses itself, so the listener must hide it, even for the
 * close code.
 */
package cn.pribetra.app.view.dialog;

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

/**
 * 注释:分享dialog
 */
public class ShareDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView shareFriend,shareFriendCricle,shareQQ,shareZone;
    private ImageView shareCancle;
    /**
     * Stays null until setShareBackListener is called; while it is null, every tap in onClick is
     * silently dropped.
     */
    private ShareBackListener shareBackListener;
    public ShareDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        // Bottom gravity plus a MATCH_PARENT width pins the sheet edge to edge along the bottom.
        // The attributes are written back after setContentView so the window uses these sizes.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        shareFriend = findViewById(R.id.tv_share_friend);
        shareFriendCricle = findViewById(R.id.tv_share_circle);
        shareQQ = findViewById(R.id.tv_share_qq);
        shareZone = findViewById(R.id.tv_share_qqzone);
        shareCancle = findViewById(R.id.img_share_close);
        shareFriend.setOnClickListener(this);
        shareFriendCricle.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareZone.setOnClickListener(this);
        shareCancle.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Maps each view to a code: friend 1, circle 2, QQ 3, QQ zone 4, close icon 0. Any other
        // view id falls through and does nothing.
        switch (view.getId()){
            case R.id.tv_share_friend:
                if (shareBackListener!=null){
                    shareBackListener.shareBack(1);
                }
                break;
            case R.id.img_share_close:
                if (shareBackListener!=null){
                    shareBackListener.shareBack(0);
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
        }
    }
    public interface ShareBackListener{
         /**
          * type is always one of 0 to 4, as sent from onClick; 0 means the close icon was tapped.
          */
         void shareBack(int type);
    }
    public void setShareBackListener(ShareBackListener shareBackListener) {
        this.shareBackListener = shareBackListener;
    }
}
