/*
 * Joins and splits comma-separated strings and tests for blank text.
 */
package net.taldatec.wet.liverdoctor.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null或空白串为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 列表用逗号连接成字符串
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // A null list yields an empty string, and null elements appear as "null".
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 逗号分隔的字符串拆成列表
     */
    public static List<String> stringToList(String str) {
        // split drops trailing empty pieces, so "a,,b," gives [a, "", b] and "" gives [""].
        // Copying into an ArrayList makes the result resizable.
        return new ArrayList<String>(Arrays.asList(str.split(",")));
    }
}
