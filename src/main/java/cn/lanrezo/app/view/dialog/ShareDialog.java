/*
 * Shows a sharing sheet across the bottom of the screen and reports which of its five controls was
 * tapped as a number passed to a caller-supplied listener. onCreate inflates the layout, stretches
 * the window to full width and wires each control to onClick. The dialog itself does no sharing
 * and never dismisses itself; the listener is expected to act on the code.
 */
package cn.lanrezo.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanrezo.app.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView shareFriend;
    private TextView shareFriendCricle;
    private TextView shareQQ;
    private TextView shareZone;
    private ImageView shareCancle;

    /**
     * Null until setShareBackListener is called; clicks are then silently dropped.
     */
    private ShareBackListener shareBackListener;


    public  ShareDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share);

        Window window = this.getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog span the
        // screen width and sit at the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The changed params only apply once written back to the window.
        window.setAttributes(layoutParams);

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
    public void onClick(View v) {
        // Codes are 0 for the close image and 1 to 4 for the four share targets in the order of
        // the cases; unlike the report dialog there is no save code and no bitmaps are passed.
        switch (v.getId()){
            case R.id.img_share_close:
                if (shareBackListener != null){
                    shareBackListener.shareBack(0);
                }
                break;
            case R.id.tv_share_friend:
                if (shareBackListener != null){
                    shareBackListener.shareBack(1);
                }
                break;
            case R.id.tv_share_circle:
                if (shareBackListener != null){
                    shareBackListener.shareBack(2);
                }
                break;
            case R.id.tv_share_qq:
                if (shareBackListener != null){
                    shareBackListener.shareBack(3);
                }
                break;
            case R.id.tv_share_qqzone:
                if (shareBackListener != null){
                    shareBackListener.shareBack(4);
                }
                break;
            default:
        }

    }

    public interface ShareBackListener{
        /**
         * clickType ranges over 0 to 4 as produced by onClick.
         */
        void shareBack(int clickType);
    }

    public void setShareBackListener(ShareBackListener shareBackListener) {
        this.shareBackListener = shareBackListener;
    }

}
