/*
 * Thin wrappers around Toast.makeText.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示工具
 */
public class ToastUtil {

    /**
     * 显示短时间的Toast
     */
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 按毫秒指定时长：超过2秒用长Toast
     */
    public static void showShortToast(Context context, String msg, int duration) {
        // Toast has only two lengths, so the millisecond value just picks one: 3000 gives
        // LENGTH_LONG, and 2000 or less gives LENGTH_SHORT.
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
