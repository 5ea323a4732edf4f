/*
 * Keeps the current user's message list in memory and in an ACache store named by the saved
 * user_name, stored as JSON under message_list. getMsgList returns the in-memory list when it has
 * items and otherwise reloads it from the cache. saveMsgList replaces both copies, and addMsg puts
 * a message at the front unless an equal one is already present.
 */
package cn.pribetra.app.nursecircle.util;

import cn.pribetra.app.nursecircle.bean.MessageInfo;
import cn.pribetra.app.uilts.ACache;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.SPUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MsgUtils {
    private static List<MessageInfo> msgList = new ArrayList<>();
    private static Type msgListType;

    /**
     * Built once on first use; TypeToken needs an anonymous subclass to capture the generic
     * List<MessageInfo> type.
     */
    public static Type getMsgListType() {
        if (msgListType == null) {
            msgListType = new TypeToken<List<MessageInfo>>() {
            }.getType();
        }
        return msgListType;
    }

    public static List<MessageInfo> getMsgList() {
        if (SPUtils.getIntance().getUserId() == null) return null;
        // An empty list counts as not loaded, so each call reloads from the cache while the list
        // has no items.
        if (msgList != null && !msgList.isEmpty()) return msgList;
        String msg = ACache.get(CommonUtil.getAppContext(), SPUtils.getIntance().getString("user_name")).getAsString("message_list");
        msgList = JsonUtils.fromJson(msg, getMsgListType());
        return msgList;
    }

    public static void saveMsgList(List<MessageInfo> list) {
        if (SPUtils.getIntance().getString("user_name") == null) return;
        msgList = list;
        ACache.get(CommonUtil.getAppContext(), SPUtils.getIntance().getString("user_name")).put("message_list", JsonUtils.getInstance().toJson(list));
    }

    public static void addMsg(MessageInfo info) {
        // Does nothing without a user id, so messages are never stored for a logged-out session.
        if (ObjUtils.isEmpty(SPUtils.getIntance().getUserId()))return;
        List<MessageInfo> list = getMsgList();
        if (list == null) list = new ArrayList<>();
        // contains relies on MessageInfo.equals to decide duplicates; new messages go to index 0,
        // newest first.
        if (!list.contains(info)) list.add(0, info);
        saveMsgList(list);
    }
}
