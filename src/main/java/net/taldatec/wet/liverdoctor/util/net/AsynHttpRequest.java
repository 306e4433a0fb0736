/*
 * Sends POST requests through the shared Volley queue and routes the replies to caller listeners.
 * The request bean is serialized by Gson into one PARAMETERS form field. The reply is read as
 * JSON: RESULTCODE 0 gives the success callback with RESULTLIST mapped to classz, any other code
 * goes to onRequestFail, and a reply that can't be parsed goes to the error listener. Transport
 * errors go to the error listener, or to a toast when none is given. Each call returns a UUID tag
 * that killRequset uses to cancel the request.
 */
package net.taldatec.wet.liverdoctor.util.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.taldatec.wet.liverdoctor.net.RequestQueueFactory;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.util.LogUtil;
import net.taldatec.wet.liverdoctor.util.UUIDGenerator;

import org.json.JSONObject;

public class AsynHttpRequest {
	
	/**
	 * When true, parse and network exceptions print their stack traces.
	 */
	public static boolean DEBUG = true;

	public static <T> String httpPost(Context context, String mUrl, BaseNetRequestBean reqBean, final Class<T> classz, final JsonHttpRepSuccessListener<T> successListener,final  JsonHttpRepFailListener errorListener) {
		// With maxRepeatTimes 0, a request that times out is not retried.
		return doPost(context, mUrl, reqBean, classz, successListener, errorListener,0);
	}
	
	public static <T> String httpPost(Context context, String mUrl, BaseNetRequestBean reqBean, final Class<T> classz, final JsonHttpRepSuccessListener<T> successListener,final  JsonHttpRepFailListener errorListener,int maxRepeatTimes) {
		return doPost(context, mUrl, reqBean, classz, successListener, errorListener,maxRepeatTimes);
	}
	
	private static <T> String doPost(final Context context, String mUrl, final BaseNetRequestBean reqBean, final Class<T> classz, final JsonHttpRepSuccessListener<T> successListener,final  JsonHttpRepFailListener errorListener,int maxRepeatTimes) {
		final LogUtil logUtil = new LogUtil("AsynHttpRequest");
		// Uses the same queue that killRequset uses, so cancelling by tag reaches requests added
		// here.
		RequestQueue rq = RequestQueueFactory.getInstance(context).getRequestQueue();
		StringRequest gr = new StringRequest(Request.Method.POST, mUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						logUtil.d("RESPONSE->" + response);
						try {
							JSONObject jsonObj = new JSONObject(response.trim());
							  JSONObject info = jsonObj.optJSONObject("RESULTLIST");
							  String statusStr = jsonObj.optString("RESULTCODE");
							  String description = jsonObj.optString("DESCRIPTION");
							if(successListener!=null){
								
							  // If RESULTCODE is missing, optString returns an empty string and
							  // parseInt throws, so the reply lands in the catch below as a parse
							  // failure instead of a callback.
							  int statusCode = Integer.parseInt(statusStr);
							  if(statusCode == 0){
								  
								    // optJSONObject returns null when RESULTLIST is absent or not
								    // an object, and the caller then gets null with the
								    // description.
								    if(info!=null){
								    	  successListener.onRequsetSuccess(new Gson()
												.fromJson(info.toString().trim(),
														classz),description);
								    }else{
								    	successListener.onRequsetSuccess(null,description);
								    }
								    
								
								}else{
									 
									successListener.onRequestFail(statusCode, description);
									
								}
								
							}
							
                        //FIXME:各种类型接口都需要处理异常，这里是否需要做统一管理？
                      	} catch (Exception e) {
                      		if(DEBUG){
                      			e.printStackTrace();
                      		}
                      		if(errorListener!=null){
                      			// Reports 200 because the HTTP exchange itself worked and only the
                      			// body failed to parse, and passes the trimmed body bytes for
                      			// inspection.
                      			errorListener.onError(false, 200, response.trim().getBytes(), null);
                      		}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if(DEBUG){
							error.printStackTrace();
						}
                        
						if(errorListener!=null){
							NetworkResponse netResponse = error.networkResponse;
							   // A null networkResponse means no HTTP reply arrived, such as a
							   // timeout or no connection, so the error is reported as isNoNet
							   // with status -1, as the listener interface documents.
							   if(netResponse!=null){
							       errorListener.onError(false,netResponse.statusCode,netResponse.data,netResponse.headers);
							   }else{
								   errorListener.onError(true,-1, null,null);
							   }
							
						}else{
							   // Falls back to a toast, so the user still sees a network failure
							   // when the caller gave no failure listener.
							   DefaultHttpRepErrorListener errorListener = new DefaultHttpRepErrorListener(context);
							   NetworkResponse netResponse = error.networkResponse;
							   if(netResponse!=null){
							       errorListener.onError(false,netResponse.statusCode,netResponse.data,netResponse.headers);
							   }else{
								   errorListener.onError(true,-1,null,null);
							   }
							
							
						}
						
					}
				}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				    Gson gson = new Gson();
				    /*
				     * 发送的数据结构应该是
				     *  {
				    	PARAMETERS:" + json + " }
				     * */
				    Map <String,String> map = new HashMap<String, String>();
				    String param = gson.toJson(reqBean);
                    logUtil.d("PARAMETERS->" + param);
					// The server expects the whole bean as a single JSON string under one key, not
					// as separate form fields.
					map.put("PARAMETERS", param);
					return map;
				}
		};

		// A fresh UUID per call makes the tag unique, so cancelAll with it removes only this
		// request.
		String requestNum = UUIDGenerator.getUUID();
		gr.setTag(requestNum);
		// The retry policy starts at a 30 s timeout with a multiplier of 2; DefaultRetryPolicy
		// adds timeout×2 on each retry, so with maxRepeatTimes 2 the attempts wait 30 s, 90 s and
		// 270 s.
		Request mRequest = rq.add(gr);
		//设置毫秒，请求次数（若为0，则不重新请求），超时重试因子（多少倍的超时时间mTimeoutMs）
		mRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, maxRepeatTimes, 2.0f));
		return requestNum;
	}
	
	public static void killRequset(Context context,String requsetNum){
		
		RequestQueue rq = RequestQueueFactory.getInstance(context).getRequestQueue();
		rq.cancelAll(requsetNum);
	}
	
}
