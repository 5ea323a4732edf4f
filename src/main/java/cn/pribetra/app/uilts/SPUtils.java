/*
 * Wraps one SharedPreferences file behind a lazily created singleton bound to the application
 * context. The plain getters and setters use the key as given, while the *ShareData and *SetData
 * methods go through shareKey, which may prefix the stored user_id. Every write uses apply, so the
 * in-memory value changes at once and the disk write follows later.
 */
package cn.pribetra.app.uilts;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences（文件名 config）的读写。
 * 带 isUser 参数的 *ShareData 方法在 isUser 为 true 时按当前用户区分：键前加上 user_id。
 */
public class SPUtils {

    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized SPUtils getIntance() {
        if (instance == null) {
            instance = new SPUtils(CommonUtil.getAppContext());
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getUserId() {
        return getString("user_id");
    }

    private String shareKey(String key, boolean isUser) {
        // For user id 42 and key "score" this gives "42_score"; while user_id is unset the prefix
        // is empty and the key becomes "_score".
        return isUser ? getUserId() + "_" + key : key;
    }

    public String getShareData(String key, boolean isUser) {
        return getString(shareKey(key, isUser));
    }

    public void putShareData(String key, String value, boolean isUser) {
        setString(shareKey(key, isUser), value);
    }

    public boolean getBooleanShareData(String key, boolean defValue, boolean isUser) {
        return getBoolean(shareKey(key, isUser), defValue);
    }

    public void putBooleanShareData(String key, boolean value, boolean isUser) {
        setBoolean(shareKey(key, isUser), value);
    }

    public long getLongShareData(String key, long defValue, boolean isUser) {
        // Reads sp directly because getLong(String) always defaults to 0.
        return sp.getLong(shareKey(key, isUser), defValue);
    }

    public void putLongShareData(String key, long value, boolean isUser) {
        setLong(shareKey(key, isUser), value);
    }

    /**
     * 返回一份可修改的副本（SharedPreferences 返回的集合不能直接修改）。
     */
    public Set<String> getSetData(String key, boolean isUser) {
        return new HashSet<>(sp.getStringSet(shareKey(key, isUser), new HashSet<String>()));
    }

    public void putSetData(String key, Set<String> value, boolean isUser) {
        // Pairs with getSetData: change the returned copy, then store it here.
        sp.edit().putStringSet(shareKey(key, isUser), value).apply();
    }

    /**
     * 清除本地登录信息（与冻结弹窗退出登录清除的键相同）。
     */
    public void clearLogin() {
        // The keys are overwritten with empty or false values rather than removed, each through
        // its own apply.
        setString("user_id", "");
        setString("user_course", "");
        setString("user_choose_course", "");
        setString("user_avatar", "");
        setString("user_nickname", "");
        setString("open_id", "");
        setString("token", "");
        setBoolean("user_bind_pwd", false);
        setBoolean("user_bind_wx", false);
        setBoolean("user_bind_qq", false);
    }
}
