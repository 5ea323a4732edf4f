/*
 * Stores a list of strings in ACache under one fixed key, and reads it back. saveData trims the
 * caller's list in place, dropping the oldest entries from index 0, so at most 199 remain. getData
 * returns an empty list when nothing is stored.
 */
package cn.pribetra.app.nursecircle.cache;

import cn.pribetra.app.uilts.ACache;
import cn.pribetra.app.uilts.CommonUtil;

import java.util.ArrayList;

public class AnswerUpCache {
    private static final String TAG = "AnswerUpCache";

    public static void saveData(ArrayList<String> data) {
        ACache aCache = ACache.get(CommonUtil.getAppContext());
        if (data != null) {
            // With 250 entries this removes the first 51, leaving 199, because the loop runs while
            // the size is still 200 or more.
            while (data.size() >= 200) {
                data.remove(0);
            }
        }
        aCache.put(TAG, data);
    }

    public static ArrayList<String> getData() {
        ACache aCache = ACache.get(CommonUtil.getAppContext());
        ArrayList<String> useCache = (ArrayList<String>) aCache.getAsObject(TAG);
        if (useCache == null) {
            useCache = new ArrayList<>();
        }
        return useCache;
    }
}
