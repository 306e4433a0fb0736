/*
 * Builds analytics records into per-session JSON or delimited strings, saves them through
 * SessionCache, and posts stored history batches to the collection URL. Each send loop loads one
 * stored batch, checks the session id, network and URL, posts it, and on a first response line of
 * SUCCESS deletes the cache file and loads the next batch; an empty load or any other result ends
 * the loop. MobileAgent.isNewType picks the path throughout: JSON batches go through postJson and
 * string batches through postString. The methods share the static fields below, such as
 * sdkDataType, sessionJson and payload, and only saveAndSend and reportPageEvent are synchronized
 * on the class.
 */
package com.caldenex.sdk.stats;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.taldatec.wet.liverdoctor.net.RequestQueueFactory;

/**
 * 发送数据
 */
final class DataSender {

    /**
     * Key passed to AesEncryptor.encode for the session id, the sign and the data field in both
     * post methods.
     */
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
    /**
     * Prefix joined to the session id before DeviceInfoCollector.digest to form the sign field.
     */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    /**
     * Last JSON batch loaded by a send loop; it is reloaded on each pass in old mode.
     */
    private static JSONObject historyData;
    private static JSONObject appInfo;
    private static JSONObject deviceInfo;
    private static JSONObject sessionJson;
    private static JSONObject payload;
    private static SharedPreferences prefs;
    /**
     * String batch posted by postString in new mode; assigned only by sendHistoryList from its
     * list of file names.
     */
    private static String historyDataString;
    /**
     * Copied once from MobileAgent.tokenCollectUrl when the class is initialized, so a later
     * change to that field is not seen here.
     */
    private static String serverUrl = MobileAgent.tokenCollectUrl;
    private static String errHistoryData;
    private static String hardwareInfo;
    private static String channelInfo;
    /**
     * Type tag of the record being handled by saveAndSend or cacheData, read from its sdkData_type
     * key.
     */
    private static String sdkDataType;

    /**
     * Posts stored JSON history batches one at a time until none remain or a post fails; a
     * non-empty sessionid in the session preferences is required first.
     */
    static void sendHistory(Context context) {
        String sid = SessionCache.getPreferences(context).getString("sessionid", "");
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        while (true) {
            // In the new mode nothing is loaded here, so there is no batch to send.
            if (!MobileAgent.isNewType) {
                // loadHistoryJson runs again after each deletion, so every pass works on whatever
                // batch is stored now; null means nothing is stored and the loop ends.
                historyData = DeviceInfoCollector.loadHistoryJson(context);
                if (historyData == null) {
                    return;
                }
            } else {
                return;
            }
            // Without the ACCESS_NETWORK_STATE permission, or with neither mobile nor Wi-Fi
            // connected, the batch stays cached for a later call.
            if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                    context.getPackageName()) != PackageManager.PERMISSION_GRANTED
                    || !isNetworkAvailable(context)) {
                return;
            }
            if (TextUtils.isEmpty(serverUrl)) {
                return;
            }
            String resultCode = "";
            if (!MobileAgent.isNewType) {
                resultCode = postJson(historyData, sid, serverUrl);
            } else {
                resultCode = postString(historyDataString, sid, serverUrl);
            }
            Log.i("NM", "sendHistoryData resultCode===" + resultCode);
            // Only an exact first response line of SUCCESS counts; null from a failed post, or any
            // other text, ends the loop and keeps the file.
            boolean isSendSuccess = "SUCCESS".equals(resultCode);
            if (isSendSuccess) {
                // The sent batch is removed by the name SessionCache.lastFileName holds, then the
                // loop loads again.
                SessionCache.deleteCacheFile(context, SessionCache.lastFileName);
            } else {
                return;
            }
        }
    }

    /**
     * 发送错误日志
     */
    static void sendErrorHistory(Context context) {
        // Same loop as sendHistory for error logs: in new mode it loads the error history string
        // and posts it to MobileAgent.tokenErrorCollectUrl.
        String sid = SessionCache.getPreferences(context).getString("sessionid", "");

        if (TextUtils.isEmpty(sid)) {
            return;
        }

        while (true) {
            if (!MobileAgent.isNewType) {
                historyData = DeviceInfoCollector.loadHistoryJson(context);
                if (historyData == null) {
                    return;
                }
            } else {
                errHistoryData = DeviceInfoCollector.loadErrorHistory(context);
                if (errHistoryData == null) {
                    return;
                }
            }

            // An empty error URL ends the loop in either mode.
            if (TextUtils.isEmpty(MobileAgent.tokenErrorCollectUrl)) {
                return;
            }
            String resultCode = null;
            if (!MobileAgent.isNewType) {
                resultCode = postJson(historyData, sid, serverUrl);
            } else {
                // With no send thread pool, resultCode stays null, which counts as failure and
                // ends the loop.
                if (null != MobileAgent.mSendDataThreadPool) {
                    resultCode = postString(errHistoryData, sid, MobileAgent.tokenErrorCollectUrl);
                }
            }
            Log.i("NM", "sendErrHistoryData resultCode===" + resultCode);
            boolean isSendSuccess = "SUCCESS".equals(resultCode);

            if (isSendSuccess) {
                SessionCache.deleteCacheFile(context, SessionCache.lastFileName);
            } else {
                return;
            }
        }
    }

    /**
     * True only when the Wi-Fi network's state is CONNECTED; false when the connectivity service
     * is unavailable.
     */
    static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        return connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                NetworkInfo.State.CONNECTED;
    }


    /**
     * Like sendHistory, but in new mode each batch is read from the caller's list of file names,
     * and after each success the file named by DeviceInfoCollector.currentFileName is deleted.
     */
    static void sendHistoryList(Context context, ArrayList historyList) {
        String sid = SessionCache.getPreferences(context).getString("sessionid", "");
        if (TextUtils.isEmpty(sid)) {
            return;
        }

        while (true) {
            if (!MobileAgent.isNewType) {
                historyData = DeviceInfoCollector.loadHistoryJson(context);
                if (historyData == null) {
                    return;
                }
            } else {
                historyDataString = DeviceInfoCollector.loadHistoryFromList(context, historyList);
                if (historyDataString == null) {
                    return;
                }
            }
            if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                    context.getPackageName()) != PackageManager.PERMISSION_GRANTED
                    || !isNetworkAvailable(context)) {
                return;
            }

            if (TextUtils.isEmpty(serverUrl)) {
                return;
            }
            String resultCode = "";
            if (!MobileAgent.isNewType) {
                resultCode = postJson(historyData, sid, serverUrl);
            } else {
                resultCode = postString(historyDataString, sid, serverUrl);
            }
            Log.i("NM", "sendHistoryData resultCode===" + resultCode);
            boolean isSendSuccess = "SUCCESS".equals(resultCode);
            if (isSendSuccess) {
                SessionCache.deleteCacheFile(context, DeviceInfoCollector.currentFileName);
                // The sent name is removed from the caller's list in place, so the list shrinks by
                // one for each successful post.
                historyList.remove(DeviceInfoCollector.currentFileName);
            } else {
                return;
            }
        }
    }


    /**
     * Merges one tagged record into the session JSON, saves the result to the history file, and
     * for launch or errorlog records may start an upload at once.
     */
    static synchronized void saveAndSend(Context context, JSONObject json) {

        try {
            // A record without sdkData_type is dropped, since getString throws JSONException for a
            // missing key.
            sdkDataType = json.getString("sdkData_type");
        } catch (JSONException e) {
            return;
        }

        // Only launch and errorlog payloads carry app and device info, so only these types require
        // both to be available.
        if ("launch".equals(sdkDataType) || "errorlog".equals(sdkDataType)) {
            appInfo = DeviceInfoCollector.getAppInfo(context);
            deviceInfo = DeviceInfoCollector.getDeviceInfo(context);

            if (null == appInfo) {
                return;
            }
            if (null == deviceInfo) {
                return;
            }
        }

        sessionJson = DeviceInfoCollector.getSessionJson(context);
        prefs = SessionCache.getPreferences(context);

        // With no stored session id the record is discarded.
        String sid = prefs.getString("sessionid", null);
        if (null == sid) {
            return;
        }
        try {
            if ((null == sdkDataType)) {
                return;
            }
            payload = new JSONObject();
            // The tag is removed before storing so it does not travel inside the array. Each of
            // these four types is appended to the array under its own name in sessionJson, which
            // gets a sessionid field when the array is first created; for example an ekv record
            // with no ekv array yet gives {"ekv":[record],"sessionid":sid}.
            if ("launch".equals(sdkDataType) || "ekv".equals(sdkDataType)
                    || "event".equals(sdkDataType) || "errorlog".equals(sdkDataType)) {
                json.remove("sdkData_type");

                if (null != sessionJson) {
                    if (!sessionJson.isNull(sdkDataType)) {
                        JSONArray existArray = sessionJson.getJSONArray("ekv".equalsIgnoreCase(sdkDataType) ? "ekv" : sdkDataType);
                        existArray.put(json);
                    } else {
                        JSONArray activityArray = new JSONArray();
                        if ("ekv".equalsIgnoreCase(sdkDataType)) {
                            activityArray.put(json);
                            sessionJson.put("ekv", activityArray);
                        } else {
                            activityArray.put(json);
                            sessionJson.put(sdkDataType, activityArray);
                        }
                        sessionJson.put("sessionid", sid);
                    }
                } else {
                    sessionJson = new JSONObject();
                    JSONArray activityArray = new JSONArray();
                    if ("ekv".equalsIgnoreCase(sdkDataType)) {
                        activityArray.put(json);
                        sessionJson.put("ekv", activityArray);
                    } else {
                        activityArray.put(json);
                        sessionJson.put(sdkDataType, activityArray);
                    }
                    sessionJson.put("sessionid", sid);
                }
            }
            // ekv and event records are saved with their session, as cacheData saves them.
            if ("launch".equals(sdkDataType) || "errorlog".equals(sdkDataType)) {
                // For launch and errorlog the payload wraps the session beside app and device
                // info, as {"sessioninfo":{...},"appinfo":{...},"deviceinfo":{...}}.
                payload.put("sessioninfo", sessionJson);
                payload.put("appinfo", appInfo);
                payload.put("deviceinfo", deviceInfo);
            } else if ("ekv".equals(sdkDataType) || "event".equals(sdkDataType)) {
                // Any type outside these four leaves payload as the empty object created above,
                // and that empty object is what gets saved.
                payload = sessionJson;
            }

        } catch (JSONException e) {
            return;
        }
        if (null == payload) {
            return;
        }
        // The record is written before any send attempt, so it stays stored if the upload below
        // fails or never runs.
        SessionCache.saveJsonToHistoryFile(context, payload);
        // launch 和 errorlog 数据在未确认离线时立即发送
        boolean sendNow = !(context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED && !isNetworkAvailable(context));
        // sendNow from the check above is false only when the permission is granted and no network
        // is connected; lacking the permission still allows the send.
        sendNow = sendNow && ("errorlog" == sdkDataType || "launch".equals(sdkDataType));
        if (sendNow) {
            if (TextUtils.isEmpty(serverUrl)) {
                return;
            }
            if (null != MobileAgent.mSendDataThreadPool) {
                // The upload runs on the shared send pool as a StatsEventTask built with 16; with
                // no pool nothing is sent now and the saved file waits for a later send loop.
                MobileAgent.mSendDataThreadPool.execute(new StatsEventTask(context, 16));
            }
        }
    }

    /**
     * 缓存数据
     *
     * @param context
     * @param cacheData
     */
    static void cacheData(Context context, JSONObject cacheData) {
        // Same merge as saveAndSend, but it never sends and never needs app or device info.
        sessionJson = DeviceInfoCollector.getSessionJson(context);

        String sid = SessionCache.getPreferences(context).getString("sessionid", null);
        try {
            // A missing sdkData_type makes getString throw, which ends the call through the catch
            // below.
            sdkDataType = cacheData.getString("sdkData_type");
            if (null == sdkDataType) {
                return;
            }
            if (null == sid) {
                return;
            }
            if ("launch".equals(sdkDataType) || "ekv".equals(sdkDataType)
                    || "event".equals(sdkDataType) || "errorlog".equals(sdkDataType)) {
                cacheData.remove("sdkData_type");

                if (null != sessionJson) {
                    if (!sessionJson.isNull(sdkDataType)) {
                        if ("ekv".equalsIgnoreCase(sdkDataType)) {
                            sessionJson.getJSONArray("ekv").put(cacheData);
                        } else {
                            sessionJson.getJSONArray(sdkDataType).put(cacheData);
                        }
                    } else {
                        JSONArray activityArray = new JSONArray();
                        if ("ekv".equalsIgnoreCase(sdkDataType)) {
                            activityArray.put(cacheData);
                            sessionJson.put("ekv", activityArray);
                        } else {
                            activityArray.put(cacheData);
                            sessionJson.put(sdkDataType, activityArray);
                        }
                        sessionJson.put("sessionid", sid);
                    }
                } else {
                    sessionJson = new JSONObject();
                    JSONArray activityArray = new JSONArray();
                    if ("ekv".equalsIgnoreCase(sdkDataType)) {
                        activityArray.put(cacheData);
                        sessionJson.put("ekv", activityArray);
                    } else {
                        activityArray.put(cacheData);
                        sessionJson.put(sdkDataType, activityArray);
                    }
                    sessionJson.put("sessionid", sid);
                }
            }
            // The saved object is the loaded session plus this record, not the single record on
            // its own.
            SessionCache.saveJsonToHistoryFile(context, sessionJson);
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * Saves the pending session text (hardware info, channel info and the caller's buffer) to
     * history, then rebuilds MobileAgent.dataBuffer as a page line and caches it with
     * cacheCurrentData.
     */
    static synchronized void reportPageEvent(final Context context, boolean isStart, long timestamp, String customkey, String startTime, StringBuilder dataBuffer) {
        hardwareInfo = DeviceInfoCollector.getHardwareInfo(context);

        channelInfo = DeviceInfoCollector.getChannelInfo(context);

        prefs = SessionCache.getPreferences(context);
        String sessionid = prefs.getString("sessionid", null);
        if (null == sessionid) {
            return;
        }

        // This must run before the buffer is cleared below, because SessionTracker passes
        // MobileAgent.dataBuffer itself as dataBuffer.
        SessionCache.saveDataToHistoryFile(context, hardwareInfo + channelInfo + dataBuffer);

        MobileAgent.dataBuffer.setLength(0);

        MobileAgent.dataBuffer.append("si=" + sessionid);

        MobileAgent.dataBuffer.append("~");
        MobileAgent.dataBuffer.append("ope=");
        // Start line format is si=<id>~ope=|<ms since start_millis>#<sanitized key>; with
        // start_millis 1000, timestamp 4000 and a key Home that sanitizeKey leaves unchanged, it
        // reads si=abc~ope=|3000#Home.
        if (isStart) {
            if (TextUtils.isEmpty(customkey)) {
                // With an empty key nothing is cached and startPage keeps its old value.
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            // startPage records the opened page key; commit writes the preference synchronously.
            editor.putString("startPage", customkey);
            editor.commit();
            MobileAgent.dataBuffer.append("|");
            long duration = 0;
            // With no stored start_millis the default -1 makes the duration timestamp + 1.
            duration = timestamp - prefs.getLong("start_millis", -1);
            MobileAgent.dataBuffer.append(duration);
            MobileAgent.dataBuffer.append("#");

            MobileAgent.dataBuffer.append(StatsUtils.sanitizeKey(customkey));
        } else {

            // End line format is si=<id>~ope=|#<key>#<duration>#<startTime>, and here the key is
            // not sanitized.
            long duration = timestamp - prefs.getLong("start_millis", -1);

            MobileAgent.dataBuffer.append("|");
            MobileAgent.dataBuffer.append("#");
            MobileAgent.dataBuffer.append(customkey);
            MobileAgent.dataBuffer.append("#");
            MobileAgent.dataBuffer.append(duration);
            MobileAgent.dataBuffer.append("#");
            MobileAgent.dataBuffer.append(startTime);
        }
        // The finished line is cached as current data and the shared buffer is cleared for the
        // next caller.
        SessionCache.cacheCurrentData(context, MobileAgent.dataBuffer.toString());
        MobileAgent.dataBuffer.setLength(0);
    }

    /**
     * 发送string类型数据
     *
     * @param str
     * @param sessionId
     * @param url
     * @return 服务器返回的第一行，失败时为null
     */
    private static String postString(String str, String sessionId, String url) {
        // Sends one form body, sessionid=<encrypted id>&sign=<encrypted digest>&data=<encrypted,
        // URL-encoded str>, and returns the response's first line.
        HttpURLConnection httpUrlConnection = null;

        try {
            httpUrlConnection = openConnection(url);
        } catch (IOException e) {
            Log.i("NM", "httpUrlConnection IOException e===" + e);
        }
        String results = null;
        try {
            OutputStreamWriter wr = new OutputStreamWriter(httpUrlConnection.getOutputStream(), "UTF-8");
            // The data is URL-encoded first and encrypted afterwards, so the encrypted text is of
            // the URL-encoded form.
            String content = URLEncoder.encode(str, "UTF-8");
            String form = "sessionid=" + AesEncryptor.encode(sessionId, ENCRYPT_KEY);
            // The sign is the digest of SIGN_SALT followed by the session id, encrypted with the
            // same key as the other fields.
            String sign = AesEncryptor.encode(DeviceInfoCollector.digest(SIGN_SALT + sessionId), ENCRYPT_KEY);
            form = form + "&sign=" + sign;
            content = AesEncryptor.encode(content, ENCRYPT_KEY);
            form = form + "&data=" + content;
            wr.write(form);
            wr.flush();
            wr.close();
        } catch (Exception e) {
            Log.i("NM", "e==+++++=" + e);
            // A write failure returns null, which the send loops treat as a failed send.
            return results;
        }
        InputStream inputStream;
        try {
            inputStream = httpUrlConnection.getInputStream();
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            // Only the first line is read, and the send loops compare it to SUCCESS.
            results = streamReader.readLine();
        } catch (IOException e) {
            Log.i("NM", "IOException e===" + e);
        }
        return results;
    }

    /**
     * Same form fields and response handling as postString, with the batch's JSON text as the data
     * field.
     */
    private static String postJson(final JSONObject json, String sessionId, String url) {
        {
            String sendDataResultMsg = null;
            HttpURLConnection httpUrlConnection = null;
            try {
                httpUrlConnection = openConnection(url);
                if (null != httpUrlConnection) {
                    httpUrlConnection.disconnect();
                }
            } catch (IOException e) {
            }
            try {
                OutputStreamWriter wr = new OutputStreamWriter(httpUrlConnection.getOutputStream(), "UTF-8");
                String content = URLEncoder.encode(json.toString(), "UTF-8");
                String form = "sessionid=" + AesEncryptor.encode(sessionId, ENCRYPT_KEY);
                String sign = AesEncryptor.encode(DeviceInfoCollector.digest(SIGN_SALT + sessionId), ENCRYPT_KEY);
                form = form + "&sign=" + sign;
                content = AesEncryptor.encode(content, ENCRYPT_KEY);
                form = form + "&data=" + content;
                wr.write(form);
                wr.flush();
                wr.close();


            } catch (Exception e) {
                Log.i("NM", "e==+++++=" + e);
                return sendDataResultMsg;
            }
            InputStream inputStream;
            try {
                inputStream = httpUrlConnection.getInputStream();
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                sendDataResultMsg = streamReader.readLine();
            } catch (IOException e) {
                Log.i("NM", "IOException e===" + e);
            }
            return sendDataResultMsg;
        }
    }

    /**
     * Passes the URL through RequestQueueFactory.rewrite, then sets up a form-encoded POST with
     * 5000 ms connect and read timeouts; HttpURLConnection makes no network contact until a stream
     * is requested.
     */
    private static HttpURLConnection openConnection(String url) throws IOException {
        URL uri;
        HttpURLConnection httpUrlConnection = null;
        uri = new URL(RequestQueueFactory.rewrite(url));
        httpUrlConnection = (HttpURLConnection) uri.openConnection();
        httpUrlConnection.setDoOutput(true);
        httpUrlConnection.setDoInput(true);
        httpUrlConnection.setConnectTimeout(5000);
        httpUrlConnection.setReadTimeout(5000);
        httpUrlConnection.setRequestMethod("POST");
        httpUrlConnection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        return httpUrlConnection;
    }

    /**
     * Determine if you have Internet access
     *
     * @return boolean Returns true to indicate a successful connection, otherwise it indicates a connection failure
     */
    private static boolean isNetworkAvailable(Context context) {
        // Mobile is checked before Wi-Fi, either one in CONNECTED state is enough, and a missing
        // connectivity service counts as offline.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo.State mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        if (mobile == NetworkInfo.State.CONNECTED) {
            return true;
        }

        NetworkInfo.State wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (wifi == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }


}
