// Replacement for AndroidUtilCode's old com.blankj.utilcode.utils package (not served by Maven Central).
package com.blankj.utilcode.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** Whether the active network is connected; the context is the running application's. */
    public static boolean isConnected() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
