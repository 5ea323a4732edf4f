package cn.pribetra.app.nursecircle.util;

import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 圈子接口回调的基类（以字符串返回结果），由BaseCallback实现onError/onResponse。
 */
public abstract class MyStringCallback extends StringCallback {
}
