// Stand-in for the QN scale SDK internals (renamed com.dravanex): QNLogUtils, the SDK's log.
package com.dravanex.qnble.utils;

import android.util.Log;

public class QNLogUtils {

    private static final String TAG = "QNBle";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logAndWrite(String msg) {
        Log.i(TAG, msg);
    }

    public static void logAndWrite(String tag, String... msgs) {
        StringBuilder builder = new StringBuilder();
        for (String msg : msgs) {
            builder.append(msg);
        }
        Log.i(tag, builder.toString());
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void companyLog(String tag, String... msgs) {
        StringBuilder builder = new StringBuilder();
        for (String msg : msgs) {
            builder.append(msg);
        }
        Log.v(tag, builder.toString());
    }

    public static String byte2hex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02X ", b & 0xFF));
        }
        return builder.toString().trim();
    }
}
