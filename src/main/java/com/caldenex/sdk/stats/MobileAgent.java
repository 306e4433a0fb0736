/*
 * Collects app usage statistics. Public entry points queue StatsEventTask jobs on a
 * single-threaded executor, while package-level helpers write page and session timing into the
 * SharedPreferences from SessionCache and hand event JSON to DataSender. Timing lives in
 * preference keys such as start_millis, end_millis, startPage, startPage_fr and page_start_millis;
 * end methods read back what start methods stored, so an end only counts when a matching start
 * saved the same page name. Records are built in the shared dataBuffer and passed to
 * SessionCache.cacheCurrentData. The page methods use mContext, so initSdk, onResume or another
 * setter must run before them.
 */
package com.caldenex.sdk.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileAgent {
    /**
     * Created during class initialisation, so its constructor sets up both executors before any
     * static method can use them.
     */
    private static MobileAgent instance = new MobileAgent();
    /**
     * Gap in milliseconds between end_millis and now within which isOtherAppLaunch treats a launch
     * as continuing the same session.
     */
    private static long sessionTimeout = 30000L;
    /**
     * Scratch builder shared by the record methods. Each one empties it with setLength(0) before
     * appending, so a record never carries text from the previous one.
     */
    static StringBuilder dataBuffer = new StringBuilder();
    /**
     * Only gates the continuing-session branch of sendAppSession. When false, even a launch within
     * the timeout takes the new-session branch.
     */
    static boolean sendEnabled = true;
    private static SessionTracker sessionUploader = new SessionTracker();
    private static CrashHandler errorReporter = CrashHandler.getInstance();
    static String tokenCollectUrl = "http://collector.example/loginterface/app/v0.1/tokenCollect";
    static String tokenErrorCollectUrl = "http://collector.example/loginterface/app/v0.1/tokenErrorCollect";
    /**
     * initSdk replaces this only with a non-empty id.
     */
    static String APP_ID = "";
    /**
     * Set to true by onEvent2 and onResume2; no method in this class sets it back to false.
     */
    public static boolean isNewType;
    /**
     * The last context passed to initSdk, onError, onResume, onResume2 or clearStartPage. The page
     * methods read it instead of taking a context of their own.
     */
    private static Context mContext = null;
    static String channel;
    /**
     * When true, markPageEnd appends an entry to the activities preference and clears startPage.
     */
    static boolean collectActivities = true;
    /**
     * Declared without an initialiser, so the executor that the constructor assigned during class
     * initialisation is not overwritten.
     */
    public static ExecutorService mCachedThreadPool;
    public static ExecutorService mSendDataThreadPool;
    static final SessionCache storage = new SessionCache(mContext);
    /**
     * Page names added by addPageStart and addPageEnd. onWebPageEnd, onWebPageEnd2 and clearURL
     * hand this same list object to their tasks.
     */
    private static LinkedList pageUrls = new LinkedList();

    static void sendEventCount(Context cntx, String eventID, int count) {
        sendEventWithParams(cntx, eventID, eventID, 1, null, 0L);
    }

    static void sendEventLabel(Context cntx, String eventID, String label) {
        sendEventWithParams(cntx, eventID, label, 1, null, 0L);
    }

    /**
     * The map entries become the event payload through sendEventMap. A null or empty map falls
     * back to a plain event with eventID as the label.
     */
    static void sendEventMapOnly(Context cntx, String eventID, Map kv) {
        sendEventWithParams(cntx, eventID, eventID, 1, kv, 0L);
    }

    /**
     * Checks its own input before delegating, so bad input returns quietly. A duration of 0 passes
     * the check but is treated as no duration, because the callee only records non-zero values.
     */
    static void sendEventDuration(Context cntx, String eventID, String label, long duration) {
        if (cntx == null) {
            return;
        }

        if ((eventID == null) || ("".equals(eventID)) || (label == null) || ("".equals(label))) {
            return;
        }

        if (duration < 0L) {
            return;
        }
        // Any exception from recording is swallowed so it never reaches the caller.
        try {
            sendEventWithParams(cntx, eventID, label, 1, null, duration);
        } catch (Exception e) {
        }
    }

    static void sendEventOnce(Context cntx, String eventID) {
        sendEventCount(cntx, eventID, 1);
    }

    /**
     * The central path for the event helpers. It rejects a null context, an empty id or label, and
     * a non-positive value, then routes to a plain JSON event when there is no map and to a map
     * event otherwise.
     */
    static void sendEventWithParams(Context cntx, String eventID, String label,
                                    int value, Map kv, long duration) {
        if (cntx == null) {
            return;
        }

        if ((eventID == null) || ("".equals(eventID)) || (label == null) || ("".equals(label))) {
            return;
        }

        if (value <= 0) {
            return;
        }
        try {
            if ((kv == null) || (kv.isEmpty())) {
                // Both branches make the same call, because sendEventJson itself leaves the
                // duration out when it is 0.
                if (duration != 0L) {
                    instance.sendEventJson(cntx, eventID, label, value, duration);
                } else {
                    instance.sendEventJson(cntx, eventID, label, value, 0L);
                }
            } else {
                if (duration != 0L) {
                    // The duration is added to the caller's own map as a string, so the caller
                    // sees the extra key afterwards.
                    kv.put("duration", duration + "");
                }
                instance.sendEventMap(cntx, eventID, kv);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores userId and userType in the statistics preferences, and does nothing when those
     * preferences are unavailable. commit writes synchronously.
     */
    public static void getUserInfo(String userId, String userType, Context context) {
        SharedPreferences sh = SessionCache.getPreferences(context);
        if (sh == null) {
            return;
        }
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("userId", userId);
        editor.putString("userType", userType);
        editor.commit();
    }

    /**
     * Each executor is created only while its field is null. Each runs one worker thread, so
     * queued tasks execute in submission order.
     */
    MobileAgent() {
        if (mCachedThreadPool == null) {
            mCachedThreadPool = Executors.newSingleThreadExecutor();
        }
        if (mSendDataThreadPool == null) {
            mSendDataThreadPool = Executors.newSingleThreadExecutor();
        }
    }


    /**
     * Builds an event record stamped with the current time as a decimal string. The page name
     * comes from the startPage preference, or from the context's class name when none is stored.
     * The record is queued through DataSender.cacheData, and a JSONException drops the event.
     */
    private synchronized void sendEventJson(Context cntx, String eventID,
                                            String label, int value, long duration) {
        SharedPreferences cache = SessionCache.getPreferences(cntx);
        if (cache == null) {
            return;
        }
        String timestamp = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
        JSONObject json = new JSONObject();
        try {
            json.put("sdkData_type", "event");
            json.put("datetime", timestamp);
            json.put("eventid", eventID);
            json.put("label", label);
            json.put("count", value);
            json.put("pageName", TextUtils.isEmpty(cache.getString("startPage", "")) ? cntx.getClass().getName() : cache.getString("startPage", ""));
            if (duration != 0L) {
                json.put("duration", duration);
            }
        } catch (JSONException e) {
            return;
        }
        DataSender.cacheData(cntx, json);
    }

    /**
     * StatsUtils.buildEventJson shapes the map into a record. A null result is dropped rather than
     * cached.
     */
    private synchronized void sendEventMap(Context cntx, String eventID,
                                           Map kv) {
        SharedPreferences cache = SessionCache.getPreferences(cntx);
        if (cache == null) {
            return;
        }

        JSONObject json = StatsUtils.buildEventJson(kv, eventID, cache, cntx);
        if (json != null) {
            DataSender.cacheData(cntx, json);
        }
    }

    /**
     * Sets mContext, which the page methods depend on. An empty appid keeps the previous APP_ID.
     */
    public static void initSdk(String appid, Context context) {
        if (context == null) {
            return;
        }
        try {
            mContext = context;
            if (!TextUtils.isEmpty(appid)) {
                APP_ID = appid;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registers the crash handler with the context and also makes that context the current
     * mContext.
     */
    public static void onError(Context context) {
        if (context == null) {
            return;
        }
        try {
            mContext = context;
            errorReporter.register(context);
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once. The task runs later on the single worker thread, so events are recorded in
     * call order.
     */
    public static void onEvent(Context cntx, String eventID) {
        mCachedThreadPool.execute(new StatsEventTask(cntx, eventID, 5));
    }

    public static void onEvent2(Context cntx, String eventId) {
        isNewType = true;
        // Each onEvent2 variant stamps the time here, on the caller's thread, so the recorded time
        // is when the call happened rather than when the worker gets to it.
        mCachedThreadPool.execute(new StatsEventTask(cntx, eventId, System.currentTimeMillis(), 18));
    }

    public static void onEvent2(Context cntx, String eventId, long duration) {
        isNewType = true;
        mCachedThreadPool.execute(new StatsEventTask(cntx, eventId, duration, System.currentTimeMillis(), 18));
    }

    public static void onEvent2(Context cntx, String eventId, Map eventData) {
        isNewType = true;
        mCachedThreadPool.execute(new StatsEventTask(cntx, eventId, eventData, System.currentTimeMillis(), 18));
    }

    public static void onEvent2(Context cntx, String eventId, Map eventData, long duration) {
        isNewType = true;
        mCachedThreadPool.execute(new StatsEventTask(cntx, eventId, eventData, duration, System.currentTimeMillis(), 18));
    }

    public static void onEventDuration(Context context, String event_id, Map map, long duration) {
        // The count passed to the task is always 1; only the map and duration vary.
        mCachedThreadPool.execute(new StatsEventTask(context, event_id, 1, map, duration, 7));
    }

    /**
     * The page methods take no context and capture mContext when the task is created, so it must
     * already be set by then.
     */
    public static synchronized void onPageEnd(String pageName) {
        mCachedThreadPool.execute(new StatsEventTask(mContext, pageName, 3));
    }

    public static synchronized void onPageEnd2(String pageName) {
        mCachedThreadPool.execute(new StatsEventTask(mContext, pageName, System.currentTimeMillis(), 21));
    }

    public static synchronized void onPageStart(String pageName) {
        mCachedThreadPool.execute(new StatsEventTask(mContext, pageName, 4));
    }

    public static synchronized void onPageStart2(String pageName) {
        mCachedThreadPool.execute(new StatsEventTask(mContext, pageName, System.currentTimeMillis(), 20));
    }

    /**
     * Unlike onResume, this leaves mContext unchanged.
     */
    public static void onPause(Context context) {
        if (context == null) {
            return;
        }
        try {
            mCachedThreadPool.execute(new StatsEventTask(context, 0));
        } catch (Exception e) {
        }

    }

    public static synchronized void onPause2(String pageName) {
        mCachedThreadPool.execute(new StatsEventTask(mContext, pageName, System.currentTimeMillis(), 19));
    }


    /**
     * Sets mContext first, so page calls that follow use the resumed context. No task is queued
     * when the preferences are unavailable.
     */
    public static void onResume(Context context) {
        if (context == null) {
            return;
        }
        try {
            mContext = context;
            SharedPreferences cache = SessionCache.getPreferences(context);
            if (cache == null) {
                return;
            }
            mCachedThreadPool.execute(new StatsEventTask(context, 1));
        } catch (Exception e) {
        }
    }

    public static void onResume2(Context context, String pageName) {
        if (context == null) {
            return;
        }
        try {
            mContext = context;
            isNewType = true;
            // The page name and a call-time stamp travel with the task; mContext is updated before
            // it is queued.
            mCachedThreadPool.execute(new StatsEventTask(context, pageName, System.currentTimeMillis(), 17));
        } catch (Exception e) {
        }
    }


    /**
     * Saves the page as startPage_fr with its start time, then caches a record of the form "device
     * data|ms since session start#page". For example, start_millis 1000, timestamp 4500 and page
     * Home give "...|3500#Home". A missing start_millis reads as -1, which makes the offset
     * timestamp + 1.
     */
    static synchronized void recordPageStart(String pageName, long timestamp) {
        if ((mContext == null) || (pageName == null) || ("".equals(pageName.trim()))) {
            return;
        }

        SharedPreferences cache = SessionCache.getPreferences(mContext);
        if (cache == null) {
            return;
        }
        // The sanitized name is what gets stored, and recordPageEnd compares its argument against
        // it unchanged, so an end call must pass the name already in this form to match.
        pageName = StatsUtils.sanitizeKey(pageName);
        long sinceSessionStart = timestamp - cache.getLong("start_millis", -1L);

        SharedPreferences.Editor editor = cache.edit();

        editor.putString("startPage_fr", pageName);
        editor.putLong("startPage_millis", timestamp);
        editor.commit();


        dataBuffer.setLength(0);

        String currentData = DeviceInfoCollector.getCurrentData(mContext);
        if (!TextUtils.isEmpty(currentData)) {
            dataBuffer.append(currentData);
            // The separator is added only when the device data lacks a trailing "|", so the prefix
            // and the offset never get a doubled "|".
            if (!currentData.endsWith("|")) {
                dataBuffer.append("|");
            }
            dataBuffer.append(sinceSessionStart);
            dataBuffer.append("#");
            dataBuffer.append(pageName);
            SessionCache.cacheCurrentData(mContext, dataBuffer.toString());
        } else {
            String sessionid = cache.getString("sessionid", "");

            dataBuffer.append("si=" + sessionid);
            dataBuffer.append("~ope=");
            dataBuffer.append("|");
            dataBuffer.append(sinceSessionStart);
            dataBuffer.append("#");
            dataBuffer.append(pageName);
            SessionCache.cacheCurrentData(mContext, dataBuffer.toString());
        }
    }

    /**
     * Opens the page for markPageEnd. startPage names the page, page_start_millis holds the
     * current time, and page_end_millis is reset to -1.
     */
    static synchronized void markPageStart(String pageName) {
        if ((mContext == null) || (pageName == null) || ("".equals(pageName.trim()))) {
            return;
        }

        SharedPreferences preferences = SessionCache.getPreferences(mContext);
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("startPage", pageName);
        editor.putLong("page_end_millis", -1L);
        editor.putLong("page_start_millis", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Acts only when the trimmed startPage_fr equals pageName exactly. It then stores end_millis,
     * which isOtherAppLaunch later compares with the session timeout, and caches "start
     * offset#page#end offset#time on page|". For example, start_millis 1000, startPage_millis 4500
     * and timestamp 9500 give "3500#Home#8500#5000|".
     */
    static synchronized void recordPageEnd(String pageName, long timestamp) {
        if ((mContext == null) || (pageName == null) || ("".equals(pageName.trim()))) {
            return;
        }

        SharedPreferences cache = SessionCache.getPreferences(mContext);
        if (cache == null) {
            return;
        }

        if (cache.getString("startPage_fr", "").trim().equals(pageName)) {
            SharedPreferences.Editor editor = cache.edit();

            editor.putLong("end_millis", timestamp);
            editor.commit();


            dataBuffer.setLength(0);


            long pageStartMillis = cache.getLong("startPage_millis", -1L);

            long sessionStartMillis = cache.getLong("start_millis", -1L);
            String currentData = DeviceInfoCollector.getCurrentData(mContext);
            if (!TextUtils.isEmpty(currentData)) {
                dataBuffer.append(currentData);
                if (!currentData.endsWith("|")) {
                    dataBuffer.append("|");
                }
                dataBuffer.append(pageStartMillis - sessionStartMillis);
                dataBuffer.append("#");
                dataBuffer.append(pageName);
                dataBuffer.append("#");
                dataBuffer.append(timestamp - sessionStartMillis);
                dataBuffer.append("#");
                dataBuffer.append(timestamp - pageStartMillis);
                dataBuffer.append("|");
                SessionCache.cacheCurrentData(mContext, dataBuffer.toString());
            } else {
                String sessionId = cache.getString("sessionid", "");
                dataBuffer.append("si=" + sessionId);
                dataBuffer.append("~ope=");
                dataBuffer.append("|");
                dataBuffer.append(pageStartMillis - sessionStartMillis);
                dataBuffer.append("#");
                dataBuffer.append(pageName);
                dataBuffer.append("#");
                dataBuffer.append(timestamp - sessionStartMillis);
                dataBuffer.append("#");
                dataBuffer.append(timestamp - pageStartMillis);
                dataBuffer.append("|");
                SessionCache.cacheCurrentData(mContext, dataBuffer.toString());
            }
        } else {
            Log.w("MobileAgent", cache.getString("startPage", "") + "startpageName not equals endpagename" + pageName);
        }
    }

    /**
     * Closes the page opened by markPageStart. When startPage matches and a start is pending, the
     * elapsed time is added to the running duration, then page_start_millis goes back to -1 so a
     * second end for the same page changes nothing.
     */
    static synchronized void markPageEnd(String pageName) {
        if ((mContext == null) || (pageName == null) || ("".equals(pageName.trim()))) {
            return;
        }

        SharedPreferences cache = SessionCache.getPreferences(mContext);
        if (cache == null) {
            return;
        }
        if (cache.getString("startPage", "").trim().equals(pageName)) {
            long pageStartMillis = cache.getLong("page_start_millis", -1L);
            Log.i("MobileAgent","l1="+pageStartMillis);
            // -1 means no start is pending: the page was either never opened or has already been
            // closed.
            if (pageStartMillis != -1L) {
                long pageEndMillis = System.currentTimeMillis();
                long pageduration = pageEndMillis - pageStartMillis;
                // Running total across pages. For example, a stored 2000 plus a page shown for
                // 1500 ms leaves 3500.
                long duration = cache.getLong("duration", 0L);

                SharedPreferences.Editor editor = cache.edit();
                if (collectActivities) {
                    String activities = cache.getString("activities", "");
                    try {
                        if (!"".equals(activities)) {
                            // Entries are joined with ";", for example
                            // "[Home,1500,t1];[Detail,800,t2]".
                            activities = activities + ";";
                        }
                        // entry format: [page,duration,timestamp]
                        activities = activities + "[" + pageName + "," + pageduration + "," + System.currentTimeMillis() + "]";

                        editor.remove("activities");
                        editor.putString("activities", activities);
                        editor.putString("startPage", "");
                    } catch (Exception e) {
                    }
                }

                editor.putLong("page_start_millis", -1L);
                editor.putLong("page_end_millis", pageEndMillis);
                editor.putLong("duration", duration + pageduration);
                editor.commit();
            }
        } else {
            Log.w("MobileAgent", "startpageName not equals endpagename" + pageName);
        }
    }

    /**
     * Linear scan comparing each element's string form. It consumes the iterator, so callers pass
     * a fresh json.keys() for every check.
     */
    static private boolean containsKey(Iterator iterator, String keyChars) {
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            if (key.equals(keyChars)) {
                return true;
            }
        }

        return false;
    }

    public static void onWebPageEnd(Context context) {
        // The shared pageUrls list object itself goes to the task, along with the context given
        // here.
        mCachedThreadPool.execute(new StatsEventTask(context, pageUrls, 13));
    }

    public static void onWebPageEnd2(Context context) {
        mCachedThreadPool.execute(new StatsEventTask(context, pageUrls, System.currentTimeMillis(), 23));
    }

    /**
     * Adds the name to pageUrls, then writes the start timing through recordPageStart.
     */
    static void addPageStart(String pageName, long timestamp) {
        pageUrls.add(pageName);
        recordPageStart(pageName, timestamp);
    }

    public static void clearURL() {
        // Queued like the other tasks, so it runs only after every task submitted earlier.
        mCachedThreadPool.execute(new StatsEventTask(pageUrls, 14));
    }

    static void addPageEnd(String pageName) {
        pageUrls.add(pageName);
        markPageStart(pageName);
    }

    // True while the last end time lies within the session timeout; otherwise stores the finished session's duration.
    static boolean isOtherAppLaunch(SharedPreferences preferences) {
        long end_millis = preferences.getLong("end_millis", -1L);
        Log.e("MobileAgent", "isOtherAppLaunch-----end_millis=" + end_millis);
        long currentMillis = System.currentTimeMillis();
        // Example: end_millis 10000 with now at 45000 is 35000 past the end, over the 30000
        // timeout, so sess_dur = end_millis - start_millis is stored and false is returned. With
        // now at 35000, the gap is 25000, so it returns true and nothing is stored.
        if (currentMillis - end_millis > sessionTimeout) {
            long startMillis = preferences.getLong("start_millis", -1L);
            long sess_dur = end_millis - startMillis;
            Log.e("MobileAgent", "isOtherAppLaunch-----sess_dur=" + sess_dur);
            preferences.edit().putLong("sess_dur", sess_dur).commit();
        }

        if (currentMillis - end_millis <= sessionTimeout) {
            return true;
        }
        return false;
    }

    /**
     * An empty pageName marks an app launch. Within the timeout, and with sendEnabled, it caches a
     * continuation record; otherwise it starts a new session. A non-empty name caches "device
     * data#offset#pageid" instead.
     */
    static void sendAppSession(Context cntx, String pageName, Long timestamp, String pageid) {
        SharedPreferences preferences = SessionCache.getPreferences(cntx);

        long start_millis = preferences.getLong("start_millis", -1L);
        long end_millis = preferences.getLong("end_millis", -1L);

        if ("".equals(pageName)) {
            if ((isOtherAppLaunch(preferences)) && (sendEnabled)) {
                dataBuffer.setLength(0);

                long startMillis = preferences.getLong("start_millis", -1L);

                String sessionId = preferences.getString("sessionid", "");

                String currentData = DeviceInfoCollector.getCurrentData(cntx);
                if (!TextUtils.isEmpty(currentData)) {
                    dataBuffer.append(currentData);
                } else {
                    dataBuffer.append("si=" + sessionId);
                    dataBuffer.append("~ope=");
                }
                if (!currentData.endsWith("|")) {
                    dataBuffer.append("|");
                }

                dataBuffer.append("#");
                dataBuffer.append(pageName);
                dataBuffer.append("#");
                // Offset from session start. For example, start_millis 1000 and timestamp 6000
                // give 5000.
                dataBuffer.append(timestamp.longValue() - startMillis);
                dataBuffer.append("#");
                dataBuffer.append(pageid);
                SessionCache.cacheCurrentData(cntx, dataBuffer.toString());
            } else {
                // new session: reset the start time and create a fresh session id
                preferences.edit().putLong("start_millis", timestamp.longValue()).commit();
                // firstStartApp defaults to true, so only the first launch on this preferences
                // store writes sessionid directly, reports, and then clears the flag. Later new
                // sessions set the id through SessionCache.setSessionId before reporting.
                if (preferences.getBoolean("firstStartApp", true)) {
                    String sessionId = DeviceInfoCollector.generateSessionId("appstat", cntx);
                    preferences.edit().putString("sessionid", sessionId).commit();

                    sessionUploader.reportSession(cntx, false, pageName, pageid, timestamp.longValue(), preferences);
                    preferences.edit().putBoolean("firstStartApp", false).commit();
                    SessionCache.setSessionId(sessionId, preferences);
                } else {
                    String sessionId = DeviceInfoCollector.generateSessionId("appstat", cntx);

                    SessionCache.setSessionId(sessionId, preferences);
                    sessionUploader.reportSession(cntx, false, pageName, pageid, timestamp.longValue(), preferences);
                }
            }
        } else {
            dataBuffer.setLength(0);

            long startMillis = preferences.getLong("start_millis", -1L);

            String sessionId = preferences.getString("sessionid", "");

            String currentData = DeviceInfoCollector.getCurrentData(cntx);
            if (!TextUtils.isEmpty(currentData)) {
                dataBuffer.append(currentData);
            } else {
                dataBuffer.append("si=" + sessionId);
                dataBuffer.append("~ope=");
            }

            dataBuffer.append("#");
            // This branch puts no "|" between the prefix and the offset, unlike the launch branch
            // above.
            dataBuffer.append(timestamp.longValue() - startMillis);
            dataBuffer.append("#");
            dataBuffer.append(pageid);
            SessionCache.cacheCurrentData(cntx, dataBuffer.toString());
        }
    }

    /**
     * Copies every top-level key except sdkData_type and eventID into a map of strings. A parse
     * failure returns null, which webviewEvent checks before queuing.
     */
    private static Map parseEventParams(String jsonString) {
        Map params = new HashMap();
        try {
            JSONObject json = new JSONObject(jsonString);
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String curkey = keys.next().toString();
                if ((curkey.equals("sdkData_type")) || (curkey.equals("eventID"))) {
                    continue;
                }

                String value = json.getString(curkey);
                if (value != null) {
                    params.put(curkey, value);
                }
            }
        } catch (JSONException e) {
            params = null;
            return params;
        }

        return params;
    }

    /**
     * Returns the value of the first key, in the order JSONObject.keys() yields them, that is
     * neither sdkData_type nor eventID. webviewEvent2 parses that value as JSON event parameters.
     * It returns null when no such key exists or the JSON is malformed.
     */
    private static String parseFirstValue(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String curkey = keys.next().toString();
                if ((curkey.equals("sdkData_type")) || (curkey.equals("eventID"))) {
                    continue;
                }

                String value = json.getString(curkey);
                if (value != null) {
                    return value;
                }
            }
        } catch (JSONException e) {
            return null;
        }

        return null;
    }

    /**
     * Dispatches a JSON message from a web page by the integer in sdkData_type. Both sdkData_type
     * and eventID must be present, because getString throws a JSONException that ends up in the
     * log. Types 2, 3 and 7 and any unlisted number queue nothing.
     */
    public static void webviewEvent(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);

                String typeStr = json.getString("sdkData_type");
                String eventId = json.getString("eventID");
                if ((TextUtils.isEmpty(typeStr)) || (TextUtils.isEmpty(eventId))) {
                    return;
                }
                switch (Integer.parseInt(typeStr)) {
                    case 1:
                        // Type 1 chooses the task by which optional keys exist: label plus
                        // duration, label only, or neither.
                        if (containsKey(json.keys(), "label")) {
                            if (containsKey(json.keys(), "duration")) {
                                // The duration arrives as a string and is parsed with
                                // Long.parseLong.
                                mCachedThreadPool.execute(new StatsEventTask(mContext, eventId, json.getString("label"), Long.parseLong(json.getString("duration")), 8));
                            } else {
                                mCachedThreadPool.execute(new StatsEventTask(mContext, eventId, json.getString("label"), 9));
                            }
                        } else {
                            mCachedThreadPool.execute(new StatsEventTask(mContext, eventId, 10));
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        // Type 4 sends all remaining top-level keys as event parameters.
                        Map map = parseEventParams(jsonString);
                        if (map != null)
                            mCachedThreadPool.execute(new StatsEventTask(mContext, eventId, map, 11));
                        break;
                    case 5:
                        // Types 5 and 6 need only name, though eventID was still required above.
                        if (containsKey(json.keys(), "name"))
                            mCachedThreadPool.execute(new StatsEventTask(json.getString("name"), 12));
                        break;
                    case 6:
                        if (containsKey(json.keys(), "name"))
                            mCachedThreadPool.execute(new StatsEventTask(json.getString("name"), 13));
                        break;
                    case 7:
                        break;
                }
            } catch (JSONException e) {
                Log.e("MobileAgent", "webview中的" + "JSONException" + "   " + e.toString());
            }

        }
    }

    /**
     * Unlike webviewEvent, eventID is checked per type rather than up front, and every queued task
     * carries the caller's localtime instead of the current time.
     */
    public static void webviewEvent2(String jsonString, long localtime) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);

                String typeStr = json.getString("sdkData_type");
                if (TextUtils.isEmpty(typeStr)) {
                    return;
                }
                switch (Integer.parseInt(typeStr)) {
                    case 1:
                        // Type 1 without an eventID key queues nothing.
                        if (containsKey(json.keys(), "eventID")) {
                            String eventId = json.getString("eventID");
                            if (containsKey(json.keys(), "duration")) {
                                mCachedThreadPool.execute(new StatsEventTask(mContext, eventId, Long.parseLong(json.getString("duration")), localtime, 18));
                            } else {
                                mCachedThreadPool.execute(new StatsEventTask(mContext, eventId, localtime, 18));
                            }
                        }
                        break;
                    case 2:
                        if (containsKey(json.keys(), "eventID")) {
                            String eventId = json.getString("eventID");
                            if (containsKey(json.keys(), "duration")) {
                                // Type 2 is queued only when duration is present. Its parameters
                                // come from parsing the first other value as JSON through
                                // StatsUtils.parseJsonToMap.
                                String paramsJson = parseFirstValue(jsonString);
                                if (paramsJson == null)
                                    break;
                                mCachedThreadPool.execute(new StatsEventTask(mContext, eventId, StatsUtils.parseJsonToMap(paramsJson), Long.parseLong(json.getString("duration")), localtime, 18));
                            }
                        }
                        break;
                    case 3:
                        break;
                    case 4:
                        if (containsKey(json.keys(), "eventID")) {
                            String eventId = json.getString("eventID");
                            // Type 4 also takes its parameters from the first remaining value, and
                            // stops when there is none.
                            String paramsJson = parseFirstValue(jsonString);
                            if (paramsJson == null) {
                                break;
                            }
                            Map map = StatsUtils.parseJsonToMap(paramsJson);
                            mCachedThreadPool.execute(new StatsEventTask(mContext, eventId, map, localtime, 18));
                        }
                        break;
                    case 5:
                        if (containsKey(json.keys(), "name"))
                            mCachedThreadPool.execute(new StatsEventTask(json.getString("name"), localtime, 22));
                        break;
                    case 6:
                        break;
                }
            } catch (JSONException e) {
                Log.e("MobileAgent", "webview中的" + "JSONException" + "   " + e.toString());
            }

        }
    }

    public static void setChannel(String channel_name) {
        // A null or empty name stores an empty string; any other name passes through sanitizeKey.
        channel = TextUtils.isEmpty(channel_name) ? "" : StatsUtils.sanitizeKey(channel_name);
    }

    /**
     * Once startPage is cleared, markPageEnd finds no match for the previous page, and
     * sendEventJson falls back to the context's class name. The context also becomes the current
     * mContext.
     */
    static void clearStartPage(Context cntx) {
        if (cntx == null) {
            return;
        }
        try {
            SharedPreferences preferences = SessionCache.getPreferences(cntx);
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("startPage", "");
            editor.commit();
            mContext = cntx;
        } catch (Exception e) {
        }
    }
}
