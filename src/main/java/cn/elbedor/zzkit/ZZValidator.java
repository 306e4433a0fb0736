/*
 * Null-safe emptiness checks for strings and collections. isNotEmpty negates the string check, so
 * null counts as empty.
 */
package cn.elbedor.zzkit;

import java.util.Collection;

/**
 * 描述：判空工具
 */
public class ZZValidator {

    /**
     * null或空串为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null或没有元素为空
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
