/*
 * Static helpers that send form POST, GET and multipart upload requests through Volley, read the
 * JSON envelope the server replies with, and pass the outcome to caller-supplied listeners. Each
 * public http* method only forwards to a private do* method. The do* method shows the activity's
 * progress dialog if asked, builds a StringRequest or MultiPartStringRequest, queues it and
 * returns a random UUID tag. Plain requests go on the shared queue from RequestQueueFactory, where
 * killRequset can cancel them by tag, while every upload builds its own queue with MultiPartStack.
 * On a reply, a success code (0 or 10000 depending on the variant) reaches onRequsetSuccess; any
 * other code passes through noTokenLoginOut and then onRequestFail, and parse failures and HTTP
 * errors go to the error listener. The Map-based variants write time, user, token, role and a
 * getSign or getsigns signature into the caller's map just before the body is built.
 */
package net.taldatec.wet.liverdoctor.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.elbedor.zzkit.ZZUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.BaseActivityv4;
import net.taldatec.wet.liverdoctor.MyApp;
import net.taldatec.wet.liverdoctor.MyTabActivity;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.reqserver.gyh.BaseRequest;
import net.taldatec.wet.liverdoctor.util.LogUtil;
import net.taldatec.wet.liverdoctor.util.MD5Utils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no instance state; every member is static. Each request holds its context and listeners
 * inside anonymous callbacks, so the activity passed in stays reachable until Volley delivers the
 * reply. Three reply envelopes are read: RESULTCODE/DESCRIPTION/RESULTLIST with "0" as success
 * (doPost, doPost2 and the ZFG calls, uploads included), code/msg/data with 0 (the GYH calls and
 * the GYH upload), and code/msg/data with 10000 (the map, map-file and get calls).
 */
public class AsynHttpRequest {

    /**
     * Read by every callback: when true, parse exceptions and Volley errors are printed with
     * printStackTrace. Listener routing is the same whether it is true or false. It is public and
     * not final, so any code can switch it at runtime.
     */
    public static boolean DEBUG = true;

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     *
     * @param <T>
     * @param context
     * @param url
     * @param reqBean
     * @param classz
     * @param successListener
     * @param errorListener
     * @return requsetTag
     */
    public static <T> String httpPost(boolean showProgress, Context context,
                                      String url, BaseNetRequestBean reqBean, Class<T> classz,
                                      JsonHttpRepSuccessListener<T> successListener, JsonHttpRepFailListener errorListener) {
        // Passing 0 retries means DefaultRetryPolicy makes a single attempt with a 30 s timeout;
        // the overload further down takes retryCount for more attempts.
        return doPost(showProgress, context, url, reqBean, classz, successListener,
                errorListener, 0);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     *
     * @param <T>
     * @param context
     * @param reqBean
     * @param images
     * @param classz
     * @param successListener
     * @param errorListener
     * @return requsetTag
     */
    public static <T> String httpPostZFGFile(boolean showProgress, Context context,
                                             BaseZFGNetRequestBean reqBean, HashMap<String, File> images,
                                             Class<T> classz,
                                             JsonHttpRepSuccessListener<T> successListener, JsonHttpRepFailListener errorListener) {
        // The ZFG image upload has no URL parameter: doPostZFGFile posts the bean's fields and the
        // images to an endpoint fixed in code, and reads the RESULTCODE envelope.
        return doPostZFGFile(showProgress, context, reqBean, images, classz, successListener,
                errorListener, 0);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     *
     * @param <T>
     * @param context
     * @param reqBean
     * @param images
     * @param classz
     * @param successListener
     * @param errorListener
     * @return requsetTag
     */
    public static <T> String httpPostZFGFile2(boolean showProgress, Context context,
                                              BaseZFGNetRequestBean reqBean, HashMap<String, File> images,
                                              Class<T> classz,
                                              JsonHttpRepSuccessListener<T> successListener, JsonHttpRepFailListener errorListener) {
        // Differs from httpPostZFGFile only in the target: doPostZFGFile2 posts to the file-upload
        // path of the same service rather than the image-upload path.
        return doPostZFGFile2(showProgress, context, reqBean, images, classz, successListener,
                errorListener, 0);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     *
     * @param <T>
     * @param context
     * @param reqBean
     * @param images
     * @param classz
     * @param successListener
     * @param errorListener
     * @return requsetTag
     */
    public static <T> String httpPostGYHFile(boolean showProgress, Context context,
                                             BaseRequest reqBean, HashMap<String, File> images,
                                             Class<T> classz,
                                             JsonHttpRepSuccessListener<T> successListener, JsonHttpRepFailListener errorListener) {
        // The GYH upload reads its reply from code, msg and data, with code 0 meaning success,
        // unlike the RESULTCODE envelope of the ZFG uploads.
        return doPostGYHFile(showProgress, context, reqBean, images, classz, successListener,
                errorListener, 0);
    }

    /**
     * 向服务器通过Post请求数据并返回一个Json数组
     *
     * @param <T>
     * @param context
     * @param url             请求的服务器路径
     * @param reqBean         请求的参数封装类
     * @param classz
     * @param successListener 服务器返回成功的listener
     * @param errorListener   服务器返回失败的listener
     * @return requsetTag
     */
    public static <T> String httpPost2(boolean showProgress, Context context,
                                       String url, BaseNetRequestBean reqBean, Class<T> classz,
                                       JsonHttpRepSuccessListener<T> successListener, JsonHttpRepFailListener errorListener) {
        // Use this variant when RESULTLIST is a JSON array. doPost2 hands the raw JSONArray to the
        // listener, so T must be JSONArray or a supertype, and classz takes no part in parsing.
        return doPost2(showProgress, context, url, reqBean, classz, successListener,
                errorListener, 0);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     *
     * @param <T>
     * @param context
     * @param url
     * @param params
     * @param classz
     * @param successListener
     * @param errorListener
     * @return requsetTag
     */
    public static <T> String httpPostWithMap(boolean showProgress, Context context,
                                             String url, HashMap<String, String> params, Class<T> classz,
                                             JsonHttpRepSuccessListener<T> successListener, JsonHttpRepFailListener errorListener) {
        // The map goes out as ordinary form fields with nothing added or signed. Success is the
        // number 10000 in the code/msg/data envelope, and data is deserialized into classz.
        return doPostWithMap(showProgress, context, url, params, classz, successListener,
                errorListener, 0);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     *
     * @param <T>
     * @param context
     * @param url
     * @param params
     * @param classz
     * @param successListener
     * @param errorListener
     * @return requsetTag
     */
    public static <T> String httpPostWithMap2(boolean showProgress, Context context,
                                              String url, HashMap<String, String> params, Class<T> classz,
                                              JsonHttpRepSuccessListener<T> successListener, JsonHttpRepFailListener errorListener) {
        // Like httpPostWithMap, but the listener receives the data object as trimmed JSON text
        // instead of a parsed bean, so T should be String.
        return doPostWithMap2(showProgress, context, url, params, classz, successListener,
                errorListener, 0);
    }

    /**
     * Post方式上传文件
     *
     * @param showProgress
     * @param context
     * @param url             上传地址
     * @param files           文件
     * @param params          封装的post数据
     * @param classz          返回的ibean
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    public static <T> void httpPostWithMapFile(boolean showProgress, Context context,
                                               String url, HashMap<String, File> files,
                                               HashMap<String, String> params, Class<T> classz,
                                               JsonHttpRepSuccessListener<T> successListener,
                                               JsonHttpRepFailListener errorListener) {
        // The tag returned by doPostWithMapFile is not passed on, because this method returns
        // void; callers of it get no tag for killRequset.
        doPostWithMapFile(showProgress, context, url, files, params, classz,
                successListener, errorListener);
    }

    /**
     * Post方式上传文件
     *
     * @param showProgress
     * @param context
     * @param url             上传地址
     * @param files           文件
     * @param params          封装的post数据
     * @param classz
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    public static <T> void httpPostWithMapFileString(boolean showProgress, Context context,
                                                     String url, HashMap<String, File> files,
                                                     HashMap<String, String> params, Class<T> classz,
                                                     JsonHttpRepSuccessListener<T> successListener,
                                                     JsonHttpRepFailListener errorListener) {
        // The listener receives the data field converted to a string, whatever JSON type it held,
        // so T should be String; classz is not used for parsing.
        doPostWithMapFileString(showProgress, context, url, files, params, classz,
                successListener, errorListener);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     *
     * @param <T>
     * @param context
     * @param url
     * @param classz
     * @param successListener
     * @param errorListener
     * @return requsetTag
     */
    public static <T> String httpGet(boolean showProgress, Context context,
                                     String url, Class<T> classz,
                                     JsonHttpRepSuccessListener<T> successListener, JsonHttpRepFailListener errorListener) {
        // Sends no form fields of its own, so everything the server needs must be in url. The
        // reply is read from code/msg/data with 10000 as success, and the data object is
        // deserialized into classz.
        return doGet(showProgress, context, url, classz, successListener, errorListener,
                0);
    }
    /**
     * 向服务器通过Get请求数据并返回一个JavaBean
     *
     * @param <T>
     * @param context
     * @param url
     * @param classz
     * @param successListener
     * @param errorListener
     * @return requsetTag
     */
    public static <T> String httpGet2(boolean showProgress, Context context,
                                     String url, Class<T> classz,
                                     JsonHttpRepSuccessListener<T> successListener, JsonHttpRepFailListener errorListener) {
        // doGet2 sends a GET to url. When data is a JSON array, the whole reply object, not just
        // data, is deserialized into classz.
        return doGet2(showProgress, context, url, classz, successListener, errorListener,
                0);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     */
    public static <T> String httpPost(boolean showProgress, Context context,
                                       String url, BaseNetRequestBean reqBean, Class<T> classz,
                                       JsonHttpRepSuccessListener<T> successListener,
                                       JsonHttpRepFailListener errorListener, int retryCount) {
        // retryCount goes straight into DefaultRetryPolicy with a 30000 ms start and a 2.0
        // multiplier. Each retry adds the current timeout times 2 to the timeout, so retryCount 2
        // gives attempts limited to 30 s, 90 s and 270 s.
        return doPost(showProgress, context, url, reqBean, classz, successListener,
                errorListener, retryCount);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     */
    public static <T> String httpPostZFG(boolean showProgress, Context context,
                                          BaseZFGNetRequestBean reqBean, Class<T> classz,
                                          JsonHttpRepSuccessListener<T> successListener,
                                          JsonHttpRepFailListener errorListener) {
        // The bean is serialized whole into a single PARAMETERS field. Unlike the Map overload
        // below, no timestamp, user, token or signature is added.
        return doPostZFG(showProgress, context, reqBean, classz, successListener,
                errorListener, 0);
    }

    public static <T> String httpPostZFG(boolean showProgress, Context context,
                                          Map params, Class<T> classz,
                                          JsonHttpRepSuccessListener<T> successListener,
                                          JsonHttpRepFailListener errorListener) {
        // doPostZFG writes TIMESTAMP, UID, TOKEN, ROLE and SIGN into this same map when Volley
        // builds the body. The caller's map therefore holds these keys afterwards and carries them
        // into any later request that reuses it.
        return doPostZFG(showProgress, context, params, classz, successListener,
                errorListener, 0);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     */
    public static <T> String httpPostGYH(boolean showProgress, Context context,
                                          BaseRequest reqBean, Class<T> classz,
                                          JsonHttpRepSuccessListener<T> successListener,
                                          JsonHttpRepFailListener errorListener) {
        // Serializes the BaseRequest bean into PARAMETERS and reads code/msg/data with 0 as
        // success. On any other code, msg is also shown as a short toast before onRequestFail is
        // called.
        return doPostGHY(showProgress, context, reqBean, classz, successListener,
                errorListener, 0);
    }
    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     */
    public static <T> String httpPostGYH(boolean showProgress, Context context,
                                          Map params, Class<T> classz,
                                          JsonHttpRepSuccessListener<T> successListener,
                                          JsonHttpRepFailListener errorListener) {
        // Like the Map form of httpPostZFG, the extra fields and signature are written into params
        // itself. Here the signature comes from getSign, and the user id and token come from the
        // upper-case ID and TOKEN preferences.
        return doPostGHY(showProgress, context, params, classz, successListener,
                errorListener, 0);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     */
    public static <T> String httpPostGYHV4(boolean showProgress, Context context,
                                          Map params, Class<T> classz,
                                          JsonHttpRepSuccessListener<T> successListener,
                                          JsonHttpRepFailListener errorListener) {
        // For screens built on BaseActivityv4: progress dialog, toast and preference reads all
        // cast context to BaseActivityv4 instead of BaseActivity.
        return doPostGHYV4(showProgress, context, params, classz, successListener,
                errorListener, 0);
    }

    /**
     * 向服务器通过Post请求数据并返回一个JavaBean
     */
    public static <T> String httpPostGYHHOMEAC(boolean showProgress, Context context,
                                          Map params, Class<T> classz,
                                          JsonHttpRepSuccessListener<T> successListener,
                                          JsonHttpRepFailListener errorListener) {
        // Preferences are read through a MyTabActivity cast, while the progress dialog and the
        // failure toast cast to BaseActivity. Context must therefore work as MyTabActivity for
        // every call, and as BaseActivity whenever showProgress is true or a reply fails.
        return doPostGHYHomeAc(showProgress, context, params, classz, successListener,
                errorListener, 0);
    }

    /**
     * Core of the RESULTCODE-envelope POST. Gson turns reqBean into a single PARAMETERS form
     * field, and the RESULTLIST object of the reply is deserialized into classz. The UUID returned
     * is also set as the request's tag on the shared queue.
     */
    private static <T> String doPost(final boolean showProgress, final Context context,
                                     String url, final BaseNetRequestBean reqBean, final Class<T> classz,
                                     final JsonHttpRepSuccessListener<T> successListener,
                                     final JsonHttpRepFailListener errorListener, int retryCount) {
        // Casts context to BaseActivity; with showProgress true, any other Context throws
        // ClassCastException before anything is queued.
        if (showProgress)
            ((BaseActivity) context).showProgress();
        final LogUtil LL = new LogUtil("AsynHttpRequest");

        // This is the same queue that killRequset fetches through RequestQueueFactory, so the tag
        // set below lets a caller cancel this request.
        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, url,
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        // The dialog is closed first, before any parsing, so it closes on every
                        // reply, including one that throws below. The error listener closes it as
                        // well, so it is closed on every outcome that Volley delivers.
                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        LL.d("RESPONSE->" + reqBean.OPERATE_TYPE + result);
                        try {
                            // A body that is not a JSON object throws here and ends in the catch
                            // below, reported as an error with status 200.
                            JSONObject jsonObject = new JSONObject(result.trim());
                            // optJSONObject gives null when RESULTLIST is missing, JSON null or
                            // not an object; with code 0 that reaches onRequsetSuccess(null, desp)
                            // rather than an error.
                            JSONObject datas = jsonObject
                                    .optJSONObject("RESULTLIST");
                            // optString returns an empty string when RESULTCODE is absent, and
                            // Integer.parseInt of that throws. A reply without a code therefore
                            // goes to errorListener as a status-200 error, not to onRequestFail.
                            String resultCode = jsonObject
                                    .optString("RESULTCODE");
                            String desp = jsonObject.optString("DESCRIPTION");
                            // Without a success listener the reply is parsed and then dropped.
                            // noTokenLoginOut sits inside this block, so a -2 code does not log
                            // the user out in that case.
                            if (successListener != null) {
                                int code = Integer.parseInt(resultCode);
                                // Example:
                                // {"RESULTCODE":"0","DESCRIPTION":"ok","RESULTLIST":{...}} yields
                                // the parsed bean and "ok". {"RESULTCODE":"-2",...} first triggers
                                // the forced logout and then onRequestFail(-2, desp).
                                if (code == 0) {
                                    if (datas != null) {
                                        // If the RESULTLIST fields cannot be bound to classz, Gson
                                        // throws. That is caught below and reported through
                                        // errorListener, not through onRequestFail.
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(datas
                                                                .toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    // Runs before onRequestFail. For code -2 the stored login is
                                    // already cleared and the login screen started by the time the
                                    // caller sees the failure; other codes pass through untouched.
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            // Also reached when a listener callback itself throws, because the
                            // callbacks run inside this try. The trimmed raw body is passed as the
                            // data, with status 200 and no headers.
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }

                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                // If a caller listener exists it gets every Volley error. Otherwise a
                // DefaultHttpRepErrorListener built on this context takes them, so HTTP errors are
                // always handled somewhere.
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        // networkResponse is null when no HTTP reply arrived, for example on a
                        // timeout or with no connection. The first argument is then true and the
                        // status -1.
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    // This fallback covers only Volley errors. Parse failures in onResponse with
                    // no errorListener are printed when DEBUG is set and otherwise go unreported.
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            // Volley calls getParams on its network thread each time it builds the body, retries
            // included. The bean is serialized afresh then, so changes made to it after queueing
            // are sent.
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                Gson gson = new Gson();
                Map<String, String> map = new HashMap<String, String>();
                // Gson leaves out null fields by default, so an unset bean field is missing from
                // PARAMETERS rather than sent as null.
                String params = gson.toJson(reqBean);
                LL.d("PARAMETERS->" + params);
                map.put("PARAMETERS", params);
                return map;
            };
        };

        // A random UUID string, different on each call; it is both the request's tag and the value
        // the caller keeps for killRequset.
        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        // add returns the same request, so the policy applies to the queued request: 30 s first
        // timeout, retryCount retries, and each retry triples the timeout (current plus current
        // times 2.0).
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * ZFG form of doPost: same RESULTCODE envelope and PARAMETERS body built from the bean, but
     * the URL is fixed in code and the timeout starts at 60 s.
     */
    private static <T> String doPostZFG(final boolean showProgress, final Context context,
                                        final BaseZFGNetRequestBean reqBean, final Class<T> classz,
                                        final JsonHttpRepSuccessListener<T> successListener,
                                        final JsonHttpRepFailListener errorListener, int retryCount) {
        if (showProgress)
            ((BaseActivity) context).showProgress();
        final LogUtil LL = new LogUtil("AsynHttpRequest");

        // Shares the factory queue with the other plain requests, so the tag set at the end works
        // with killRequset here too.
        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, "http://fatliver.example/gyh_zfg/bas/zfg/front/getInfo",
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        // Dismissing before logging and parsing keeps the dialog from staying open
                        // when the reply cannot be parsed.
                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        // The full reply is written to logcat at error level and also through
                        // LogUtil, whatever DEBUG is set to.
                        Log.e("result","RESPONSE="+result);
                        LL.d(reqBean.OPERATE_TYPE+"RESPONSE=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject
                                    .optJSONObject("RESULTLIST");
                            String resultCode = jsonObject
                                    .optString("RESULTCODE");
                            String desp = jsonObject.optString("DESCRIPTION");
                            if (successListener != null) {
                                // A RESULTCODE that is missing or not numeric makes parseInt
                                // throw, and the reply is then reported through errorListener with
                                // status 200.
                                int code = Integer.parseInt(resultCode);
                                if (code == 0) {
                                    if (datas != null) {
                                        // classz must match the shape of the RESULTLIST object; a
                                        // field type mismatch makes Gson throw and the catch below
                                        // takes over.
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(datas
                                                                .toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    // Code -2 clears the stored login and opens the login screen
                                    // before the caller's onRequestFail runs.
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            // The body bytes sent here are the trimmed reply text, so an error
                            // listener can still show or log what the server returned.
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }

                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                // Only printing depends on DEBUG; which listener is called does not.
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    // Used only when the caller passed no error listener; it receives the same
                    // arguments a caller listener would.
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            // The bean's own fields form the whole payload; this overload adds no timestamp or
            // signature.
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                Gson gson = new Gson();
                Map<String, String> map = new HashMap<String, String>();
                // Gson omits null fields, so only set fields reach the server; the JSON is logged
                // both through LogUtil and at error level.
                String params = gson.toJson(reqBean);
                LL.d("PARAMETERS="+params);
                Log.e("result","PARAMETERS="+params);
                map.put("PARAMETERS", params);
                return map;
            };
        };

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        // With a 60000 ms start and multiplier 2.0, one retry allows up to 180 s (60000 + 60000 ×
        // 2) for the second attempt.
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(60000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * Signed ZFG request. Inside getParams the caller's map gets TIMESTAMP, UID, TOKEN, ROLE and
     * SIGN, is turned into a JSON object and is sent as the PARAMETERS form field.
     */
    private static <T> String doPostZFG(final boolean showProgress, final Context context,
                                        final Map param, final Class<T> classz,
                                        final JsonHttpRepSuccessListener<T> successListener,
                                        final JsonHttpRepFailListener errorListener, int retryCount) {
        // Context must be a BaseActivity here and again in getParams, which reads its spForAll
        // preferences.
        if (showProgress)
            ((BaseActivity) context).showProgress();
        final LogUtil LL = new LogUtil("AsynHttpRequest");

        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, "https://fatliver.example/gyh_zfg/bas/zfg/front/getInfo",
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        // param.get works on the raw Map, so a missing OPERATE_TYPE is logged as
                        // null rather than failing.
                        LL.d(param.get("OPERATE_TYPE") +"RESPONSE=" + result);
                        ZZUtil.log("当前请求链接为https://fatliver.example/gyh_zfg/bas/zfg/front/getInfo");
                        try {
                            // From here on the envelope handling is the same as in the bean
                            // overload: "0" is success, any other code is a failure, and a missing
                            // code ends in the catch.
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject
                                    .optJSONObject("RESULTLIST");
                            String resultCode = jsonObject
                                    .optString("RESULTCODE");
                            String desp = jsonObject.optString("DESCRIPTION");
                            if (successListener != null) {
                                // A non-numeric RESULTCODE throws and leads to errorListener, not
                                // onRequestFail.
                                int code = Integer.parseInt(resultCode);
                                if (code == 0) {
                                    if (datas != null) {
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(datas
                                                                .toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    // Code -2 logs out through noTokenLoginOut; the caller still
                                    // receives onRequestFail afterwards.
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            // Also catches exceptions thrown by the caller's own success or
                            // failure callbacks.
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }

                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            // Runs on Volley's network thread and mutates the caller's map each time a body is
            // built. On a retry the map already holds the previous SIGN when the new one is
            // computed.
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                // Seconds since the epoch as text: 1234567890123 ms divided by 1000 gives
                // "1234567890", since integer division drops the milliseconds.
                param.put("TIMESTAMP", String.valueOf((System.currentTimeMillis() / 1000)));
                // The ZFG calls read the lower-case id and token preference keys; the GYH calls
                // read upper-case ID and TOKEN. An empty string is used when a key is unset.
                param.put("UID", ((BaseActivity)context).spForAll.getString("id",""));
                // The token goes into the signed and sent map; only the logged copy below drops
                // it.
                param.put("TOKEN", ((BaseActivity)context).spForAll.getString("token", ""));
                // ROLE is fixed to "1" for every signed request in this file.
                param.put("ROLE","1");
                // SIGN is computed only after the four keys above are in the map, so they are
                // covered by it. getsigns sorts every entry, including OPERATE_TYPE and the
                // caller's own fields. A null value in the map makes getsigns throw.
                param.put("SIGN", getsigns(param));
                // JSONObject copies the map's entries, so params holds the map exactly as signed,
                // SIGN included.
                JSONObject params = new JSONObject(param);
                Map<String, String> map = new HashMap<String, String>();
                // 日志中不输出TOKEN
                JSONObject loggedParams = new JSONObject(param);
                // The removal happens on a separate copy, so the JSON that is sent below still
                // carries TOKEN.
                loggedParams.remove("TOKEN");
                LL.d("https://fatliver.example/gyh_zfg/bas/zfg/front/getInfo?PARAMETERS="+loggedParams.toString());
                // The server receives one form field whose value is the whole JSON object as text.
                map.put("PARAMETERS", params.toString());
                return map;
            };
        };

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        // Same 60 s starting timeout as the bean overload; retryCount comes from the public
        // wrapper, which passes 0.
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(60000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * Same as the Map form of doPostZFG, including the lower-case id/token preference keys and
     * getsigns, but every cast of context is to BaseActivityv4.
     */
    private static <T> String doPostZFGV4(final boolean showProgress, final Context context,
                                        final Map param, final Class<T> classz,
                                        final JsonHttpRepSuccessListener<T> successListener,
                                        final JsonHttpRepFailListener errorListener, int retryCount) {
        // With showProgress true, context must be a BaseActivityv4; getParams casts it the same
        // way even when no dialog is shown.
        if (showProgress)
            ((BaseActivityv4) context).showProgress();
        final LogUtil LL = new LogUtil("AsynHttpRequest");

        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        // Shared factory queue and fixed ZFG endpoint, as in the BaseActivity version.
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, "https://fatliver.example/gyh_zfg/bas/zfg/front/getInfo",
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        if (showProgress) {
                            ((BaseActivityv4) context).dismissProgress();
                        }
                        // A missing OPERATE_TYPE is logged as null because param is a raw Map.
                        LL.d(param.get("OPERATE_TYPE") +"RESPONSE=" + result);
                        ZZUtil.log("当前请求链接为https://fatliver.example/gyh_zfg/bas/zfg/front/getInfo");
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject
                                    .optJSONObject("RESULTLIST");
                            String resultCode = jsonObject
                                    .optString("RESULTCODE");
                            String desp = jsonObject.optString("DESCRIPTION");
                            if (successListener != null) {
                                // A RESULTCODE missing from the reply makes parseInt throw, so the
                                // catch routes it to errorListener.
                                int code = Integer.parseInt(resultCode);
                                if (code == 0) {
                                    if (datas != null) {
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(datas
                                                                .toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }

                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is closed through the BaseActivityv4 cast, matching the one that
                // opened it.
                if (showProgress) {
                    ((BaseActivityv4) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                // A caller listener gets every Volley error; without one,
                // DefaultHttpRepErrorListener handles them.
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            // As in doPostZFG, the caller's map is filled in and signed on the network thread each
            // time the body is built.
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                // Unix time in whole seconds, e.g. 1234567890123 ms becomes "1234567890".
                param.put("TIMESTAMP", String.valueOf((System.currentTimeMillis() / 1000)));
                param.put("UID", ((BaseActivityv4)context).spForAll.getString("id",""));
                param.put("TOKEN", ((BaseActivityv4)context).spForAll.getString("token", ""));
                // The fixed role value is set before signing so it is part of the signed text.
                param.put("ROLE","1");
                param.put("SIGN", getsigns(param));
                // Copied after SIGN is put, so the sent JSON and the signature cover the same
                // entries.
                JSONObject params = new JSONObject(param);
                Map<String, String> map = new HashMap<String, String>();
                // 日志中不输出TOKEN
                JSONObject loggedParams = new JSONObject(param);
                loggedParams.remove("TOKEN");
                LL.d("https://fatliver.example/gyh_zfg/bas/zfg/front/getInfo?PARAMETERS="+loggedParams.toString());
                map.put("PARAMETERS", params.toString());
                return map;
            };
        };

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        // 60 s first timeout, tripled on each retry as the 2.0 multiplier is added on top.
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(60000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * Multipart upload to the ZFG image endpoint: the bean's fields become string parts, images
     * supplies the file parts, and the reply uses the RESULTCODE envelope.
     */
    private static <T> String doPostZFGFile(final boolean showProgress, final Context context,
                                            final BaseZFGNetRequestBean reqBean, HashMap<String, File> images, final Class<T> classz,
                                            final JsonHttpRepSuccessListener<T> successListener,
                                            final JsonHttpRepFailListener errorListener, int retryCount) {
        // Context must be a BaseActivity when showProgress is true.
        if (showProgress)
            ((BaseActivity) context).showProgress();
        // Volley.newRequestQueue builds and starts a new queue backed by MultiPartStack for this
        // one upload; it is separate from the shared queue used by killRequset.
        RequestQueue mQueue = Volley.newRequestQueue(context, new MultiPartStack());
        final LogUtil LL = new LogUtil("AsynHttpRequest");
        // MultiPartStringRequest asks for its parts through getFileUploads and getStringUploads,
        // overridden below.
        MultiPartStringRequest multiPartStringRequest = new MultiPartStringRequest(
                Method.POST, "http://fatliver.example/gyh_zfg/bas/zfg/front/uploadImg",
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {
                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        // Logs the raw reply through LogUtil, prefixed with the method's name.
                        LL.d("RESPONSE->PostZFGFile" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject.optJSONObject("RESULTLIST");
                            String resultCode = jsonObject.optString("RESULTCODE");
                            String desp = jsonObject.optString("DESCRIPTION");
                            if (successListener != null) {
                                int code = Integer.parseInt(resultCode);
                                // RESULTCODE "0" is success; a missing code makes parseInt throw
                                // and ends in the catch.
                                if (code == 0) {
                                    if (datas != null) {
                                        // The RESULTLIST object is bound to classz; a null or
                                        // non-object RESULTLIST gives a null result instead.
                                        successListener.onRequsetSuccess(new Gson()
                                                .fromJson(datas.toString().trim(), classz), desp);
                                    } else {
                                        successListener.onRequsetSuccess(null, desp);
                                    }
                                } else {
                                    // Code -2 clears the login before the caller's onRequestFail
                                    // runs.
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code, desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200,
                                        result.trim().getBytes(), null);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley.newRequestQueue uses main-thread delivery, so the dialog can be closed
                // directly in this callback.
                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {

            // Only defers to the parent's headers; nothing is added or changed.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }

            // Returns the caller's HashMap itself, not a copy.
            public Map<String, File> getFileUploads() {
                return images;
            };

            // Turns the bean into string parts: Gson serializes it to JSON, the JSON is read back
            // as a Map<String, String>, and that map is returned. The string built in the loop
            // serves only the log line.
            @Override
            public Map<String, String> getStringUploads() {
                Gson gson = new Gson();
                String params = gson.toJson(reqBean).toString();
                GsonBuilder builder = new GsonBuilder();
                Gson mGson = builder.create();
                // The anonymous TypeToken subclass keeps the Map<String, String> type at runtime,
                // so Gson reads each field value as a string; a numeric field 5 comes back as "5".
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                // Gson omits null fields when serializing, so every value in this map is non-null
                // and the toString calls below cannot meet a null.
                Map<String, String> map = mGson.fromJson(params, type);
                StringBuffer stringBuffer = new StringBuffer();
                int i = 0;
                // Builds key=value pairs with trimmed keys and values; i counts the entries
                // written so far.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    stringBuffer.append((entry.getKey()).trim() + "="
                            + entry.getValue().toString().trim());
                    // The separator is left out only after the last entry: with three entries, &
                    // follows entries 0 and 1, giving a=1&b=2&c=3 with no trailing &.
                    if (i != map.size() - 1)
                        stringBuffer.append("&");
                    i++;
                }
                // Only the log uses the joined string; the parts sent are the untrimmed map
                // returned below.
                LL.d("http://fatliver.example/gyh_zfg/bas/zfg/front/uploadImg?" + stringBuffer.toString());
                return map;
            }
        };

        String requsetTag = getUUID();
        // Uploads make one attempt with a 30 s timeout, because the retry count is fixed at 0.
        mQueue.add(multiPartStringRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, 0, 2.0f));
        return requsetTag;
    }

    /**
     * Same as doPostZFGFile except for the target, the file-upload path of the ZFG service, and
     * the log prefix of the reply.
     */
    private static <T> String doPostZFGFile2(final boolean showProgress, final Context context,
                                             final BaseZFGNetRequestBean reqBean, HashMap<String, File> images, final Class<T> classz,
                                             final JsonHttpRepSuccessListener<T> successListener,
                                             final JsonHttpRepFailListener errorListener, int retryCount) {
        if (showProgress)
            ((BaseActivity) context).showProgress();
        RequestQueue mQueue = Volley.newRequestQueue(context, new MultiPartStack());
        final LogUtil LL = new LogUtil("AsynHttpRequest");
        // Posts to the file-upload path; parts come from the two overrides below.
        MultiPartStringRequest multiPartStringRequest = new MultiPartStringRequest(
                Method.POST, "http://fatliver.example/gyh_zfg/bas/zfg/front/uploadFile",
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {
                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        LL.d("RESPONSE->" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject.optJSONObject("RESULTLIST");
                            String resultCode = jsonObject.optString("RESULTCODE");
                            String desp = jsonObject.optString("DESCRIPTION");
                            if (successListener != null) {
                                int code = Integer.parseInt(resultCode);
                                // RESULTCODE "0" means success; any other parsed code goes through
                                // noTokenLoginOut and onRequestFail.
                                if (code == 0) {
                                    if (datas != null) {
                                        successListener.onRequsetSuccess(new Gson()
                                                .fromJson(datas.toString().trim(), classz), desp);
                                    } else {
                                        successListener.onRequsetSuccess(null, desp);
                                    }
                                } else {
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code, desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200,
                                        result.trim().getBytes(), null);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {

            // The caller's file map is handed over unchanged.
            public Map<String, File> getFileUploads() {
                return images;
            };

            @Override
            public Map<String, String> getStringUploads() {
                // Same bean-to-string-parts path as in doPostZFGFile: Gson JSON, then back to a
                // String map.
                Gson gson = new Gson();
                String params = gson.toJson(reqBean).toString();
                GsonBuilder builder = new GsonBuilder();
                Gson mGson = builder.create();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                // Each bean field becomes one string part; fields that were null in the bean are
                // absent.
                Map<String, String> map = mGson.fromJson(params, type);
                StringBuffer stringBuffer = new StringBuffer();
                int i = 0;
                // The loop only builds the text for the log line below; i keeps the & from
                // following the last pair.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    stringBuffer.append((entry.getKey()).trim() + "="
                            + entry.getValue().toString().trim());
                    if (i != map.size() - 1)
                        stringBuffer.append("&");
                    i++;
                }
                LL.d("http://fatliver.example/gyh_zfg/bas/zfg/front/uploadImg?" + stringBuffer.toString());
                return map;
            }
        };

        // Random tag returned to the caller, as in the other upload methods.
        String requsetTag = getUUID();
        // Single 30 s attempt: the retry count is fixed at 0 for uploads.
        mQueue.add(multiPartStringRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, 0, 2.0f));
        return requsetTag;
    }

    /**
     * Multipart upload to the GYH service. The reply is read from code, msg and data with 0 as
     * success; there is no toast on failure, unlike the plain GYH requests.
     */
    private static <T> String doPostGYHFile(final boolean showProgress, final Context context,
                                            final BaseRequest reqBean, HashMap<String, File> images, final Class<T> classz,
                                            final JsonHttpRepSuccessListener<T> successListener,
                                            final JsonHttpRepFailListener errorListener, int retryCount) {
        if (showProgress)
            ((BaseActivity) context).showProgress();

        // Builds a new MultiPartStack-backed queue for this upload only.
        RequestQueue mQueue = Volley.newRequestQueue(context, new MultiPartStack());
        final LogUtil LL = new LogUtil("AsynHttpRequest");
        // Logs the bean's toString and the File objects before sending. images must not be null,
        // since values() is called on it here.
        LL.e("REQUEST->"+reqBean.toString()+"file"+images.values().toString());
        MultiPartStringRequest multiPartStringRequest = new MultiPartStringRequest(
                Method.POST, "https://liverdoctor.example/gyh_ganbos/bas/ganbos/front/uploadFile.htm",
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {
                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        LL.d("RESPONSE->" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            // The GYH envelope uses the lower-case keys data, code and msg in
                            // place of RESULTLIST, RESULTCODE and DESCRIPTION.
                            JSONObject datas = jsonObject.optJSONObject("data");
                            // A missing code yields an empty string, parseInt throws, and the
                            // reply is reported to errorListener with status 200.
                            String resultCode = jsonObject.optString("code");
                            String desp = jsonObject.optString("msg");
                            if (successListener != null) {
                                int code = Integer.parseInt(resultCode);
                                if (code == 0) {
                                    if (datas != null) {
                                        // data is bound to classz; a null or non-object data gives
                                        // onRequsetSuccess(null, msg).
                                        successListener.onRequsetSuccess(new Gson()
                                                .fromJson(datas.toString().trim(), classz), desp);
                                    } else {
                                        successListener.onRequsetSuccess(null, desp);
                                    }
                                } else {
                                    // Code -2 triggers the forced logout before onRequestFail.
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code, desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200,
                                        result.trim().getBytes(), null);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {

            // Returns the caller's file map without copying it.
            public Map<String, File> getFileUploads() {
                return images;
            };

            @Override
            public Map<String, String> getStringUploads() {
                // Serializes the BaseRequest to JSON and reads it back as string parts, so every
                // serialized field must have a value Gson can read as a string.
                Gson gson = new Gson();
                String params = gson.toJson(reqBean).toString();
                GsonBuilder builder = new GsonBuilder();
                Gson mGson = builder.create();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                // Null fields of the bean are not in this map, because Gson skips them by default.
                Map<String, String> map = mGson.fromJson(params, type);
                StringBuffer stringBuffer = new StringBuffer();
                int i = 0;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    stringBuffer.append((entry.getKey()).trim() + "="
                            + entry.getValue().toString().trim());
                    if (i != map.size() - 1)
                        stringBuffer.append("&");
                    i++;
                }
                LL.d("https://liverdoctor.example/gyh_ganbos/bas/ganbos/front/uploadFile.htm?" + stringBuffer.toString());
                return map;
            }
        };

        // The tag is a new UUID, returned to the caller.
        String requsetTag = getUUID();
        mQueue.add(multiPartStringRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, 0, 2.0f));
        return requsetTag;
    }

    /**
     * Like doPost, but RESULTLIST is read as an array and handed to the listener unparsed.
     */
    private static <T> String doPost2(final boolean showProgress, final Context context,
                                      String url, final BaseNetRequestBean reqBean, final Class<T> classz,
                                      final JsonHttpRepSuccessListener<T> successListener,
                                      final JsonHttpRepFailListener errorListener, int retryCount) {
        // Context must be a BaseActivity when a progress dialog is requested.
        if (showProgress)
            ((BaseActivity) context).showProgress();

        final LogUtil LL = new LogUtil("AsynHttpRequest");

        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, url,
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        // The reply is logged at error level and through LogUtil, prefixed with
                        // the bean's OPERATE_TYPE.
                        Log.e("result", reqBean.OPERATE_TYPE+"RESPONSE=" + result);
                        LL.d(reqBean.OPERATE_TYPE+"RESPONSE=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            // optJSONArray gives null when RESULTLIST is an object, JSON null or
                            // absent; with code 0 the listener then receives null.
                            JSONArray datas = jsonObject
                                    .optJSONArray("RESULTLIST");
                            String resultCode = jsonObject
                                    .optString("RESULTCODE");
                            String desp = jsonObject.optString("DESCRIPTION");
                            if (successListener != null) {
                                // A RESULTCODE that is missing or not numeric throws here and is
                                // reported to errorListener.
                                int code = Integer.parseInt(resultCode);
                                if (code == 0) {
                                    if (datas != null) {
                                        // Unchecked cast: generics are erased, so nothing is
                                        // checked here, and a T other than JSONArray only fails
                                        // where the caller uses the value as that type.
                                        successListener.onRequsetSuccess((T) datas,
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }
                                } else {
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            // The bean is serialized into PARAMETERS anew each time Volley builds the body.
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                Gson gson = new Gson();
                Map<String, String> map = new HashMap<String, String>();
                // Null bean fields are left out of the JSON by Gson's default settings.
                String params = gson.toJson(reqBean);
                LL.d("PARAMETERS->" + params);
                Log.e("result","PARAMETERS->"+params);
                map.put("PARAMETERS", params);
                return map;
            };
        };

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        // 30 s first timeout; retryCount comes from the public wrapper, which passes 0.
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * Form POST of a map the caller built, read with the code/msg/data envelope where success is
     * the number 10000, not 0.
     */
    private static <T> String doPostWithMap(final boolean showProgress,
                                            final Context context, String url,
                                            final HashMap<String, String> params, final Class<T> classz,
                                            final JsonHttpRepSuccessListener<T> successListener,
                                            final JsonHttpRepFailListener errorListener, int retryCount) {
        if (showProgress)
            ((BaseActivity) context).showProgress();

        final LogUtil LL = new LogUtil("AsynHttpRequest");

        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        // Sent on the shared queue, so the returned tag works with killRequset.
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, url,
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        LL.d("RESPONSE->" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject
                                    .optJSONObject("data");
                            // optInt returns 0 when code is missing or not numeric, so such a
                            // reply counts as a failure with code 0. The RESULTCODE variants
                            // instead throw and call errorListener in that case.
                            int resultCode = jsonObject
                                    .optInt("code");
                            String desp = jsonObject.optString("msg");
                            if (successListener != null) {
                                // Example: {"code":10000,"msg":"ok","data":{...}} gives the bound
                                // bean; {"code":-2,...} logs out and then calls onRequestFail(-2,
                                // msg).
                                if (resultCode == 10000) {
                                    if (datas != null) {
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(datas
                                                        .toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    // noTokenLoginOut acts only on -2, so the 0 that optInt gives
                                    // for a missing code passes through to onRequestFail
                                    // unchanged.
                                    noTokenLoginOut(context, resultCode);
                                    successListener.onRequestFail(resultCode,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            // Reached when the body is not a JSON object, when binding data to
                            // classz fails, or when a listener callback throws.
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            // Called on the network thread for each attempt; the caller's map is returned, not
            // copied.
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                // Logs url followed by the map's toString, e.g. url?{a=1, b=2}, with every value
                // shown.
                LL.d(url + "?" + params.toString());
                // Volley URL-encodes each key and value of this map into the form body.
                return params;
            };
        };

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        // The tag set above makes this request cancellable through killRequset.
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * Same request as doPostWithMap, but data is passed to the listener as JSON text and nothing
     * is logged before sending.
     */
    private static <T> String doPostWithMap2(final boolean showProgress,
                                             final Context context, String url,
                                             final HashMap<String, String> params, final Class<T> classz,
                                             final JsonHttpRepSuccessListener<T> successListener,
                                             final JsonHttpRepFailListener errorListener, int retryCount) {
        if (showProgress)
            ((BaseActivity) context).showProgress();

        final LogUtil LL = new LogUtil("AsynHttpRequest");

        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, url,
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        LL.d("RESPONSE->" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject
                                    .optJSONObject("data");
                            int resultCode = jsonObject
                                    .optInt("code");
                            String desp = jsonObject.optString("msg");
                            if (successListener != null) {
                                // Success is the number 10000; a missing or non-numeric code reads
                                // as 0 and counts as a failure.
                                if (resultCode == 10000) {
                                    if (datas != null) {
                                        // data arrives as its trimmed JSON text: {"a":1} reaches
                                        // the listener as the String {"a":1}. classz is never
                                        // used, so T must be String or a supertype.
                                        successListener.onRequsetSuccess(
                                                (T) datas.toString().trim(),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    noTokenLoginOut(context, resultCode);
                                    successListener.onRequestFail(resultCode,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            // Sends the caller's map as form fields on each attempt.
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                // The map is passed as-is; nothing is added, signed or logged.
                return params;
            };
        };

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * Multipart upload with parts the caller supplies: params as string parts and images as file
     * parts. The reply is read with the 10000 envelope.
     */
    private static <T> String doPostWithMapFile(boolean showProgress,
                                                final Context context, String url,
                                                HashMap<String, File> images,
                                                final HashMap<String, String> params, final Class<T> classz,
                                                final JsonHttpRepSuccessListener<T> successListener,
                                                final JsonHttpRepFailListener errorListener) {
        if (showProgress)
            ((BaseActivity) context).showProgress();

        // A new MultiPartStack-backed queue is built and started for this single upload.
        RequestQueue mQueue = Volley.newRequestQueue(context,
                new MultiPartStack());
        final LogUtil LL = new LogUtil("AsynHttpRequest");

        // Logs the target url at error level before the request is built.
        Log.e("POST", url);

        // The target is the caller's url; parts come from the overrides below.
        MultiPartStringRequest multiPartStringRequest = new MultiPartStringRequest(
                Method.POST, url, new Listener<String>() {

            @Override
            public void onResponse(String result) {
                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                LL.d("RESPONSE->" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result.trim());
                    JSONObject datas = jsonObject.optJSONObject("data");
                    // optInt gives 0 for a missing code, which is then reported through
                    // onRequestFail as code 0.
                    int resultCode = jsonObject.optInt("code");
                    String desp = jsonObject.optString("msg");
                    if (successListener != null) {
                        if (resultCode == 10000) {

                            if (datas != null) {
                                // The data object is bound to classz; a binding failure is caught
                                // and reported to errorListener with status 200.
                                successListener.onRequsetSuccess(new Gson()
                                        .fromJson(datas.toString().trim(),
                                                classz), desp);
                            } else {
                                successListener.onRequsetSuccess(null, desp);
                            }
                        } else {
                            noTokenLoginOut(context, resultCode);
                            successListener.onRequestFail(resultCode, desp);
                        }
                    }
                } catch (Exception e) {
                    if (DEBUG)
                        e.printStackTrace();
                    if (errorListener != null)
                        errorListener.onError(false, 200,
                                result.trim().getBytes(), null);
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {

            // The caller's file map is returned itself, not a copy.
            public Map<String, File> getFileUploads() {
                return images;
            };

            @Override
            public Map<String, String> getStringUploads() {
                return params;
            }
        };

        String requsetTag = getUUID();
        // One attempt with a 30 s timeout; the retry count is fixed at 0.
        mQueue.add(multiPartStringRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, 0, 2.0f));
        return requsetTag;
    }

    /**
     * Same upload as doPostWithMapFile, but the listener receives data as a string instead of a
     * bean.
     */
    private static <T> String doPostWithMapFileString(boolean showProgress,
                                                      final Context context, String url,
                                                      HashMap<String, File> images,
                                                      final HashMap<String, String> params, final Class<T> classz,
                                                      final JsonHttpRepSuccessListener<T> successListener,
                                                      final JsonHttpRepFailListener errorListener) {
        if (showProgress)
            ((BaseActivity) context).showProgress();

        RequestQueue mQueue = Volley.newRequestQueue(context,
                new MultiPartStack());
        final LogUtil LL = new LogUtil("AsynHttpRequest");

        // Posts to the caller's url on a new multipart queue.
        MultiPartStringRequest multiPartStringRequest = new MultiPartStringRequest(
                Method.POST, url, new Listener<String>() {

            @Override
            public void onResponse(String result) {
                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                LL.d("RESPONSE->" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result.trim());
                    // optString turns any data value into text: an object becomes its JSON, a
                    // number its digits, and a missing data gives an empty string.
                    String datas = jsonObject.optString("data");
                    int resultCode = jsonObject.optInt("code");
                    String desp = jsonObject.optString("msg");
                    if (successListener != null) {
                        if (resultCode == 10000) {

                            if (datas != null) {
                                // The string is cast to T without a check, so T must be String or
                                // a supertype.
                                successListener.onRequsetSuccess((T) datas, desp);
                            } else {
                                successListener.onRequsetSuccess(null, desp);
                            }
                        } else {
                            noTokenLoginOut(context, resultCode);
                            successListener.onRequestFail(resultCode, desp);
                        }
                    }
                } catch (Exception e) {
                    if (DEBUG)
                        e.printStackTrace();
                    if (errorListener != null)
                        errorListener.onError(false, 200,
                                result.trim().getBytes(), null);
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {

            // Returns the caller's file map unchanged.
            public Map<String, File> getFileUploads() {
                return images;
            };

            // The caller's params are sent as string parts, unchanged.
            @Override
            public Map<String, String> getStringUploads() {
                return params;
            }
        };

        String requsetTag = getUUID();
        mQueue.add(multiPartStringRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, 0, 2.0f));
        return requsetTag;
    }

    /**
     * Sends to url with no form fields; the code/msg/data envelope is read with 10000 as success
     * and the data object is deserialized into classz.
     */
    private static <T> String doGet(final boolean showProgress,
                                    final Context context, String url, final Class<T> classz,
                                    final JsonHttpRepSuccessListener<T> successListener,
                                    final JsonHttpRepFailListener errorListener, int retryCount) {
        if (showProgress)
            ((BaseActivity) context).showProgress();

        final LogUtil LL = new LogUtil("AsynHttpRequest");

        // Uses the shared queue, so the returned tag can cancel this request.
        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, url,
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        LL.d("RESPONSE->" + result);
                        try {
                            // A body that is not a JSON object throws and goes to errorListener
                            // with status 200.
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject
                                    .optJSONObject("data");
                            int resultCode = jsonObject
                                    .optInt("code");
                            String desp = jsonObject.optString("msg");
                            if (successListener != null) {
                                if (resultCode == 10000) {
                                    if (datas != null) {
                                        // Only the data object is bound to classz; the envelope
                                        // fields code and msg are not part of it.
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(datas.toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    noTokenLoginOut(context, resultCode);
                                    successListener.onRequestFail(resultCode,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        });

        // The tag is set before the request is queued, so killRequset can reach it at once.
        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * GET request whose success branch checks that data is a JSON array. Gson then maps the whole
     * reply object into classz, so classz must describe the envelope with code, msg and data.
     */
    private static <T> String doGet2(final boolean showProgress,
                                     final Context context, String url, final Class<T> classz,
                                     final JsonHttpRepSuccessListener<T> successListener,
                                     final JsonHttpRepFailListener errorListener, int retryCount) {
        if (showProgress)
            ((BaseActivity) context).showProgress();

        final LogUtil LL = new LogUtil("AsynHttpRequest");

        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        // Method.GET with no body, so any query must already be in url.
        StringRequest jsonObjectRequest = new StringRequest(Method.GET, url,
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        LL.d("RESPONSE->" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            // When data is an object or absent, optJSONArray gives null and the
                            // listener receives null even for code 10000.
                            JSONArray datas = jsonObject
                                    .optJSONArray("data");
                            int resultCode = jsonObject
                                    .optInt("code");
                            String desp = jsonObject.optString("msg");
                            if (successListener != null) {
                                if (resultCode == 10000) {
                                    // The array itself is not handed over; it only decides which
                                    // branch runs, and the full reply is parsed below.
                                    if (datas != null) {
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(jsonObject.toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    noTokenLoginOut(context, resultCode);
                                    successListener.onRequestFail(resultCode,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        });

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(30000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * GYH request built from a BaseRequest bean. The bean goes out as PARAMETERS JSON, the reply
     * uses code/msg/data with 0 as success, and failures also show msg as a toast.
     */
    private static <T> String doPostGHY(final boolean showProgress, final Context context,
                                        final BaseRequest reqBean, final Class<T> classz,
                                        final JsonHttpRepSuccessListener<T> successListener,
                                        final JsonHttpRepFailListener errorListener, int retryCount) {
        if (showProgress)
            ((BaseActivity) context).showProgress();
        final LogUtil LL = new LogUtil("AsynHttpRequest");

        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        // Fixed GYH endpoint on the shared queue, with a 60 s first timeout set below.
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, "https://liverdoctor.example/gyh_ganbos/bas/ganbos/front/getGyh.htm",
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        // The reply is logged through LogUtil at error level, prefixed with the
                        // bean's OPERATE_TYPE.
                        LL.e(reqBean.OPERATE_TYPE+"RESPONSE=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject
                                    .optJSONObject("data");
                            // code is read as text and parsed below; a missing code gives an empty
                            // string, which makes parseInt throw.
                            String resultCode = jsonObject
                                    .optString("code");
                            String desp = jsonObject.optString("msg");
                            if (successListener != null) {
                                // A non-numeric code ends in the catch and reaches errorListener
                                // instead of the toast and onRequestFail.
                                int code = Integer.parseInt(resultCode);
                                if (code == 0) {
                                    if (datas != null) {
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(datas
                                                                .toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    // 显示错误信息
                                    ToastUtil.showShortToast((BaseActivity)context,desp);
                                    // For code -2 the user first sees msg in a toast and then the
                                    // relogin toast from noTokenLoginOut.
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }

                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            // Serializes the bean again on each attempt; this overload adds no signature or user
            // fields.
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                Gson gson = new Gson();
                Map<String, String> map = new HashMap<String, String>();
                // Gson leaves null fields out, so only set bean fields appear in PARAMETERS.
                String params = gson.toJson(reqBean);
                // The whole bean JSON is logged, including whatever fields the bean carries.
                LL.d("PARAMETERS=" + params);
                Log.e("result","====================================");
                Log.e("result", "@@@@@"+params);
                map.put("PARAMETERS", params);
                return map;
            };
        };

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        // 60 s first timeout, tripled on each retry.
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(60000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * Signed GYH request, built like the Map form of doPostZFG, but with the GYH endpoint,
     * getSign, the upper-case preference keys and a toast on failure.
     */
    private static <T> String doPostGHY(final boolean showProgress, final Context context,
                                        final Map param, final Class<T> classz,
                                        final JsonHttpRepSuccessListener<T> successListener,
                                        final JsonHttpRepFailListener errorListener, int retryCount) {
        if (showProgress)
            ((BaseActivity) context).showProgress();
        final LogUtil LL = new LogUtil("AsynHttpRequest");

        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, "https://liverdoctor.example/gyh_ganbos/bas/ganbos/front/getGyh.htm",
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {
                        // The raw reply is logged at error level before the dialog closes or
                        // parsing starts, so it appears even when parsing fails.
                        Log.e("result", "--------------------------------------");
                        Log.e("result", "@@@@@"+result);
                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        LL.d(param.get("OPERATE_TYPE")+"RESPONSE=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject
                                    .optJSONObject("data");
                            String resultCode = jsonObject
                                    .optString("code");
                            String desp = jsonObject.optString("msg");
                            if (successListener != null) {
                                int code = Integer.parseInt(resultCode);
                                if (code == 0) {
                                    if (datas != null) {
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(datas
                                                                .toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    // msg is shown to the user for every non-zero code before the
                                    // logout check and onRequestFail.
                                    ToastUtil.showShortToast((BaseActivity)context,desp);
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }

                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                // Whole seconds since the epoch as a decimal string; it is set before signing, so
                // SIGN covers it.
                param.put("TIMESTAMP", String.valueOf((System.currentTimeMillis() / 1000)));
                // Upper-case ID and TOKEN keys; noTokenLoginOut clears these along with the
                // lower-case keys read by the ZFG calls.
                param.put("UID", ((BaseActivity)context).spForAll.getString("ID",""));
                param.put("TOKEN", ((BaseActivity)context).spForAll.getString("TOKEN", ""));
                param.put("ROLE","1");
                // Example: with only OPERATE_TYPE=list from the caller, getSign hashes
                // OPERATE_TYPE=list&ROLE=1&TIMESTAMP=1234567890&TOKEN=t&UID=7, followed by its
                // salt. TIMESTAMP sorts before TOKEN because 'I' comes before 'O'.
                param.put("SIGN", getSign(param));
                // Built from the map after SIGN is added, so the server receives the same entries
                // that were signed plus SIGN itself.
                JSONObject params = new JSONObject(param);
                Map<String, String> map = new HashMap<String, String>();
                // 日志中不输出TOKEN
                JSONObject loggedParams = new JSONObject(param);
                loggedParams.remove("TOKEN");
                Log.e("result", "===================");
                Log.e("result", "@@@@@"+loggedParams.toString());
                // The logged copy lacks TOKEN, but the sent params still contain it.
                LL.d("https://liverdoctor.example/gyh_ganbos/bas/ganbos/front/getGyh.htm?PARAMETERS="+loggedParams.toString());
                map.put("PARAMETERS", params.toString());
                return map;
            };
        };

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        // add returns the request, so the 60 s policy applies to the queued one.
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(60000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * BaseActivityv4 twin of the Map form of doPostGHY; the context casts are the only change.
     */
    private static <T> String doPostGHYV4(final boolean showProgress, final Context context,
                                        final Map param, final Class<T> classz,
                                        final JsonHttpRepSuccessListener<T> successListener,
                                        final JsonHttpRepFailListener errorListener, int retryCount) {
        // With showProgress true, context must be a BaseActivityv4; getParams needs that cast in
        // every case.
        if (showProgress)
            ((BaseActivityv4) context).showProgress();
        final LogUtil LL = new LogUtil("AsynHttpRequest");

        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, "https://liverdoctor.example/gyh_ganbos/bas/ganbos/front/getGyh.htm",
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        if (showProgress) {
                            ((BaseActivityv4) context).dismissProgress();
                        }
                        LL.d(param.get("OPERATE_TYPE")+"RESPONSE=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject
                                    .optJSONObject("data");
                            String resultCode = jsonObject
                                    .optString("code");
                            String desp = jsonObject.optString("msg");
                            if (successListener != null) {
                                int code = Integer.parseInt(resultCode);
                                if (code == 0) {
                                    if (datas != null) {
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(datas
                                                                .toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    // The failure toast uses the BaseActivityv4 context, matching
                                    // the screens this variant serves.
                                    ToastUtil.showShortToast((BaseActivityv4)context,desp);
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }

                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivityv4) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                // Set in whole seconds just before signing, so each attempt gets a fresh timestamp
                // and signature.
                param.put("TIMESTAMP", String.valueOf((System.currentTimeMillis() / 1000)));
                param.put("UID", ((BaseActivityv4)context).spForAll.getString("ID",""));
                param.put("TOKEN", ((BaseActivityv4)context).spForAll.getString("TOKEN", ""));
                param.put("ROLE","1");
                // getSign is used, the GYH salt, not the getsigns one used by the ZFG variants.
                param.put("SIGN", getSign(param));
                JSONObject params = new JSONObject(param);
                Map<String, String> map = new HashMap<String, String>();
                // 日志中不输出TOKEN
                JSONObject loggedParams = new JSONObject(param);
                loggedParams.remove("TOKEN");
                LL.d("https://liverdoctor.example/gyh_ganbos/bas/ganbos/front/getGyh.htm?PARAMETERS="+loggedParams.toString());
                map.put("PARAMETERS", params.toString());
                return map;
            };
        };

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(60000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * Map form of doPostGHY for the tab host screen: preferences are read through a MyTabActivity
     * cast, while the progress dialog and the toast use BaseActivity.
     */
    private static <T> String doPostGHYHomeAc(final boolean showProgress, final Context context,
                                          final Map param, final Class<T> classz,
                                          final JsonHttpRepSuccessListener<T> successListener,
                                          final JsonHttpRepFailListener errorListener, int retryCount) {
        if (showProgress)
            ((BaseActivity) context).showProgress();
        final LogUtil LL = new LogUtil("AsynHttpRequest");

        RequestQueue mQueue = RequestQueueFactory.getInstance(context)
                .getRequestQueue();
        // Same GYH endpoint and 60 s policy as the other GYH variants.
        StringRequest jsonObjectRequest = new StringRequest(Method.POST, "https://liverdoctor.example/gyh_ganbos/bas/ganbos/front/getGyh.htm",
                new Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        if (showProgress) {
                            ((BaseActivity) context).dismissProgress();
                        }
                        LL.d(param.get("OPERATE_TYPE")+"RESPONSE=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result.trim());
                            JSONObject datas = jsonObject
                                    .optJSONObject("data");
                            String resultCode = jsonObject
                                    .optString("code");
                            String desp = jsonObject.optString("msg");
                            if (successListener != null) {
                                int code = Integer.parseInt(resultCode);
                                if (code == 0) {
                                    if (datas != null) {
                                        successListener.onRequsetSuccess(
                                                new Gson().fromJson(datas
                                                                .toString().trim(), classz),
                                                desp);
                                    } else {
                                        successListener.onRequsetSuccess(null,
                                                desp);
                                    }

                                } else {
                                    // The failure toast casts context to BaseActivity.
                                    ToastUtil.showShortToast((BaseActivity)context,desp);
                                    noTokenLoginOut(context, code);
                                    successListener.onRequestFail(code,
                                            desp);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                e.printStackTrace();
                            if (errorListener != null)
                                errorListener.onError(false, 200, result.trim()
                                        .getBytes(), null);
                        }
                    }

                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (showProgress) {
                    ((BaseActivity) context).dismissProgress();
                }
                if (DEBUG)
                    error.printStackTrace();
                if (errorListener != null) {
                    if (error.networkResponse != null) {
                        errorListener
                                .onError(
                                        false,
                                        error.networkResponse.statusCode,
                                        error.networkResponse.data,
                                        error.networkResponse.headers);
                    } else {
                        errorListener.onError(true, -1, null, null);
                    }

                } else {
                    DefaultHttpRepErrorListener defaultHttpRepErrorListener = new DefaultHttpRepErrorListener(
                            context);
                    if (error.networkResponse != null) {
                        defaultHttpRepErrorListener.onError(false,
                                error.networkResponse.statusCode,
                                error.networkResponse.data,
                                error.networkResponse.headers);
                    } else {
                        defaultHttpRepErrorListener.onError(true, -1, null, null);
                    }
                }
            }
        }) {
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                param.put("TIMESTAMP", String.valueOf((System.currentTimeMillis() / 1000)));
                // UID and TOKEN are read through MyTabActivity's spForAll, with an empty string
                // when unset.
                param.put("UID", ((MyTabActivity)context).spForAll.getString("ID",""));
                param.put("TOKEN", ((MyTabActivity)context).spForAll.getString("TOKEN", ""));
                param.put("ROLE","1");
                // Signed after TIMESTAMP, UID, TOKEN and ROLE are in place, so all four are
                // covered by SIGN.
                param.put("SIGN", getSign(param));
                JSONObject params = new JSONObject(param);
                Map<String, String> map = new HashMap<String, String>();
                // 日志中不输出TOKEN
                JSONObject loggedParams = new JSONObject(param);
                loggedParams.remove("TOKEN");
                LL.d("https://liverdoctor.example/gyh_ganbos/bas/ganbos/front/getGyh.htm?PARAMETERS="+loggedParams.toString());
                map.put("PARAMETERS", params.toString());
                return map;
            };
        };

        String requsetTag = getUUID();
        jsonObjectRequest.setTag(requsetTag);
        // 60 s first timeout; the wrapper passes 0 retries.
        mQueue.add(jsonObjectRequest).setRetryPolicy(
                new DefaultRetryPolicy(60000, retryCount, 2.0f));
        return requsetTag;
    }

    /**
     * Cancels requests on the shared factory queue, which is where doPost, doPost2,
     * doPostWithMap(2), doGet(2) and the ZFG/GYH form requests are queued.
     */
    public static void killRequset(Context context, String requsetTag) {
        // Volley compares tags with ==, so the exact String returned by the http* call has to be
        // kept and passed back; an equal string built elsewhere matches nothing. Cancelled
        // requests get no further callbacks, and an unknown tag cancels nothing.
        RequestQueueFactory.getInstance(context).getRequestQueue().cancelAll(requsetTag);
    }

    /**
     * Random type-4 UUID in its 36-character text form; repeats are vanishingly unlikely, so each
     * request gets its own tag.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
    /**
     * 非正常情况提示重新登录
     */
    private static void noTokenLoginOut(Context context, int code) {
        // Forced logout is tied to server code -2 only; any other code returns at once without
        // side effects.
        if (code == -2) {
            // Each preference is cleared with its own synchronous commit. Both the upper-case
            // ID/TOKEN read by the GYH calls and the lower-case id/token read by the ZFG calls are
            // emptied, so later signed requests from either service send empty values.
            try {
                ((BaseActivity) context).edForAll.putString("ID", "").commit();
                ((BaseActivity) context).edForAll.putString("LOGINNAME", "").commit();
                ((BaseActivity) context).edForAll.putString("NICKNAME", "").commit();
                ((BaseActivity) context).edForAll.putString("PASSWORD", "").commit();
                ((BaseActivity) context).edForAll.putString("TOKEN", "").commit();
                ((BaseActivity) context).edForAll.putString("PHOTO", "").commit();
                ((BaseActivity) context).edForAll.putString("id", "").commit();
                ((BaseActivity) context).edForAll.putString("token", "").commit();
                ((BaseActivity) context).edForAll.putString("status", "").commit();
                // Finishes the activities MyApp tracks, then starts LoginAc from this context and
                // finishes this activity too.
                MyApp.finishAll();
                ((BaseActivity) context).startActivity(new Intent(context,
                        LoginAc.class));
                ((BaseActivity) context).finish();
                Data.LOGIN = 1;
                // Also logs out of the Hyphenate chat client; its callbacks are empty, so the
                // outcome is neither awaited nor reported.
                EMClient.getInstance().logout(true, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
                // The relogin message is shown after the screens are closed and the chat logout is
                // started.
                ToastUtil.showShortToast((BaseActivity) context, "账号已在其他设备登录，如不是本人操作请及时修改", 4 * 1000);
            } catch (Exception ignored) {
               // Any exception, such as context not being a BaseActivity, stops the remaining
               // steps and is only printed. The caller still receives onRequestFail afterwards.
               ignored.printStackTrace();
            }
        }

    }

    // 按键名升序拼接参数，加盐后取MD5作为签名
    @SuppressWarnings("rawtypes")
    private static String getSign(Map map) {
        // The TreeMap orders keys with plain String.compareTo, that is by UTF-16 code units, so
        // upper-case letters sort before lower-case: ROLE comes before id because 'R' is 82 and
        // 'i' is 105.
        Map<String, Object> tm = new TreeMap<String, Object>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                // A null key makes compareTo throw NullPointerException while the map is being
                // copied.
                return obj1.compareTo(obj2);
            }
        });
        // Copies the raw map; every key must be a String, or the comparator fails with
        // ClassCastException.
        tm.putAll(map);
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        // Keys and values are trimmed and joined as key=value; a null value throws
        // NullPointerException on toString, and that escapes from getParams.
        for (Map.Entry<String, Object> entry : tm.entrySet()) {
            stringBuffer.append((entry.getKey()).trim() + "="
                    + entry.getValue().toString().trim());
            // & separates pairs but never follows the last one: for three entries it is written
            // after the first and second only.
            if (i != tm.size() - 1)
                stringBuffer.append("&");
            i++;
        }
        // The salt follows the last value directly, with no & in between: for {ROLE=1, UID=7} the
        // hashed text is ROLE=1&UID=7 followed by the salt.
        stringBuffer.append("GYH_SIGN_SALT_PLACEHOLDER");
        // The MD5Utils digest of the joined, salted text becomes the SIGN value placed in the map.
        return MD5Utils.MD5Encoder(stringBuffer.toString());
    }
    // 按键名升序拼接参数，加盐后取MD5作为签名
    @SuppressWarnings("rawtypes")
    private static String getsigns(Map map) {
        // Same algorithm as getSign; only the appended salt differs, and the ZFG Map requests use
        // this one.
        Map<String, Object> tm = new TreeMap<String, Object>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        // Entries are copied into the sorting map, so the caller's map order has no effect on the
        // result.
        tm.putAll(map);
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        // Trims each key and value; entries whose keys differ only by surrounding spaces both
        // appear, as separate pairs.
        for (Map.Entry<String, Object> entry : tm.entrySet()) {
            stringBuffer.append((entry.getKey()).trim() + "="
                    + entry.getValue().toString().trim());
            if (i != tm.size() - 1)
                stringBuffer.append("&");
            i++;
        }
        // A different salt constant from getSign's, so the same map gives different SIGN values
        // for the two services.
        stringBuffer.append("ZFG_SIGN_SALT_PLACEHOLDER");
        // The digest of the sorted, salted string is returned as SIGN for the ZFG requests.
        return MD5Utils.MD5Encoder(stringBuffer.toString());
    }
}
