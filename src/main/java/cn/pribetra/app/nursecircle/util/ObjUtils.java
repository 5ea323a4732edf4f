/*
 * Decides whether a value counts as empty: null, a zero-length character sequence or an empty
 * collection. Anything else is not empty, including arrays and maps.
 */
package cn.pribetra.app.nursecircle.util;

import java.util.Collection;

/**
 * 判空工具。
 */
public class ObjUtils {

    /**
     * null、空字符串、空集合都算空。
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        return false;
    }
}
