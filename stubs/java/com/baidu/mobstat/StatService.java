// Stand-in for the Baidu Mobstat SDK (statistics service, not available here): every call is accepted and nothing is sent.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
    }
}
