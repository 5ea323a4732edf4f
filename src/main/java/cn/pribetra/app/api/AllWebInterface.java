/*
 * Receives messages from page JavaScript through a WebView bridge and turns each one into an
 * EventBus event, a dialog, or the closing of the host activity. JavaScript calls nativeCallback
 * with a message name and a JSON string payload. Most branches parse that payload, read named
 * fields and post an event built from them to the default EventBus, where subscribers elsewhere
 * act on it. The only state is the Activity given to the constructor, which is used to finish the
 * screen, build the dialog and show a toast.
 */
package cn.pribetra.app.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.JavascriptInterface;

import cn.pribetra.app.eventbus.CommentNews;
import cn.pribetra.app.eventbus.DoingExam;
import cn.pribetra.app.eventbus.GoCommentList;
import cn.pribetra.app.eventbus.HiddenComment;
import cn.pribetra.app.eventbus.NeedLogin;
import cn.pribetra.app.eventbus.NeedOpenId;
import cn.pribetra.app.eventbus.NewsReport;
import cn.pribetra.app.eventbus.NewsUp;
import cn.pribetra.app.eventbus.SetWebTitle;
import cn.pribetra.app.eventbus.ShareImgEventBus;
import cn.pribetra.app.eventbus.ShowBuy;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.JsonUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has to be registered on a WebView as a JavaScript interface before pages can call it; only
 * methods marked with the bridge annotation are visible to the page.
 */
public class AllWebInterface {
    /**
     * Host screen that close, back and unknown messages finish, and that serves as the context for
     * the alert dialog and the error toast.
     */
    private Activity mActivity;

    public AllWebInterface(Activity a) {
        mActivity = a;
    }

    /**
     * Chooses a branch by comparing msg with each known name in turn; the first match wins, so a
     * name listed twice only ever reaches its first branch.
     */
    @JavascriptInterface
    public void nativeCallback(String msg, String data) {
        if (msg.equals("comment")) {
            try {
                // A payload that is not valid JSON throws here, and the catch below only prints
                // the trace, so no event is posted for that message.
                JSONObject jsonObject = new JSONObject(data);
                // optString returns an empty string for a missing key, so a payload without some
                // fields still posts an event with blank values rather than failing.
                String id = jsonObject.optString("id");
                String comment_id = jsonObject.optString("comment_id");
                String nick_name = jsonObject.optString("nick_name");

                EventBus.getDefault().post(new CommentNews(id, comment_id, nick_name));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.equals("up")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String comment_id = jsonObject.optString("comment_id");
                String is_cancel = jsonObject.optString("is_cancel");
                EventBus.getDefault().post(new NewsUp(comment_id, is_cancel));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.equals("report")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String comment_id = jsonObject.optString("comment_id");
                String user_id = jsonObject.optString("user_id");
                EventBus.getDefault().post(new NewsReport(comment_id, user_id));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.equals("comment_list")) {
            // Only the id is read from the payload; the event posted carries no fields, so
            // subscribers get no id from it.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String id = jsonObject.optString("id");
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                EventBus.getDefault().post(new GoCommentList());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.equals("share")) {
            // Reads the same eight fields as share_img below and posts the same event type, so the
            // page may use either name.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String id = jsonObject.optString("id");
                String url = jsonObject.optString("url");
                String title = jsonObject.optString("title");
                String thumbnail = jsonObject.optString("thumbnail");
                String summary = jsonObject.optString("summary");
                String canComment = jsonObject.optString("canComment");
                String canShare = jsonObject.optString("canShare");
                String shareType = jsonObject.optString("shareType");
                EventBus.getDefault().post(new ShareImgEventBus(id, url, title, thumbnail, summary, canComment, canShare, shareType));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.equals("close")) {
            // Both close and back end the host activity the same way, with no event posted first.
            mActivity.finish();
        } else if (msg.equals("back")) {
            mActivity.finish();
        } else if (msg.equals("get_data")) {

        } else if (msg.equals("disable_comment")) {
            // disable_comment and show_share post the same HiddenComment event type and differ
            // only in the flag string, "0" here and "1" for show_share.
            EventBus.getDefault().post(new HiddenComment("0"));
        } else if (msg.equals("alert")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.optString("title");
                String content = jsonObject.optString("content");
                // Both buttons only dismiss the dialog, so the page gets no result back whichever
                // one the user presses.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(title);
                builder.setMessage(content);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The bridge calls in on its own thread; the dialog is shown on the UI thread.
                mActivity.runOnUiThread(builder::show);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("show_buy".equals(msg)) {
            // The whole payload is mapped onto ShowBuy by the shared JSON helper rather than read
            // field by field, and the resulting object is posted as the event itself.
            ShowBuy showBuy = JsonUtils.fromJson(data, ShowBuy.class);
            EventBus.getDefault().post(showBuy);
        } else if ("show_share".equals(msg)) {
            EventBus.getDefault().post(new HiddenComment("1"));
        } else if ("share_img".equals(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String id = jsonObject.optString("id");
                String url = jsonObject.optString("url");
                String title = jsonObject.optString("title");
                String thumbnail = jsonObject.optString("thumbnail");
                String summary = jsonObject.optString("summary");
                String canComment = jsonObject.optString("canComment");
                String canShare = jsonObject.optString("canShare");
                String shareType = jsonObject.optString("shareType");
                EventBus.getDefault().post(new ShareImgEventBus(id, url, title, thumbnail, summary, canComment, canShare, shareType));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("get_data".equals(msg)) {

        } else if ("browser_title".equals(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.optString("title");
                // Lets the hosting screen show a title chosen by the page instead of one set
                // natively.
                EventBus.getDefault().post(new SetWebTitle(title));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("login".equals(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String callback_uri = jsonObject.optString("callback_uri");
                // callback_uri is handed on with the event so the subscriber can send the page to
                // it once login is done.
                EventBus.getDefault().post(new NeedLogin(callback_uri));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("openid".equals(msg)) {//拉取openid
            // Needs no payload; the data argument is ignored for this message.
            EventBus.getDefault().post(new NeedOpenId());

        } else if ("event_exam".equals(msg)) {
            try {
                // All nine fields are passed to DoingExam as strings, including exam_time and
                // question_num, so any numeric conversion is up to the subscriber.
                JSONObject jsonObject = new JSONObject(data);
                String id = jsonObject.optString("id");
                String exam_uri = jsonObject.optString("exam_uri");
                String title = jsonObject.optString("title");
                String desc = jsonObject.optString("desc");
                String exam_time = jsonObject.optString("exam_time");
                String question_num = jsonObject.optString("question_num");
                String exam_title = jsonObject.optString("exam_title");
                String exam_id = jsonObject.optString("exam_id");
                String event_id = jsonObject.optString("event_id");
                EventBus.getDefault().post(new DoingExam(id, exam_uri, title, desc, exam_time, question_num, exam_title, exam_id, event_id));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (msg.equals("spokesman") || msg.equals("spokesteam") || msg.equals("spokesmanJS") || msg.equals("spokesteamJS")) {
            //这些消息不在此处理
        } else {
            // Any name not matched above closes the screen and then shows a toast on the same
            // activity, so a page that sends a misspelled name loses its screen.
            mActivity.finish();
            CommonUtil.showSingleToast(mActivity, "未知的错误");
        }

    }
}
