/*
 * A full-screen popup menu that offers report, block, go-home and cancel actions. The constructor
 * inflates the layout and init wires every action view to the single onClick, which dispatches on
 * the view id. Each handled action except an ignored report tap closes the popup through
 * CommonUtil.closePop. showPop places the popup at the top of attachView's window, and destroyPop
 * closes it and clears the activity reference, so no action may run after that.
 */
package cn.pribetra.app.nursecircle.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.pribetra.app.MainActivity;
import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.AccusationActivity;
import cn.pribetra.app.nursenews.activity.ComStartActivity;
import cn.pribetra.app.uilts.CommonUtil;

public class AccusationPop extends PopupWindow implements View.OnClickListener{

    private ImageView home;
    private ImageView block;
    private ImageView accusation;
    private AppCompatButton cancle;
    private ProgressDialog dialog;
    private Activity activity;
    private View popOut;
    private String userId;
    private String targetId;
    private View attachView;
    private String type;
    private int tag;

    public AccusationPop(Activity activity, String userId, String targetId, String type , View attachView, int tag){
        // Filling the screen in both directions lets the outside area (pop_out) cover the screen,
        // so a tap beside the menu can close it.
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final View view = View.inflate(activity, R.layout.accusation_pop,null);
        setContentView(view);
        this.userId = userId;
        this.targetId = targetId;
        this.activity = activity;
        this.attachView = attachView;
        this.type = type;
        this.tag = tag;
        init(view);
    }

    private void init(View view){
        home = (ImageView)view.findViewById(R.id.back_home);
        block = (ImageView)view.findViewById(R.id.block);
        accusation = (ImageView)view.findViewById(R.id.accusation);
        cancle = (AppCompatButton)view.findViewById(R.id.cancle_bt);
        popOut = view.findViewById(R.id.pop_out);
        home.setOnClickListener(this);
        block.setOnClickListener(this);
        accusation.setOnClickListener(this);
        cancle.setOnClickListener(this);
        popOut.setOnClickListener(this);
        // Being focusable with a non-null background lets the popup take the back key and outside
        // touches.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.accusation: {
                // A report needs both ids. If either is null or empty, the tap is ignored and the
                // popup stays open.
                if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(targetId)) {
                    return;
                }
                Intent intent = AccusationActivity.getIntent(userId,targetId,type);
                // SINGLE_TOP reuses the report screen if it is already on top instead of stacking
                // another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                CommonUtil.closePop(this);
                break;
            }
            case R.id.block:
                // The progress dialog is shown before the request and handed to blackList. The
                // popup closes right away without waiting for the result.
                dialog = ProgressDialog.show(activity, "提示", "正在加入黑名单，请稍后...");
                ComStartActivity.blackList(activity, userId, dialog);
                CommonUtil.closePop(this);
                break;
            case R.id.back_home:
                // tag 3 or 4 is passed to MainActivity as the "homeTag" extra. Any other value
                // opens MainActivity without the extra.
                if (tag == 3){
                    Intent intent = new Intent();
                    intent.setClass(activity,MainActivity.class);
                    intent.putExtra("homeTag",3);
                    activity.startActivity(intent);
                }else if (tag == 4){
                    Intent intent = new Intent();
                    intent.setClass(activity,MainActivity.class);
                    intent.putExtra("homeTag",4);
                    activity.startActivity(intent);
                }else {
                    activity.startActivity(new Intent(activity,MainActivity.class));
                }
                CommonUtil.closePop(this);
                break;
            // The cancel button and the outside area share one path that only closes the popup.
            case R.id.cancle_bt:
            case R.id.pop_out:
                CommonUtil.closePop(this);
                break;
        }

    }

    /**
     * The setters retarget a reused popup. onClick reads the fields on every tap, so new values
     * take effect on the next tap.
     */
    public void setUserId(String userId){
        this.userId = userId;
    }

    public void setTargetId(String targetId){
        this.targetId = targetId;
    }

    public void showPop(){
        this.showAtLocation(attachView, Gravity.TOP,0,0);
    }

    public void destroyPop(){
        CommonUtil.closePop(this);
        activity = null;
    }


}
