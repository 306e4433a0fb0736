/*
 * Installs one process-wide handler for uncaught exceptions. When a thread dies, it marks the app
 * as paused in the shared preferences and stamps an end time on any running session. It then
 * builds a JSON crash report, writes it to an error file through SessionCache, and finally passes
 * the exception on to the handler that was installed before. register must run with a non-null
 * context before a crash, because uncaughtException reads preferences and device data through that
 * stored context and returns early when no preferences can be obtained.
 */
package com.caldenex.sdk.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义未捕获异常处理类，将崩溃信息写入错误文件
 *
 */
final class CrashHandler implements UncaughtExceptionHandler {

    /**
     * Eagerly created singleton; getInstance returns this same object every time, which lets
     * register compare the current default handler against it.
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * Holds the handler that was the process default when register ran; uncaughtException forwards
     * to it as its last step.
     */
    private UncaughtExceptionHandler defaultHandler;
    private Context mContext;
    /**
     * Text of the thrown exception's immediate cause, or of the exception itself when it has no
     * cause; it becomes the report's cause field.
     */
    private String cause;
    private CrashHandler(){
    }
    public static CrashHandler getInstance(){
        return instance;
    }
    
    /**
     * 注册为默认的UncaughtExceptionHandler，并保存之前的处理器
     * @param context
     */
    public final void register(Context context){
        if( context==null ){
            return;
        }
        // A second registration would save this object as its own previous handler, so a repeated
        // call is ignored.
        if(Thread.getDefaultUncaughtExceptionHandler()==this){
            return;
        }
        // The previous handler has to be read before setDefaultUncaughtExceptionHandler replaces
        // it, or it would be lost.
        mContext = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    /**
     * 生成错误json并写入错误文件，然后交给之前的处理器
     * isonResume2  设置应用没在onResume状态
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
    	// With no stored context there are no preferences, so the method returns here without
    	// writing a report and without calling the previous handler.
    	SharedPreferences sp = SessionCache.getPreferences(mContext);
    	if(sp == null) return ;
    	SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isonResume2", false);
        editor.putBoolean("isonPause2", true);
        editor.commit();
        // A value of -1 means no session is running; only a running session gets end_millis
        // stamped and startPage cleared.
        long startTime = sp.getLong("start_millis", -1L); 
        SharedPreferences.Editor sessionEditor;
    	if (startTime == -1L) {
	  	      Log.i("CH", "l1=" + startTime);
	    } else {
	    	sessionEditor = sp.edit();
            sessionEditor.putLong("end_millis",System.currentTimeMillis());
            sessionEditor.putString("startPage", "");
            sessionEditor.commit();
    	}
    	//重置线程池
        MobileAgent.mSendDataThreadPool = null;
    	//get the String stacktrace
        StringWriter sw = new StringWriter();
	    PrintWriter pw = new PrintWriter(sw);
	    throwable.printStackTrace(pw);
	    // The cause chain is printed after the main trace, one link at a time with CRLF between
	    // them; for a RuntimeException wrapping an IOException, cause is set to the IOException's
	    // text.
	    Throwable cause = throwable.getCause();
        this.cause=cause!=null?cause.toString():throwable.toString();
	    while (cause != null){
	          cause.printStackTrace(pw);
	          pw.append("\r\n");
	          cause = cause.getCause();
	    }
	    pw.flush();
	    pw.close();
	    String stackTrace = sw.toString();
	    Log.i("CH","mResult="+stackTrace);
	    JSONObject jsonReport = null;
	    SharedPreferences p = null;
	    String sessionId = null;		
	    JSONObject appinfo = DeviceInfoCollector.getAppInfo(mContext);
	   	JSONObject deviceinfo = DeviceInfoCollector.getDeviceInfo(mContext);
	    // A report is built only when both app and device info are available and preferences
	    // exist; a JSONException discards the whole report, so no partial object is written.
	    if(appinfo!=null&&deviceinfo!=null){
	    	p=SessionCache.getPreferences(mContext);
		    if(p!=null){
		    	String timestamp = ""+System.currentTimeMillis();
			    sessionId = p.getString("sessionid","");
				JSONObject jsonError = new JSONObject();
				JSONObject jsonSessionInfo = new JSONObject();
				jsonReport = new JSONObject();
				try {
					jsonError.put("cause",this.cause);
					jsonError.put("stacktrace",stackTrace);
					jsonError.put("datetime",timestamp);
					jsonSessionInfo.put("si", sessionId);
					// errorlog is a one-element array holding this crash's cause, stack trace and
					// millisecond timestamp.
					jsonSessionInfo.put("errorlog", new JSONArray().put(jsonError));
					jsonReport.put("appinfo", appinfo);
				    jsonReport.put("sessioninfo", jsonSessionInfo);
				    jsonReport.put("deviceinfo", deviceinfo);
				} catch (JSONException e1) {
					jsonReport = null;
				} 
			}	    
	    }
	    if(jsonReport!=null){
	    	SessionCache.saveJsonToErrorFile(mContext,jsonReport);
	    }
        // forward to the previous handler if it exists and is not the current default

        if(defaultHandler!=null && defaultHandler!=Thread.getDefaultUncaughtExceptionHandler()){
            // The previous handler is called only when one was saved and it is not the handler
            // currently installed as default.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
