package net.taldatec.wet.liverdoctor.util;

/**
 * 数字工具
 */
public class NumberUtils {

    /**
     * 整数补足两位，如 5 → "05"，12 → "12"
     */
    public static String formatIntegerTo2(int value) {
        // Only values below ten get one leading zero; for example, 123 stays "123".
        return value < 10 ? "0" + value : "" + value;
    }
}
