/*
 * Push helper: GetVersion returns this app's versionName from PackageManager, or an empty string
 * when the package lookup fails.
 */
package net.taldatec.wet.liverdoctor.push;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 推送相关的小工具
 */
public class ExampleUtil {

    /** 当前应用的版本名，取不到时为空串 */
    public static String GetVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
