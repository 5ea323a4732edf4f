/*
 * Wraps one shared Gson instance for converting between JSON text and Java objects. Null or empty
 * input maps to null instead of being passed to Gson.
 */
package cn.pribetra.app.uilts;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON解析工具类
 */
public class JsonUtils {
    private static Gson mGson = new Gson();

    public static Gson getInstance() {
        return mGson;
    }

    /**
     * 默认json对象转换成java对象
     */
    public static <T> T fromJson(String json, Class<T> cls)
            throws JsonSyntaxException {
        // Null or empty text returns null; malformed text still throws JsonSyntaxException.
        if (TextUtils.isEmpty(json))
            return null;
        return mGson.fromJson(json, cls);
    }

    /**
     * The Type form suits generic targets such as lists, whose element type a Class cannot carry.
     */
    public static <T> T fromJson(String json, Type type)
            throws JsonSyntaxException {
        if (TextUtils.isEmpty(json))
            return null;
        return mGson.fromJson(json, type);
    }

    /**
     * Java对象转换Json
     */
    public static String toJson(Object obj) {
        if (obj == null)
            return null;
        return mGson.toJson(obj);
    }

}
