/*
 * Handles broadcasts from the JPush SDK, dispatching on the intent action. A new registration id
 * goes to setPushMsg, which posts it to the server with the stored login id and token. For a
 * received notification, the extra JSON is unwrapped to a custom_content object whose TYPE code
 * decides which open screens to refresh, reached through their static instance fields, or whether
 * to play the notice sound. For an opened notification the same TYPE picks an activity to start,
 * with TAIK_ID as its key. Other actions are only logged, with printBundle rendering every extra.
 */
package net.taldatec.wet.liverdoctor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Iterator;
import java.util.Map;

import net.taldatec.wet.liverdoctor.MyApp;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.TiwenDetail;
import net.taldatec.wet.liverdoctor.activity.fatty.TixingSetAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGFreeBackAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGMainAc;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.ChartAc;
import net.taldatec.wet.liverdoctor.activity.fatty.msg.MsgAc;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.RecipeFoodAc;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.RecipeSportAc;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.CounselVipAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.MFreeQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.activity.knowledge.ZhishiDetailsAc;
import net.taldatec.wet.liverdoctor.activity.plan.WebActivity;
import net.taldatec.wet.liverdoctor.activity.usercenter.YHGXChatActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.ReqSetPushMsgBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Editor and prefs are reopened from the "sp_for_all" file on every broadcast; this class
	 * never commits the editor.
	 */
	public SharedPreferences.Editor edForAll;
	public SharedPreferences spForAll;
	/**
	 * Kept from the latest onReceive so that setPushMsg, which takes no context argument, can pass
	 * it to the HTTP request.
	 */
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		spForAll = context.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
		edForAll = spForAll.edit();
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		// Each registration id is passed to setPushMsg, which sends it only when a login id is
		// already stored.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			setPushMsg(regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));


		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// The payload nests JSON inside JSON: the outer object's "extra_key" holds a string
			// that is parsed again, and its "custom_content" object carries TYPE and TAIK_ID. A
			// missing key at any level throws JSONException, and the catch below then skips all
			// the handling.
			String str=bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知"+str);
			try {
				JSONObject jsonObject;
				jsonObject=new JSONObject(str);
				String st =jsonObject.getString("extra_key");
				JSONObject jo = new JSONObject(st);
				jo     = jo
						.getJSONObject("custom_content");
				// A payload with no TYPE, or a null TYPE, is ignored. TAIK_ID is then read
				// unconditionally, so a TYPE with no TAIK_ID lands in the catch before any branch
				// runs.
				if (!jo.isNull("TYPE")) {
					String jpush_type = jo.getString("TYPE");
					String TAIK_ID = jo.getString("TAIK_ID");
					// Each type touches only screens whose static instance is non-null, so a push
					// that arrives while a screen is closed does nothing for that screen; the
					// alert text is stored in MyApp.pushMsg.
					if ("2001".equals(jpush_type)) {
						if (ZFGMainAc.instance != null) {
							ZFGMainAc.instance.getMsg();
						}
						MyApp.getInstance().pushMsg = bundle.getString(JPushInterface.EXTRA_ALERT);
						if (HomeAc.instance != null) {
							HomeAc.instance.showThreeType();
						}
					} else if ("2002".equals(jpush_type)) {
						// A voice value of "0" plays the notice sound; any other value refreshes
						// the open chat and message screens instead. If voice is absent, getString
						// throws and the TAIK_ID check below is skipped.
						String voice=jo.getString("voice");
						if ("0".equals(voice))
						{
							//播放音乐
							MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.notice); //音频文件在res\raw下
							mMediaPlayer.setLooping(false);

							mMediaPlayer.start();
							// The listener releases the player after its single play, so each push
							// creates and frees its own MediaPlayer.
							mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release(); // 释放资源
								}
							});
						}
						else
						{
							if (ChartAc.ac != null) {
								ChartAc.ac.getData(true,false);
							}
							if(MsgAc.ac!=null){
								MsgAc.ac.getMsg();
							}
						}
						// The detail screen reloads only when its pid matches this push's id, with
						// the current time in milliseconds as the second argument.
						String cid = jo.getString("TAIK_ID");
						if(TiwenDetail.ac!=null){
							if(cid.equals(TiwenDetail.ac.pid)){
								TiwenDetail.ac.getData(1, String.valueOf(System.currentTimeMillis()));
							}
						}
					} else if ("2003".equals(jpush_type)) {
						MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.notice); //音频文件在res\raw下
						mMediaPlayer.setLooping(false);

						mMediaPlayer.start();
						mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release(); // 释放资源
							}
						});
					} else if ("2005".equals(jpush_type)) {

					} else if ("2006".equals(jpush_type)) {
						MyApp.getInstance().pushMsg = bundle.getString(JPushInterface.EXTRA_ALERT);
						if (YHGXChatActivity.activity != null) {
							// time is set to now and endTime is cleared before getRecord is
							// called.
							YHGXChatActivity.activity.time = String.valueOf(System.currentTimeMillis());
							YHGXChatActivity.activity.endTime = "";
							YHGXChatActivity.activity.getRecord();
						}
					}
					else if ("2030".equals(jpush_type)) {

						MyApp.getInstance().pushMsg = bundle.getString(JPushInterface.EXTRA_ALERT);
						if (HomeAc.instance != null) {
							// Types 2030, 2031 and 2009 all call showTixing with the same TAIK_ID
							// and differ only in the second argument: "1", "2" or "3".
							HomeAc.instance.showTixing(TAIK_ID,"1");
						}
					} else if ("2031".equals(jpush_type)) {

						MyApp.getInstance().pushMsg = bundle.getString(JPushInterface.EXTRA_ALERT);
						if (HomeAc.instance != null) {

							HomeAc.instance.showTixing(TAIK_ID,"2");
						}
					}else if ("2040".equals(jpush_type)) {
						if (HomeAc.instance != null) {

							HomeAc.instance.showDrug(TAIK_ID);
						}
					}

					else if ("2009".equals(jpush_type)) {

						MyApp.getInstance().pushMsg = bundle.getString(JPushInterface.EXTRA_ALERT);
						if (HomeAc.instance != null&&TAIK_ID!=null) {
							HomeAc.instance.showTixing(TAIK_ID,"3");
						}
					}
				}




			} catch (JSONException e) {
				e.printStackTrace();
			}

			// This line is outside the try, so the notification id is logged even when the payload
			// failed to parse.
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			// Same nested parse as for a received notification; here TYPE picks the screen to
			// open.
			String str=bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知"+str);
			JSONObject jsonObject;
			try {
				jsonObject=new JSONObject(str);
				String st =jsonObject.getString("extra_key");
				JSONObject jo = new JSONObject(st);
				jo     = jo
						.getJSONObject("custom_content");

				if (!jo.isNull("TYPE")) {
					String jpush_type =  jo.getString("TYPE");
					String taik_id = jo.getString("TAIK_ID");
					// ischat stays null when absent; a 2002 push whose ischat is neither 0 nor 1 opens nothing.
					String ischat=null;
					if(jo.has("ischat")){
						ischat =  jo.getString("ischat");
					}

					// The matching branch fills one Intent, which is started at the end; an early
					// return leaves it unstarted.
					Intent it = new Intent();
					// Every branch except 2009 returns early when a static instance is non-null.
					// For 2003 and 2004 that instance is ZFGMainAc's, even though those branches
					// open TixingSetAc.
					if ("8".equals(jpush_type)) {//知识卡
						if (ZhishiDetailsAc.ac != null) {
							return;
						}
						it.setClass(context, ZhishiDetailsAc.class);
						it.putExtra("id", taik_id);
						it.putExtra("type", jpush_type);
					}else if ("1001".equals(jpush_type)) {
						// Codes 1001 through 1007 all open the same question detail screen with
						// TAIK_ID as "qid"; 1008 passes it the same way to CounselVipAc.
						if (MFreeQuestionDetailActivity.activity != null) {
							return;
						}
						it.setClass(context, MFreeQuestionDetailActivity.class);
						it.putExtra("qid", taik_id);
					}else if ("1002".equals(jpush_type)) {
						if (MFreeQuestionDetailActivity.activity != null) {
							return;
						}
						it.setClass(context, MFreeQuestionDetailActivity.class);
						it.putExtra("qid", taik_id);
					}else if ("1003".equals(jpush_type)) {
						if (MFreeQuestionDetailActivity.activity != null) {
							return;
						}
						it.setClass(context, MFreeQuestionDetailActivity.class);
						it.putExtra("qid", taik_id);
					}	else if ("1004".equals(jpush_type)) {
						if (MFreeQuestionDetailActivity.activity != null) {
							return;
						}
						it.setClass(context, MFreeQuestionDetailActivity.class);
						it.putExtra("qid", taik_id);
					}else if ("1005".equals(jpush_type)) {
						if (MFreeQuestionDetailActivity.activity != null) {
							return;
						}
						it.setClass(context, MFreeQuestionDetailActivity.class);
						it.putExtra("qid", taik_id);
					}else if ("1006".equals(jpush_type)) {
						if (MFreeQuestionDetailActivity.activity != null) {
							return;
						}
						it.setClass(context, MFreeQuestionDetailActivity.class);
						it.putExtra("qid", taik_id);
					}else if ("1007".equals(jpush_type)) {
						if (MFreeQuestionDetailActivity.activity != null) {
							return;
						}
						it.setClass(context, MFreeQuestionDetailActivity.class);
						it.putExtra("qid", taik_id);
					}else if ("1008".equals(jpush_type)) {
						if (CounselVipAc.ac != null) {
							return;
						}
						it.setClass(context, CounselVipAc.class);
						it.putExtra("qid", taik_id);
					} else if ("2001".equals(jpush_type)) {
						if (ZFGMainAc.instance != null) {
							return;
						}
						it.setClass(context, ZFGMainAc.class);

					} else if ("2002".equals(jpush_type)) {
						// With ischat "0" the detail screen opens keyed by "id"; with "1" the chat
						// screen opens with "cid", type "1", an empty name and kf false.
						if(ischat!=null&&ischat.equals("0")) {
							if (TiwenDetail.ac != null) {
								return;
							}
							it.setClass(context, TiwenDetail.class);
							it.putExtra("id", taik_id);
						} else if(ischat!=null&&ischat.equals("1")){//跳到聊天界面
							if (ChartAc.ac != null) {
								return;
							}
							it.setClass(context, ChartAc.class);
							it.putExtra("cid", taik_id);
							it.putExtra("type","1");
							it.putExtra("name", "");
							it.putExtra("kf", false);
						} else {
							return;
						}
					} else if ("2003".equals(jpush_type)) {
						if (ZFGMainAc.instance != null) {
							return;
						}
						it.setClass(context, TixingSetAc.class);


					} else if ("2004".equals(jpush_type)) {
						if (ZFGMainAc.instance != null) {
							return;
						}
						it.setClass(context, TixingSetAc.class);


					} else if ("2005".equals(jpush_type)) {
						if (ZFGFreeBackAc.ac != null) {
							return;
						}

						it.setClass(context, ZFGFreeBackAc.class);
					} else if ("2006".equals(jpush_type)) {
						if (YHGXChatActivity.activity != null) {
							return;
						}
						it.setClass(context, YHGXChatActivity.class);
						it.putExtra("cid", taik_id);
					}
					else if ("2030".equals(jpush_type)) {

						if (RecipeFoodAc.ac != null) {
							return;
						}
						it.putExtra("id", taik_id);
						it.putExtra("type", "1");
						it.setClass(context, RecipeFoodAc.class);

					} else if ("2031".equals(jpush_type)) {

						if (RecipeSportAc.ac != null) {
							return;
						}
						it.putExtra("id", taik_id);
						it.putExtra("type", "2");
						it.setClass(context, RecipeSportAc.class);

					}else if ("2009".equals(jpush_type)) {

						// The page address carries TAIK_ID and the user id read from the lowercase
						// "id" key, which is not the "ID" key that setPushMsg reads; if that value
						// is absent, uid is left empty.
						it.putExtra("url", "http://wx.health-app.example/gyh_weixin/gyh/h5zxw/serve_1.htm?openid=&accountId=&SOURCE=APP&ISSERVE=1&id=" + taik_id
								+ "&uid=" + spForAll.getString("id", ""));
						it.putExtra("title", "我的方案");
						it.setClass(context, WebActivity.class);




					} else {
						// Any other type, including an unrecognised code, opens the home screen
						// unless it already exists.
						if (HomeAc.instance != null) {
							return;
						}
						it.setClass(context, HomeAc.class);
					}
					// NEW_TASK is required because a receiver's context is not an activity; with
					// CLEAR_TOP, if the target already runs in the task, the activities above it
					// are finished.
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(it);
				}




			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// The connection flag defaults to false when absent and is only logged.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Renders every extra as "\nkey:..., value:..." lines for the log. The notification id is read
	 * as an int and the connection flag as a boolean, the JSON extra becomes one line per
	 * top-level key, and every other key is read as a string. An empty extra is skipped with an
	 * info log, and unparsable JSON logs an error and adds nothing for that key.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/***
	 * 推送标识注册
	 */
	public void setPushMsg(String pushRegId) {
		// Sends nothing unless both the registration id and the stored "ID" login id are
		// non-empty. A registration id that arrives before login is therefore dropped here.
		if (!TextUtils.isEmpty(pushRegId)
				&& !TextUtils.isEmpty(spForAll.getString("ID", ""))
				&& !spForAll.getString("ID", "").equals("")) {

			ReqSetPushMsgBean reqSetPushMsgBean = new ReqSetPushMsgBean();
			// Every field except CHANNEL_ID, LOGIN_ID and TOKEN is a fixed code; the token
			// defaults to empty when none is stored.
			reqSetPushMsgBean.OPERATE_TYPE = "111";
			reqSetPushMsgBean.DEVICE_TYPE = "3";
			reqSetPushMsgBean.MESSAGE_TYPE = "0";
			reqSetPushMsgBean.USER_ID = "0";
			reqSetPushMsgBean.VERSION = "1";
			reqSetPushMsgBean.CHANNEL_ID = pushRegId;
			reqSetPushMsgBean.ROLE = "1";
			reqSetPushMsgBean.LOGIN_ID = spForAll.getString("ID", "");
			reqSetPushMsgBean.TOKEN = spForAll.getString("TOKEN", "");

			// The request is sent asynchronously with the receiver's stored context. Success is
			// only logged and both failure callbacks are empty, so a failed send is not retried.
			AsynHttpRequest.httpPost(false, context,
					"https://www.health-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", reqSetPushMsgBean, BaseNetRequestBean.class,
					new JsonHttpRepSuccessListener<BaseNetRequestBean>() {

						@Override
						public void onRequsetSuccess(BaseNetRequestBean respond, String respondStr) {
							Log.v("pushRegId", "success");
						}

						@Override
						public void onRequestFail(int errorCode, String errorMsg) {
						}
					}, new JsonHttpRepFailListener() {
						@Override
						public void onError(boolean isHttpError, int errorCode, byte[] data,
						Map<String, String> headers) {
						}
					});
		}
	}

}
