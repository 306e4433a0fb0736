/*
 * Converts text to fullwidth forms and validates mobile numbers and allowed characters with
 * regular expressions.
 */
package net.taldatec.wet.liverdoctor.util;

import java.util.regex.Pattern;

/**
 * 文本工具：全角转换、手机号与特殊字符校验
 */
public class TextUtil {

    /**
     * 半角转全角，使中英文混排的TextView换行整齐
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Space (32) becomes ideographic space (12288), and printable ASCII from 33 to 126 is
            // shifted by 65248 into the fullwidth block, so 'A' (65) becomes 65313.
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 11位、1开头第二位3-9的手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 含有字母、数字、下划线、汉字以外的字符时返回true
     */
    public static boolean hasSpecialCharacter(String str) {
        // An empty string matches the pattern and therefore reports no special character.
        return str != null && !Pattern.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]*$", str);
    }
}
