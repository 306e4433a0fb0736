/*
 * Helpers for dismissing the soft keyboard when a touch lands outside the focused text field.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class KeyBoardUtils {

    /**
     * 焦点在输入框且点击位置在输入框外时返回true
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            // Compares v's window position with the event's x and y, so the event must use the
            // same window coordinates. The edges use strict comparisons, so a touch exactly on the
            // border counts as outside.
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];
            return !(event.getX() > left && event.getX() < left + v.getWidth()
                    && event.getY() > top && event.getY() < top + v.getHeight());
        }
        // Views that are not EditText never ask for the keyboard to hide.
        return false;
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
