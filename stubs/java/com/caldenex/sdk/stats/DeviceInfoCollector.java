// Stand-in for the stats SDK's DeviceInfoCollector (not in the tree): the app and device description sent with
// a launch or crash report, the "key=value~" header of the page records, session ids, and reading back the
// cached files that SessionCache writes (the current page record, the history and error files).
package com.caldenex.sdk.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoCollector {

    /** loadHistoryFromList 最近读出的文件名 */
    static String currentFileName;
    private static JSONObject appInfo;
    private static JSONObject deviceInfo;

    /** 在会话开始前采集应用和设备信息 */
    static synchronized void collect(Context context) {
        if (context == null) {
            return;
        }
        try {
            appInfo = new JSONObject();
            appInfo.put("appid", MobileAgent.APP_ID);
            appInfo.put("package", context.getPackageName());
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appInfo.put("version_name", info.versionName);
            appInfo.put("version_code", info.versionCode);
            appInfo.put("channel", MobileAgent.channel == null ? "" : MobileAgent.channel);

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            deviceInfo = new JSONObject();
            deviceInfo.put("os", "Android");
            deviceInfo.put("os_version", Build.VERSION.RELEASE);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("resolution", metrics.widthPixels + "*" + metrics.heightPixels);
            deviceInfo.put("language", Locale.getDefault().toString());
            deviceInfo.put("timezone", TimeZone.getDefault().getID());
        } catch (Exception e) {
            appInfo = null;
            deviceInfo = null;
        }
    }

    static JSONObject getAppInfo(Context context) {
        if (appInfo == null) {
            collect(context);
        }
        return appInfo;
    }

    static JSONObject getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            collect(context);
        }
        return deviceInfo;
    }

    /** 页面记录头：os=..~ov=..~mo=..~br=..~av=..~ai=..~ */
    static String getHardwareInfo(Context context) {
        JSONObject app = getAppInfo(context);
        JSONObject device = getDeviceInfo(context);
        if (app == null || device == null) {
            return "";
        }
        return "os=" + device.optString("os") + "~ov=" + device.optString("os_version") + "~mo=" + device.optString("model")
                + "~br=" + device.optString("brand") + "~re=" + device.optString("resolution")
                + "~av=" + app.optString("version_name") + "~ai=" + app.optString("appid") + "~";
    }

    static String getChannelInfo(Context context) {
        return "ch=" + (MobileAgent.channel == null ? "" : MobileAgent.channel) + "~";
    }

    /** 当前会话：sessionid、开始时间、累计时长与页面 */
    static JSONObject getSessionJson(Context context) {
        SharedPreferences sp = SessionCache.getPreferences(context);
        if (sp == null || sp.getString("sessionid", null) == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("sessionid", sp.getString("sessionid", ""));
            json.put("start_millis", sp.getLong("start_millis", -1L));
            json.put("duration", sp.getLong("duration", 0L));
            json.put("activities", sp.getString("activities", ""));
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    static String generateSessionId(String prefix, Context context) {
        return prefix + StatsUtils.md5Hex(context.getPackageName() + Build.MODEL + System.nanoTime() + Math.random());
    }

    static String digest(String text) {
        return StatsUtils.md5Hex(text);
    }

    /** 当前页面记录（SessionCache 的当前文件），没有时为空串 */
    static String getCurrentData(Context context) {
        String data = read(context, SessionCache.getCurrentFileName(context));
        return data == null ? "" : data;
    }

    static String getPageData(Context context) {
        return getCurrentData(context);
    }

    static String getCachedSessionData(Context context) {
        return getCurrentData(context);
    }

    /** 第一个历史文件（SessionCache.lastFileName 记下其名）；页面记录不是 JSON 时放在 data 里 */
    static JSONObject loadHistoryJson(Context context) {
        String name = SessionCache.findHistoryFile(context);
        String data = name == null ? null : read(context, name);
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            try {
                return new JSONObject().put("data", data);
            } catch (JSONException e1) {
                return null;
            }
        }
    }

    static String loadErrorHistory(Context context) {
        String name = SessionCache.findErrorFile(context);
        return name == null ? null : read(context, name);
    }

    static String loadHistoryFromList(Context context, ArrayList historyList) {
        while (historyList != null && !historyList.isEmpty()) {
            String name = (String) historyList.get(0);
            String data = read(context, name);
            if (data != null) {
                currentFileName = name;
                return data;
            }
            historyList.remove(0);
        }
        return null;
    }

    private static String read(Context context, String name) {
        try {
            InputStream in = context.openFileInput(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
