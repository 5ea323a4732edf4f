/*
 * Turns incoming push messages into system notifications for a logged-in user. handleMessage
 * passes each message to handleNotify with type MSG. handleNotify asks getBuilder for a builder,
 * adds auto-cancel, sound and vibration, and posts the result using the type as the notification
 * id. getBuilder parses the message's custom JSON into a MessageInfo and stores it as unread
 * through MsgUtils. It then fills the title and text with fallbacks, and makes a tap open a web
 * page when a URL is present, otherwise MessageActivity.
 */
package cn.pribetra.app.uilts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.pribetra.app.R;
import cn.pribetra.app.nursecircle.activity.MessageActivity;
import cn.pribetra.app.nursecircle.activity.WebActivity;
import cn.pribetra.app.nursecircle.bean.MessageInfo;
import cn.pribetra.app.nursecircle.util.MsgUtils;
import cn.pribetra.app.nursecircle.util.ObjUtils;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class MsgHandler extends UmengMessageHandler {
    private static final String TAG = "MsgHandler";
    /**
     * These values serve both as switch cases in getBuilder and as notification ids; because
     * handleMessage always posts with MSG (2), a new notification replaces the one still showing.
     */
    private static final int SIGNIN = 1;
    private static final int MSG = 2;
    @Override
    public void handleMessage(Context context, UMessage msg) {
        // A notification is shown only when a user is logged in (MsgUtils keeps the message only
        // then); with no stored user id the message is dropped without any notification.
        if (!ObjUtils.isEmpty(SPUtils.getIntance().getUserId())){
            handleNotify(context,msg,MSG);
        }
    }


    private Notification.Builder getBuilder(Context context, UMessage msg, int type){
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.app_logo);
        PendingIntent pendingIntent=null;
        switch (type){
            case SIGNIN:
                break;
            case MSG:
                MessageInfo messageInfo = JsonUtils.fromJson(msg.custom, MessageInfo.class);
                // A custom payload that yields no MessageInfo gets the app name as title and a
                // fixed notice text, and nothing is stored.
                if (messageInfo == null) {
                    builder.setContentTitle(context.getString(R.string.app_name));
                    builder.setTicker("您有新短消息,请注意查收!").setContentText("您有新短消息,请注意查收!");
                    break;
                }
              // isRead is set to "0" before storing, so the saved copy counts as unread.
              messageInfo.setIsRead(String.valueOf(0));
                MsgUtils.addMsg(messageInfo);
                if (!TextUtils.isEmpty(messageInfo.getUrl())){
                    Intent intent1 = WebActivity.getStartIntent(messageInfo.getUrl(), messageInfo.getTitle());
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 0 means each new pending intent matches the earlier one, so its
                    // extras are updated to carry the new URL and title.
                    pendingIntent=PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                if (!TextUtils.isEmpty(messageInfo.getTitle()))builder.setContentTitle(messageInfo.getTitle());
                else builder.setContentTitle(context.getString(R.string.app_name));
                if (TextUtils.isEmpty(messageInfo.getContent())) {
                    builder.setTicker("您有新短消息,请注意查收!").setContentText("您有新短消息,请注意查收!");
                } else {
                    builder.setTicker(messageInfo.getContent()).setContentText(messageInfo.getContent());
                }

                break;
        }
        // Reached when there was no URL, no parsed payload, or the SIGNIN type; a tap then opens
        // MessageActivity in a new task.
        if (pendingIntent==null) {
            Intent intent =  new Intent(context, MessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        builder.setContentIntent(pendingIntent);
        return builder;
    }

    private void handleNotify(Context context, UMessage msg, int type) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n =  getBuilder(context,msg,type).build();
        // Auto-cancel removes the notification once it is tapped; the defaults are OR-ed in, so
        // sound and vibration are added without clearing other default bits.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        manager.notify(type, n);
    }
}
