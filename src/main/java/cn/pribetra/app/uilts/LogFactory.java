/*
 * Accepts tags and messages and discards them, so calls cost only argument evaluation.
 */
package cn.pribetra.app.uilts;

/**
 * Log 管理（日志输出已关闭，方法均为空实现）
 */
public class LogFactory {

    public static void test(String message) {
    }

    public static void test(String TAG, String message) {
    }

    public static void d(String TAG, String message)
    {
    }
}
