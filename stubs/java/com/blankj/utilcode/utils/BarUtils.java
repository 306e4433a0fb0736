// Replacement for AndroidUtilCode's old com.blankj.utilcode.utils package (not served by Maven Central).
package com.blankj.utilcode.utils;

import android.app.Activity;

public class BarUtils {

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
