/*
 * Holds a static stack of Activities. Each add first drops entries that are finishing or, from API
 * 17 on, destroyed, and then pushes the new one.
 */
package net.taldatec.wet.liverdoctor.util;

import android.app.Activity;
import android.os.Build;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * 添加Activity到栈
     */
    public static void addActivity(Activity activity) {
        // Walks from the top down so that removing index i does not shift the entries still to be
        // checked.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity old = activityStack.get(i);
            if (old.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && old.isDestroyed())) {
                activityStack.remove(i);
            }
        }
        activityStack.add(activity);
    }
}
