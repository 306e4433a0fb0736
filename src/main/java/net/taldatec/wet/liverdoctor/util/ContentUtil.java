/*
 * Sorts a copy of a string array into case-sensitive lexicographic order; a null array or a null
 * element throws.
 */
package net.taldatec.wet.liverdoctor.util;

import java.util.Arrays;

/**
 * 参数处理工具
 */
public class ContentUtil {

    /**
     * 按字典序升序排列（返回新数组，原数组不变）
     */
    public static String[] stringSort(String[] strs) {
        String[] sorted = Arrays.copyOf(strs, strs.length);
        Arrays.sort(sorted);
        return sorted;
    }
}
