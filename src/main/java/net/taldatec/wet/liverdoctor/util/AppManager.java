package net.taldatec.wet.liverdoctor.util;

import android.app.Activity;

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
        activityStack.add(activity);
    }
}
