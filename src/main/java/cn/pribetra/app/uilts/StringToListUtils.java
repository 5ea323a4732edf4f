/*
 * Converts between an ArrayList<String> and comma-joined text; splitting is left to the caller,
 * who passes the resulting array.
 */
package cn.pribetra.app.uilts;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 字符串与列表互转（逗号分隔）。
 */
public class StringToListUtils {

    public static String ListToString(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Commas go only between items: ["a", "b"] gives "a,b", and an empty list gives "".
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /** 空串（如空字符串 split 出的 [""]）不算一项。 */
    public static ArrayList<String> StringsToList(String[] strings) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList to allow remove.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(strings));
        // remove(Object) drops only the first "" found, so ["", "a"] becomes ["a"].
        list.remove("");
        return list;
    }
}
