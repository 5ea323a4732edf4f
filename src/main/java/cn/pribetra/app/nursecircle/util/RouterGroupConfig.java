package cn.pribetra.app.nursecircle.util;

/**
 * Describe :路由组的配置
 */
public class RouterGroupConfig {

    //护圈
    public static final String CIRCLE = "/circle";
    //测试
    public static final String TEST = "/test";
    //用户
    public static final String USER = "/user";
}
