/*
 * Wraps android.util.Log with a fixed tag chosen at construction, exposing only the debug and
 * error levels.
 */
package net.taldatec.wet.liverdoctor.util;

import android.util.Log;

/**
 * 按类名打印日志
 */
public class LogUtil {
    private String tag;

    public LogUtil(String tag) {
        this.tag = tag;
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }
}
