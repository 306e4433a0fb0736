/*
 * Hashes the string's UTF-8 bytes with MD5. Each of the 16 digest bytes is masked to 0-255 and
 * printed as two lowercase hex digits, and any failure is rethrown unchecked.
 */
package net.taldatec.wet.liverdoctor.util;

import java.security.MessageDigest;

/**
 * MD5加密工具
 */
public class MD5Utils {

    /**
     * 对字符串做MD5（UTF-8），返回32位小写十六进制
     */
    public static String MD5Encoder(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
