/*
 * Shows a short Toast whose entire content is an inflated layout, centered on the screen.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * 自定义布局的Toast
 */
public class ToastFreeUtil {

    /**
     * 居中显示 layout 布局的短Toast
     */
    public static void showShortToast(Context context, int layout) {
        Toast toast = new Toast(context);
        // Inflating with no parent means the root layout params from the XML are not applied.
        toast.setView(LayoutInflater.from(context).inflate(layout, null));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
