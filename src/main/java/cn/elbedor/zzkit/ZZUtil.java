/*
 * Static helpers for debug logging under one tag, short toasts, and a lowercase hex MD5 of a
 * string's UTF-8 bytes.
 */
package cn.elbedor.zzkit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.security.MessageDigest;

/**
 * 描述：常用工具（日志、提示、MD5）
 */
public class ZZUtil {
    public static final String TAG = "ZZUtil";

    /**
     * 打印调试日志
     */
    public static void log(String msg) {
        // String.valueOf turns a null message into "null" instead of failing.
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * 显示短提示
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 32位小写MD5
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff prints negative bytes as two hex digits, so -1 becomes ff. The
                // 16-byte digest always gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null str, returns the empty string.
            return "";
        }
    }
}
