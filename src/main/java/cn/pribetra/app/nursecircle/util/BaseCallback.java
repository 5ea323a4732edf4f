/*
 * Base HTTP callback that decrypts the response body, parses it into a BEAN subtype and routes it
 * by its code. decryptResponse handles a successful reply with a non-empty data field: it takes
 * the first 14 characters as a timestamp, derives an AES key from their MD5, and replaces data
 * with the decrypted JSON under value. The parsed bean then goes to onMyResponse, onErrorCode or
 * onErrorAuthority. onBoth and onResponseCompleted run after every response. Transport errors go
 * through onBoth and then onError instead. Subclasses override these hooks, since the two entry
 * points are final.
 */
package cn.pribetra.app.nursecircle.util;

import android.content.Intent;
import android.text.TextUtils;

import cn.pribetra.app.api.Constant;
import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.nursecircle.bean.CirclePoint;
import cn.pribetra.app.nursenews.activity.NewsDetailActivity;
import cn.pribetra.app.nursenews.bean.News;
import cn.pribetra.app.nursenews.view.Alertwindow;
import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.MD5util;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版本化访问结果通用化
 */
public abstract class BaseCallback<T extends BEAN> extends MyStringCallback {

    /**
     * The data field begins with this many timestamp characters; the rest is hex ciphertext.
     */
    private static final int TIME_LENGTH = 14;
    //md5 注意位数不要出错
    private static final int[] indexs = {1, 2, 4, 8, 16, 3, 6, 9, 12, 15, 18, 24, 27, 30, 10, 20};
    private String err;
    private Class<T> cls;

    public BaseCallback(Class<T> bean) {
        this.cls = bean;
    }

    /**
     * Without an explicit class the response parses as plain BEAN, so onMyResponse sees only the
     * base fields; the double cast only satisfies the generic type.
     */
    public BaseCallback() {
        this((Class<T>) (Class) BEAN.class);
    }

    @Override
    public final void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        onBoth(e);
        onError(e);
    }

    public void onError(Exception e) {
        // The message is kept in err so that the deprecated onError() can still show it.
        err = e.getMessage();
        onError();
    }

    /**
     * 请使用onError(Exception e)
     */
    @Deprecated
    public void onError() {
        showMsg(err);
    }

    public void onBoth(Exception e) {
        onBoth();
    }

    @Override
    public final void onResponse(String response, int id) {
        // Decryption happens before parsing, so cls must describe the decrypted shape, with value
        // in place of data.
        String result = decryptResponse(response);//解密

        T resultBean = JsonUtils.fromJson(result, cls);
        // A body that fails to parse skips every code handler but still reaches onBoth and
        // onResponseCompleted.
        if (resultBean != null) {//解析结果不为空
            int code = resultBean.code;
            switch (code) {
                case Constant.SUCCESS_CODE:
                    CirclePoint point = resultBean.point;//获取积分结果
                    Alertwindow alert_window = resultBean.alert_window;//获取弹窗内容
                    if (alert_window != null) {
                        Intent intent = new Intent();
                        intent.setClass(CommonUtil.getAppContext(), NewsDetailActivity.class);
                        News news = new News();
                        news.setUrl(alert_window.getAdUrl());
                        news.setTitle(alert_window.getAdTitle());
                        intent.putExtra("one_news", news);
                    }
                    onMyResponse(resultBean, result);
                    break;
                case Constant.ERROR_WARN_CODE:
                    onErrorCode(resultBean.msg);
                    break;
                case Constant.ERROR_AUTHORITY_CODE:
                    onErrorAuthority();
                    break;
                // Other codes are ignored, leaving only onBoth and onResponseCompleted to run.
                default:
                    break;
            }
        }
        onBoth(null);
        onResponseCompleted();
    }

    private static String decryptResponse(String source) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(source);
            int code = jsonObject.optInt("code");
            // Error replies and replies without data pass through unchanged, so only successful
            // encrypted payloads are rewritten.
            if (code != Constant.SUCCESS_CODE) {
                return source;
            }
            String data = jsonObject.optString("data");
            if (TextUtils.isEmpty(data)) {
                return source;
            }
            // For data of length 46, characters 0 to 13 form the timestamp, and the 32 characters
            // after them are hex ciphertext that parseHexStr2Byte turns into 16 bytes.
            String timestamp = data.substring(0, TIME_LENGTH);
            String content = data.substring(TIME_LENGTH);
            String handleData = getHandleData(content, timestamp);
            Object value = getValueJson(handleData);
            jsonObject.put("value", value);
            jsonObject.remove("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject != null ? jsonObject.toString() : source;
    }

    private static Object getValueJson(String s) throws JSONException {
        // Only objects and arrays are recognised. Any other first character yields null, and
        // JSONObject.put with a null value leaves value absent.
        char first = s.charAt(0);
        if (first == '{') {
            return new JSONObject(s);
        } else if (first == '[') {
            return new JSONArray(s);
        }
        return null;
    }

    private static String getHandleData(String data, String time) {
        // The hex ciphertext becomes bytes and is decrypted with the key from getAesKey. Both the
        // key bytes and the resulting String use the platform default charset.
        String handleData = new String(AESUtil.decrypt(AESUtil.parseHexStr2Byte(data), AESUtil.toKey(getAesKey(time).getBytes())));
        return handleData;
    }

    private static String getAesKey(String time) {
        final String aesKey;
        // The MD5 text of the timestamp is sampled at the 16 positions in indexs, giving a
        // 16-character key whose bytes form a 128-bit AES key. The largest index is 30, so the
        // digest string must have at least 31 characters.
        String aesMd5 = MD5util.encrypt(time);
        final int size = indexs.length;
        char[] keyChars = new char[size];
        for (int i = 0; i < size; ++i) {
            keyChars[i] = aesMd5.charAt(indexs[i]);
        }
        aesKey = String.valueOf(keyChars);
        return aesKey;
    }

    public abstract void onMyResponse(T resultBean, String response);

    /**
     * 在发起报错后调用该方法，可以弹出错误误可以不处理
     * 在Both之前调用
     */
    public void onErrorCode(String error) {
        // Called for the warning code with the server's msg; subclasses override it to handle the
        // message themselves.
        showMsg(error);
    }

    private static void showMsg(String msg) {
    }

    /**
     * 请求返回结果或出错时都会调用该方法
     */
    @Deprecated
    public void onBoth() {
    }

    /**
     * 返回码为401时调用
     */
    public void onErrorAuthority() {
    }

    /**
     * 在返回结果后都会调用该方法
     */
    public void onResponseCompleted() {

    }

    /**
     * 显示积分
     */
    public void onshowGetPoint(int point) {

    }

}
