package net.taldatec.wet.liverdoctor.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

    /**
     * 是否为http/https网址
     */
    public static boolean isURL(String str) {
        // Accepts only lowercase http or https, a host of word characters, dots and hyphens, an
        // optional port and a path without whitespace.
        return str != null && Pattern.matches("^(https?://)[\\w.-]+(:\\d+)?(/\\S*)?$", str);
    }
}
