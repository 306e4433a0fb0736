/*
 * Records app launches and session start and end points from values kept in SharedPreferences.
 * reportLaunch builds a launch JSON record and hands it to DataSender.saveAndSend. reportSession
 * updates the start and end times and builds a ~-separated header in the shared
 * MobileAgent.dataBuffer. On first start it passes that buffer to DataSender.reportPageEvent;
 * otherwise it writes cached session data and the header to history and caches a new page line
 * itself.
 */
package com.caldenex.sdk.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会话统计
 *
 */
final class SessionTracker {
    protected static void reportLaunch(Context context, SharedPreferences prefs) {
        // A missing duration (default -1) or any value up to 0 is reported as 0.
        Long duration = prefs.getLong("duration", -1);
        if (duration <= 0) {
            duration = (long) 0;
        }

        // datetime takes the stored firstdate; firstdate is then overwritten with now, so the next
        // launch reports this launch's time.
        String firstDate = prefs.getString("firstdate", System.currentTimeMillis() + "");
        boolean firstStartApp = prefs.getBoolean("firstStartApp", true);

        SharedPreferences.Editor editor = prefs.edit();
        // userId and userType are written back with their own values in the same commit as
        // firstdate.
        String userId = prefs.getString("userId", "");
        editor.putString("userId", userId);
        String userType = prefs.getString("userType", "");
        editor.putString("userType", userType);
        editor.putString("firstdate", System.currentTimeMillis() + "").commit();

        /* 构造json数据 */
        JSONObject json = new JSONObject();

        try {
            json.put("sdkData_type", "launch");
            json.put("firstStartApp", firstStartApp);
            json.put("userId", userId);
            json.put("userType", userType);
            json.put("datetime", firstDate);
            json.put("duration", String.valueOf(duration));

            // activities holds JSON array texts separated by ;, so ["a",1];["b",2] becomes
            // [["a",1],["b",2]].
            if (MobileAgent.collectActivities) {
                String activities = prefs.getString("activities", "");
                if (!"".equals(activities)) {
                    String[] alist = activities.split(";");
                    JSONArray finalArray = new JSONArray();
                    for (int i = 0; i < alist.length; i++) {
                        JSONArray subArray = new JSONArray(alist[i]);
                        finalArray.put(subArray);
                    }
                    json.put("activities", finalArray);
                }
            }

        } catch (Exception e) {
            // A malformed activities entry throws in the JSONArray constructor and drops the whole
            // launch report.
            return;
        }

        if (firstStartApp) {
            // 第一次启动时，不需要有duration
            json.remove("duration");
        }
        // saveAndSend stores the record and, since its type is launch, may start an upload at
        // once.
        DataSender.saveAndSend(context, json);
    }

    /*@param boolean isStart true：表示会话开始 false:会话结束*/
    protected final void reportSession(Context context, boolean isStart, String customKey, String startDate, long timestamp, SharedPreferences prefs) {
        // A null context ends the call before any preference is touched.
        if (context == null) {
            return;
        }
        long end_millis = -1, start_millis = -1;

        // A start reads the stored times; an end sets both start_millis and end_millis to
        // timestamp, so the duration worked out below is 0 for an end.
        if (isStart) {
            start_millis = prefs.getLong("start_millis", -1);
            end_millis = prefs.getLong("end_millis", -1);
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            start_millis = timestamp;
            editor.putLong("start_millis", start_millis);
            end_millis = timestamp;
            editor.putLong("end_millis", end_millis);
            editor.commit();
        }

        // Falls back to the current date and time when firstdate was never stored.
        String actualDate = prefs.getString("firstdate", StatsUtils.getCurrentDateTime());

        // Determine if it is the first start-up application
        boolean firstStartApp = prefs.getBoolean("firstStartApp", true);
        String userId = prefs.getString("userId","");
        String userType = prefs.getString("userType","");

        // The header is ui=<id>~ut=<type>~fs=<bool>~ti=<date>~ followed by si=<id> when a session
        // exists.
        MobileAgent.dataBuffer.setLength(0);

        MobileAgent.dataBuffer.append("ui=" + userId);
        MobileAgent.dataBuffer.append("~");
        MobileAgent.dataBuffer.append("ut=" + userType);
        MobileAgent.dataBuffer.append("~");
        MobileAgent.dataBuffer.append("fs=" + firstStartApp);
        MobileAgent.dataBuffer.append("~");
        // firstdate may contain a space, for example "2020-01-01 10:00:00", or be a plain
        // milliseconds string.
        String[] dateParts = actualDate.split(" ");
        String firstStartTime = dateParts[0];
        String firstStartTime2 = dateParts.length > 1 ? dateParts[1] : null;
        // ti is the first two space-separated parts joined again; anything after a second space is
        // dropped.
        MobileAgent.dataBuffer.append("ti=" + (firstStartTime2 != null ? firstStartTime + " " + firstStartTime2 : firstStartTime));
        MobileAgent.dataBuffer.append("~");

        String sessionid = prefs.getString("sessionid", "");

        // With no session id nothing is recorded or cached.
        if (!TextUtils.isEmpty(sessionid)) {

            MobileAgent.dataBuffer.append("si=" + sessionid);
            if (firstStartApp) {
                // On first start the header buffer itself is handed on, and reportPageEvent saves
                // it before reusing the buffer.
                DataSender.reportPageEvent(context, isStart, timestamp, customKey, startDate, MobileAgent.dataBuffer);
            } else {
                // On later starts the cached data from the previous session is written to history
                // first.
                String cachedData = DeviceInfoCollector.getCachedSessionData(context);
                if (!TextUtils.isEmpty(cachedData)) {
                    long sess_dur = prefs.getLong("sess_dur", -1);
                    if (-1 != sess_dur) {
                        // 在第一个分隔符之后插入会话时长
                        int insertPos = cachedData.indexOf("~");
                        // firstPart keeps the ~ and lastPart starts with it, so si=a~ope= with
                        // sess_dur 500 becomes si=a~dt=500~ope=; with no ~ at all, dt= is put in
                        // front.
                        String firstPart = cachedData.substring(0, insertPos + 1);
                        String lastPart = cachedData.substring(insertPos);
                        cachedData = firstPart + "dt=" + sess_dur + lastPart;
                    }
                    SessionCache.saveDataToHistoryFile(context, cachedData);
                } else {
                    // Without cached data, a short line for the last session is saved only when
                    // both last_sessid and sess_dur are stored, and a missing last_sessid ends the
                    // call.
                    String sid = prefs.getString("last_sessid", "");
                    Log.i("PDM", "cachedData为null时----last_sessid=" + sid);
                    if (TextUtils.isEmpty(sid)) {
                        return;
                    }
                    long sess_dur = prefs.getLong("sess_dur", -1);
                    Log.i("PDM", "cachedData为null时----sess_dur=" + sess_dur);
                    if (-1 != sess_dur) {
                        String dataFinal = "si=" + sid + "~" + "dt=" + sess_dur + "~" + "ope=";

                        SessionCache.saveDataToHistoryFile(context, dataFinal);
                    }
                }

                String hw = DeviceInfoCollector.getHardwareInfo(context);

                String channel = DeviceInfoCollector.getChannelInfo(context);

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(hw);
                stringBuilder.append(channel);
                stringBuilder.append(MobileAgent.dataBuffer);
                // Hardware info, channel info and the header are saved together as one history
                // entry.
                SessionCache.saveDataToHistoryFile(context, stringBuilder.toString());

                String customMappedKey = "";
                // Start keys are sanitized, and an empty one falls back to the context class's
                // simple name; end keys are used as given.
                if (isStart) {
                    if (TextUtils.isEmpty(customKey)) {
                        customMappedKey = StatsUtils.sanitizeKey(context.getClass().getSimpleName());
                    } else {
                        customMappedKey = StatsUtils.sanitizeKey(customKey);
                    }
                } else {
                    customMappedKey = customKey;
                }

                long duration = 0;
                // For an end, start_millis was just set to timestamp, so this is 0; for a start it
                // is the time since the stored start_millis, or timestamp + 1 when none is stored.
                duration = timestamp - start_millis;

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("startPage", customMappedKey);
                editor.commit();
                stringBuilder.setLength(0);

                MobileAgent.dataBuffer.setLength(0);

                MobileAgent.dataBuffer.append("si=" + sessionid);

                MobileAgent.dataBuffer.append("~");
                MobileAgent.dataBuffer.append("ope=");
                // Same line formats as DataSender.reportPageEvent: si=<id>~ope=|<duration>#<key>
                // for a start, and si=<id>~ope=|#<key>#<duration>#<startDate> for an end.
                if (isStart) {
                    MobileAgent.dataBuffer.append("|");
                    MobileAgent.dataBuffer.append(duration);
                    MobileAgent.dataBuffer.append("#");
                    MobileAgent.dataBuffer.append(customMappedKey);
                } else {
                    MobileAgent.dataBuffer.append("|");
                    MobileAgent.dataBuffer.append("#");
                    MobileAgent.dataBuffer.append(customKey);
                    MobileAgent.dataBuffer.append("#");
                    MobileAgent.dataBuffer.append(duration);
                    MobileAgent.dataBuffer.append("#");
                    MobileAgent.dataBuffer.append(startDate);
                }
                // The page line is cached as current data, then the shared buffer is cleared.
                SessionCache.cacheCurrentData(context, MobileAgent.dataBuffer.toString());
                MobileAgent.dataBuffer.setLength(0);
            }
        }
    }
}
