/*
 * Static wrappers around Android logging under one fixed tag. Each call is dropped when isPrint is
 * false or the message is null.
 */
package cn.com.drasalor.scalelib.utils;

import android.util.Log;

public final class BleLog {

    private static String defaultTag = "FastBle";
    /**
     * Public and mutable, so setting it to false silences every method here.
     */
    public static boolean isPrint = true;

    public static void d(String msg) {
        if (isPrint && (msg != null)) {
            Log.d(defaultTag, msg);
        }
    }

    public static void i(String msg) {
        if (isPrint && (msg != null)) {
            Log.i(defaultTag, msg);
        }
    }

    public static void w(String msg) {
        if (isPrint && (msg != null)) {
            Log.w(defaultTag, msg);
        }
    }

    public static void e(String msg) {
        if (isPrint && (msg != null)) {
            Log.e(defaultTag, msg);
        }
    }
}
